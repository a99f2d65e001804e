// Stand-in for Minecraft's ToastManager.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

/** The toasts shown in the corner of the screen. */
public class ToastManager {
    public final List<SystemToast> toasts = new ArrayList<>();
}
