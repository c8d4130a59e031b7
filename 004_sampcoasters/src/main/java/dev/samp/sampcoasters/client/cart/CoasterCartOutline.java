/*
 * Draws every coaster sub-level within 96 blocks of the camera (its main block, cart parts and
 * nearby attached blocks), then hands tethers, chain lifts, track, speed streaks and couplings to
 * other renderers. For each live sub-level, render blends the last and logical poses by
 * partialTick and builds a camera-relative pose. It then pushes baked quads through one shared
 * QuadInstance whose color and light are changed before each draw. Wheel angles and a
 * per-sub-level list of occupied cell offsets are kept across frames, keyed by sub-level UUID.
 * Cart centers gathered in the main loop feed the coupling renderer last, and each stage is caught
 * separately so one failure does not stop the rest.
 */
package dev.samp.sampcoasters.client.cart;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.QuadInstance;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.zurrtum.create.client.catnip.outliner.Outline;
import com.zurrtum.create.client.catnip.render.PonderRenderTypes;
import com.zurrtum.create.client.catnip.render.SuperRenderTypeBuffer;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.EmbeddedPlotLevelAccessor;
import dev.samp.sampcoasters.CoasterDiag;
import dev.samp.sampcoasters.SampCoastersBlocks;
import dev.samp.sampcoasters.balloon.BalloonBlockEntity;
import dev.samp.sampcoasters.client.balloon.BalloonTetherRenderer;
import dev.samp.sampcoasters.client.render.CoasterCartModels;
import dev.samp.sampcoasters.client.render.CoasterTrackCpuRender;
import dev.samp.sampcoasters.client.rivet.RivetSubLevelRenderLight;
import dev.samp.sampcoasters.client.rivet.RivetTransparency;
import dev.samp.sampcoasters.client.track.ChainLiftShaftRenderer;
import dev.samp.sampcoasters.client.track.ChainLiftSpanRenderer;
import dev.samp.sampcoasters.track.cart.CoasterCartResolve;
import dev.samp.sampcoasters.track.effector.BobsledBankSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Quaternionf;

/**
 * The draw helpers share the parts list, RANDOM and quadInstance, so they must run one after
 * another. Each helper that changes the quad color sets it back to opaque white (-1) before
 * returning.
 */
public class CoasterCartOutline extends Outline {

    /**
     * Squared so it can be compared directly with distanceToSqr. A sub-level whose anchor is
     * farther than 96 blocks is skipped entirely.
     */
    private static final double DRAW_RAD_SQ = 96.0 * 96.0;
    /**
     * Packed light in the same layout render builds, sky << 20 | block << 4: 15 << 20 | 15 << 4 =
     * 0xF000F0, full sky and block light.
     */
    private static final int FULLBRIGHT = 0xF000F0;

    private static final Identifier BLOCK_ATLAS = TextureAtlas.LOCATION_BLOCKS;
    /**
     * One shared source, reseeded before every collectParts call, so a given seed always picks the
     * same model variant.
     */
    private static final RandomSource RANDOM = RandomSource.create();
    private static final Direction[] DIRECTIONS = Direction.values();

    private final List<BlockStateModelPart> parts = new ArrayList<>();
    private final QuadInstance quadInstance = new QuadInstance();
    /**
     * Accumulated wheel angle in radians per sub-level. The merge in render keeps each stored sum
     * below 2π.
     */
    private final Map<UUID, Float> wheelSpin = new HashMap<>();
    private static final float TWO_PI = (float) (Math.PI * 2.0);
    /**
     * Half-size of the scan box when no usable bounding box is found: offsets -3..3 on each axis,
     * a 7x7x7 cube.
     */
    private static final int CART_BLOCK_SCAN = 3;
    /**
     * Largest offset scanned on any axis, whatever the bounding box says.
     */
    private static final int MAX_BLOCK_SCAN = 24;
    private static final int EXTRA_RESCAN_FRAMES = 10;
    /**
     * Offsets {dx, dy, dz} from the plot center of the non-air blocks found at the last scan,
     * without the origin cell.
     */
    private final Map<UUID, List<int[]>> extraCellCache = new HashMap<>();
    /**
     * Value of renderFrame when each list in extraCellCache was built.
     */
    private final Map<UUID, Integer> extraCellStamp = new HashMap<>();
    private int renderFrame;

