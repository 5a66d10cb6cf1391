// Stand-in for Minecraft 1.20.1's Button: a labelled rectangle that runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Button(Component message, OnPress onPress, int x, int y, int width, int height) {
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void press() { onPress.onPress(this); }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private Button button;

        /**
         * Without m_252987_ the button stays at 0, 0 and is 0 by 0 in this stub, unlike Minecraft,
         * whose builder defaults to 150 by 20.
         */
        private Builder(Component message, OnPress onPress) { button = new Button(message, onPress, 0, 0, 0, 0); }

        public Builder m_252987_(int x, int y, int width, int height) {
            button = new Button(button.message, button.onPress, x, y, width, height);
            return this;
        }

        public Button m_253136_() { return button; }
    }
}
