// Stand-in for Mod Menu's ModMenuApi.
package com.terraformersmc.modmenu.api;

/** A mod's "modmenu" entrypoint: supplies the screen behind the mod's "Configure" button. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
