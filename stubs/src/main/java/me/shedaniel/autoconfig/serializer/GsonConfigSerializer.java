// Stand-in for Cloth Config's GsonConfigSerializer.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import net.fabricmc.loader.api.FabricLoader;

/** Keeps a config as pretty-printed JSON in config/NAME.json. */
public class GsonConfigSerializer<T extends ConfigData> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path file;
    private final Class<T> configClass;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.file = FabricLoader.getInstance().getConfigDir().resolve(definition.name() + ".json");
        this.configClass = configClass;
    }

    public void serialize(T config) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            // Failures surface as an unchecked IllegalStateException here, unlike Cloth Config,
            // whose serializer throws its checked SerializationException.
            throw new IllegalStateException(e);
        }
    }

    /** The saved config, or the class's defaults, written, when there is no file yet. */
    public T deserialize() {
        try {
            if (Files.exists(file)) {
                return GSON.fromJson(Files.readString(file), configClass);
            }
            T defaults = configClass.getDeclaredConstructor().newInstance();
            serialize(defaults);
            return defaults;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
