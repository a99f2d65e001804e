// Stand-in for Minecraft's RecipeBookMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.StackedItemContents;

/** An open container whose recipe book can place recipes into it. */
public abstract class RecipeBookMenu {
    public final int containerId;

    protected RecipeBookMenu(int containerId) {
        this.containerId = containerId;
    }

    /** Counts what the crafting slots hold into the given contents. */
    public abstract void fillCraftSlotsStackedContents(StackedItemContents contents);
}
