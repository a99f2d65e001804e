// Stand-in for Minecraft's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

/** One slot of a menu, by its index there. */
public class Slot {
    public final int index;
    private ItemStack item = ItemStack.EMPTY;

    public Slot(int index) {
        this.index = index;
    }

    public boolean hasItem() {
        return !item.isEmpty();
    }

    public ItemStack getItem() {
        return item;
    }

    public void set(ItemStack item) {
        this.item = item;
    }
}
