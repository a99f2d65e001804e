// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

/** An item type, known by its id such as minecraft:oak_planks. */
public class Item implements Holder<Item> {
    final String id;

    Item(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
