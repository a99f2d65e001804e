// Stand-in for Minecraft's ClientRecipeBook: a handful of vanilla recipes in their collections.
package net.minecraft.client;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

/** The recipe book's collections; the planks collection has two variants. */
public final class ClientRecipeBook {
    /**
     * A fixed set of collections built at class load, unlike Minecraft, where the client recipe
     * book is filled from the recipes the server sends.
     */
    public static final List<RecipeCollection> COLLECTIONS = List.of(
            new RecipeCollection(List.of(recipe(0, Items.OAK_PLANKS, 4, Items.OAK_LOG),
                    recipe(1, Items.BIRCH_PLANKS, 4, Items.BIRCH_LOG))),
            new RecipeCollection(List.of(recipe(2, Items.STICK, 4, Items.OAK_PLANKS, Items.OAK_PLANKS))),
            new RecipeCollection(List.of(recipe(3, Items.CRAFTING_TABLE, 1,
                    Items.OAK_PLANKS, Items.OAK_PLANKS, Items.OAK_PLANKS, Items.OAK_PLANKS))));

    private ClientRecipeBook() {
    }

    private static RecipeDisplayEntry recipe(int index, Item result, int count, Item... ingredients) {
        return new RecipeDisplayEntry(new RecipeDisplayId(index), new ItemStack(result, count), List.of(ingredients));
    }

    public static RecipeDisplayEntry entry(RecipeDisplayId id) {
        return COLLECTIONS.stream().flatMap(collection -> collection.getRecipes().stream())
                .filter(recipe -> recipe.id().equals(id)).findFirst().orElseThrow();
    }
}
