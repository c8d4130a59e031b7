// Stand-in for Minecraft (not the real Minecraft): a projectile: how a hit is handed on and what it does (the block or entity it hits is kept).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    /** The last hit the projectile acted on (vanilla's block or entity reaction). */
    public HitResult lastHit;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** What the game calls when the projectile's movement hits something (no entity here turns it away). */
    protected ProjectileDeflection hitTargetOrDeflectSelf(HitResult result) {
        onHit(result);
        return ProjectileDeflection.NONE;
    }

    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.BLOCK) {
            onHitBlock((BlockHitResult) result);
        } else if (result.getType() == HitResult.Type.ENTITY) {
            onHitEntity((EntityHitResult) result);
        }
    }

    protected void onHitBlock(BlockHitResult result) {
        lastHit = result;
    }

    protected void onHitEntity(EntityHitResult result) {
        lastHit = result;
    }
}
