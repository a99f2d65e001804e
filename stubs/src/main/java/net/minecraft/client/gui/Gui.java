// Stand-in for Minecraft's Gui (the in-game overlay); nothing of it is called.
package net.minecraft.client.gui;

/** The in-game overlay. */
public class Gui {
}
