// Stand-in for Minecraft's StackedContents.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

/** Item counts gathered from stacks. */
public class StackedContents<T> {
    public final Map<T, Integer> amounts = new HashMap<>();
}
