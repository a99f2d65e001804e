// Stand-in for Minecraft's ContextMap; the stand-in's recipe displays need no context values.
package net.minecraft.util.context;

/** Context that recipe displays are resolved in. */
public class ContextMap {
}
