// Stand-in for Fabric Loader (not the real Fabric Loader): the main entrypoint type.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
