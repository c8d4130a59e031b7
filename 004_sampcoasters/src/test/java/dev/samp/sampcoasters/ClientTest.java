/*
 * Each test builds a fresh World with a server level and a client level and places anchors facing
 * north. It then drives behaviour through the renderer, the GUI, the sound manager, the use-block
 * and end-client-tick callbacks, or payloads sent with ClientPlayNetworking. It covers riders on
 * carts, HUD overlays, block outlines far out, the stored model-view matrix, cart rail sounds,
 * anchor hints, wrench edit mode and chain-lift removal, and the powered-section screens. setUp
 * clears the static edit mode and any sound still playing so each test starts without them.
 */
package dev.samp.sampcoasters;

import static dev.samp.sampcoasters.World.ref;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zurrtum.create.AllItems;
import com.zurrtum.create.client.Create;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.samp.sampcoasters.client.cart.CoasterRideView;
import dev.samp.sampcoasters.client.render.CoasterWorldRenderMatrices;
import dev.samp.sampcoasters.client.sound.CoasterCartRailSoundInstance;
import dev.samp.sampcoasters.client.track.BezierHandleEditMode;
import dev.samp.sampcoasters.client.track.PoweredSectionScreen;
import dev.samp.sampcoasters.item.PoweredTrackItem;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlock;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.cart.CoasterCartResolve;
import dev.samp.sampcoasters.track.effector.AnchorMode;
import dev.samp.sampcoasters.track.effector.section.PoweredSection;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionMenu;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads.Open;
import dev.samp.sampcoasters.track.effector.section.SectionSettings;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphLookup;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What the client does, each started where the game starts it: a mixed-in vanilla method, a client tick, a block use, an open screen. */
class ClientTest {
    /**
     * A, B and C lie 10 blocks apart along x, so track from A to C runs through B.
     */
    static final BlockPos A = new BlockPos(0, 64, 0), B = new BlockPos(10, 64, 0), C = new BlockPos(20, 64, 0);
    World w;
    Minecraft mc;

    @BeforeEach
    void setUp() throws Exception {
        w = new World();
        mc = w.mc;
        BezierHandleEditMode.clear();
        // The list is copied first so that stopping sounds does not alter the list being walked.
        List.copyOf(mc.getSoundManager().playing()).forEach(mc.getSoundManager()::stop);
    }

    CoasterAnchorpointBlockEntity anchor(Level level, BlockPos pos) {
        // Flag 3 is the usual placement flag; every anchor faces north, as in the chain-lift
        // tests.
        level.setBlock(pos, SampCoastersBlocks.ANCHORPOINT.get().defaultBlockState().setValue(CoasterAnchorpointBlock.FACING, Direction.NORTH), 3);
        return (CoasterAnchorpointBlockEntity) level.getBlockEntity(pos);
    }

    /** Anchors A, B, C on track in the server's level and the client's; the server's A commits a chain lift over A..to. */
    CoasterAnchorpointBlockEntity lift(BlockPos to) {
        // Both levels get the same anchors and track, so client-side lookups see what the server
        // sees.
        for (Level level : List.of(w.clientLevel, w.level)) {
            anchor(level, B);
            anchor(level, C);
            CoasterPathGraphLookup.get(level).connect(A, B);
            CoasterPathGraphLookup.get(level).connect(B, C);
        }
        // Only the server's anchor at A commits the lift; the client's copy is a plain anchor.
        anchor(w.clientLevel, A);
        CoasterAnchorpointBlockEntity host = anchor(w.level, A);
        // The path comes from the server's graph: A–B alone for lift(B), and A–B–C for lift(C).
        host.commitChainLift(Direction.Axis.X, ref(to), CoasterPathGraphLookup.get(w.level).shortestPath(A, to));
        return host;
    }

    static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    InteractionResult use(BlockPos pos) {
        return UseBlockCallback.EVENT.invoker().interact(mc.player, w.clientLevel, InteractionHand.MAIN_HAND, hit(pos));
    }

