// Stand-in for Minecraft's Minecraft: the client's state, driven by the stand-in's Main.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

/** The running client, in a world with its player. */
public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player = new LocalPlayer();
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public Level level = new Level();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public Screen screen;
    /** Whether shift is held; set by the "shift" command. */
    public boolean shiftDown;
    private final ToastManager toastManager = new ToastManager();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public boolean hasShiftDown() {
        return shiftDown;
    }

    /** Opens the screen; null closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public ToastManager getToastManager() {
        return toastManager;
    }
}
