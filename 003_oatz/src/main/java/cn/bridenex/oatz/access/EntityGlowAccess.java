package cn.bridenex.oatz.access;

/** Implemented on every entity by EntityMixin: sets one of the entity's shared flags. */
public interface EntityGlowAccess {
	void wsee$setSharedFlag(int flag, boolean value);
}
