/*
 * Drives the balloon feature through the game's entry points. Block-use callbacks attach balloons
 * to blocks of a host sub-level, and projectiles hitting a balloon pop it. Server ticks advance
 * the delayed popping of the host's other balloons, while level load and unload, sub-level splits
 * and removals, and block breaks exercise the tether bookkeeping. Each test starts from a fresh
 * World with one host carrying planks. Balloons are found as every sub-level other than that host,
 * so the helpers depend on the host being allocated before any balloon.
 */
package dev.samp.sampcoasters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;
import dev.samp.sampcoasters.balloon.BalloonBlockEntity;
import dev.samp.sampcoasters.balloon.BalloonCascadePop;
import dev.samp.sampcoasters.balloon.BalloonHostKey;
import dev.samp.sampcoasters.balloon.BalloonTetherController;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BalloonTest {
    /**
     * A plain block with default properties, placed in the host's plot so there are cells to
     * click.
     */
    static final Block PLANK = new Block(BlockBehaviour.Properties.of());
    World w;
    ServerSubLevelContainer container;
    ServerSubLevel host;

    /**
     * Exposes two routes by which a hit reaches a projectile's code, so one test can compare them
     * side by side.
     */
    static class Arrow extends Projectile {
        Arrow(Level level) {
            super(null, level);
        }

        /** A hit found by the projectile's movement. */
        void fly(HitResult result) {
            hitTargetOrDeflectSelf(result);
        }

        /** A hit handed straight to onHit, as other projectiles' code may. */
        void hit(HitResult result) {
            onHit(result);
        }
    }

    /** A host sub-level at (0,70,0) with planks at its cells 0, 2 and 5 blocks east of its centre. */
    @BeforeEach
    void setUp() throws Exception {
        // Each test gets a new World, so sub-levels, tethers and queued pops from an earlier test
        // are not carried over through it.
        w = new World();
        // The container of a server level is cast to the server kind so that allocate and split
        // are available.
        container = (ServerSubLevelContainer) SubLevelContainer.getContainer(w.level);
        // The host is the first sub-level; balloons() treats every other sub-level as a balloon.
        host = container.allocate(new Vector3d(0, 70, 0));
        // Offsets 0, 2 and 5 put the planks at growing distances from cell 0, which the
        // delayed-pop test relies on to fix the order in which balloons pop.
        for (int x : new int[] {0, 2, 5}) {
            w.level.setBlock(cell(x), PLANK.defaultBlockState(), 3);
        }
    }

    /**
     * Positions here are in the host's plot, relative to its centre block, and are not world
     * coordinates; cell(0) is the centre block itself.
     */
    BlockPos cell(int x) {
        return host.getPlot().getCenterBlock().offset(x, 0, 0);
    }

    /**
     * Fires the registered use-block callbacks as a right click would, hitting the top face at the
     * block's centre.
     */
    InteractionResult use(InteractionHand hand, BlockPos pos) {
        return UseBlockCallback.EVENT.invoker().interact(w.player, w.level, hand, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /**
     * Hands the player a fresh stack of five each time so that repeated attaches never run dry,
     * and returns the last balloon listed, taken as the one just made.
     */
    ServerSubLevel attach(int x) {
        w.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SampCoasters.RED_BALLOON.get(), 5));
        use(InteractionHand.MAIN_HAND, cell(x));
        return balloons().get(balloons().size() - 1);
    }

    List<ServerSubLevel> balloons() {
        List<ServerSubLevel> out = new ArrayList<>();
        for (SubLevel sub : container.getAllSubLevels()) {
            // Compared by identity: everything but the host counts, including sub-levels a test
            // allocates or splits off by itself.
            if (sub != host) {
                out.add((ServerSubLevel) sub);
            }
        }
        return out;
    }

    /**
     * The embedded accessor is read at BlockPos.ZERO, which the tests pair with the plot's centre
     * block, where the balloon block is placed.
     */
    BalloonBlockEntity entity(ServerSubLevel balloon) {
        return (BalloonBlockEntity) balloon.getPlot().getEmbeddedLevelAccessor().getBlockEntity(BlockPos.ZERO);
    }

    /**
     * A block hit at the centre of the balloon's plot, where its block sits.
     */
    BlockHitResult hitOn(ServerSubLevel balloon) {
        BlockPos pos = balloon.getPlot().getCenterBlock();
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    /**
     * Each step runs one full server tick, the unit that the pop delays are counted in.
     */
    void ticks(int n) {
        for (int i = 0; i < n; i++) {
            w.server.tickServer();
        }
    }

    @Test
    void rightClickingASubLevelBlockWithARedBalloonAttachesOne() {
        ItemStack stack = new ItemStack(SampCoasters.RED_BALLOON.get(), 2);
        w.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The off hand is empty, so using it passes even though the main hand holds balloons.
        assertEquals(InteractionResult.PASS, use(InteractionHand.OFF_HAND, cell(0)));
        assertEquals(InteractionResult.SUCCESS, use(InteractionHand.MAIN_HAND, cell(0)));

        ServerSubLevel balloon = balloons().get(0);
        // The key stores the host's id and the clicked block's position relative to the plot
        // centre: cell(0) gives BlockPos.ZERO.
        assertEquals(new BalloonHostKey(host.getUniqueId(), BlockPos.ZERO), entity(balloon).hostKey());
        // In survival one of the two balloons is used up.
        assertEquals(1, stack.getCount());
        assertTrue(w.player.swinging);
        // The sound is placed at the host's world position (0,70,0) plus half a block, not at the
        // plot coordinates of the clicked cell.
        assertEquals("minecraft:block.wool.place 0.5,70.5,0.5 0.8/1.1", w.sounds());
        // Creative mode is set only for the second attach, to show that its cost is skipped.
        w.player.setGameMode(GameType.CREATIVE);
        use(InteractionHand.MAIN_HAND, cell(2));
        // The second balloon attaches in creative without taking from the stack, which stays at
        // one.
        assertEquals(List.of(2, 1), List.of(balloons().size(), stack.getCount()));
    }

    @Test
    void anInvalidHostOrAFailedSpawnTellsThePlayer() {
        w.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SampCoasters.RED_BALLOON.get(), 2));
        // A block in the plain world, outside any sub-level, is refused with PASS and a grey
        // action-bar message.
        assertEquals(InteractionResult.PASS, use(InteractionHand.MAIN_HAND, new BlockPos(3, 64, 3)));
        ServerSubLevel balloon = attach(0);
        // Clicking a balloon's own block is answered with SUCCESS, yet no new balloon appears and
        // a red failure message is shown.
        assertEquals(InteractionResult.SUCCESS, use(InteractionHand.MAIN_HAND, balloon.getPlot().getCenterBlock()));

        assertEquals(List.of("sampcoasters.balloon.must_attach_to_sublevel (action bar)", "sampcoasters.balloon.attach_failed (action bar)"), w.messages());
        // The refusal message is grey and the failure message red, in the order in which they were
        // sent.
        assertEquals(List.of(ChatFormatting.GRAY, ChatFormatting.RED), w.player.messages().stream().map(m -> m.text().getStyle().color()).toList());
        // Only the balloon from attach(0) exists, so neither failed use left a sub-level behind.
        assertEquals(1, balloons().size());
    }

    @Test
    void aProjectileHittingABalloonPopsItAndSkipsTheBlockHit() {
        ServerSubLevel first = attach(0), second = attach(2);
        // Four projectiles, one per route: a hit handed straight to onHit, a hit found by
        // movement, an entity hit followed by a plank hit, and a projectile in a client level.
        Arrow mixinRoute = new Arrow(w.level), eventRoute = new Arrow(w.level), entityHit = new Arrow(w.level), client = new Arrow(new ClientLevel());
        // In a client level nothing pops: first is still removed later by mixinRoute, and this
        // projectile's hit goes ahead, as lastHit shows.
        client.fly(hitOn(first));
        // Both routes pop the balloon they hit; only the onHit route also removes the projectile.
        mixinRoute.hit(hitOn(first));
        eventRoute.fly(hitOn(second));
        // An entity hit, and then a block hit on a plank that is no balloon, both go through.
        entityHit.fly(new EntityHitResult(w.player));
        BlockHitResult onPlank = new BlockHitResult(Vec3.ZERO, Direction.UP, cell(5), false);
        entityHit.fly(onPlank);

        // Each balloon is popped by its own route, so both removal paths work.
        assertEquals(List.of(true, true), List.of(first.isRemoved(), second.isRemoved()));
        // Only the projectile whose hit went straight to onHit is removed along with the balloon.
        assertEquals(List.of(true, false), List.of(mixinRoute.isRemoved(), eventRoute.isRemoved()));
        assertEquals(List.of(), balloons());
        // lastHit stays null when the block hit on a balloon is skipped.
        assertNull(mixinRoute.lastHit);
        assertNull(eventRoute.lastHit);
        // The plank hit is the one recorded, which shows the earlier entity hit did not stop later
        // hits.
        assertSame(onPlank, entityHit.lastHit);
        // The client projectile kept its hit because nothing was popped on that side.
        assertNotNull(client.lastHit);
    }

    @Test
    void theNearestBalloonOnTheHostPopsThreeTicksLaterAndSoOn() {
        ServerSubLevel a = attach(0), b = attach(2), c = attach(5);
        // Popping a at cell 0 starts the chain for the rest of that host's balloons.
        new Arrow(w.level).hit(hitOn(a));
        // After two ticks b, the nearest remaining balloon at cell 2, still stands.
        ticks(2);
        assertFalse(b.isRemoved());
        ticks(1);
        // b pops on the third tick while c, further away, still waits.
        assertEquals(List.of(true, false), List.of(b.isRemoved(), c.isRemoved()));
        // c follows three ticks after b, so each further balloon pops three ticks after the one
        // before it.
        ticks(3);
        assertTrue(c.isRemoved());
    }

    @Test
    void unloadingTheLevelStopsQueuedPopsAndAHostsBalloonsCanPopAtOnce() {
        ServerSubLevel a = attach(0), b = attach(2), c = attach(5);
        new Arrow(w.level).hit(hitOn(a));
        // Unloading the level drops the pending pops, so even six ticks, enough for both steps,
        // leave b standing.
        ServerWorldEvents.UNLOAD.invoker().onWorldUnload(w.server, w.level);
        ticks(6);
        assertFalse(b.isRemoved());

        // popBalloonsOnHost pops every balloon on the host straight away, without waiting for
        // ticks.
        BalloonCascadePop.popBalloonsOnHost(w.level, host.getUniqueId());
        assertEquals(List.of(true, true), List.of(b.isRemoved(), c.isRemoved()));
    }

    @Test
    void afterLevelLoadASplitOffBalloonPopsAndRemovalUntethers() {
        // saved is built by hand, like a balloon restored from disk: a sub-level whose balloon
        // block is bound to the host but has no tether yet.
        ServerSubLevel a = attach(0), b = attach(2), c = attach(5), saved = container.allocate(new Vector3d(0, 75, 0));
        // The balloon block is placed at the plot's centre block, which entity() reads back at
        // BlockPos.ZERO.
        w.level.setBlock(saved.getPlot().getCenterBlock(), SampCoastersBlocks.RED_BALLOON.get().defaultBlockState(), 3);
        entity(saved).bindHost(new BalloonHostKey(host.getUniqueId(), BlockPos.ZERO));
        // A split before any load event leaves balloon a in place.
        container.split(a, new Vector3d(0, 90, 0));
        assertFalse(a.isRemoved());
        MinecraftServer other = new MinecraftServer();
        // Loading a level on another server, and this level twice, must not tether saved during
        // the events themselves.
        ServerWorldEvents.LOAD.invoker().onWorldLoad(other, new ServerLevel(other));
        ServerWorldEvents.LOAD.invoker().onWorldLoad(w.server, w.level);
        ServerWorldEvents.LOAD.invoker().onWorldLoad(w.server, w.level);
        // Right after the load events saved is still untethered.
        assertFalse(BalloonTetherController.isTethered(saved.getUniqueId()));
        // The tether is made on the first server tick after load.
        ticks(1);
        assertTrue(BalloonTetherController.isTethered(saved.getUniqueId()));
        // Splitting the host leaves a alone; only a split of the balloon itself pops it.
        container.split(host, new Vector3d(0, 80, 0));
        assertFalse(a.isRemoved());
        // After load, splitting off balloon a pops it.
        container.split(a, new Vector3d(0, 90, 0));
        assertTrue(a.isRemoved());

        // b is removed outright and c only unloaded.
        container.removeSubLevel(b, SubLevelRemovalReason.REMOVED);
        container.removeSubLevel(c, SubLevelRemovalReason.UNLOADED);
        // a lost its tether when it popped and b when it was removed, while c, which was only
        // unloaded, keeps its tether.
        assertEquals(List.of(false, false, true), List.of(BalloonTetherController.isTethered(a.getUniqueId()),
                BalloonTetherController.isTethered(b.getUniqueId()), BalloonTetherController.isTethered(c.getUniqueId())));
    }

    @Test
    void breakingAHostBlockPopsTheBalloonsTiedToIt() {
        // a and b share cell 0 and c sits on cell 2, so a break at cell 0 touches two balloons.
        ServerSubLevel a = attach(0), b = attach(0), c = attach(2);
        // Breaking cell 0 pops both balloons tied to it and leaves the one on cell 2.
        PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(w.level, w.player, cell(0), PLANK.defaultBlockState(), null);
        assertEquals(List.of(true, true, false), List.of(a.isRemoved(), b.isRemoved(), c.isRemoved()));
    }

    @Test
    void theBalloonBlockEntityKeepsSyncsAndDropsItsTether() {
        ServerSubLevel balloon = attach(2);
        BalloonBlockEntity be = entity(balloon);
        w.level.blockUpdates().clear();
        // The value carries a top byte; color() gives back only the low 24 bits, so 0xFFE0392F
        // reads as 0xE0392F.
        be.setColor(0xFFE0392F);
        assertEquals(0xE0392F, be.color());
        // The colour change causes one block update, at the balloon's block.
        assertEquals(List.of(balloon.getPlot().getCenterBlock()), w.level.blockUpdates());
        // The last packet sent to the player is the block entity's data, and its Color tag holds
        // the 24-bit value.
        ClientboundBlockEntityDataPacket packet = (ClientboundBlockEntityDataPacket) w.player.connection.sent().get(w.player.connection.sent().size() - 1);
        assertEquals(0xE0392F, packet.tag().getIntOr("Color", 0));

        BalloonBlockEntity loaded = new BalloonBlockEntity(be.getBlockPos(), be.getBlockState());
        // A save and load keeps the colour, the host key and the host lattice position, the plot
        // position of cell(2) that the balloon was attached to.
        loaded.loadWithComponents(TagValueInput.create(be.saveWithoutMetadata(null)));
        assertEquals(List.of(be.color(), be.hostKey(), cell(2)), List.of(loaded.color(), loaded.hostKey(), loaded.hostLatticePos()));
        // A fresh entity that was never attached has no lattice position.
        assertNull(new BalloonBlockEntity(BlockPos.ZERO, be.getBlockState()).hostLatticePos());

        assertTrue(BalloonTetherController.isTethered(balloon.getUniqueId()));
        // Marking the block entity removed also drops the balloon's tether.
        be.setRemoved();
        assertFalse(BalloonTetherController.isTethered(balloon.getUniqueId()));
    }
}
