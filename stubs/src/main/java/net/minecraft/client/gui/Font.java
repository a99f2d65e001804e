// Stand-in for Minecraft's Font: the stand-in renderer keeps text as text, so it holds nothing.
package net.minecraft.client.gui;

/** The font that text is drawn with. */
public class Font {
}
