// Stand-in for Minecraft 1.20.1's Language: the English texts of every loaded mod's assets/<modid>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() {}

    public static void loadNamespace(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> TEXTS.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static boolean has(String key) { return TEXTS.containsKey(key); }

    // The text for a key, or the key itself when no language file has it, as the game shows it.
    public static String getOrDefault(String key) { return TEXTS.getOrDefault(key, key); }
}
