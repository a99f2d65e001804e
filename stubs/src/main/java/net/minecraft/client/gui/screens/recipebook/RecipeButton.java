// Stand-in for Minecraft's RecipeButton.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

/** A 25×25 recipe book button: shows and places the first craftable recipe of its collection. */
public class RecipeButton {
    public static final int SIZE = 25;
    public final int x;
    public final int y;
    private RecipeCollection collection;
    private ContextMap context;

    public RecipeButton(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void init(RecipeCollection collection, boolean isFiltering, RecipeBookPage page, ContextMap context) {
        this.collection = collection;
        this.context = context;
    }

    public RecipeCollection getCollection() {
        return collection;
    }

    private RecipeDisplayEntry current() {
        // Always the first craftable recipe, else the first of all; the game's button cycles
        // through its recipes over time.
        return collection.getRecipes().stream().filter(recipe -> collection.isCraftable(recipe.id()))
                .findFirst().orElse(collection.getRecipes().get(0));
    }

    public RecipeDisplayId getCurrentRecipe() {
        return current().id();
    }

    public ItemStack getDisplayStack() {
        return current().resultItems(context).get(0);
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + SIZE && mouseY >= y && mouseY < y + SIZE;
    }
}
