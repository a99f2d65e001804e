// Stand-in for Fabric Loader's FabricLoader: the mods found on the class path, their entrypoints
// and the config directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Reads every fabric.mod.json on the class path once. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The parsed fabric.mod.json of each loaded mod. */
    public final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    mods.add(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** A new instance of each class that a mod names under the key, in the mods' order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all != null && all.has(key)) {
                for (JsonElement name : all.getAsJsonArray(key)) {
                    try {
                        entrypoints.add(type.cast(Class.forName(name.getAsString())
                                .getDeclaredConstructor().newInstance()));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("entrypoint " + name, e);
                    }
                }
            }
        }
        return entrypoints;
    }

    /** config/ in the game directory, which is the working directory. */
    public Path getConfigDir() {
        return Path.of("config");
    }
}
