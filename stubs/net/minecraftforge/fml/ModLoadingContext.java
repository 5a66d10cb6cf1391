// Stand-in for Forge's ModLoadingContext: the mod being constructed, and the configs it registers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * One static slot serves all threads, where Forge keeps the context per thread.
     */
    private static ModLoadingContext current;
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();

    protected ModLoadingContext(String modId) { this.modId = modId; }

    public static ModLoadingContext get() {
        if (current == null) throw new IllegalStateException("No mod is being loaded");
        return current;
    }

    protected static void setCurrent(ModLoadingContext context) { current = context; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.add(new ModConfig(type, spec, modId)); }

    public List<ModConfig> getConfigs() { return configs; }
}
