// Stand-in for Forge's FMLCommonSetupEvent: setup on both sides, after the registries.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
