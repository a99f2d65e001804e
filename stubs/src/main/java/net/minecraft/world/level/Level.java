// Stand-in for Minecraft's Level; the stand-in client is always in one.
package net.minecraft.world.level;

/** The world the player is in. */
public class Level {
}
