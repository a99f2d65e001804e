package com.renlavo.booksmart;

import com.renlavo.booksmart.config.BookSmartConfig;

import java.lang.reflect.Method;
import java.util.List;
import java.util.TreeSet;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

/**
 * Central access to the Book Smart settings and shared state.
 *
 * <p>Every accessor falls back to a default when the config has not been
 * registered yet. Toggles are exposed via {@link #enabled()} /
 * {@link #craftAllEnabled()} / {@link #holdShiftRequired()}, the overflow rule
 * via {@link #dropMode()}, and variant memory via {@link #remember(String,
 * String)}.
 */
public final class BookSmart {
    private BookSmart() {}

    private static ConfigHolder<BookSmartConfig> holder;

    public static void init() {
        holder = AutoConfig.register(BookSmartConfig.class, GsonConfigSerializer::new);
    }

    public static boolean enabled() {
        // Before init has run the mod counts as enabled, so callers never need a null check.
        return holder == null || holder.getConfig().stickyCrafting;
    }

    public static BookSmartConfig.ShiftClickMode shiftClickMode() {
        // Until the config is registered, the default is to craft everything while shift is held.
        return holder == null ? BookSmartConfig.ShiftClickMode.ALL_WHILE_HELD
                : holder.getConfig().shiftClickCrafts;
    }

    /** The mode strip sets this directly; no config screen round trip needed. */
    public static void setShiftClickMode(BookSmartConfig.ShiftClickMode mode) {
        // Saves only on a real change, so clicking the already active button writes nothing.
        if (holder != null && holder.getConfig().shiftClickCrafts != mode) {
            holder.getConfig().shiftClickCrafts = mode;
            holder.save();
        }
    }

    public static void setDropMode(BookSmartConfig.DropMode mode) {
        // Same change-only save as setShiftClickMode.
        if (holder != null && holder.getConfig().dropMode != mode) {
            holder.getConfig().dropMode = mode;
            holder.save();
        }
    }

    public static boolean craftAllEnabled() {
        return shiftClickMode() != BookSmartConfig.ShiftClickMode.VANILLA;
    }

    public static boolean holdShiftRequired() {
        return shiftClickMode() == BookSmartConfig.ShiftClickMode.ALL_WHILE_HELD;
    }

    public static BookSmartConfig.DropMode dropMode() {
        // Before registration the chain stops when the inventory is full.
        return holder == null ? BookSmartConfig.DropMode.STOP : holder.getConfig().dropMode;
    }

    public static boolean rememberEnabled() {
        // Unlike the other toggles, variant memory stays off until the config exists.
        return holder != null && holder.getConfig().rememberVariants;
    }

    /**
     * Canonical grouping key for a set of recipes: the sorted, de-duplicated
     * result item ids joined by commas. Two recipe sets are the "same group"
     * exactly when their keys are equal. Recipes without a result are skipped.
     */
    public static String groupKey(List<RecipeDisplayEntry> recipes, ContextMap result) {
        // TreeSet sorts and drops duplicates, so recipe order never changes the key. Example:
        // results oak_planks, birch_planks, oak_planks give
        // "minecraft:birch_planks,minecraft:oak_planks". No results at all give an empty key.
        TreeSet<String> ids = new TreeSet<>();
        for (RecipeDisplayEntry recipe : recipes) {
            String resultId = resultId(recipe, result);
            if (resultId != null) {
                ids.add(resultId);
            }
        }
        return String.join(",", ids);
    }

    /**
     * The registry id of a recipe's first resolved result item, or {@code null}
     * when it has none; shared by the grouping key and the pick memory.
     */
    public static String resultId(RecipeDisplayEntry recipe, ContextMap result) {
        // Only the first result item counts; any later items never affect the id.
        List<ItemStack> resultItems = recipe.resultItems(result);
        return resultItems.isEmpty()
                ? null
                : BuiltInRegistries.ITEM.getKey(resultItems.get(0).getItem()).toString();
    }

    /** Remembered result item id for a group, or {@code null} when none. */
    public static String preferredFor(String key) {
        return holder == null ? null : holder.getConfig().preferredVariants.get(key);
    }

    /** Remember a group's pick (the chosen recipe's result item id). */
    public static void remember(String key, String resultItem) {
        // An empty key, meaning a group with no result ids, or a missing pick is never stored.
        if (holder == null || key.isEmpty() || resultItem == null) return;
        // Map.put returns the previous value, so the file is saved only when the stored pick
        // actually changed.
        if (!resultItem.equals(holder.getConfig().preferredVariants.put(key, resultItem))) {
            holder.save();
        }
    }

    private static final SystemToast.SystemToastId INTRO_TOAST = new SystemToast.SystemToastId();

    /**
     * One-time intro: shows a system toast once, then the flag persists so it
     * never repeats. The toast manager is reached reflectively, by return type.
     */
    public static void maybeShowIntro(Minecraft minecraft) {
        if (holder == null || holder.getConfig().introShown) {
            return;
        }
        // The flag is set and saved before the toast is tried, so a toast that fails still counts
        // as shown.
        holder.getConfig().introShown = true;
        holder.save();
        try {
            ToastManager toasts = findToastManager(minecraft);
            if (toasts != null) {
                SystemToast.add(toasts, INTRO_TOAST,
                        Component.translatable("booksmart.intro.title"),
                        Component.translatable("booksmart.intro.message"));
            }
        } catch (Throwable ignored) {
            // intro is cosmetic; never let it break the caller
        }
    }

    private static ToastManager findToastManager(Minecraft minecraft) {
        // Minecraft itself is searched before its gui. The first public no-argument method
        // returning ToastManager wins.
        for (Object host : new Object[] {minecraft, minecraft.gui}) {
            for (Method method : host.getClass().getMethods()) {
                if (method.getParameterCount() == 0
                        && method.getReturnType() == ToastManager.class) {
                    try {
                        return (ToastManager) method.invoke(host);
                    } catch (ReflectiveOperationException ignored) {
                      // try the next candidate
                    }
                }
            }
        }
        // No candidate matched; the caller then skips the toast.
        return null;
    }

    /** Last recipe picked for sticky crafting. Volatile as it may be read from another thread. */
    public static volatile RecipeDisplayId stickyRecipe;
}
