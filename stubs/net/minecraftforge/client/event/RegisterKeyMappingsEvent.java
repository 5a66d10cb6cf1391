// Stand-in for Forge's RegisterKeyMappingsEvent: the client registers its key mappings.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping key) { Minecraft.KEYS.add(key); }
}
