// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

/** A count of one item; every stack holds at most 64. */
public final class ItemStack {
    public static final int MAX = 64;
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public void grow(int amount) {
        count += amount;
    }

    /**
     * An empty stack copies to a new stack in this stub, unlike Minecraft, which returns EMPTY.
     */
    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item + " " + count;
    }
}
