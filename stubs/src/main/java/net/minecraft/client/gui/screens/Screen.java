// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** A screen with a title; the parent, when there is one, is where leaving it goes back to. */
public class Screen {
    public final Component title;
    public final Screen parent;

    public Screen(Component title, Screen parent) {
        this.title = title;
        this.parent = parent;
    }

    public void tick() {
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }
}
