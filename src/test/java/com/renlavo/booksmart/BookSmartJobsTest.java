/*
 * Runs the client main class in a separate JVM for each command script and checks the lines it
 * prints and the config file it leaves behind. Each run reuses this JVM's -javaagent argument and
 * class path. Each test gets a fresh game directory, and every run in that test shares it, so
 * settings saved by one run are read by the next. Tests that need other settings write a partial
 * config/booksmart.json before running the client.
 */
package com.renlavo.booksmart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job through the stand-in client, started as the README starts it (the stand-in loader as
 * its agent) in a game directory of its own, with the commands typed on its input.
 */
class BookSmartJobsTest {
    /**
     * The working directory of every client run in the current test; it is replaced before each
     * test.
     */
    private Path game;

    @BeforeEach
    void newGame() throws IOException {
        // A new uniquely named directory under target/games means each test starts with no config
        // file.
        game = Files.createTempDirectory(Files.createDirectories(Path.of("target", "games")), "game");
    }

    /** Starts the client, types the commands and returns all it printed. */
    private String run(String... commands) throws IOException, InterruptedException {
        // orElseThrow fails the test outright if this JVM was started without a -javaagent
        // argument.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:")).findFirst().orElseThrow();
        // The client uses the java binary of the running JDK, with the game directory as its
        // working directory; stderr is merged so stack traces land in the assertion message.
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                agent, "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(game.toFile()).redirectErrorStream(true).start();
        // Closing the stream after writing ends the client's input; the commands are
        // newline-joined, with no newline after the last.
        try (OutputStream input = client.getOutputStream()) {
            input.write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
        }
        // All output is read before waitFor, so the child cannot block on a full pipe while the
        // test waits for it to exit.
        String output = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit fails the test, with the whole output as the message.
        assertEquals(0, client.waitFor(), output);
        return output;
    }

    private String config() throws IOException {
        return Files.readString(game.resolve("config/booksmart.json"));
    }

    private void writeConfig(String json) throws IOException {
        // A fresh game directory has no config folder, so it is created first.
        Files.writeString(Files.createDirectories(game.resolve("config")).resolve("booksmart.json"), json);
    }

    private static void assertHas(String output, String... lines) {
        for (String line : lines) {
            // Matching with the trailing newline keeps a prefix from passing, e.g. "grid:
            // minecraft:oak_log 1" would otherwise match "grid: minecraft:oak_log 16".
            assertTrue(output.contains(line + "\n"), () -> "no \"" + line + "\" in:\n" + output);
        }
    }

    @Test
    void startWritesDefaultsAndCraftAllRunsOnTick() throws Exception {
        assertHas(run("show"), "started with mods: [booksmart]");
        // Whitespace is stripped because the file is pretty-printed; the string pins both the
        // defaults and the field order.
        assertEquals("{\"stickyCrafting\":true,\"shiftClickCrafts\":\"ALL_WHILE_HELD\",\"dropMode\":\"STOP\","
                + "\"rememberVariants\":true,\"preferredVariants\":{},\"introShown\":false}", config().replaceAll("\\s", ""));
        // Each oak log crafts 4 planks, so 3 logs give 12.
        assertHas(run("give oak_log 3", "open", "shift down", "click 61 68", "tick", "show"),
                "inventory: minecraft:oak_planks 12");
    }

    @Test
    void modMenuOpensConfigScreenOverItsOwn() throws Exception {
        assertHas(run("configure", "show"), "opened Book Smart", "screen: Book Smart, parent: Mods");
    }

    @Test
    void savedSettingsAreReadBackAndRewrittenOnlyOnChange() throws Exception {
        writeConfig("{\"dropMode\":\"DROP_ALL\",\"introShown\":true}");
        assertHas(run("open", "render 0 0", "click 170 225"), "text \"Drop all\" 169,223 #FFFFD75F");
        // The file is still the compact text written above, so neither the render nor the click on
        // the already-selected mode saved it.
        assertEquals("{\"dropMode\":\"DROP_ALL\",\"introShown\":true}", config());
        run("open", "click 60 225");
        // The ": " spacing only appears once the file has been rewritten pretty-printed, here with
        // dropMode switched to STOP.
        assertTrue(config().contains("\"dropMode\": \"STOP\""));
    }