    /**
     * Starts opaque white and fully lit; render sets the light again per sub-level.
     */
    public CoasterCartOutline() {
        quadInstance.setColor(-1);
        quadInstance.setLightCoords(FULLBRIGHT);
    }

    public void render(
        Minecraft mc,
        PoseStack ms,
        SuperRenderTypeBuffer buffer,
        Vec3 camera,
        float partialTick
    ) {
        Level level = mc.level;
        // Without a client level or sub-level container nothing is drawn, not even the delegated
        // renderers below.
        if (!(level instanceof ClientLevel)) {
            return;
        }
        SubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) {
            return;
        }
        // Counted only on calls that get past the early returns; used only to time cell rescans.
        renderFrame++;
        Map<UUID, Vec3> cartCenters = new HashMap<>();
        Set<UUID> renderedIds = new HashSet<>();

        for (SubLevel sub : container.getAllSubLevels()) {
            if (sub.isRemoved()) continue;
            try {
                // The main block is the plot-local origin. Null (lookup threw) or air skips the
                // sub-level.
                BlockState state = mainBlock(sub);
                if (state == null || state.isAir()) continue;

                Pose3d visualPose = new Pose3d();
                // Blends toward the logical pose by partialTick, so motion stays smooth between
                // ticks.
                sub.lastPose().lerp(sub.logicalPose(), partialTick, visualPose);
                BlockPos centerBlock = sub.getPlot().getCenterBlock();
                Vec3 anchor =
                    visualPose.transformPosition(Vec3.atCenterOf(centerBlock));

                if (anchor.distanceToSqr(camera) > DRAW_RAD_SQ) continue;

                Quaterniond od = visualPose.orientation();
                // Narrowed to float because PoseStack.mulPose takes a Quaternionf.
                Quaternionf q =
                    new Quaternionf((float) od.x, (float) od.y, (float) od.z, (float) od.w);
                float bobsledBank = BobsledBankSync.renderBank(sub.getUniqueId());
                // Extra roll about the local Z axis, added on top of the physics orientation only
                // when the bank angle is nonzero.
                if (bobsledBank != 0f) q.rotateZ(bobsledBank);
                PoseStack ps = new PoseStack();
                ps.translate(anchor.x - camera.x, anchor.y - camera.y, anchor.z - camera.z);
                ps.mulPose(q);
                // Shifts the unit-cube model back by half a block so its center sits on the
                // anchor.
                ps.translate(-0.5f, -0.5f, -0.5f);
                PoseStack.Pose pose = ps.last();

                // Rivets take light sampled at a probe position. Everything else stays fullbright.
                // Example: block 7 and sky 15 pack to 15 << 20 | 7 << 4 = 0xF00070.
                int subLight = FULLBRIGHT;
                if (sub instanceof ClientSubLevel csub
                    && state.is(SampCoastersBlocks.RIVET.get())) {
                    // begin and end bracket the probePos lookup. end runs even when no probe is
                    // found.
                    RivetSubLevelRenderLight.begin(csub, state);
                    BlockPos probe = RivetSubLevelRenderLight.probePos();
                    if (probe != null) {
                        int bl = level.getBrightness(LightLayer.BLOCK, probe);
                        int sl = level.getBrightness(LightLayer.SKY, probe);
                        subLight = (sl << 20) | (bl << 4);
                    }
                    RivetSubLevelRenderLight.end();
                }
                quadInstance.setLightCoords(subLight);
                BlockStateModel mainModel =
                    mc.getModelManager().getBlockStateModelSet().get(state);
                // A rivet may be hidden by RivetTransparency. A red balloon is drawn in its block
                // entity's color. Any other main block is drawn plain.
                if (state.is(SampCoastersBlocks.RIVET.get())) {
                    if (!RivetTransparency.hidden(mc)) renderModel(buffer, pose, mainModel);
                } else if (state.is(SampCoastersBlocks.RED_BALLOON.get())) {
                    renderModelColored(buffer, pose, mainModel, balloonColor(sub));
                } else {
                    renderModel(buffer, pose, mainModel);
                }

                boolean isCart = CoasterCartResolve.isCartSubLevel(sub);
                if (isCart) {
                    // Carts also get a bottom model, drawn with the same pose as the main block.
                    renderModel(buffer, pose, CoasterCartModels.BOTTOM.get());

                    // Stays 0 if the velocity lookup throws, so the wheels keep their current
                    // angle.
                    float speed = 0f;
                    try {
                        speed =
                            (float)
                                Sable.HELPER.getVelocity(level, sub, Vec3.atCenterOf(centerBlock))
                                    .length();
                    } catch (Throwable ignored) {
                    }
                    // The first frame stores speed * 0.08 unwrapped; later frames add and wrap.
                    // Example: speed 10 adds 0.8 rad, so a stored 6.0 becomes 6.8 % 2π ≈ 0.517.
                    float spin =
                        wheelSpin
                            .merge(sub.getUniqueId(), speed * 0.08f, (a, b) -> (a + b) % TWO_PI)
                            .floatValue();
                    PoseStack wps = new PoseStack();
                    wps.translate(anchor.x - camera.x, anchor.y - camera.y, anchor.z - camera.z);
                    wps.mulPose(q);
                    // Shifts only along X before rotating, so the spin axis is the X-parallel line
                    // through the anchor center. The later Y/Z shift places the model corner
                    // around that axis.
                    wps.translate(-0.5f, 0f, 0f);
                    wps.mulPose(Axis.XP.rotation(spin));
                    wps.translate(0f, -0.5f, -0.5f);
                    renderModel(buffer, wps.last(), CoasterCartModels.WHEEL_AXIS.get());

                    // Only carts are recorded, so the coupling renderer sees cart centers only.
                    cartCenters.put(sub.getUniqueId(), anchor);
                }

                BlockPos anchorBp = BlockPos.containing(anchor);
                // Attached blocks use world light at the anchor, with block light raised to at
                // least 2, in place of the main block's light.
                int extraBl = Math.max(level.getBrightness(LightLayer.BLOCK, anchorBp), 2);
                int extraSl = level.getBrightness(LightLayer.SKY, anchorBp);
                int extraLight = (extraSl << 20) | (extraBl << 4);
                quadInstance.setLightCoords(extraLight);

                EmbeddedPlotLevelAccessor embedded = sub.getPlot().getEmbeddedLevelAccessor();
                BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
                UUID cartId = sub.getUniqueId();
                // Non-air cells around the main block are cached and rescanned every few frames
                List<int[]> cells = extraCellCache.get(cartId);
                Integer stamp = extraCellStamp.get(cartId);
                // Rescans when there is no entry or the last scan is 10 or more frames old.
                // Example: stamped at frame 40, it is rebuilt at frame 50.
                if (cells == null
                    || stamp == null
                    || renderFrame - stamp >= EXTRA_RESCAN_FRAMES) {
                    cells = new ArrayList<>();
                    int loX = -CART_BLOCK_SCAN,
                        loY = -CART_BLOCK_SCAN,
                        loZ = -CART_BLOCK_SCAN,
                        hiX = CART_BLOCK_SCAN,
                        hiY = CART_BLOCK_SCAN,
                        hiZ = CART_BLOCK_SCAN;
                    try {
                        BoundingBox3ic bb = sub.getPlot().getBoundingBox();
                        // When the plot's bounding box is non-inverted, its extent relative to the
                        // center block replaces the ±3 default, clamped to ±24. If reading the box
                        // throws, the default stays.
                        if (bb != null
                            && bb.maxX() >= bb.minX()
                            && bb.maxY() >= bb.minY()
                            && bb.maxZ() >= bb.minZ()) {
                            loX = Math.max(bb.minX() - centerBlock.getX(), -MAX_BLOCK_SCAN);
                            loY = Math.max(bb.minY() - centerBlock.getY(), -MAX_BLOCK_SCAN);
                            loZ = Math.max(bb.minZ() - centerBlock.getZ(), -MAX_BLOCK_SCAN);
                            hiX = Math.min(bb.maxX() - centerBlock.getX(), MAX_BLOCK_SCAN);
                            hiY = Math.min(bb.maxY() - centerBlock.getY(), MAX_BLOCK_SCAN);
                            hiZ = Math.min(bb.maxZ() - centerBlock.getZ(), MAX_BLOCK_SCAN);
                        }
                    } catch (Throwable ignored) {
                    }
                    for (int dx = loX; dx <= hiX; dx++)
                        for (int dy = loY; dy <= hiY; dy++)
                            for (int dz = loZ; dz <= hiZ; dz++) {
                                // Skips the origin, which was already drawn as the main block.
                                if (dx == 0 && dy == 0 && dz == 0) continue;
                                BlockState extra = embedded.getBlockState(mp.set(dx, dy, dz));
                                if (extra == null || extra.isAir()) continue;
                                cells.add(new int[] {dx, dy, dz});
                            }
                    extraCellCache.put(cartId, cells);
                    extraCellStamp.put(cartId, renderFrame);
                }
                // States are read again each frame because the list can be up to 9 frames old.
                // Cells that became air are skipped, while new blocks appear only after the next
                // rescan.
                for (int[] c : cells) {
                    BlockState extra = embedded.getBlockState(mp.set(c[0], c[1], c[2]));
                    if (extra == null || extra.isAir()) continue;
                    PoseStack bp = new PoseStack();
                    bp.translate(anchor.x - camera.x, anchor.y - camera.y, anchor.z - camera.z);
                    bp.mulPose(q);
                    bp.translate(c[0], c[1], c[2]);
                    bp.translate(-0.5f, -0.5f, -0.5f);
                    // The offset-based seed keeps each block's model variant steady across frames.
                    // Tints are sampled from the world level at the anchor block.
                    renderTintedBlock(
                        buffer,
                        bp.last(),
                        mc.getModelManager().getBlockStateModelSet().get(extra),
                        Mth.getSeed(c[0], c[1], c[2]),
                        extra,
                        (BlockAndTintGetter) (Object) level,
                        anchorBp);
                }

                renderedIds.add(cartId);
            } catch (Throwable t) {
                CoasterDiag.log("[COASTER-RENDER] sub-level render failed", t);
            }
        }

