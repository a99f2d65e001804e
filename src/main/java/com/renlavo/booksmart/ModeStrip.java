package com.renlavo.booksmart;

import com.renlavo.booksmart.config.BookSmartConfig;

import me.shedaniel.autoconfig.AutoConfigClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A clickable strip of three rows below the crafting area: the shift-click
 * mode, the drop mode for results that don't fit, and a button that opens the
 * Book Smart config screen.
 */
public final class ModeStrip {
    /**
     * MODES, LABELS and TOOLTIPS are parallel: index i of each describes the same button, left to
     * right.
     */
    private static final BookSmartConfig.ShiftClickMode[] MODES = {
            BookSmartConfig.ShiftClickMode.VANILLA,
            BookSmartConfig.ShiftClickMode.ONE_STACK,
            BookSmartConfig.ShiftClickMode.ALL_WHILE_HELD,
            BookSmartConfig.ShiftClickMode.ALL,
    };
    private static final String[] LABELS = {"Off", "1x", "Hold", "All"};
    /**
     * DROP_MODES, DROP_LABELS, DROP_TOOLTIPS and DROP_WIDTHS share indices the same way.
     */
    private static final BookSmartConfig.DropMode[] DROP_MODES = {
            BookSmartConfig.DropMode.STOP,
            BookSmartConfig.DropMode.DROP_EXCESS,
            BookSmartConfig.DropMode.DROP_ALL,
    };
    private static final String[] DROP_LABELS = {"Stop", "Excess", "Drop all"};
    private static final String[] TOOLTIPS = {
            "Vanilla shift click: fills the grid, crafts nothing",
            "Craft one stack into your inventory",
            "Craft everything while shift is held",
            "One click crafts everything",
    };
    private static final String[] DROP_TOOLTIPS = {
            "Stop when the inventory is full",
            "Bank what fits, drop the rest on the ground",
            "Drop everything on the ground, never banking",
    };
    private static final int[] DROP_WIDTHS = {40, 48, 54}; // Stop, Excess, Drop all

    private static final int BUTTON_WIDTH = 35;
    private static final int BUTTON_HEIGHT = 13;
    private static final int GAP = 2;
    /**
     * 4 × 35 + 3 × 2. This is also the width of the settings row and the span the drop row is
     * centred on.
     */
    private static final int STRIP_WIDTH = MODES.length * BUTTON_WIDTH + (MODES.length - 1) * GAP; // 146
    private static final int OFFSET_X = 0;
    private static final int OFFSET_Y = 168;

    private ModeStrip() {
    }

    /** X of the given mode button, laid out left to right with a fixed gap. */
    private static int buttonX(int xo, int index) {
        // Example: index 3 gives xo + 3 × 37 = xo + 111.
        return xo + OFFSET_X + index * (BUTTON_WIDTH + GAP);
    }

    /** X of the given drop-policy button, centered on the same strip width as the mode row. */
    private static int dropButtonX(int xo, int index) {
        // Sums exactly three widths, so DROP_WIDTHS must keep three entries. 40 + 48 + 54 + 4 =
        // 146, equal to STRIP_WIDTH.
        int total = DROP_WIDTHS[0] + DROP_WIDTHS[1] + DROP_WIDTHS[2] + 2 * GAP;
        // With both totals at 146 the offset is 0. A narrower drop row would shift right by half
        // the difference.
        int x = xo + (STRIP_WIDTH - total) / 2;
        for (int i = 0; i < index; i++) {
            // Example: index 2 gives xo + (40 + 2) + (48 + 2) = xo + 92.
            x += DROP_WIDTHS[i] + GAP;
        }
        return x;
    }

    private static void drawButton(GuiGraphicsExtractor graphics, int x, int y, int width,
                                   String label, String tooltip, boolean isActive, int mouseX, int mouseY) {
        // Half-open bounds, matching mouseClicked, so hover and click cover the same pixels.
        boolean hovered = mouseX >= x && mouseX < x + width
                && mouseY >= y && mouseY < y + BUTTON_HEIGHT;
        if (hovered && tooltip != null) {
            graphics.setTooltipForNextFrame(
                    Minecraft.getInstance().font, Component.literal(tooltip), mouseX, mouseY);
        }
        graphics.fill(x, y, x + width, y + BUTTON_HEIGHT,
                isActive ? 0xE8404550 : 0xC0202329);
        graphics.outline(x, y, width, BUTTON_HEIGHT,
                isActive ? 0xFFFFD75F : (hovered ? 0xFFFFFFFF : 0xFF5A5F6A));
        graphics.centeredText(Minecraft.getInstance().font, label, x + width / 2, y + 3,
                isActive ? 0xFFFFD75F : (hovered ? 0xFFFFFFFF : 0xFFB8BCC4));
    }

