// Stand-in for Minecraft's RecipeCollection.
package net.minecraft.client.gui.screens.recipebook;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

/** The recipes that one recipe book button stands for, and which of them can be crafted. */
public class RecipeCollection {
    private final List<RecipeDisplayEntry> recipes;
    private final Set<RecipeDisplayId> craftable = new HashSet<>();

    public RecipeCollection(List<RecipeDisplayEntry> recipes) {
        this.recipes = recipes;
    }

    public List<RecipeDisplayEntry> getRecipes() {
        return recipes;
    }

    public boolean isCraftable(RecipeDisplayId recipe) {
        return craftable.contains(recipe);
    }

    /** Marks the recipes whose ingredients the counted items hold. */
    public void selectRecipes(StackedItemContents contents) {
        craftable.clear();
        for (RecipeDisplayEntry recipe : recipes) {
            if (contents.canCraft(recipe.ingredients())) {
                craftable.add(recipe.id());
            }
        }
    }
}
