// Stand-in for Minecraft's SlotDisplayContext.
package net.minecraft.world.item.crafting.display;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.level.Level;

/** Builds the context that recipe displays are resolved in. */
public final class SlotDisplayContext {
    private SlotDisplayContext() {
    }

    public static ContextMap fromLevel(Level level) {
        return new ContextMap();
    }
}
