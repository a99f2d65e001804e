package com.renlavo.booksmart.mixin;

import com.renlavo.booksmart.BookSmart;
import com.renlavo.booksmart.CraftAll;
import com.renlavo.booksmart.ModeStrip;
import com.renlavo.booksmart.MouseButtons;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.recipebook.GhostSlots;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the vanilla recipe book: tracks the sticky recipe, remembers the
 * chosen variant of ambiguous groups, starts Craft All on bulk placement and
 * draws/handles the mode strip.
 */
@Mixin(RecipeBookComponent.class)
public abstract class RecipeBookStickyMixin {

    @Shadow @Final protected RecipeBookMenu menu;
    @Shadow @Final private GhostSlots ghostSlots;

    /** Armed once items are seen in the crafting grid; the sticky recipe is
     * released when the grid empties after that, or when the grace ticks run
     * out without the grid ever filling. */
    @Unique private boolean booksmart$armed;
    /**
     * Reset to 20 on every successful placement. It counts down only while the grid is empty and
     * not yet armed, so it is about one second at 20 ticks per second.
     */
    @Unique private int booksmart$graceTicks;

    /** A bulk placement of the current sticky recipe while the grid still holds
     * ingredients and a result resumes Craft All without clearing the grid. */
    @Inject(
            method = "tryPlaceRecipe",
            at = @At("HEAD"),
            cancellable = true)
    private void booksmart$resumeWithoutClearing(
            RecipeCollection collection,
            RecipeDisplayId recipeDisplayId,
            boolean useMaxItems,
            CallbackInfoReturnable<Boolean> cir) {
        // Only bulk placements resume Craft All. A single placement always goes through vanilla.
        if (!useMaxItems) return;
        if (!BookSmart.craftAllEnabled()) return;
        if (!(menu instanceof AbstractCraftingMenu cm)) return;
        // Resuming needs the same recipe as the sticky one, a non-empty grid and a ready result.
        // In any other case vanilla places the recipe, and the RETURN hook starts Craft All
        // instead.
        if (recipeDisplayId.equals(BookSmart.stickyRecipe)
                && !CraftAll.gridEmpty(cm)
                && cm.getResultSlot().hasItem()) {
            CraftAll.begin(cm, recipeDisplayId, ghostSlots::clear);
            cir.setReturnValue(true); // pretend it succeeded; grid stays untouched
        }
    }

    /** Any successful placement updates the sticky recipe, and bulk placements
     * start Craft All. */
    @Inject(
            method = "tryPlaceRecipe",
            at = @At("RETURN"))
    private void booksmart$rememberPlaced(
            RecipeCollection collection,
            RecipeDisplayId recipeDisplayId,
            boolean useMaxItems,
            CallbackInfoReturnable<Boolean> cir) {
        // Each new sticky recipe starts unarmed with a fresh grace period, so grid state seen for
        // the previous recipe cannot release it.
        if (BookSmart.enabled() && cir.getReturnValueZ()) {
            BookSmart.stickyRecipe = recipeDisplayId;
            booksmart$armed = false;
            booksmart$graceTicks = 20;
        }
        // Only groups with more than one recipe have a variant worth remembering. This is skipped
        // without a level, because the display context is built from it.
        if (BookSmart.rememberEnabled() && cir.getReturnValueZ() && collection.getRecipes().size() > 1) {
            if (Minecraft.getInstance().level != null) {
                ContextMap ctx = SlotDisplayContext.fromLevel(Minecraft.getInstance().level);
                for (RecipeDisplayEntry entry : collection.getRecipes()) {
                    if (entry.id().equals(recipeDisplayId)) {
                        BookSmart.remember(BookSmart.groupKey(collection.getRecipes(), ctx), BookSmart.resultId(entry, ctx));
                        break;
                    }
                }
            }
        }
        // When the HEAD hook cancels, this RETURN hook does not run, so Craft All is not begun
        // twice for one click.
        if (cir.getReturnValueZ()
                && useMaxItems
                && BookSmart.craftAllEnabled()
                && menu instanceof AbstractCraftingMenu cm) {
            CraftAll.begin(cm, recipeDisplayId, ghostSlots::clear);
        }
    }

    @Shadow public abstract boolean isVisible();
    @Shadow protected abstract int getXOrigin();
    @Shadow protected abstract int getYOrigin();

    @Inject(method = "extractRenderState",
            at = @At("TAIL"))
    private void booksmart$renderModeStrip(GuiGraphicsExtractor g, int mx, int my, float pt, CallbackInfo ci) {
        // The strip is drawn only for crafting menus, such as the crafting table or the inventory
        // grid.
        if (!isVisible() || !(menu instanceof AbstractCraftingMenu)) return;
        ModeStrip.render(g, getXOrigin(), getYOrigin(), mx, my);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void booksmart$clickModeStrip(
            MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        if (!isVisible() || !MouseButtons.isLeft(event.button())) return;
        if (!(menu instanceof AbstractCraftingMenu)) return;
        // The click is consumed only when the strip handles it. Every other left click still
        // reaches vanilla.
        if (ModeStrip.mouseClicked(event.x(), event.y(), getXOrigin(), getYOrigin())) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Each tick: check whether the crafting grid has something in it. Seeing
     * items arms the release; once the grid is empty again the sticky recipe
     * is dropped. If the grid never fills, the sticky recipe is dropped after
     * the grace ticks run out.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void booksmart$releaseWhenGridEmpties(CallbackInfo ci) {
        // Checked on every tick while the book is visible, even when no recipe is sticky.
        if (isVisible()) BookSmart.maybeShowIntro(Minecraft.getInstance());
        if (BookSmart.stickyRecipe == null) return;

        // A fresh snapshot each tick, because the fill call adds counts into whatever it is given.
        StackedItemContents snapshot = new StackedItemContents();
        menu.fillCraftSlotsStackedContents(snapshot);
        // An empty amounts map means no crafting slot contributed any item.
        boolean hasItems = !((StackedItemContentsAccessor) snapshot).booksmart$raw().amounts.isEmpty();
        if (hasItems) {
            // user has stuff in the grid; arm so we can detect the
            // next time it empties again
            booksmart$armed = true;
        } else if (booksmart$armed) {
            BookSmart.stickyRecipe = null;
            booksmart$armed = false;
        } else if (--booksmart$graceTicks <= 0) {
            BookSmart.stickyRecipe = null;
        }
    }
}
