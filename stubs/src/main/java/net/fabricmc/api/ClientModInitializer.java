// Stand-in for Fabric Loader's ClientModInitializer.
package net.fabricmc.api;

/** A mod's "client" entrypoint, run once when the client starts. */
public interface ClientModInitializer {
    void onInitializeClient();
}
