// Stand-in for Cloth Config's AutoConfigClient. Cloth's option widgets are a renderer and are not
// rebuilt: the config screen is a plain Screen with the config's title that keeps its parent.
package me.shedaniel.autoconfig;

import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Builds the config screen of a registered config class. */
public final class AutoConfigClient {
    private AutoConfigClient() {
    }

    public static Supplier<Screen> getConfigScreen(Class<? extends ConfigData> configClass, Screen parent) {
        String name = configClass.getAnnotation(Config.class).name();
        return () -> new Screen(Component.translatable("text.autoconfig." + name + ".title"), parent);
    }
}
