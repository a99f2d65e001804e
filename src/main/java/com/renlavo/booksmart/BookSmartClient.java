package com.renlavo.booksmart;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Client entrypoint: loads the config and drives the craft-all chain every tick. */
public class BookSmartClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        BookSmart.init();
        // Config is registered first so the accessors read saved values once ticks start.
        ClientTickEvents.END_CLIENT_TICK.register(CraftAll::tick);
    }
}
