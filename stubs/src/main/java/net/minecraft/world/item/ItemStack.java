// Stand-in for Minecraft (not the real Minecraft): a count of an item with its components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /** Count (0 for empty), then the item id, then each component by its type id. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        buf.writeVarInt(stack.getCount());
        if (stack.isEmpty()) {
            return;
        }
        // This stub writes the item as its text id, unlike Minecraft, which writes its numeric
        // registry id followed by a component patch.
        buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        buf.writeVarInt(stack.components.size());
        stack.components.forEach((type, value) -> {
            buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
            ((StreamCodec) type.streamCodec()).encode(buf, value);
        });
    }, buf -> {
        int count = buf.readVarInt();
        if (count <= 0) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(buf.readUtf())), count);
        for (int i = buf.readVarInt(); i > 0; i--) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(buf.readUtf()));
            stack.components.put(type, type.streamCodec().decode(buf));
        }
        return stack;
    });
    /** Saved as its item id and count (its components stay out of this stand-in's saved form). */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public CompoundTag encode(ItemStack stack) {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            tag.putInt("count", stack.getCount());
            return tag;
        }

        @Override
        public ItemStack decode(CompoundTag tag) {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(tag.getStringOr("id", "minecraft:air")));
            return item == null ? EMPTY : new ItemStack(item, tag.getIntOr("count", 1));
        }
    };
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
    private final ItemEnchantments enchantments = new ItemEnchantments();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item) {
        this(item.asItem(), 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    /** Whether the data packs put the item into the tag. */
    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.getTagValues(tag).contains(getItem());
    }

    public Rarity getRarity() {
        // In this stub enchantments never raise the rarity, unlike Minecraft, where an enchanted
        // common or uncommon stack shows as rare and a rare one as epic.
        return getItem().properties.rarity;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.set(enchantment, level);
    }

    public ItemEnchantments getEnchantments() {
        return enchantments;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public void grow(int amount) {
        count += amount;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) {
        return (T) components.getOrDefault(type, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<T> type) {
        return (T) components.remove(type);
    }

    public DataComponentPatch getComponentsPatch() {
        return new DataComponentPatch(Map.copyOf(components));
    }

    public int getMaxStackSize() {
        // This stub always uses the item's default, unlike Minecraft, where a max stack size
        // component on the stack overrides it.
        return getItem().getDefaultMaxStackSize();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // This stub keeps enchantments outside the components, so stacks that differ only in
        // enchantments count as the same, unlike Minecraft.
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    public Component getHoverName() {
        // This stub ignores a custom name component, unlike Minecraft, where it replaces the
        // item's name.
        return getItem().getName();
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        copy.enchantments.setAll(enchantments);
        return copy;
    }

    @Override
    public String toString() {
        return count + " " + getItem();
    }
}
