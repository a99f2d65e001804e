// Stand-in for Minecraft's ContainerInput.
package net.minecraft.world.inventory;

/** How a click on a container slot acts. */
public enum ContainerInput {
    QUICK_MOVE,
    THROW,
}
