package net.fabricmc.api;

/** Stand-in for the host (Fabric Loader): the `client` entrypoint. */
public interface ClientModInitializer {
    void onInitializeClient();
}
