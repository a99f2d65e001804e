// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.world.item.Item;

/** The registries; the stand-in's items carry their own ids. */
public final class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    private BuiltInRegistries() {
    }

    /** Item ids. */
    public static final class ItemRegistry {
        public String getKey(Item item) {
            return item.toString();
        }
    }
}
