// Stand-in for Fabric API's ClientTickEvents.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

/** The client tick events; the stand-in client fires END_CLIENT_TICK after the screen ticks. */
public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(listeners -> client -> {
        for (EndTick listener : listeners) {
            listener.onEndTick(client);
        }
    });

    private ClientTickEvents() {
    }

    /** Called at the end of every client tick. */
    @FunctionalInterface
    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
