// Stand-in for Minecraft (not the real Minecraft): a chunk's blocks by position; finds blocks and the light sources among them.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess implements BlockGetter {
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockState setBlockState(BlockPos pos, BlockState state) {
        return blocks.put(pos, state);
    }

    /** What the light engine asks for when it lights the chunk: every block that gives light. */
    public void findBlockLightSources(BiConsumer<BlockPos, BlockState> output) {
        findBlocks(state -> state.getLightEmission() != 0, output);
    }

    public void findBlocks(Predicate<BlockState> predicate, BiConsumer<BlockPos, BlockState> output) {
        blocks.forEach((pos, state) -> {
            if (predicate.test(state)) {
                output.accept(pos, state);
            }
        });
    }
}
