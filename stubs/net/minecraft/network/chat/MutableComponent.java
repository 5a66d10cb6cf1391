// Stand-in for Minecraft 1.20.1's MutableComponent: its text is looked up in the language files when read.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String key;
    private final String literal;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        Collections.addAll(style, formats);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getKey() { return key; }

    public Object[] getArgs() { return args; }

    public List<ChatFormatting> getStyle() { return style; }

    public List<Component> getSiblings() { return siblings; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : format(Language.getOrDefault(key)));
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    // Fills %s and %n$s with the arguments in order; %% is a percent sign.
    private String format(String text) {
        Matcher m = ARGUMENT.matcher(text);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String value = "%";
            if (m.group(2).equals("s")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index past the arguments gives empty text here, while the game shows the
                // whole translated text unformatted. A %0$s gives index -1, which throws here but
                // falls back to the raw text in the game.
                Object arg = index < args.length ? args[index] : "";
                value = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }

    @Override public String toString() { return getString(); }
}
