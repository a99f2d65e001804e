// Stand-in for Minecraft's GhostSlots.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

/** The recipe shown faintly in the grid when it could not be placed. */
public class GhostSlots {
    public RecipeDisplayEntry recipe;

    public void clear() {
        recipe = null;
    }
}
