// Stand-in for Minecraft's SystemToast.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

/** A toast with a title and a message. */
public class SystemToast {
    public final Component title;
    public final Component message;

    private SystemToast(Component title, Component message) {
        this.title = title;
        this.message = message;
    }

    public static void add(ToastManager manager, SystemToastId id, Component title, Component message) {
        manager.toasts.add(new SystemToast(title, message));
    }

    /** Tells one kind of system toast from another. */
    public static class SystemToastId {
    }
}
