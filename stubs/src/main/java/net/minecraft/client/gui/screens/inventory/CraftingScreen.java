// Stand-in for Minecraft's CraftingScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractCraftingMenu;

/** The crafting table's screen, with its recipe book open. */
public class CraftingScreen extends Screen {
    public final RecipeBookComponent recipeBookComponent;

    public CraftingScreen(AbstractCraftingMenu menu) {
        super(Component.literal("Crafting"), null);
        recipeBookComponent = new RecipeBookComponent(menu);
    }

    @Override
    public void tick() {
        recipeBookComponent.tick();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Clicks reach only the recipe book here; the game's crafting screen also handles clicks
        // on slots.
        return recipeBookComponent.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        recipeBookComponent.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
