// Stand-in for Minecraft's StackedItemContents.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Counts the items of the stacks it is given, to tell which recipes they can make. */
public class StackedItemContents {
    private final StackedContents<Holder<Item>> raw = new StackedContents<>();

    public void accountStack(ItemStack stack) {
        if (!stack.isEmpty()) {
            raw.amounts.merge(stack.getItem(), stack.getCount(), Integer::sum);
        }
    }

    /** Whether the counted items hold one of each ingredient (repeats counted). */
    public boolean canCraft(List<Item> ingredients) {
        for (Item item : ingredients) {
            if (raw.amounts.getOrDefault(item, 0) < ingredients.stream().filter(item::equals).count()) {
                return false;
            }
        }
        return true;
    }
}
