package com.renlavo.booksmart;

import com.renlavo.booksmart.config.BookSmartConfig;
import com.renlavo.booksmart.mixin.StackedItemContentsAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

/**
 * Drives the "craft until the inputs run out" half of the mod.
 *
 * <p>After a recipe has been placed, this keeps the chain going: shift-click
 * the result slot to bank the crafted output (or throw it, depending on the
 * drop mode), then re-place the recipe from the inventory. When the result
 * slot stays empty for a few ticks, the chain stops.
 *
 * <p>A tick-based patience window (rather than a single tick) gives the server
 * time to answer a placement before the chain gives up.
 */
public final class CraftAll {
    /**
     * 10 client ticks is half a second at the normal 20 ticks per second.
     */
    private static final int PATIENCE_TICKS = 10;
    // Hard cap on the number of re-placements in one chain.
    private static final int MAX_ROUNDS = 400;

    /**
     * All chain state is static, so only one chain runs at a time and begin replaces any running
     * one.
     */
    private static AbstractCraftingMenu menu;
    private static RecipeDisplayId recipe;
    private static Runnable ghostClearer;
    private static int patience;
    private static int rounds;
    // True from a (re)placement until the result slot shows an item. Only while
    // it is false may an empty grid trigger a fresh placement.
    private static boolean placedAndWaiting;
    // Set when the inventory was full in DROP_EXCESS mode: from then on the
    // result is thrown instead of banked until the next placement.
    private static boolean throwMode;

    private CraftAll() {
    }

    /** Start a chain after the recipe has been placed on the grid. */
    public static void begin(AbstractCraftingMenu menu, RecipeDisplayId recipe, Runnable ghostClearer) {
        CraftAll.menu = menu;
        CraftAll.recipe = recipe;
        CraftAll.ghostClearer = ghostClearer;
        CraftAll.patience = PATIENCE_TICKS;
        // Counts banked results down; the chain ends when the 400th result is banked.
        CraftAll.rounds = MAX_ROUNDS;
        CraftAll.placedAndWaiting = true;
        CraftAll.throwMode = false;
    }

    /** True when the menu's live crafting grid holds no items. */
    public static boolean gridEmpty(AbstractCraftingMenu menu) {
        StackedItemContents contents = new StackedItemContents();
        // Live fill, not the recipe-book variant: this must scan every grid
        // slot regardless of which recipe is currently placed.
        menu.fillCraftSlotsStackedContents(contents);
        // An empty count map means no grid slot holds an item.
        return ((StackedItemContentsAccessor) contents).booksmart$raw().amounts.isEmpty();
    }

    /** True when the active chain's crafting grid holds no items. */
    private static boolean gridEmpty() {
        return gridEmpty(menu);
    }

    /**
     * Abort the active chain. Safe to call at any time, including when no chain
     * is running.
     */
    public static void cancel() {
        // Only the references are cleared. menu == null alone marks "no chain", and begin resets
        // the counters and flags.
        menu = null;
        recipe = null;
        ghostClearer = null;
    }

    public static void tick(Minecraft minecraft) {
        if (menu == null) {
            return;
        }

        // Abort the chain if the screen/menu it belongs to is gone.
        if (minecraft.player == null
                || minecraft.gameMode == null
                || minecraft.player.containerMenu != menu) {
            cancel();
            return;
        }

        Slot result = menu.getResultSlot();

        if (result.hasItem()) {
            // A craft completed; no fresh round until the slot drains.
            placedAndWaiting = false;

            // Throwing leaves the grid as it is. Once the grid is empty, the empty-result branch
            // below places the next round.
            if (throwMode || BookSmart.dropMode() == BookSmartConfig.DropMode.DROP_ALL) {
                // Throw the result out of the slot instead of banking it. The
                // hold check keeps releasing shift meaning "stop".
                if (BookSmart.holdShiftRequired() && !minecraft.hasShiftDown()) {
                    cancel();
                    return;
                }
                minecraft.gameMode.handleContainerInput(
                        menu.containerId, result.index, 1 /* whole stack */,
                        ContainerInput.THROW, minecraft.player);
                // Each throw restarts the patience window for the next result.
                patience = PATIENCE_TICKS;
                return;
            }

            // Bank the crafted output (quick-move moves the whole result stack).
            minecraft.gameMode.handleContainerInput(
                    menu.containerId, result.index, 0, ContainerInput.QUICK_MOVE, minecraft.player);
            // Items still in the result slot mean the inventory is full: stop,
            // or start throwing the output depending on the drop mode.
            if (result.hasItem()) {
                // Throwing starts only while the chain could go on; in hold mode shift must still
                // be down.
                if (BookSmart.dropMode() == BookSmartConfig.DropMode.DROP_EXCESS
                        && (!BookSmart.holdShiftRequired() || minecraft.hasShiftDown())) {
                    throwMode = true; // enter the drain at the top of the next tick
                    patience = PATIENCE_TICKS;
                    return;
                }
                cancel();
                return;
            }

            // Stop conditions: round cap reached, shift released in hold mode,
            // or one-stack mode.
            if (--rounds <= 0
                    || (BookSmart.holdShiftRequired() && !minecraft.hasShiftDown())
                    || BookSmart.shiftClickMode() == BookSmartConfig.ShiftClickMode.ONE_STACK) {
                // rounds drops only for banked results. Throws and grid-empty placements leave it
                // unchanged.
                cancel();
                return;
            }

            // Re-place the recipe, pulling fresh ingredients from the inventory.
            minecraft.gameMode.handlePlaceRecipe(menu.containerId, recipe, true);
            // The chain goes back to banking and waits for the new result with a fresh patience
            // window.
            placedAndWaiting = true;
            throwMode = false;
            patience = PATIENCE_TICKS;
            return;
        }

        // Result slot empty. Once a craft has been taken and the grid is empty,
        // place the next round.
        if (!placedAndWaiting && (!BookSmart.holdShiftRequired() || minecraft.hasShiftDown())
                && BookSmart.shiftClickMode() != BookSmartConfig.ShiftClickMode.ONE_STACK
                && gridEmpty()) {
            // Reached after throws or when the grid drained without a result. ONE_STACK never
            // re-places here, and hold mode needs shift still down.
            minecraft.gameMode.handlePlaceRecipe(menu.containerId, recipe, true);
            placedAndWaiting = true;
            throwMode = false;
            patience = PATIENCE_TICKS;
            return;
        }

        // No result within the patience window: stop the chain.
        if (--patience <= 0) {
            // Patience drops only on ticks where nothing else happened. ghostClearer may be null
            // and runs only on this timeout, not on other cancels.
            if (ghostClearer != null) {
                ghostClearer.run();
            }
            cancel();
        }
    }
}
