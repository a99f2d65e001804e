// Stand-in for Minecraft's LocalPlayer: the inventory, the open menu and the items on the ground.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The player: 36 inventory slots of up to 64 items each. */
public class LocalPlayer {
    public final ItemStack[] inventory = new ItemStack[36];
    /** What the player threw on the ground. */
    public final List<ItemStack> dropped = new ArrayList<>();
    public RecipeBookMenu containerMenu;

    public LocalPlayer() {
        Arrays.fill(inventory, ItemStack.EMPTY);
    }

    /** Adds the items to stacks of the same item and to empty slots; returns how many did not fit. */
    public int add(Item item, int count) {
        for (int i = 0; i < inventory.length && count > 0; i++) {
            if (inventory[i].isEmpty()) {
                inventory[i] = new ItemStack(item, 0);
            }
            if (inventory[i].getItem() == item) {
                int moved = Math.min(count, ItemStack.MAX - inventory[i].getCount());
                inventory[i].grow(moved);
                count -= moved;
            }
        }
        return count;
    }

    /** How many of the item the inventory could still take. */
    public int room(Item item) {
        return Arrays.stream(inventory).mapToInt(stack -> stack.isEmpty() ? ItemStack.MAX
                : stack.getItem() == item ? ItemStack.MAX - stack.getCount() : 0).sum();
    }

    public int count(Item item) {
        return Arrays.stream(inventory).filter(stack -> stack.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }

    public void remove(Item item, int count) {
        for (ItemStack stack : inventory) {
            if (stack.getItem() == item) {
                int taken = Math.min(count, stack.getCount());
                stack.grow(-taken);
                count -= taken;
            }
        }
    }

    /** Closes the open menu and its screen. */
    public void closeContainer() {
        containerMenu = null;
        Minecraft.getInstance().setScreen(null);
    }
}
