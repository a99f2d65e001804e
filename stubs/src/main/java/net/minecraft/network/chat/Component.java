// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/** Text shown to the player; a translatable one takes its text from the loaded mods' en_us.json. */
public final class Component {
    private static final Map<String, String> LANGUAGE = loadLanguage();
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    /** The text; a key with no translation shows as itself, as in the game. */
    public String getString() {
        // Only each loaded mod's en_us.json is read, once when the class loads; the game uses the
        // chosen language and reloads it with resources.
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }

    private static Map<String, String> loadLanguage() {
        Map<String, String> language = new HashMap<>();
        for (JsonObject mod : FabricLoader.getInstance().mods) {
            String file = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
            try (InputStream in = ClassLoader.getSystemResourceAsStream(file)) {
                if (in != null) {
                    JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }
}
