// Stand-in for Minecraft's RecipeDisplayEntry: a shapeless recipe, its result and its ingredients.
package net.minecraft.world.item.crafting.display;

import java.util.List;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** One recipe of the recipe book; each ingredient takes a grid slot of its own. */
public record RecipeDisplayEntry(RecipeDisplayId id, ItemStack result, List<Item> ingredients) {
    public List<ItemStack> resultItems(ContextMap context) {
        return List.of(result.copy());
    }
}