    /** Two of each log, then the birch variant picked from the planks button's alternatives. */
    private static final String PICK_BIRCH = "give oak_log 2\ngive birch_log 2\nopen\nclick 61 68 right\nclick 86 93";

    @Test
    void placedRecipeSticksUntilTheGridEmpties() throws Exception {
        writeConfig("{\"rememberVariants\":false}");
        String output = run(PICK_BIRCH, "render 0 0", "tick", "click 61 68", "show", "shift down", "click 61 68",
                "tick 3", "render 0 0");
        // Output before "ticked 3" comes from while birch logs were still in the grid; output
        // after it comes from once the grid had emptied.
        int released = output.indexOf("ticked 3");
        assertHas(output.substring(0, released), "item minecraft:birch_planks 61,68", "grid: minecraft:birch_log 1");
        assertHas(output.substring(released), "item minecraft:oak_planks 61,68");
        writeConfig("{\"stickyCrafting\":false,\"rememberVariants\":false}");
        // With stickyCrafting off, the button shows oak again right after birch was picked.
        assertHas(run(PICK_BIRCH, "render 0 0"), "item minecraft:oak_planks 61,68");
    }

    @Test
    void pickedVariantIsRememberedWhileCraftable() throws Exception {
        run(PICK_BIRCH);
        // The key is the collection's result ids, sorted and comma-joined.
        assertTrue(config().contains("\"minecraft:birch_planks,minecraft:oak_planks\": \"minecraft:birch_planks\""));
        assertHas(run("give oak_log 2", "give birch_log 2", "open", "render 0 0", "click 61 68", "show"),
                "item minecraft:birch_planks 61,68", "grid: minecraft:birch_log 1");
        // With no birch logs, the remembered birch variant is not shown and oak is.
        assertHas(run("give oak_log 2", "open", "render 0 0"), "item minecraft:oak_planks 61,68");
        writeConfig("{\"rememberVariants\":false}");
        run(PICK_BIRCH);
        assertFalse(config().contains("birch"));
    }

    private String craftAll(String mode, String... commands) throws Exception {
        writeConfig("{\"shiftClickCrafts\":\"" + mode + "\",\"introShown\":true}");
        // 150 oak logs, so placement alone moves one stack of 64 and leaves 86.
        return run("give oak_log 150\nopen\nshift down\nclick 61 68\n" + String.join("\n", commands));
    }

    @Test
    void shiftClickCraftsByMode() throws Exception {
        // VANILLA only fills the grid: the inventory line has no planks and the result slot holds
        // 4.
        assertHas(craftAll("VANILLA", "tick 3", "show"), "inventory: minecraft:oak_log 86",
                "result: minecraft:oak_planks 4");
        // ONE_STACK crafts just the placed stack: 64 logs × 4 = 256 planks.
        assertHas(craftAll("ONE_STACK", "tick 3", "show"), "inventory: minecraft:oak_log 86, minecraft:oak_planks 256");
        // ALL_WHILE_HELD stops once shift is released: 150 − 22 = 128 logs crafted, giving 512
        // planks.
        assertHas(craftAll("ALL_WHILE_HELD", "tick", "shift up", "tick 3", "show"),
                "inventory: minecraft:oak_log 22, minecraft:oak_planks 512");
        // ALL keeps going after shift is released: all 150 logs give 600 planks.
        assertHas(craftAll("ALL", "shift up", "tick 4", "show"), "inventory: minecraft:oak_planks 600");
    }

