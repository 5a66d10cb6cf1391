// Stand-in for Forge's FMLJavaModLoadingContext: gives the mod under construction its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext extends ModLoadingContext {
    private final IEventBus modEventBus = new EventBus();

    public FMLJavaModLoadingContext(String modId) { super(modId); }

    public static FMLJavaModLoadingContext get() { return (FMLJavaModLoadingContext) ModLoadingContext.get(); }

    public IEventBus getModEventBus() { return modEventBus; }

    public void makeCurrent() { setCurrent(this); }
}
