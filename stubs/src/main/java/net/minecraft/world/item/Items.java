// Stand-in for Minecraft's Items: the handful of vanilla items the stand-in client knows.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

/** The known items, by id. */
public final class Items {
    private static final Map<String, Item> BY_ID = new LinkedHashMap<>();
    public static final Item OAK_LOG = register("oak_log");
    public static final Item BIRCH_LOG = register("birch_log");
    public static final Item OAK_PLANKS = register("oak_planks");
    public static final Item BIRCH_PLANKS = register("birch_planks");
    public static final Item STICK = register("stick");
    public static final Item CRAFTING_TABLE = register("crafting_table");

    private Items() {
    }

    private static Item register(String name) {
        Item item = new Item("minecraft:" + name);
        BY_ID.put(item.id, item);
        return item;
    }

    /** The item with this id, written with or without "minecraft:"; null when unknown. */
    public static Item byId(String id) {
        return BY_ID.get(id.startsWith("minecraft:") ? id : "minecraft:" + id);
    }
}
