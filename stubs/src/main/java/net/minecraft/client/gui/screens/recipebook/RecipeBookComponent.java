// Stand-in for Minecraft's RecipeBookComponent.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

/**
 * The recipe book beside a crafting grid: a button per collection in rows of five, and a right
 * click's row of alternatives under a button.
 */
public class RecipeBookComponent {
    protected final RecipeBookMenu menu;
    private final GhostSlots ghostSlots = new GhostSlots();
    private final RecipeBookPage page = new RecipeBookPage();
    private final List<RecipeButton> buttons = new ArrayList<>();
    private ContextMap context;
    // The button whose recipes are shown as alternatives, or null.
    private RecipeButton alternatives;
    // The inventory as the buttons were last set up for it.
    private String seenInventory;

    public RecipeBookComponent(RecipeBookMenu menu) {
        this.menu = menu;
        for (int i = 0; i < ClientRecipeBook.COLLECTIONS.size(); i++) {
            // All collections share one grid with no paging, where the game shows twenty buttons a
            // page with arrows between pages.
            buttons.add(new RecipeButton(getXOrigin() + 11 + i % 5 * RecipeButton.SIZE,
                    getYOrigin() + 31 + i / 5 * RecipeButton.SIZE));
        }
        setUpButtons();
    }

    public GhostSlots getGhostSlots() {
        return ghostSlots;
    }

    public boolean isVisible() {
        // Always true here; in the game the book is visible only while toggled open.
        return true;
    }

    protected int getXOrigin() {
        return 50;
    }

    protected int getYOrigin() {
        return 37;
    }

    /** Marks what the inventory and grid can craft and sets every button up again. */
    private void setUpButtons() {
        LocalPlayer player = Minecraft.getInstance().player;
        seenInventory = Arrays.toString(player.inventory);
        StackedItemContents contents = new StackedItemContents();
        Arrays.stream(player.inventory).forEach(contents::accountStack);
        menu.fillCraftSlotsStackedContents(contents);
        context = SlotDisplayContext.fromLevel(Minecraft.getInstance().level);
        for (int i = 0; i < buttons.size(); i++) {
            RecipeCollection collection = ClientRecipeBook.COLLECTIONS.get(i);
            collection.selectRecipes(contents);
            buttons.get(i).init(collection, false, page, context);
        }
    }

    public void tick() {
        if (!Arrays.toString(Minecraft.getInstance().player.inventory).equals(seenInventory)) {
            setUpButtons();
        }
    }

    /** A left click places a button's or an alternative's recipe, with shift held as a bulk placement. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        boolean shift = Minecraft.getInstance().hasShiftDown();
        if (alternatives != null) {
            RecipeButton shown = alternatives;
            alternatives = null;
            List<RecipeDisplayEntry> recipes = shown.getCollection().getRecipes();
            // The alternatives are one row under the button and any next click closes them, where
            // the game shows a box with several rows.
            int index = (int) Math.floor((event.x() - shown.x) / RecipeButton.SIZE);
            if (event.button() == 0 && index >= 0 && index < recipes.size()
                    && event.y() >= shown.y + RecipeButton.SIZE && event.y() < shown.y + 2 * RecipeButton.SIZE) {
                tryPlaceRecipe(shown.getCollection(), recipes.get(index).id(), shift);
            }
            return true;
        }
        for (RecipeButton button : buttons) {
            if (button.isMouseOver(event.x(), event.y())) {
                if (event.button() == 0) {
                    tryPlaceRecipe(button.getCollection(), button.getCurrentRecipe(), shift);
                    return true;
                }
                if (event.button() == 1 && button.getCollection().getRecipes().size() > 1) {
                    alternatives = button;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean tryPlaceRecipe(RecipeCollection collection, RecipeDisplayId recipe, boolean useMaxItems) {
        if (collection.isCraftable(recipe)) {
            Minecraft.getInstance().gameMode.handlePlaceRecipe(menu.containerId, recipe, useMaxItems);
            return true;
        }
        ghostSlots.recipe = ClientRecipeBook.entry(recipe);
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (RecipeButton button : buttons) {
            graphics.item(button.getDisplayStack(), button.x, button.y);
        }
        if (alternatives != null) {
            List<RecipeDisplayEntry> recipes = alternatives.getCollection().getRecipes();
            for (int i = 0; i < recipes.size(); i++) {
                ItemStack result = recipes.get(i).resultItems(context).get(0);
                graphics.item(result, alternatives.x + i * RecipeButton.SIZE, alternatives.y + RecipeButton.SIZE);
            }
        }
    }
}
