/*
 * Supplies Mod Menu with a factory that builds the AutoConfig screen for BookSmartConfig on top of
 * the screen that was showing.
 */
package com.renlavo.booksmart.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfigClient;

/**
 * Wires the config screen into Mod Menu's "Configure" button.
 */
public class BookSmartModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // get() resolves the supplier immediately, so each call builds a fresh screen.
        return parent -> AutoConfigClient.getConfigScreen(BookSmartConfig.class, parent).get();
    }
}
