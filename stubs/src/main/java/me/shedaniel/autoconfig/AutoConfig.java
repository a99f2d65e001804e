// Stand-in for Cloth Config's AutoConfig.
package me.shedaniel.autoconfig;

import java.util.function.BiFunction;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

/** Registers a config class: loads its file, or writes the defaults when there is none. */
public final class AutoConfig {
    private AutoConfig() {
    }

    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass,
            BiFunction<Config, Class<T>, GsonConfigSerializer<T>> serializer) {
        return new ConfigHolder<>(serializer.apply(configClass.getAnnotation(Config.class), configClass));
    }
}