        // Drops cache entries for sub-levels not rendered this frame. The trim runs only when the
        // cache holds more entries than were rendered.
        if (extraCellCache.size() > renderedIds.size()) {
            extraCellCache.keySet().retainAll(renderedIds);
            extraCellStamp.keySet().retainAll(renderedIds);
        }

        // Each delegated renderer is wrapped on its own, so a throw is logged and the later
        // renderers still run.
        try {
            BalloonTetherRenderer.renderInto(buffer, ms, camera, partialTick, level);
        } catch (Throwable t) {
            CoasterDiag.log("[COASTER-RENDER] balloon tether render failed", t);
        }
        try {
            ChainLiftSpanRenderer.renderInto(buffer, ms, camera, partialTick, level);
        } catch (Throwable t) {
            CoasterDiag.log("[COASTER-RENDER] chain-lift span render failed", t);
        }
        try {
            ChainLiftShaftRenderer.renderInto(buffer, ms, camera, partialTick, level);
        } catch (Throwable t) {
            CoasterDiag.log("[COASTER-RENDER] chain-lift shaft render failed", t);
        }
        try {
            CoasterTrackCpuRender.renderInto(buffer, camera, level);
        } catch (Throwable t) {
            CoasterDiag.log("[COASTER-RENDER] cpu track render failed", t);
        }
        try {
            CoasterSpeedStreaks.renderInto(buffer, camera);
        } catch (Throwable t) {
            CoasterDiag.log("[COASTER-RENDER] speed streaks failed", t);
        }
        try {
            // Runs last because it needs the cart centers gathered in the loop above.
            CoasterCartCouplingRenderer.renderInto(buffer, ms, camera, level, cartCenters);
        } catch (Throwable t) {
            CoasterDiag.log("[COASTER-RENDER] cart coupling render failed", t);
        }
    }

    /**
     * Returns the state at the plot-local origin, or null if the lookup throws.
     */
    private static BlockState mainBlock(SubLevel sub) {
        try {
            return sub.getPlot().getEmbeddedLevelAccessor().getBlockState(BlockPos.ZERO);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private void renderModel(
        SuperRenderTypeBuffer buffer, PoseStack.Pose pose, BlockStateModel model
    ) {
        // No face shading, variant seed 0.
        renderModel(buffer, pose, model, false, 0L);
    }

    private void renderModel(
        SuperRenderTypeBuffer buffer,
        PoseStack.Pose pose,
        BlockStateModel model,
        boolean diffuse
    ) {
        renderModel(buffer, pose, model, diffuse, 0L);
    }

    /**
     * With diffuse set, unculled quads keep full color and each face direction is darkened by
     * diffuseFaceColor. Without it, the current quad color is used as set. Quads go to the entity
     * cutout buffer.
     */
    private void renderModel(
        SuperRenderTypeBuffer buffer,
        PoseStack.Pose pose,
        BlockStateModel model,
        boolean diffuse,
        long variantSeed
    ) {
        if (model == null) return;
        parts.clear();
        RANDOM.setSeed(variantSeed);
        model.collectParts(RANDOM, parts);
        if (parts.isEmpty()) return;
        VertexConsumer vc = buffer.getBuffer(PonderRenderTypes.getEntityBlockCutout());
        for (BlockStateModelPart part : parts) {
            if (diffuse) quadInstance.setColor(-1);
            emit(vc, pose, part.getQuads(null));
            for (Direction dir : DIRECTIONS) {
                if (diffuse) quadInstance.setColor(diffuseFaceColor(dir));
                emit(vc, pose, part.getQuads(dir));
            }
        }
        if (diffuse) quadInstance.setColor(-1);
    }

    /**
     * Alpha goes in the top byte over white RGB. Example: alpha 128 gives 0x80FFFFFF. Only the low
     * 8 bits of alpha are used.
     */
    private void renderModelTranslucent(
        SuperRenderTypeBuffer buffer, PoseStack.Pose pose, BlockStateModel model, int alpha
    ) {
        if (model == null) return;
        parts.clear();
        RANDOM.setSeed(0L);
        model.collectParts(RANDOM, parts);
        if (parts.isEmpty()) return;
        VertexConsumer vc = buffer.getBuffer(PonderRenderTypes.getEntityBlockTranslucent());
        quadInstance.setColor(((alpha & 0xFF) << 24) | 0x00FFFFFF);
        for (BlockStateModelPart part : parts) {
            emit(vc, pose, part.getQuads(null));
            for (Direction dir : DIRECTIONS) emit(vc, pose, part.getQuads(dir));
        }
        quadInstance.setColor(-1);
    }

    private void renderModelColored(
        SuperRenderTypeBuffer buffer, PoseStack.Pose pose, BlockStateModel model, int rgb
    ) {
        if (model == null) return;
        parts.clear();
        RANDOM.setSeed(0L);
        model.collectParts(RANDOM, parts);
        if (parts.isEmpty()) return;
        VertexConsumer vc = buffer.getBuffer(PonderRenderTypes.getEntityBlockCutout());
        // The top byte is forced to 0xFF, so the model is always opaque whatever bits rgb carries
        // there.
        quadInstance.setColor(0xFF000000 | (rgb & 0x00FFFFFF));
        for (BlockStateModelPart part : parts) {
            emit(vc, pose, part.getQuads(null));
            for (Direction dir : DIRECTIONS) emit(vc, pose, part.getQuads(dir));
        }
        quadInstance.setColor(-1);
    }

    /**
     * Falls back to DEFAULT_COLOR when the origin holds no BalloonBlockEntity or the lookup
     * throws.
     */
    private static int balloonColor(SubLevel sub) {
        try {
            var be = sub.getPlot().getEmbeddedLevelAccessor().getBlockEntity(BlockPos.ZERO);
            if (!(be instanceof BalloonBlockEntity balloon)) {
                return BalloonBlockEntity.DEFAULT_COLOR;
            }
            return balloon.color();
        } catch (Throwable ignored) {
            return BalloonBlockEntity.DEFAULT_COLOR;
        }
    }

    /**
     * Like renderModel with diffuse shading, but tinted quads also take the block color handler's
     * tint at tintPos.
     */
    private void renderTintedBlock(
        SuperRenderTypeBuffer buffer,
        PoseStack.Pose pose,
        BlockStateModel model,
        long variantSeed,
        BlockState state,
        BlockAndTintGetter tintLevel,
        BlockPos tintPos
    ) {
        if (model == null) return;
        parts.clear();
        RANDOM.setSeed(variantSeed);
        model.collectParts(RANDOM, parts);
        if (parts.isEmpty()) return;
        VertexConsumer vc = buffer.getBuffer(PonderRenderTypes.getEntityBlockCutout());
        BlockColors bc = Minecraft.getInstance().getBlockColors();
        for (BlockStateModelPart part : parts) {
            emitTinted(vc, pose, part.getQuads(null), -1, state, tintLevel, tintPos, bc);
            for (Direction dir : DIRECTIONS)
                emitTinted(
                    vc,
                    pose,
                    part.getQuads(dir),
                    diffuseFaceColor(dir),
                    state,
                    tintLevel,
                    tintPos,
                    bc
                );
        }
        quadInstance.setColor(-1);
    }

    /**
     * Each quad starts from baseColorArgb. A tinted quad with a tint source multiplies its opaque
     * tint into that base. Untinted quads, or tints without a source, keep the base.
     */
    private void emitTinted(
        VertexConsumer vc,
        PoseStack.Pose pose,
        List<BakedQuad> quads,
        int baseColorArgb,
        BlockState state,
        BlockAndTintGetter tintLevel,
        BlockPos tintPos,
        BlockColors bc
    ) {
        for (int i = 0; i < quads.size(); i++) {
            BakedQuad quad = quads.get(i);
            int color = baseColorArgb;
            BakedQuad.MaterialInfo mi = quad.materialInfo();
            if (mi.isTinted() && mi.tintIndex() >= 0) {
                BlockTintSource src = bc.getTintSource(state, mi.tintIndex());
                if (src != null) {
                    int argb = src.colorInWorld(state, tintLevel, tintPos);
                    color = multiplyArgb(baseColorArgb, 0xFF000000 | (argb & 0x00FFFFFF));
                }
            }
            quadInstance.setColor(color);
            vc.putBakedQuad(pose, quad, quadInstance);
        }
    }

    /**
     * Multiplies channel by channel and divides by 255, truncating. Example: red 204 times red 128
     * gives 204*128/255 = 102.
     */
    private static int multiplyArgb(int a, int b) {
        int aa = (a >>> 24) & 0xFF, ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int ba = (b >>> 24) & 0xFF, br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        return ((aa * ba / 255) << 24) | ((ar * br / 255) << 16) | ((ag * bg / 255) << 8) | (ab * bb
            / 255);
    }

    /**
     * Fixed shade per face. 255 times the factor is rounded: UP 255, NORTH/SOUTH 204, WEST/EAST
     * 153, DOWN 128 (127.5 rounds up).
     */
    private static int diffuseFaceColor(Direction dir) {
        float f =
            switch (dir) {
                case DOWN -> 0.5f;
                case UP -> 1.0f;
                case NORTH, SOUTH -> 0.8f;
                case WEST, EAST -> 0.6f;
            };
        int c = Math.round(255 * f);
        return 0xFF000000 | c << 16 | c << 8 | c;
    }

    /**
     * Uses whatever color and light quadInstance holds at that moment, so callers set them first.
     */
    private void emit(VertexConsumer vc, PoseStack.Pose pose, List<BakedQuad> quads) {
        for (int i = 0; i < quads.size(); i++) vc.putBakedQuad(pose, quads.get(i), quadInstance);
    }
}
