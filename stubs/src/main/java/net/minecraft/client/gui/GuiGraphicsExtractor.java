// Stand-in for Minecraft's GuiGraphicsExtractor, the renderer's draw list: it keeps what is drawn as
// lines of text instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** One frame's texts, items and tooltip; fills and outlines are not kept. */
public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();
    public String tooltip;

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void outline(int x, int y, int width, int height, int color) {
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        drawn.add(String.format("text \"%s\" %d,%d #%08X", text, x, y, color));
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add("item " + stack.getItem() + " " + x + "," + y);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        tooltip = "tooltip \"" + text.getString() + "\"";
    }
}
