/*
 * Makes each recipe button point at a preferred recipe. On init it looks up a remembered variant
 * for collections of two or more recipes. getCurrentRecipe and getDisplayStack both ask
 * booksmart$stickyHere, which prefers the shared sticky recipe over the remembered one. It accepts
 * only a choice the collection can craft, and when nothing qualifies the vanilla methods run
 * unchanged.
 */
package com.renlavo.booksmart.mixin;

import com.renlavo.booksmart.BookSmart;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides which recipe a button points at: both the displayed stack and the
 * current recipe follow the sticky recipe or the remembered variant.
 */
@Mixin(RecipeButton.class)
public abstract class RecipeButtonStickyMixin {

    /**
     * Read on every query, so the choice follows the collection's current craftability.
     */
    @Shadow private RecipeCollection collection;

    /** The remembered variant for an ambiguous group the user has resolved
     * before. */
    @Unique
    private RecipeDisplayId booksmart$remembered;

    @Inject(
            method = "init",
            at = @At("TAIL"))
    private void booksmart$resolveRemembered(
            RecipeCollection collection,
            boolean isFiltering,
            RecipeBookPage parent,
            ContextMap resolutionContext,
            CallbackInfo ci) {
        // Cleared first so a value from an earlier init never survives when this init finds no
        // match.
        booksmart$remembered = null;
        List<RecipeDisplayEntry> recipes = collection.getRecipes();
        if (BookSmart.rememberEnabled() && recipes.size() >= 2) {
            // preferredFor returns null when nothing is stored for this group key, which leaves
            // the field null.
            String want = BookSmart.preferredFor(BookSmart.groupKey(recipes, resolutionContext));
            if (want == null) return;
            for (RecipeDisplayEntry entry : recipes) {
                // Matched by result id rather than recipe id, and the first matching entry wins.
                if (want.equals(BookSmart.resultId(entry, resolutionContext))) {
                    booksmart$remembered = entry.id();
                    return;
                }
            }
        }
    }

    @Unique
    private RecipeDisplayId booksmart$stickyHere() {
        if (!BookSmart.enabled()) return null;
        RecipeDisplayId sticky = BookSmart.stickyRecipe;
        // The sticky recipe beats the remembered variant. If the sticky recipe is craftable here,
        // it is returned even when another variant is remembered. Otherwise the remembered variant
        // is used, but only if it is craftable.
        if (sticky != null && collection.isCraftable(sticky)) return sticky;
        RecipeDisplayId remembered = booksmart$remembered;
        if (remembered != null && collection.isCraftable(remembered)) return remembered;
        return null;
    }

    @Inject(method = "getCurrentRecipe", at = @At("HEAD"), cancellable = true)
    private void booksmart$stickCurrentRecipe(CallbackInfoReturnable<RecipeDisplayId> cir) {
        RecipeDisplayId chosen = booksmart$stickyHere();
        // A null choice leaves the call uncancelled, so vanilla picks the recipe.
        if (chosen != null) cir.setReturnValue(chosen);
    }

    @Inject(method = "getDisplayStack", at = @At("HEAD"), cancellable = true)
    private void booksmart$stickDisplayStack(CallbackInfoReturnable<ItemStack> cir) {
        RecipeDisplayId chosen = booksmart$stickyHere();
        if (chosen == null) return;
        for (RecipeDisplayEntry recipe : collection.getRecipes()) {
            if (recipe.id().equals(chosen)) {
                // Shows the first result item. If this entry yields no items, or no entry matches,
                // vanilla's stack is kept.
                List<ItemStack> items = recipe.resultItems(SlotDisplayContext.fromLevel(Minecraft.getInstance().level));
                if (!items.isEmpty()) cir.setReturnValue(items.get(0));
                return;
            }
        }
    }
}
