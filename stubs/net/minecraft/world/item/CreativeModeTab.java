// Stand-in for Minecraft 1.20.1's CreativeModeTab: a title, an icon and the items its generator lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() { return new Builder(); }

    /**
     * Minecraft makes the icon once and reuses it.
     */
    public ItemStack getIconItem() { return iconGenerator.get(); }

    // Runs the tab's generator, as the game does when the creative inventory is filled.
    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        // All stacks are kept, whatever their visibility; Minecraft keeps search-only ones out of
        // the tab and throws on a count other than 1 or a repeat.
        displayItemsGenerator.accept(parameters, (stack, visibility) -> displayItems.add(stack));
    }

    public List<ItemStack> getDisplayItems() { return displayItems; }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);

        default void m_246326_(ItemLike item) { accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component displayName = Component.m_237113_("");
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

        public Builder m_257941_(Component title) { displayName = title; return this; }

        public Builder m_257737_(Supplier<ItemStack> icon) { iconGenerator = icon; return this; }

        public Builder m_257501_(DisplayItemsGenerator generator) { displayItemsGenerator = generator; return this; }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