    @Test
    void secondShiftClickOfStickyRecipeResumesWithoutClearingTheGrid() throws Exception {
        // The first show still lists the 1 log from the plain click; the later ticks craft all 4
        // logs into 16 planks.
        assertHas(run("give oak_log 4", "open", "click 61 68", "shift down", "click 61 68", "show", "tick 3", "show"),
                "grid: minecraft:oak_log 1", "inventory: minecraft:oak_planks 16");
    }

    /** 35 slots of sticks and 64 logs: 16 crafts fill the last slot, 48 sets stay in the grid. */
    private String fullInventory(String dropMode) throws Exception {
        writeConfig("{\"dropMode\":\"" + dropMode + "\",\"introShown\":true}");
        // 2240 sticks fill 35 slots of 64.
        return run("give stick 2240\ngive oak_log 64\nopen\nshift down\nclick 61 68\ntick 70\nshow");
    }

    @Test
    void fullInventoryStopsOrDropsByDropMode() throws Exception {
        // STOP keeps the 64 planks from 16 crafts, leaves 48 logs in the grid and drops nothing.
        assertHas(fullInventory("STOP"), "inventory: minecraft:oak_planks 64, minecraft:stick 2240",
                "grid: minecraft:oak_log 48", "result: minecraft:oak_planks 4", "ground: none");
        // DROP_EXCESS crafts all 64 logs; the 48 × 4 = 192 planks that don't fit are dropped.
        assertHas(fullInventory("DROP_EXCESS"), "inventory: minecraft:oak_planks 64, minecraft:stick 2240",
                "ground: minecraft:oak_planks 192", "grid: none");
        // DROP_ALL sends all 256 planks to the ground, so only the sticks remain.
        assertHas(fullInventory("DROP_ALL"), "inventory: minecraft:stick 2240", "ground: minecraft:oak_planks 256");
    }

    @Test
    void chainWithoutResultStopsAfterTenTicksAndClearsTheGhost() throws Exception {
        String output = run("give oak_log 1", "open", "shift down", "click 61 68", "tick 10", "show", "tick", "show");
        // "ticked 1\n" cannot match "ticked 10\n", so the split falls at the eleventh tick: the
        // ghost survives ten ticks and is gone after one more.
        assertHas(output.substring(0, output.indexOf("ticked 1\n")), "ghost: minecraft:oak_planks");
        assertHas(output.substring(output.indexOf("ticked 1\n")), "ghost: none");
    }

    @Test
    void modeStripShowsAndSetsTheModesAndOpensSettings() throws Exception {
        String output = run("open", "render 141 210", "click 170 210", "click 86 210", "click 60 225 right",
                "show", "click 60 240", "show");
        // The three click lines are, in order, the mode-strip clicks on the drop mode, on the
        // shift mode and the right click.
        assertHas(output, "text \"Hold\" 141,208 #FFFFD75F", "text \"Stop\" 70,223 #FFFFD75F",
                "text \"Book settings\" 123,238 #FFB8BCC4", "tooltip \"Craft everything while shift is held\"",
                "click taken\nclick not taken\nclick not taken", "screen: Book Smart, parent: none");
        assertHas(output.substring(output.lastIndexOf("inventory")), "grid: none");
        // These two keys sit next to each other in the pretty-printed file, showing the shift mode
        // was saved as ALL.
        assertTrue(config().contains("\"shiftClickCrafts\": \"ALL\",\n  \"dropMode\": \"STOP\""));
    }

    @Test
    void introToastShowsOnceOnTheFirstTickWithTheBook() throws Exception {
        // Before the book opens no toast appears; it appears on a tick after opening.
        assertHas(run("tick", "show", "open", "tick 2", "show"), "toasts: []",
                "toasts: [Book Smart / Shift-click a recipe to craft it all; the modes are below the book.]");
        assertTrue(config().contains("\"introShown\": true"));
        // The second run reads introShown true from the saved file, so no toast is shown.
        assertHas(run("open", "tick", "show"), "toasts: []");
    }
}
