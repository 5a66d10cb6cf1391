/*
 * Registers every item of the mod under the astral namespace: the eleven weapon and staff items,
 * fifteen wish essences, a spawn egg for the archon, the magic pillow, the item form of the wish
 * altar block and the wish compass. Each item is created inside a supplier, so nothing is built
 * until Forge runs registration. ModCreativeTabs lists these RegistryObjects by name, so renaming
 * or removing one here breaks that list.
 */
package com.pelderio.registry;

import com.pelderio.item.AstralArsenal;
import com.pelderio.item.CometHammerItem;
import com.pelderio.item.MagicPillowItem;
import com.pelderio.item.MoonBladeItem;
import com.pelderio.item.StarStaffItem;
import com.pelderio.item.SunScepterItem;
import com.pelderio.item.WishCompassItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "astral");

    /**
     * Each item class is built through its no-argument constructor, so its properties are set
     * inside that class.
     */
    public static final RegistryObject<Item> STAR_STAFF = ITEMS.register("star_staff", StarStaffItem::new);
    public static final RegistryObject<Item> MOON_BLADE = ITEMS.register("moon_blade", MoonBladeItem::new);
    public static final RegistryObject<Item> SUN_SCEPTER = ITEMS.register("sun_scepter", SunScepterItem::new);
    public static final RegistryObject<Item> COURAGE_BLADE = ITEMS.register("courage_blade", AstralArsenal.CourageBlade::new);
    public static final RegistryObject<Item> DAWN_SPEAR = ITEMS.register("dawn_spear", AstralArsenal.DawnSpear::new);
    public static final RegistryObject<Item> ECLIPSE_SCYTHE = ITEMS.register("eclipse_scythe", AstralArsenal.EclipseScythe::new);
    public static final RegistryObject<Item> AEGIS_AXE = ITEMS.register("aegis_axe", AstralArsenal.AegisAxe::new);
    public static final RegistryObject<Item> FROST_SCEPTER = ITEMS.register("frost_scepter", AstralArsenal.FrostScepter::new);
    public static final RegistryObject<Item> GALE_DAGGER = ITEMS.register("gale_dagger", AstralArsenal.GaleDagger::new);
    public static final RegistryObject<Item> ARCANE_WAND = ITEMS.register("arcane_wand", AstralArsenal.ArcaneWand::new);
    public static final RegistryObject<Item> COMET_HAMMER = ITEMS.register("comet_hammer", CometHammerItem::new);

    /**
     * All fifteen essences are plain items that differ only in registry name and rarity; gold,
     * dark and rainbow are EPIC, cyan is UNCOMMON and the rest are COMMON.
     */
    public static final RegistryObject<Item> ESSENCE_GREEN = essence("wish_essence_green", Rarity.COMMON);
    public static final RegistryObject<Item> ESSENCE_RED = essence("wish_essence_red", Rarity.COMMON);
    public static final RegistryObject<Item> ESSENCE_YELLOW = essence("wish_essence_yellow", Rarity.COMMON);
    public static final RegistryObject<Item> ESSENCE_VIOLET = essence("wish_essence_violet", Rarity.COMMON);
    public static final RegistryObject<Item> ESSENCE_GOLD = essence("wish_essence_gold", Rarity.EPIC);
    public static final RegistryObject<Item> ESSENCE_DARK = essence("wish_essence_dark", Rarity.EPIC);
    public static final RegistryObject<Item> ESSENCE_BLUE = essence("wish_essence_blue", Rarity.COMMON);
    public static final RegistryObject<Item> ESSENCE_WHITE = essence("wish_essence_white", Rarity.COMMON);
    public static final RegistryObject<Item> ESSENCE_PINK = essence("wish_essence_pink", Rarity.COMMON);
    public static final RegistryObject<Item> ESSENCE_ORANGE = essence("wish_essence_orange", Rarity.COMMON);
    public static final RegistryObject<Item> ESSENCE_RAINBOW = essence("wish_essence_rainbow", Rarity.EPIC);
    public static final RegistryObject<Item> ESSENCE_CYAN = essence("wish_essence_cyan", Rarity.UNCOMMON);
    public static final RegistryObject<Item> ESSENCE_SILVER = essence("wish_essence_silver", Rarity.COMMON);
    public static final RegistryObject<Item> ESSENCE_LIME = essence("wish_essence_lime", Rarity.COMMON);
    public static final RegistryObject<Item> ESSENCE_MAGENTA = essence("wish_essence_magenta", Rarity.COMMON);

    /**
     * The egg is given the archon RegistryObject itself rather than its value, so the entity type
     * is looked up when the egg needs it. The two ints are the egg's base and spot colours.
     */
    public static final RegistryObject<Item> ARCHON_SPAWN_EGG = ITEMS.register(
            "archon_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ARCHON, 0x2A1245, 0xA64DFF, new Item.Properties()));

    public static final RegistryObject<Item> MAGIC_PILLOW = ITEMS.register("magic_pillow", MagicPillowItem::new);
    /**
     * ModBlocks.WISH_ALTAR.get() runs only inside this supplier, which is why the block item can
     * be registered by name here while the block lives in its own register.
     */
    public static final RegistryObject<Item> WISH_ALTAR = ITEMS.register(
            "wish_altar",
            () -> new BlockItem(ModBlocks.WISH_ALTAR.get(), new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> WISH_COMPASS = ITEMS.register("wish_compass", WishCompassItem::new);

    /**
     * Registers under the given name a plain Item whose only non-default property is the rarity.
     */
    private static RegistryObject<Item> essence(String name, Rarity rarity) {
        return ITEMS.register(name, () -> new Item(new Item.Properties().m_41497_(rarity)));
    }

    private ModItems() {
    }
}
