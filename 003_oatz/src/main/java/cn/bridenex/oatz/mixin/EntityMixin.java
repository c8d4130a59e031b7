/*
 * Exposes the protected Entity.setSharedFlag through the EntityGlowAccess interface, so code
 * outside the entity hierarchy can set a shared flag on any entity.
 */
package cn.bridenex.oatz.mixin;

import cn.bridenex.oatz.access.EntityGlowAccess;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Entity.class)
public abstract class EntityMixin implements EntityGlowAccess {
	@Shadow
	protected abstract void setSharedFlag(int flag, boolean value);

	@Override
	public void wsee$setSharedFlag(int flag, boolean value) {
		setSharedFlag(flag, value);
	}
}
