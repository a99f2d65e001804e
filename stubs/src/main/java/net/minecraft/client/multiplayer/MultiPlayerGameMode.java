// Stand-in for Minecraft's MultiPlayerGameMode: it carries out at once what the server would answer.
package net.minecraft.client.multiplayer;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

/** The player's container actions. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Places the recipe in the open crafting grid, or shows it as ghost slots when no set is there. */
    public void handlePlaceRecipe(int containerId, RecipeDisplayId recipe, boolean useMaxItems) {
        RecipeDisplayEntry entry = ClientRecipeBook.entry(recipe);
        if (minecraft.player.containerMenu instanceof AbstractCraftingMenu menu && menu.containerId == containerId
                && !menu.placeRecipe(entry, useMaxItems, minecraft.player)
                && minecraft.screen instanceof CraftingScreen screen) {
            screen.recipeBookComponent.getGhostSlots().recipe = entry;
        }
    }

    /**
     * On the result slot: QUICK_MOVE crafts again and again while the whole result fits in the
     * inventory; THROW throws one craft's result on the ground.
     */
    public void handleContainerInput(int containerId, int slotIndex, int button, ContainerInput input,
                                     LocalPlayer player) {
        if (!(player.containerMenu instanceof AbstractCraftingMenu menu) || menu.containerId != containerId
                || slotIndex != menu.getResultSlot().index) {
            return;
        }
        Slot result = menu.getResultSlot();
        if (input == ContainerInput.THROW) {
            if (result.hasItem()) {
                player.dropped.add(menu.craft());
            }
            return;
        }
        while (result.hasItem() && player.room(result.getItem().getItem()) >= result.getItem().getCount()) {
            ItemStack crafted = menu.craft();
            player.add(crafted.getItem(), crafted.getCount());
        }
    }
}
