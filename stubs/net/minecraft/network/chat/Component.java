// Stand-in for Minecraft 1.20.1's Component: chat text, literal or translated, with its arguments and styles.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.List;

import net.minecraft.ChatFormatting;

public interface Component extends Message {
    static MutableComponent m_237113_(String text) { return new MutableComponent(null, text, new Object[0]); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, null, new Object[0]); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, null, args); }

    // The translation key, or null for literal text.
    String getKey();

    Object[] getArgs();

    List<ChatFormatting> getStyle();

    List<Component> getSiblings();
}
