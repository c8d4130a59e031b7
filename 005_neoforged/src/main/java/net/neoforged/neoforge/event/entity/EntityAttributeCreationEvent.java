package net.neoforged.neoforge.event.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

/**
 * This event is used for specifying the required attribute list for a specific entity.
 *
 * Attributes are registered through Fabric's default attribute registry.
 */
public final class EntityAttributeCreationEvent {
    /**
     * Each call registers at once through Fabric; repeat calls for one type follow that registry's
     * rules.
     */
    public <T extends LivingEntity> void put(final EntityType<T> type, final AttributeSupplier supplier) {
        FabricDefaultAttributeRegistry.register(type, supplier);
    }
}
