// Stand-in for Minecraft's RecipeDisplayId.
package net.minecraft.world.item.crafting.display;

/** Identifies a recipe as the client's recipe book shows it. */
public record RecipeDisplayId(int index) {
}
