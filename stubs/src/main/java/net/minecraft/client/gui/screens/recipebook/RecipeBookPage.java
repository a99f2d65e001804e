// Stand-in for Minecraft's RecipeBookPage; the stand-in book keeps its buttons itself.
package net.minecraft.client.gui.screens.recipebook;

/** The page of the recipe book that a button belongs to. */
public class RecipeBookPage {
}
