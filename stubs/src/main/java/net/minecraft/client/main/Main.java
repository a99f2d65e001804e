// Stand-in for Minecraft's client main: starts the client with the loaded mods and plays it from
// typed commands, one a line, instead of a window.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Commands: give ITEM COUNT, open, shift down|up, click X Y [right], tick [N], render X Y, configure, show. */
public final class Main {
    private static int containerIds;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Minecraft minecraft = new Minecraft();
        FabricLoader loader = FabricLoader.getInstance();
        // As Fabric does: every client entrypoint runs once, before the first tick.
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        System.out.println("started with mods: " + loader.mods.stream().map(mod -> mod.get("id").getAsString()).toList());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    System.out.println(run(minecraft, line.trim().split("\\s+")));
                }
            } catch (RuntimeException e) {
                // A bad number, a missing word or an unknown command ends that command, not the client.
                System.out.println("error: " + e.getMessage() + " in: " + line);
            }
        }
    }

    private static String run(Minecraft minecraft, String[] words) {
        switch (words[0]) {
            case "give" -> {
                Item item = Objects.requireNonNull(Items.byId(words[1]), "unknown item");
                int count = Integer.parseInt(words[2]);
                int left = minecraft.player.add(item, count);
                return "gave " + (count - left) + " " + item + (left > 0 ? ", " + left + " did not fit" : "");
            }
            case "open" -> {
                // Ids count up from 1 here; in the game the server picks them, cycling through 1
                // to 100.
                AbstractCraftingMenu menu = new AbstractCraftingMenu(++containerIds);
                minecraft.player.containerMenu = menu;
                minecraft.setScreen(new CraftingScreen(menu));
                return "opened a crafting table";
            }
            case "shift" -> {
                if (!words[1].matches("down|up")) {
                    throw new IllegalArgumentException("shift takes down or up");
                }
                minecraft.shiftDown = words[1].equals("down");
                return "shift " + words[1];
            }
            case "click" -> {
                MouseButtonEvent event = new MouseButtonEvent(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        words.length > 3 && words[3].equals("right") ? 1 : 0);
                // A click is never a double click here.
                return screen(minecraft).mouseClicked(event, false) ? "click taken" : "click not taken";
            }
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    if (minecraft.screen != null) {
                        minecraft.screen.tick();
                    }
                    // Only END_CLIENT_TICK fires, after the screen's tick; the game also fires
                    // START_CLIENT_TICK at the start of each tick.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
                }
                return "ticked " + ticks;
            }
            case "render" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                // The partial tick is always 0 here.
                screen(minecraft).extractRenderState(graphics, Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0);
                graphics.drawn.add(Objects.requireNonNullElse(graphics.tooltip, "no tooltip"));
                return String.join("\n", graphics.drawn);
            }
            case "configure" -> {
                // As Mod Menu's "Configure" button: its own screen is the parent.
                Screen mods = new Screen(Component.literal("Mods"), null);
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    // With several modmenu entrypoints the last one's screen stays open, whereas
                    // Mod Menu opens only the selected mod's screen.
                    minecraft.setScreen(api.getModConfigScreenFactory().create(mods));
                }
                return "opened " + title(minecraft.screen);
            }
            case "show" -> {
                return show(minecraft);
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private static Screen screen(Minecraft minecraft) {
        return Objects.requireNonNull(minecraft.screen, "no screen is open");
    }

    private static String title(Screen screen) {
        return screen == null ? "none" : screen.title.getString();
    }

    private static String show(Minecraft minecraft) {
        AbstractCraftingMenu menu = minecraft.player.containerMenu instanceof AbstractCraftingMenu open ? open : null;
        Object ghost = minecraft.screen instanceof CraftingScreen crafting
                && crafting.recipeBookComponent.getGhostSlots().recipe != null
                ? crafting.recipeBookComponent.getGhostSlots().recipe.result().getItem() : "none";
        return "inventory: " + counts(Arrays.asList(minecraft.player.inventory))
                + "\ngrid: " + (menu == null ? "none" : counts(Arrays.asList(menu.grid)))
                + "\nresult: " + (menu == null ? "none" : counts(List.of(menu.getResultSlot().getItem())))
                + "\nground: " + counts(minecraft.player.dropped)
                + "\nghost: " + ghost
                + "\nscreen: " + title(minecraft.screen)
                + (minecraft.screen == null ? "" : ", parent: " + title(minecraft.screen.parent))
                + "\ntoasts: " + minecraft.getToastManager().toasts.stream()
                        .map(toast -> toast.title.getString() + " / " + toast.message.getString()).toList();
    }

    /** Item counts per id, as "minecraft:oak_log 3, ...", or "none". */
    private static String counts(List<ItemStack> stacks) {
        Map<String, Integer> counts = new TreeMap<>();
        stacks.stream().filter(stack -> !stack.isEmpty())
                .forEach(stack -> counts.merge(stack.getItem().toString(), stack.getCount(), Integer::sum));
        return counts.isEmpty() ? "none" : counts.toString().replace("=", " ").replaceAll("[{}]", "");
    }
}
