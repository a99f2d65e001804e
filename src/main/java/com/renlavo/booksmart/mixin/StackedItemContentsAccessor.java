/*
 * Exposes the private raw counts inside StackedItemContents so callers can tell whether anything
 * was counted.
 */
package com.renlavo.booksmart.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Read the {@code raw} field to check grid contents. */
@Mixin(StackedItemContents.class)
public interface StackedItemContentsAccessor {
    /**
     * The prefixed name keeps this method apart from others on the target class.
     */
    @Accessor("raw")
    StackedContents<Holder<Item>> booksmart$raw();
}
