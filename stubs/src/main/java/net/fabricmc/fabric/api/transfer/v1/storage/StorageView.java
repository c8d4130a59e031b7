// Stand-in for Fabric API (not the real Fabric API): one slot of a storage: what it holds and how much.
package net.fabricmc.fabric.api.transfer.v1.storage;

public interface StorageView<T> {
    boolean isResourceBlank();

    T getResource();

    long getAmount();

    long getCapacity();
}
