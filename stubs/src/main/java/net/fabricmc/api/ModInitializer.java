package net.fabricmc.api;

/** Stand-in for the host (Fabric Loader): the `main` entrypoint. */
public interface ModInitializer {
    void onInitialize();
}
