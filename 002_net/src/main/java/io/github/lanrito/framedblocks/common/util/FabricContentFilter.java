/*
 * Decides by registry path alone whether a block or item identifier belongs to a fixed allow-list
 * of framed content. Block checks consult only the block names, while item checks accept those
 * same names plus a small set of tool names, so every allowed block also counts as an allowed
 * item. The namespace of the identifier is never examined, so an identifier with a matching path
 * passes whatever its namespace.
 */
package io.github.lanrito.framedblocks.common.util;

import java.util.Set;

import net.minecraft.resources.Identifier;

public final class FabricContentFilter
{
    /**
     * Paths of allowed blocks, which also serve as allowed item paths; Set.of makes the set
     * immutable and would throw at class initialisation if an entry were listed twice.
     */
    private static final Set<String> BLOCKS = Set.of(
            "framed_cube",
            "framed_slab",
            "framed_double_slab",
            "framed_divided_slab",
            "framed_slab_edge",
            "framed_slab_corner",
            "framed_panel",
            "framed_double_panel",
            "framed_divided_panel_horizontal",
            "framed_divided_panel_vertical",
            "framed_corner_pillar",
            "framed_stairs",
            "framed_half_stairs",
            "framed_sliced_stairs_panel",
            "framed_sliced_stairs_slab",
            "framed_vertical_stairs",
            "framed_vertical_half_stairs",
            "framed_threeway_corner_pillar",
            "framed_lightning_rod",
            "framed_wall",
            "framed_fence",
            "framed_fence_gate",
            "framed_door",
            "framed_iron_door",
            "framed_trapdoor",
            "framed_iron_trapdoor",
            "framed_pressure_plate",
            "framed_stone_pressure_plate",
            "framed_obsidian_pressure_plate",
            "framed_gold_pressure_plate",
            "framed_iron_pressure_plate",
            "framed_ladder",
            "framed_button",
            "framed_stone_button",
            "framed_large_button",
            "framed_large_stone_button",
            "framed_lever",
            "framed_sign",
            "framed_wall_sign",
            "framed_hanging_sign",
            "framed_wall_hanging_sign",
            "framed_torch",
            "framed_wall_torch",
            "framed_soul_torch",
            "framed_soul_wall_torch",
            "framed_copper_torch",
            "framed_copper_wall_torch",
            "framed_redstone_torch",
            "framed_redstone_wall_torch",
            "framed_board",
            "framed_half_board",
            "framed_divided_board",
            "framed_corner_board",
            "framed_inner_corner_board",
            "framed_double_corner_board",
            "framed_bars",
            "framed_pane",
            "framed_flower_pot",
            "framed_pillar",
            "framed_half_pillar",
            "framed_post",
            "framed_collapsible_copycat_block",
            "framed_bouncy_cube",
            "framed_redstone_block",
            "framed_collapsible_block",
            "framed_gate",
            "framed_iron_gate",
            "framed_item_frame",
            "framed_glowing_item_frame",
            "framed_mini_cube",
            "framed_bookshelf",
            "framed_chiseled_bookshelf",
            "framed_one_way_window",
            "framed_lantern",
            "framed_soul_lantern",
            "framed_copper_lantern",
            "framed_shelf",
            "framed_hopper",
            "framed_chain",
            "framed_layered_cube",
            "framed_target",
            "framed_adj_double_slab",
            "framed_adj_double_copycat_slab",
            "framed_adj_double_panel",
            "framed_adj_double_copycat_panel",
            "framing_saw",
            "powered_framing_saw"
    );

    /**
     * Paths that are allowed only as items, never as blocks.
     */
    private static final Set<String> TOOLS = Set.of(
            "framed_hammer",
            "framed_wrench",
            "framed_key",
            "framed_screwdriver"
    );

    /**
     * Returns true when the identifier's path is in the block list, for example a path of
     * framed_cube under any namespace; tool paths such as framed_wrench return false here.
     */
    public static boolean isAllowedBlock(Identifier id)
    {
        return BLOCKS.contains(id.getPath());
    }

    public static boolean isAllowedItem(Identifier id)
    {
        // Either set is enough, so framed_hammer passes through the tool set and framed_slab
        // through the block set.
        return BLOCKS.contains(id.getPath()) || TOOLS.contains(id.getPath());
    }

    /**
     * The private constructor keeps the class from being instantiated, since it holds only static
     * members.
     */
    private FabricContentFilter() { }
}
