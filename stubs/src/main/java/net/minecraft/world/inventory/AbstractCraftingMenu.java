// Stand-in for Minecraft's AbstractCraftingMenu, with the server's side of placing and crafting.
package net.minecraft.world.inventory;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

/** A 3×3 crafting grid and its result slot (index 0). */
public class AbstractCraftingMenu extends RecipeBookMenu {
    public final ItemStack[] grid = new ItemStack[9];
    private final Slot resultSlot = new Slot(0);

    public AbstractCraftingMenu(int containerId) {
        super(containerId);
        Arrays.fill(grid, ItemStack.EMPTY);
    }

    public Slot getResultSlot() {
        return resultSlot;
    }

    @Override
    public void fillCraftSlotsStackedContents(StackedItemContents contents) {
        for (ItemStack stack : grid) {
            contents.accountStack(stack);
        }
    }

    /**
     * Puts the grid back into the inventory (what does not fit is dropped), then moves one set of
     * the recipe's ingredients, or with useMaxItems as many as the inventory holds up to 64 a slot,
     * into the grid. Returns false when not even one set is there.
     */
    public boolean placeRecipe(RecipeDisplayEntry recipe, boolean useMaxItems, LocalPlayer player) {
        for (int i = 0; i < grid.length; i++) {
            if (!grid[i].isEmpty()) {
                int left = player.add(grid[i].getItem(), grid[i].getCount());
                if (left > 0) {
                    player.dropped.add(new ItemStack(grid[i].getItem(), left));
                }
            }
            grid[i] = ItemStack.EMPTY;
        }
        List<Item> ingredients = recipe.ingredients();
        int sets = useMaxItems ? ItemStack.MAX : 1;
        for (Map.Entry<Item, Long> need : counts(ingredients).entrySet()) {
            sets = Math.min(sets, player.count(need.getKey()) / need.getValue().intValue());
        }
        for (int i = 0; sets > 0 && i < ingredients.size(); i++) {
            player.remove(ingredients.get(i), sets);
            grid[i] = new ItemStack(ingredients.get(i), sets);
        }
        slotsChanged();
        return sets > 0;
    }

    /** Takes one craft's result: one item from each grid stack. */
    public ItemStack craft() {
        ItemStack result = resultSlot.getItem();
        for (int i = 0; i < grid.length; i++) {
            // A new stack, so the shared EMPTY is never shrunk.
            grid[i] = grid[i].getCount() > 1 ? new ItemStack(grid[i].getItem(), grid[i].getCount() - 1) : ItemStack.EMPTY;
        }
        slotsChanged();
        return result;
    }

    /** Shows the result of the recipe whose ingredients the grid holds, in any slots. */
    private void slotsChanged() {
        Map<Item, Long> held = counts(Arrays.stream(grid).filter(stack -> !stack.isEmpty())
                .map(ItemStack::getItem).toList());
        resultSlot.set(ClientRecipeBook.COLLECTIONS.stream().flatMap(collection -> collection.getRecipes().stream())
                .filter(recipe -> counts(recipe.ingredients()).equals(held)).findFirst()
                .map(recipe -> recipe.result().copy()).orElse(ItemStack.EMPTY));
    }

    private static Map<Item, Long> counts(List<Item> items) {
        return items.stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
    }
}