    public static void render(GuiGraphicsExtractor graphics, int xo, int yo, int mouseX, int mouseY) {
        BookSmartConfig.ShiftClickMode active = BookSmart.shiftClickMode();
        for (int i = 0; i < MODES.length; i++) {
            drawButton(graphics, buttonX(xo, i), yo + OFFSET_Y,
                    BUTTON_WIDTH, LABELS[i], TOOLTIPS[i], MODES[i] == active, mouseX, mouseY);
        }

        // Second row: the drop policy.
        BookSmartConfig.DropMode drop = BookSmart.dropMode();
        for (int i = 0; i < DROP_MODES.length; i++) {
            // The second row sits one button height plus the gap lower, at yo + 183.
            drawButton(graphics, dropButtonX(xo, i), yo + OFFSET_Y + BUTTON_HEIGHT + GAP,
                    DROP_WIDTHS[i], DROP_LABELS[i], DROP_TOOLTIPS[i], DROP_MODES[i] == drop, mouseX, mouseY);
        }

        // Third row: opens the config screen.
        drawButton(graphics, xo + OFFSET_X, yo + OFFSET_Y + 2 * (BUTTON_HEIGHT + GAP),
                STRIP_WIDTH, "Book settings", "Open the Book Smart config", false, mouseX, mouseY);
    }

    /**
     * Set the active screen by whichever of the two method names this Minecraft
     * version provides; does nothing if neither exists.
     */
    private static void openScreen(Minecraft minecraft, Screen screen) {
        // setScreenAndShow is tried first. An exception thrown inside it is also a
        // ReflectiveOperationException and falls through to setScreen.
        for (String name : new String[] {"setScreenAndShow", "setScreen"}) {
            try {
                minecraft.getClass().getMethod(name, Screen.class).invoke(minecraft, screen);
                return;
            } catch (ReflectiveOperationException ignored) {
                // try the next candidate
            }
        }
    }

    /** Returns true when a button took the click. */
    public static boolean mouseClicked(double mouseX, double mouseY, int xo, int yo) {
        // First row: the four shift-click modes.
        int rowY = yo + OFFSET_Y;
        // Each row owns its full height band. A click in a gap there returns false without testing
        // lower rows.
        if (mouseY >= rowY && mouseY < rowY + BUTTON_HEIGHT) {
            for (int i = 0; i < MODES.length; i++) {
                int x = buttonX(xo, i);
                if (mouseX >= x && mouseX < x + BUTTON_WIDTH) {
                    BookSmart.setShiftClickMode(MODES[i]);
                    return true;
                }
            }
            return false;
        }
        // Second row: the drop policy (STOP / DROP_EXCESS / DROP_ALL).
        rowY += BUTTON_HEIGHT + GAP;
        if (mouseY >= rowY && mouseY < rowY + BUTTON_HEIGHT) {
            for (int i = 0; i < DROP_MODES.length; i++) {
                int x = dropButtonX(xo, i);
                if (mouseX >= x && mouseX < x + DROP_WIDTHS[i]) {
                    BookSmart.setDropMode(DROP_MODES[i]);
                    return true;
                }
            }
            return false;
        }
        // Third row: open the config screen.
        rowY += BUTTON_HEIGHT + GAP;
        if (mouseY >= rowY && mouseY < rowY + BUTTON_HEIGHT
                && mouseX >= xo + OFFSET_X && mouseX < xo + OFFSET_X + STRIP_WIDTH) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player != null) {
                // The crafting container is closed before the config screen replaces it.
                minecraft.player.closeContainer();
            }
            openScreen(minecraft, AutoConfigClient.getConfigScreen(BookSmartConfig.class, null).get());
            return true;
        }
        return false;
    }
}
