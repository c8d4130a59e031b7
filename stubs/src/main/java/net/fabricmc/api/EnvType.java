// Stand-in for Fabric Loader (not the real Fabric Loader): the two sides.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
