// Stand-in for Minecraft 1.20.1's EntityDataSerializers.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /**
     * Has no read, write or copy here.
     */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};

    private EntityDataSerializers() {}
}