    void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
    }

    /** A sub-level the server sent this client, its plot at the n-th plot-yard place; a cart if so marked. */
    ClientSubLevel subLevel(int n, boolean cart) {
        // Plots sit far out at 20,000,000 and 256 blocks apart for each n, so two sub-levels never
        // share a plot.
        Vec3 center = Vec3.atCenterOf(new BlockPos(20_000_000 + 256 * n, 64, 20_000_000));
        ClientSubLevel sub = new ClientSubLevel(w.clientLevel, UUID.randomUUID(), new LevelPlot(w.clientLevel, new BlockPos(20_000_000 + 256 * n, 64, 20_000_000)),
                new Pose3d(new Vector3d(), new Vector3d(center.x, center.y, center.z)));
        SubLevelContainer.getContainer(w.clientLevel).add(sub);
        if (cart) {
            // Marking the sub-level as a cart is what lets the rider, sound and ride-view code
            // treat it as one.
            CoasterCartResolve.markCart(sub);
        }
        return sub;
    }

    static void click(PoweredSectionScreen screen, AbstractWidget widget, double along) {
        // Clicks at a fraction of the widget's width, one pixel below its top: 0 is the left edge
        // and 1 the last pixel column.
        screen.mouseClicked(widget.getX() + along * (widget.getWidth() - 1), widget.getY() + 1, 0);
    }

    @Test
    void cartRidersAreDrawnAtTheirSeatFeet() {
        ClientSubLevel cart = subLevel(0, true);
        cart.logicalPose().position().set(100, 70, 100);
        cart.logicalPose().orientation().rotateY(Math.PI / 2);
        Vec3 center = Vec3.atCenterOf(cart.getPlot().getCenterBlock());
        // The seat sits one block east of the plot centre, and the rider's own position (5,6,7) is
        // set only to show it is ignored.
        Entity seat = new Entity(null, w.clientLevel) { }, rider = new Entity(null, w.clientLevel) { };
        seat.setPos(center.x + 1, center.y, center.z);
        rider.setPos(5, 6, 7);
        rider.startRiding(seat);
        EntityRenderer<Entity, EntityRenderState> renderer = new EntityRenderer<>() {
            @Override
            public EntityRenderState createRenderState() {
                return new EntityRenderState();
            }
        };

        EntityRenderState state = renderer.createRenderState(rider, 0.5f);
        // With the cart at (100,70,100) turned a quarter turn about Y, the seat's +1 x offset is
        // rotated to z −1, so the rider is drawn at (100,70,99).
        assertEquals(100, state.x, 1e-9);
        assertEquals(70, state.y, 1e-9);
        assertEquals(99, state.z, 1e-9);
        // The rider is turned by the same quarter turn as the cart.
        assertTrue(new Quaternionf().rotateY((float) (Math.PI / 2)).equals(CoasterRideView.riderOrientation(state), 1e-6f));

        // A NaN cart position makes the renderer fall back to the rider's own coordinates.
        cart.logicalPose().position().x = Double.NaN;
        state = renderer.createRenderState(rider, 0.5f);
        assertEquals(List.of(5.0, 6.0, 7.0), List.of(state.x, state.y, state.z));
    }

    @Test
    void theHudDrawsTheFirstHudThatAppliesThenThePlacementOverlay() {
        anchor(w.clientLevel, A);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllItems.WRENCH));
        mc.player.setItemInHand(InteractionHand.OFF_HAND, PoweredTrackItem.stackFor(AnchorMode.BOOST));
        // Using A with the wrench starts edit mode, which gives the first HUD line; the boost
        // track in the off hand adds the placement overlay at y 20.
        use(A);
        List<String> hud = List.of("text sampcoasters.hud.bezier_edit[0, 64, 0] at 8,8", "text sampcoasters.hud.placement[item.sampcoasters.boost_track] at 8,20");
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        mc.gui.extractRenderState(g, DeltaTracker.ZERO);
        assertEquals(List.of("vanilla hud", hud.get(0), hud.get(1)), g.drawn());

        // Sneaking swaps the edit HUD for the snap hint at the same place and keeps the overlay.
        mc.player.setShiftKeyDown(true);
        g = new GuiGraphicsExtractor();
        mc.gui.extractRenderState(g, DeltaTracker.ZERO);
        assertEquals(List.of("vanilla hud", "text sampcoasters.hud.bezier_snap at 8,8", hud.get(1)), g.drawn());

        // hideGui leaves only the vanilla HUD, and it is reset straight after so later draws are
        // unaffected.
        mc.options.hideGui = true;
        g = new GuiGraphicsExtractor();
        mc.gui.extractRenderState(g, DeltaTracker.ZERO);
        mc.options.hideGui = false;
        assertEquals(List.of("vanilla hud"), g.drawn());
    }

    @Test
    void theBlockOutlineIsSkippedBeyondAMillionBlocks() {
        LevelRenderer renderer = new LevelRenderer(mc);
        // The outline is kept at exactly 1,000,000 on x and dropped at 1,000,001 on x or
        // −1,000,001 on z.
        for (BlockPos pos : List.of(new BlockPos(1_000_000, 64, -1_000_000), new BlockPos(1_000_001, 64, 0), new BlockPos(0, 64, -1_000_001))) {
            mc.hitResult = hit(pos);
            renderer.renderLevel(new Camera(), new Matrix4f());
            assertEquals(pos.getX() == 1_000_000 ? pos : null, renderer.levelRenderState.blockOutline);
        }
    }

    @Test
    void eachFrameStoresACopyOfTheModelViewMatrix() {
        // The stored matrix equals the one passed in but is a separate object.
        Matrix4f modelView = new Matrix4f().translate(1, 2, 3);
        new LevelRenderer(mc).renderLevel(new Camera(), modelView);
        Matrix4f stored = CoasterWorldRenderMatrices.modelView();
        assertEquals(new Matrix4f().translate(1, 2, 3), stored);
        // Resetting the caller's matrix afterwards leaves the stored copy unchanged.
        modelView.identity();
        assertNotSame(modelView, stored);
        assertNotEquals(modelView, stored);
    }

    @Test
    void eachCartRollsWithOneLoopThatFollowsItAndStopsWhenItGoes() {
        ClientSubLevel cart = subLevel(0, true);
        // A sub-level that is not a cart gets no loop, so exactly one sound plays.
        subLevel(1, false);
        cart.logicalPose().position().set(10, 70, 10);
        cart.linearVelocity().set(8, 0, 0);
        // Two client ticks followed by a sound-manager tick leave the loop playing with its first
        // volume and pitch.
        tick();
        tick();
        mc.getSoundManager().tick();
        List<SoundInstance> playing = mc.getSoundManager().playing();
        assertEquals(1, playing.size());
        SoundInstance loop = playing.get(0);
        assertTrue(loop instanceof CoasterCartRailSoundInstance && loop.isLooping());
        // The loop sits at the cart's pose position, not at its plot.
        assertEquals(List.of(10.0, 70.0, 10.0), List.of(loop.getX(), loop.getY(), loop.getZ()));
        // These fixed values belong to a speed of 8; the next step checks that a higher speed
        // raises both.
        assertEquals(0.18f * 0.7225f, loop.getVolume(), 1e-4);
        assertEquals(0.6669f, loop.getPitch(), 1e-4);

        cart.logicalPose().position().set(30, 70, 10);
        cart.linearVelocity().set(15, 0, 0);
        float volume = loop.getVolume(), pitch = loop.getPitch();
        mc.getSoundManager().tick();
        assertEquals(30.0, loop.getX());
        assertTrue(loop.getVolume() > volume && loop.getPitch() > pitch);

        // Removing the cart stops its loop on the next client tick.
        SubLevelContainer.getContainer(w.clientLevel).remove(cart);
        tick();
        assertTrue(mc.getSoundManager().playing().isEmpty());
    }

    @Test
    void anEmptyHandOnAnAnchorWithSectionsShowsTheirCount() {
        anchor(w.clientLevel, A);
        CoasterAnchorpointBlockEntity anchor = anchor(w.level, A);
        // Two powered sections plus the BRAKE effector add up to the count of 3 in the hint.
        for (int i = 0; i < 2; i++) {
            anchor.addPoweredSection(new PoweredSection(PoweredSection.newId(), AnchorMode.BOOST, 100, ref(A), ref(B), List.of(), 10, SectionSettings.DEFAULT));
        }
        anchor.setEffector(AnchorMode.BRAKE, 50);
        List<List<Component>> tips = Create.VALUE_SETTINGS_HANDLER.hoverTips();
        tips.clear();
        mc.hitResult = hit(A);
        tick();
        // Aiming at A with an empty hand adds the one hint that shows the count.
        assertEquals(List.of("sampcoasters.node.hint[3]"), tips.stream().flatMap(List::stream).map(Object::toString).toList());

        // With a wrench in hand the tick adds no hint; the list was not cleared, so the earlier
        // one remains.
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllItems.WRENCH));
        tick();
        assertEquals(1, tips.size());
    }

    @Test
    void aWrenchStartsEditModeCyclesTheShaftAndSneakingRemovesTheLift() {
        CoasterAnchorpointBlockEntity host = lift(B);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllItems.WRENCH));

        // The first wrench use on A starts edit mode and returns PASS, swinging the main arm with
        // the wrench sound.
        assertEquals(InteractionResult.PASS, use(A));
        assertEquals(A, BezierHandleEditMode.getActiveAnchor());
        assertEquals(InteractionHand.MAIN_HAND, mc.player.swingingArm);
        SoundInstance feedback = mc.getSoundManager().playing().get(0);
        assertEquals("create:wrench_rotate", feedback.getLocation().toString());
        // The feedback pitch falls within [1, 1.08) and the volume is 0.9.
        assertTrue(feedback.getPitch() >= 1 && feedback.getPitch() < 1.08 && feedback.getVolume() == 0.9f);

        // A second use while editing cycles the shaft axis from the committed X to Y.
        assertEquals(InteractionResult.SUCCESS, use(A));
        assertEquals("Y", host.saveWithoutMetadata(null).getStringOr("ShaftAxis", ""));

        // Sneaking removes the lift, and the chain break sound plays at A.
        mc.player.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, use(A));
        assertFalse(host.hasChainLiftShaft());
        assertEquals("minecraft:block.chain.break 0.5,64.5,0.5 1.0/1.0", w.sounds());
        // A second sneaking use passes, since A has no lift left to remove.
        assertEquals(InteractionResult.PASS, use(A));

        // Emptying the hand ends edit mode on the next tick.
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        tick();
        assertFalse(BezierHandleEditMode.isActive());
    }

    @Test
    void sneakingOnAnAnchorTheLiftRunsThroughRemovesTheHostsLift() {
        CoasterAnchorpointBlockEntity host = lift(C);
        mc.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(AllItems.WRENCH));
        mc.player.setShiftKeyDown(true);

        // B lies inside the A–C lift, and sneaking there with the off-hand wrench removes the lift
        // from its host A, with the sound at B.
        assertEquals(InteractionResult.SUCCESS, use(B));
        assertFalse(host.hasChainLiftShaft());
        assertEquals("minecraft:block.chain.break 10.5,64.5,0.5 1.0/1.0", w.sounds());
        assertEquals(InteractionHand.OFF_HAND, mc.player.swingingArm);
        // The sneaking removal does not start edit mode.
        assertFalse(BezierHandleEditMode.isActive());
    }

    @Test
    void theSectionScreenEditsAStationAndItsTrashButtonRemovesIt() {
        CoasterAnchorpointBlockEntity anchor = anchor(w.level, A);
        PoweredSection station = new PoweredSection(PoweredSection.newId(), AnchorMode.STATION, 100, ref(A), ref(B), List.of(), 10, SectionSettings.DEFAULT);
        anchor.addPoweredSection(station);
        ClientPlayNetworking.send(new Open(A, station.id()));
        PoweredSectionScreen screen = (PoweredSectionScreen) mc.screen;
        List<AbstractWidget> widgets = screen.renderables();
        // The station screen has five widgets; index 0 is strength, 1 dispatch, 2 dwell and 3 the
        // trash button.
        assertEquals(5, widgets.size());
        AbstractWidget strength = widgets.get(0), dispatch = widgets.get(1), dwell = widgets.get(2);
        // Dwell starts inactive and unlocks once dispatch is set.
        assertFalse(dwell.active);

        click(screen, dispatch, 0.5);
        assertTrue(dwell.active);
        // Clicking dwell at its right end sets 60 s.
        click(screen, dwell, 1);
        // Clicking strength three-tenths along sets 30%.
        click(screen, strength, 0.3);
        PoweredSection edited = anchor.poweredSection(station.id());
        // Each click is saved to the server's section at once, without a confirm step.
        assertEquals(List.of(30, 1, 60), List.of(edited.percent(), edited.settings().dispatch(), edited.settings().dwellSeconds()));
        assertEquals(List.of("sampcoasters.ui.dispatch.1", "60s", "30%"), List.of(dispatch, dwell, strength).stream().map(x -> x.getMessage().getString()).toList());

        // The trash button removes the section and closes the screen.
        click(screen, widgets.get(3), 0.5);
        assertTrue(anchor.poweredSections().isEmpty());
        assertNull(mc.screen);
    }

    /** Menu slot i of the open station screen (its 214 px wide panel centred): clicked, or else the tooltip a frame shows there. */
    String atSlot(int i, boolean click) {
        Slot slot = w.player.containerMenu.getSlot(i);
        // The panel origin is centred on the screen and the slot's offset is added; the panel
        // height is inventoryY(STATION) plus 108.
        int x = (mc.screen.width - 214) / 2 + slot.x, y = (mc.screen.height - PoweredSectionMenu.inventoryY(AnchorMode.STATION) - 108) / 2 + slot.y;
        if (click) {
            mc.screen.mouseClicked(x, y, 0);
            return "";
        }
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        ((PoweredSectionScreen) mc.screen).extractRenderState(g, x, y, 0);
        // Keeps the last thing drawn, the tooltip, and strips its position text.
        return g.drawn().get(g.drawn().size() - 1).replaceAll(" at .*", "");
    }

    @Test
    void linkSlotsTakeFrequencyItemsThatTheSectionKeeps() {
        CoasterAnchorpointBlockEntity anchor = anchor(w.level, A);
        PoweredSection station = new PoweredSection(PoweredSection.newId(), AnchorMode.STATION, 100, ref(A), ref(B), List.of(), 10, SectionSettings.DEFAULT);
        anchor.addPoweredSection(station);
        w.player.getInventory().setItem(0, new ItemStack(Items.STICK, 5));
        w.player.getInventory().setItem(9, new ItemStack(Items.COD));
        ClientPlayNetworking.send(new Open(A, station.id()));
        // The hotbar's first slot is menu slot 31, the inventory's first row starts at 4: pick up, click a link slot, put back.
        List.of(31, 0, 31, 4, 3, 4).forEach(i -> atSlot(i, true));
        // Clicking renderable 4 and reopening the screen shows what the section kept.
        click((PoweredSectionScreen) mc.screen, mc.screen.renderables().get(4), 0.5);
        ClientPlayNetworking.send(new Open(A, station.id()));

        // The reopened screen shows the stick in link slot 0 and the cod in link slot 3.
        assertEquals(List.of("tooltip [item.minecraft.stick, sampcoasters.ui.link.slot_1]", "tooltip [item.minecraft.cod, sampcoasters.ui.link.slot_2]"),
                List.of(atSlot(0, false), atSlot(3, false)));
        // The player's stacks are unchanged, so the link slots hold copies rather than the items
        // themselves.
        assertEquals(List.of("5 item.minecraft.stick", "1 item.minecraft.cod"), List.of(0, 9).stream()
                .map(i -> w.player.getInventory().getItem(i).getCount() + " " + w.player.getInventory().getItem(i).getHoverName().getString()).toList());
        // Clicking a filled link slot with an empty cursor clears it.
        atSlot(0, true);
        assertEquals("tooltip [sampcoasters.ui.link.slot_1]", atSlot(0, false));
        // A click outside the panel throws the cursor's stack out.
        atSlot(31, true);
        // The click before this one picked up the hotbar's five sticks, so clicking outside the
        // panel drops a single entity of 5.
        mc.screen.mouseClicked(0, 0, 0);
        assertEquals(List.of(5), w.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().getCount()).toList());
    }

    @Test
    void theSensorScreenShowsStrengthOutOfFifteen() {
        CoasterAnchorpointBlockEntity anchor = anchor(w.level, A);
        PoweredSection sensor = new PoweredSection(PoweredSection.newId(), AnchorMode.SENSOR, 100, ref(A), ref(B), List.of(), 10, SectionSettings.DEFAULT);
        anchor.addPoweredSection(sensor);
        ClientPlayNetworking.send(new Open(A, sensor.id()));
        PoweredSectionScreen screen = (PoweredSectionScreen) mc.screen;
        // The sensor screen has three widgets, with strength first.
        assertEquals(3, screen.renderables().size());
        AbstractWidget strength = screen.renderables().get(0);
        assertEquals("15 / 15", strength.getMessage().getString());
        // A click at the middle stores 50% and shows it as 8 of 15.
        click(screen, strength, 0.5);
        assertEquals("8 / 15", strength.getMessage().getString());
        assertEquals(50, anchor.poweredSection(sensor.id()).percent());
    }

    @Test
    void railLoopReachesFortyTwoBlocksAndFadesWhenTheCartStopsOrTimeFreezes() {
        ClientSubLevel cart = subLevel(0, true);
        cart.linearVelocity().set(8, 0, 0);
        tick();
        CoasterCartRailSoundInstance loop = (CoasterCartRailSoundInstance) mc.getSoundManager().playing().get(0);
        assertEquals(42, loop.getSound().getAttenuationDistance());
        mc.getSoundManager().tick();
        float rolling = loop.getVolume();
        // At speed 0.05 the volume drops to 0.72 of its rolling level after one sound tick.
        cart.linearVelocity().set(0.05, 0, 0);
        mc.getSoundManager().tick();
        assertEquals(rolling * 0.72f, loop.getVolume(), 1e-6);
        cart.linearVelocity().set(8, 0, 0);
        // With the tick rate frozen the loop fades by the same 0.72 even at speed 8.
        w.clientLevel.tickRateManager().setFrozen(true);
        mc.getSoundManager().tick();
        assertEquals(rolling * 0.72f * 0.72f, loop.getVolume(), 1e-6);
    }

    @Test
    void editModeNeedsTheAnchorInReachAndSwitchesOnlyWhenActive() {
        BlockPos far = new BlockPos(0, 64, 27);
        anchor(w.clientLevel, far);
        anchor(w.clientLevel, A);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllItems.WRENCH));
        // The anchor 27 blocks along z from A is refused, and edit mode does not start.
        use(far);
        assertFalse(BezierHandleEditMode.isActive());
        // Switching does nothing while edit mode is off.
        BezierHandleEditMode.switchActiveAnchorTo(A, w.clientLevel);
        assertFalse(BezierHandleEditMode.isActive());
        use(A);
        // Once edit mode is active, switching reaches even the far anchor.
        BezierHandleEditMode.switchActiveAnchorTo(far, w.clientLevel);
        assertEquals(far, BezierHandleEditMode.getActiveAnchor());
        // Opening a screen ends edit mode on the next tick.
        mc.setScreen(new Screen() { });
        tick();
        assertFalse(BezierHandleEditMode.isActive());
    }

    @Test
    void chainLiftPayloadsChangeNothingForAPlayerWhoMayNotEdit() {
        CoasterAnchorpointBlockEntity host = lift(B);
        // The server player is made a spectator while the client still sends the payloads.
        w.player.setGameMode(GameType.SPECTATOR);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllItems.WRENCH));
        use(A);
        use(A);
        mc.player.setShiftKeyDown(true);
        use(A);
        // The axis stays X and no sound plays, so none of the three uses changed the lift.
        assertEquals("X", host.saveWithoutMetadata(null).getStringOr("ShaftAxis", ""));
        assertEquals("", w.sounds());
    }

    @Test
    void theAnchorHintNeedsSomethingToCountAndNoOpenScreen() {
        anchor(w.clientLevel, A);
        CoasterAnchorpointBlockEntity anchor = anchor(w.level, A);
        List<List<Component>> tips = Create.VALUE_SETTINGS_HANDLER.hoverTips();
        tips.clear();
        mc.hitResult = hit(A);
        // With nothing to count this tick adds no hint.
        tick();
        anchor.setEffector(AnchorMode.BOOST, 100);
        // With a BOOST effector but hideGui set, no hint is shown either.
        mc.options.hideGui = true;
        tick();
        mc.options.hideGui = false;
        tick();
        // Only the last tick, with something to count and the GUI shown, adds a hint with a count
        // of 1.
        assertEquals(List.of("sampcoasters.node.hint[1]"), tips.stream().flatMap(List::stream).map(Object::toString).toList());
    }
}
