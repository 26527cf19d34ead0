/*
 * Server-side tests of the crop overhaul. They post Forge events on the game bus the way the game
 * fires them: growth attempts, bone meal, block breaks and placements. Sickness and vaccination
 * records live in CropDiseaseSavedData, looked up per level, and the tests read them after each
 * event. The config is shared by every test, so keepConfig and restoreConfig save and restore the
 * five crop settings the tests change. Rolls are pinned through the level's random source, either
 * seeded or fixed, so counts and outcomes are exact.
 */
package net.brasano.blackscreenmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.crop.CropDiseaseSavedData;
import net.brasano.blackscreenmod.common.loot.SickCropNoDropModifier;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CropTest {
    /**
     * C is the one shared config object, and restoreConfig undoes every change a test makes to it.
     */
    private static final BlascConfig.Common C = BlascConfig.COMMON;
    private static final BlockPos A = new BlockPos(1, 64, 1);

    /**
     * These hold the settings read before each test so they can be written back after it.
     */
    private boolean feature;
    private double speed, chance, same, other;

    @BeforeAll
    static void boot() {
        ModLoader.boot(Dist.CLIENT);
    }

    @BeforeEach
    void keepConfig() {
        feature = C.cropOverhaulFeature.get();
        speed = C.crop_grow_speed.get();
        chance = C.cropSicknessChancePerGrowthAttempt.get();
        same = C.cropSicknessNeighborMultiplierSame.get();
        other = C.cropSicknessNeighborMultiplierOther.get();
    }

    @AfterEach
    void restoreConfig() {
        C.cropOverhaulFeature.set(feature);
        C.crop_grow_speed.set(speed);
        C.cropSicknessChancePerGrowthAttempt.set(chance);
        C.cropSicknessNeighborMultiplierSame.set(same);
        C.cropSicknessNeighborMultiplierOther.set(other);
    }

    private static void plant(Level level, BlockPos pos, Block crop) {
        level.m_7731_(pos.m_7495_(), Blocks.FARMLAND.m_49966_(), 3);
        level.m_7731_(pos, crop.m_49966_(), 3);
    }

    // one random growth attempt as the game fires it; true when the growth was denied
    private static boolean grow(Level level, BlockPos pos) {
        BlockEvent.CropGrowEvent.Pre e = new BlockEvent.CropGrowEvent.Pre(level, pos, level.m_8055_(pos));
        MinecraftForge.EVENT_BUS.post(e);
        // The event starts with no result. A DENY set by a listener means the mod refused this
        // growth step.
        return e.getResult() == Event.Result.DENY;
    }

    private static boolean boneMeal(Level level, Player player, BlockPos pos, ItemStack stack) {
        // post returns true when a listener cancelled the event, which here means the mod handled
        // the bone meal itself.
        return MinecraftForge.EVENT_BUS.post(new BonemealEvent(player, level, pos, level.m_8055_(pos), stack));
    }

    private static boolean breakBlock(ServerLevel level, BlockPos pos, Player player) {
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player));
    }

    private static List<Item> drops(ServerLevel level, BlockPos pos, Player player) {
        return Block.m_49874_(level.m_8055_(pos), level, pos, null, player, ItemStack.f_41583_).stream().map(ItemStack::m_41720_).toList();
    }

    private static CropDiseaseSavedData data(ServerLevel level) {
        return CropDiseaseSavedData.get(level);
    }

    @Test
    void j33_cropGrowthAndSickness() {
        ServerLevel level = new ServerLevel();
        plant(level, A, Blocks.WHEAT);
        C.crop_grow_speed.set(0.5);
        C.cropSicknessChancePerGrowthAttempt.set(0.0);
        level.f_46441_ = RandomSource.m_216335_(7);
        int denied = 0;
        for (int i = 0; i < 1000; i++) if (grow(level, A)) denied++;
        // Speed 0.5 with sickness off denies about half of 1000 attempts. Seed 7 makes the count
        // repeat, and the window of 450 to 550 allows for the spread.
        assertTrue(denied > 450 && denied < 550, "denied " + denied);

        C.crop_grow_speed.set(1.0);
        C.cropSicknessChancePerGrowthAttempt.set(1.0);
        // At speed 1 the attempt is not denied, yet chance 1 makes the crop sick. Sickness does
        // not block the growth step that caused it.
        assertFalse(grow(level, A));
        assertTrue(data(level).isSick(A));

        // a roll of 0.5 against a base chance of 0.01: only a sick neighbour's x100 multiplier makes sickness certain
        BlockPos wheat = A.m_7918_(1, 0, 0), carrot = A.m_7918_(0, 0, 1), far = new BlockPos(20, 64, 20);
        plant(level, wheat, Blocks.WHEAT);
        plant(level, carrot, Blocks.CARROTS);
        plant(level, far, Blocks.WHEAT);
        C.cropSicknessChancePerGrowthAttempt.set(0.01);
        C.cropSicknessNeighborMultiplierSame.set(100.0);
        C.cropSicknessNeighborMultiplierOther.set(1.0);
        level.f_46441_ = FixedRandom.of(0.5F, false);
        // The roll is 0.5 against a base of 0.01. far has no sick neighbour and keeps 0.01. The
        // carrot beside sick A uses the other-type multiplier of 1 and keeps 0.01. The wheat
        // beside A uses the same-type 100, giving 1.0, which beats the roll.
        grow(level, far);
        grow(level, carrot);
        grow(level, wheat);
        assertFalse(data(level).isSick(far));
        assertFalse(data(level).isSick(carrot));
        assertTrue(data(level).isSick(wheat));
        C.cropSicknessNeighborMultiplierOther.set(100.0);
        // With the other-type multiplier also at 100, the carrot's chance reaches 1.0 and it turns
        // sick.
        grow(level, carrot);
        assertTrue(data(level).isSick(carrot));

        // each sick crop gets one burst of green dust every 60 ticks
        for (int i = 0; i < 120; i++) level.tick();
        // Green dust is picked out by a green part greater than its red part. Each burst is mapped
        // back to the block it came from.
        List<BlockPos> bursts = level.sentParticles.stream().filter(p -> p.type() instanceof DustParticleOptions d && d.color().y > d.color().x)
                .map(p -> new BlockPos(p.x(), p.y(), p.z())).toList();
        // 120 ticks are two 60-tick periods, so 3 sick crops times 2 bursts gives 6.
        assertEquals(6, bursts.size());
        for (BlockPos p : List.of(A, wheat, carrot)) assertEquals(2, bursts.stream().filter(p::equals).count());

        // the sick and vaccinated records survive a save and a reload
        assertTrue(boneMeal(level, new Player(level), far, new ItemStack(Items.BONE_MEAL, 1)));
        CropDiseaseSavedData before = data(level);
        level.m_8895_().save();
        CropDiseaseSavedData loaded = data(level);
        // After the save, data returns a different object rebuilt from what was saved, not the one
        // held before.
        assertNotSame(before, loaded);
        for (BlockPos p : List.of(A, wheat, carrot)) assertTrue(loaded.isSick(p));
        assertFalse(loaded.isSick(far));
        // Unlike isSick, isVaccinated takes the level, and the last test shows a vaccination ends
        // after 480000 ticks.
        assertTrue(loaded.isVaccinated(level, far));
    }

    @Test
    void j34_boneMealVaccination() {
        ServerLevel level = new ServerLevel();
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) plant(level, A.m_7918_(dx, 0, dz), dx == 1 && dz == 1 ? Blocks.CARROTS : Blocks.WHEAT);
        Player player = new Player(level);
        ItemStack meal = new ItemStack(Items.BONE_MEAL, 3);
        assertTrue(boneMeal(level, player, A, meal));
        // One bone meal, taking the stack from 3 to 2, covers the whole 3 by 3 patch.
        assertEquals(2, meal.m_41613_());
        // Level event 1505 is sent once per covered crop: 9 for the patch, carrots in the corner
        // included.
        assertEquals(9, level.levelEvents.stream().filter(e -> e.type() == 1505).count());

        C.cropSicknessChancePerGrowthAttempt.set(1.0);
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            BlockPos p = A.m_7918_(dx, 0, dz);
            assertTrue(data(level).isVaccinated(level, p));
            grow(level, p);
            // Chance 1 would make any unprotected crop sick, so none of the nine falling sick
            // proves each one is covered.
            assertFalse(data(level).isSick(p));
        }

        player.setGameMode(GameType.CREATIVE);
        assertTrue(boneMeal(level, player, A, meal));
        // In creative the event is still cancelled, but the stack stays at 2.
        assertEquals(2, meal.m_41613_());
        player.setGameMode(GameType.SURVIVAL);

        // next to a sick crop: still cancelled, but nothing vaccinated and no bone meal used
        BlockPos sick = new BlockPos(10, 64, 10), next = sick.m_7918_(1, 0, 0);
        plant(level, sick, Blocks.WHEAT);
        plant(level, next, Blocks.WHEAT);
        // The chance is still 1, so this single attempt makes the crop at sick ill.
        grow(level, sick);
        assertTrue(boneMeal(level, player, next, meal));
        assertEquals(2, meal.m_41613_());
        // Beside a sick crop the bone meal is refused: the event is cancelled, nothing is spent
        // and nothing is vaccinated.
        assertFalse(data(level).isVaccinated(level, next));

        // on a non-crop the bone meal is left to the game
        assertFalse(boneMeal(level, player, A.m_7495_(), meal));
        assertEquals(2, meal.m_41613_());
    }

    @Test
    void j35_sickCropHarvest() {
        // The sick-crop loot modifier must be among the registered modifiers, or the drop checks
        // below would test nothing.
        assertTrue(LootModifierManager.MODIFIERS.stream().anyMatch(SickCropNoDropModifier.class::isInstance));
        ServerLevel level = new ServerLevel();
        BlockPos carrot = A.m_7918_(3, 0, 0);
        plant(level, A, Blocks.WHEAT);
        plant(level, carrot, Blocks.CARROTS);
        C.cropSicknessChancePerGrowthAttempt.set(1.0);
        grow(level, A);
        Player player = new Player(level);
        // The sick wheat drops nothing, while the healthy carrot three blocks away keeps its
        // normal drop.
        assertEquals(List.of(), drops(level, A, player));
        assertEquals(List.of(Items.CARROT), drops(level, carrot, player));

        // Breaking the sick crop is cancelled, yet afterwards the block is air and the record is
        // gone, so the mod removes the block itself.
        assertTrue(breakBlock(level, A, player));
        assertEquals(Blocks.AIR, level.m_8055_(A).m_60734_());
        assertFalse(data(level).isSick(A));
        assertFalse(breakBlock(level, carrot, player));

        // a crop placed where a sick one was keeps the record; a non-crop clears it
        plant(level, A, Blocks.WHEAT);
        grow(level, A);
        // Placing a crop where the sick one stood keeps the sick record.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, A, Blocks.WHEAT.m_49966_(), player));
        assertTrue(data(level).isSick(A));
        level.m_7731_(A, Blocks.DIRT.m_49966_(), 3);
        // Placing dirt in the same spot clears it.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, A, Blocks.DIRT.m_49966_(), player));
        assertFalse(data(level).isSick(A));
    }

    @Test
    void featureOffOrClientSideLeavesCropsToTheGame() {
        ServerLevel level = new ServerLevel();
        plant(level, A, Blocks.WHEAT);
        C.cropSicknessChancePerGrowthAttempt.set(1.0);
        grow(level, A);
        Player player = new Player(level);

        C.cropOverhaulFeature.set(false);
        C.crop_grow_speed.set(0.5);
        // Speed 0.5 with a fixed roll of 0.9 would deny growth if the overhaul acted. No denial
        // shows it is off.
        level.f_46441_ = FixedRandom.of(0.9F, false);
        BlockPos healthy = A.m_7918_(5, 0, 0);
        plant(level, healthy, Blocks.WHEAT);
        assertFalse(grow(level, healthy));
        assertFalse(data(level).isSick(healthy));
        assertFalse(boneMeal(level, player, healthy, new ItemStack(Items.BONE_MEAL, 1)));
        // A's sick record is ignored while the feature is off: the wheat drops again and breaking
        // is not cancelled.
        assertEquals(List.of(Items.WHEAT), drops(level, A, player));
        assertFalse(breakBlock(level, A, player));

        // the client's bone meal event is never cancelled by the mod
        C.cropOverhaulFeature.set(true);
        ClientLevel client = new ClientLevel();
        plant(client, A, Blocks.WHEAT);
        // On a ClientLevel the same bone meal is not cancelled, even with the feature on.
        assertFalse(boneMeal(client, player, A, new ItemStack(Items.BONE_MEAL, 1)));
    }

    @Test
    void staleRecordsAreDroppedAndVaccinationWearsOff() {
        ServerLevel level = new ServerLevel();
        plant(level, A, Blocks.WHEAT);
        C.cropSicknessChancePerGrowthAttempt.set(1.0);
        grow(level, A);
        // the crop vanishes without an event (water, piston): the next tick drops the record
        level.m_7731_(A, Blocks.AIR.m_49966_(), 3);
        // The tick finds that A no longer holds a crop and drops its sick record, so the replanted
        // wheat starts healthy.
        level.tick();
        plant(level, A, Blocks.WHEAT);
        assertFalse(data(level).isSick(A));

        // a vaccination lasts 480000 ticks, then the crop can fall sick again
        BlockPos crop = new BlockPos(10, 64, 10);
        plant(level, crop, Blocks.WHEAT);
        assertTrue(boneMeal(level, new Player(level), crop, new ItemStack(Items.BONE_MEAL, 1)));
        // After 479999 ticks the vaccination is one tick short of 480000, so an attempt at chance
        // 1 does no harm. One more tick ends it, and the same attempt then makes the crop sick.
        for (int i = 0; i < 479_999; i++) level.tick();
        grow(level, crop);
        assertFalse(data(level).isSick(crop));
        level.tick();
        grow(level, crop);
        assertTrue(data(level).isSick(crop));
    }
}
