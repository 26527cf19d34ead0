package net.brasano.blackscreenmod.common.animal;

import java.util.List;
import java.util.UUID;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AnimalBehaviorEvents {
    private AnimalBehaviorEvents() {}

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        if (!BlascConfig.COMMON.animalOverhaulFeature.get()) return;
        if (e.getLevel().f_46443_) return;

        if (e.getEntity() instanceof LivingEntity le) {
            // sheep personality - assign once
            if (le instanceof Sheep) {
                // -1 means the personality was never assigned, because only 0 or 1 are ever
                // stored.
                int p = AnimalStateNbt.getPersonality(le, -1);
                if (p == -1) {
                    // 0 = neutral, 1 = flee, picked 50/50 and stored so it survives reloads
                    AnimalStateNbt.setPersonality(le, le.m_217043_().m_188499_() ? 1 : 0);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent e) {
        if (!BlascConfig.COMMON.animalOverhaulFeature.get()) return;
        LivingEntity victim = e.getEntity();
        if (victim.m_9236_().f_46443_) return;

        // if a player hits an animal, force panic for 12s
        if (!(e.getSource().m_7639_() instanceof Player p)) return;

        // only for our allowed animals
        if (!isConfiguredAnimal(victim)) return;

        // if already hostile, keep hostile
        if (isBigAnimal(victim)) {
            // A big animal that is already hostile ignores the hit. It retreats only through the
            // half-health check in onLivingTick.
            AnimalState cur = AnimalStateNbt.getState(victim, AnimalState.NEUTRAL);
            if (cur == AnimalState.HOSTILE) return;
        }

        // Panic ends at an absolute game time, and onLivingTick clears it once that time has
        // passed.
        long now = victim.m_9236_().m_46467_();
        AnimalStateNbt.setPanicFrom(victim, p.m_20148_());
        AnimalStateNbt.setPanicUntil(victim, now + AnimalTuning.CALM_TICKS_ON_DAMAGE);
        AnimalStateNbt.setState(victim, AnimalState.FLEEING);
    }

    // state is kept in the entity's persistent NBT:
    // - a player hit makes any configured animal panic for 12 secs (big animals that are already hostile keep fighting)
    // - sheep: outside of panic, state follows the stored personality (0 neutral, 1 fleeing)
    // - cows/pigs/horses/donkeys: when neutral and a player comes within 10 blocks, roll fleeing or hostile;
    //   hostile ones flee for 12 secs once at or below half health
    // - animals in love mode and animals being ridden are left to vanilla behavior
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent e) {
        LivingEntity ent = e.getEntity();
        if (ent.m_9236_().f_46443_) return;

        // feature disabled = vanilla behavior
        if (!BlascConfig.COMMON.animalOverhaulFeature.get()) {
            // While the feature is off these animals are reset every tick, so turning it back on
            // starts them neutral with no panic or decision.
            if (isConfiguredAnimal(ent)) forceVanilla(ent);
            return;
        }

        if (!isConfiguredAnimal(ent)) return;

        long now = ent.m_9236_().m_46467_();

        // animals in love mode become vanilla
        if (ent instanceof Animal a && a.m_27593_()) {
            forceVanilla(ent);
            return;
        }

        // handle panic expiry
        long panicUntil = AnimalStateNbt.getPanicUntil(ent);
        // 0 means no panic. On expiry sheep return to their personality, and big animals lose
        // their decision so the next nearby player causes a new roll.
        if (panicUntil > 0 && now >= panicUntil) {
            AnimalStateNbt.setPanicUntil(ent, 0L);
            AnimalStateNbt.setPanicFrom(ent, null);

            if (ent instanceof Sheep) {
                int pers = AnimalStateNbt.getPersonality(ent, 0);
                AnimalStateNbt.setState(ent, pers == 1 ? AnimalState.FLEEING : AnimalState.NEUTRAL);
            } else if (isBigAnimal(ent)) {
                AnimalStateNbt.setState(ent, AnimalState.NEUTRAL);
                AnimalStateNbt.clearDecision(ent);
            }
        }

        // sheep: if not panicking then neutral or fleeing by personality
        if (ent instanceof Sheep) {
            // Outside panic the sheep's state is rewritten every tick, so any other value set for
            // it does not last.
            if (AnimalStateNbt.getPanicUntil(ent) == 0L) {
                int pers = AnimalStateNbt.getPersonality(ent, 0);
                AnimalStateNbt.setState(ent, pers == 1 ? AnimalState.FLEEING : AnimalState.NEUTRAL);
            }
        }

        // big animals: while not panicking, decide how to react to a nearby player
        if (isBigAnimal(ent)) {
            if (AnimalStateNbt.getPanicUntil(ent) != 0L) {
                return; // currently panicking
            }

            // being ridden then vanilla
            if (ent.m_20160_()) {
                // Returning here also skips the half-health retreat while the animal is ridden.
                return;
            }

            AnimalState s = AnimalStateNbt.getState(ent, AnimalState.NEUTRAL);
            if (s == AnimalState.NEUTRAL) {
                Player near = nearestPlayer(ent, AnimalTuning.BIG_TRIGGER_DIST);
                if (near != null) {
                    long decidedAt = AnimalStateNbt.getDecidedAt(ent);
                    UUID decidedFrom = AnimalStateNbt.getDecidedFrom(ent);

                    // A decidedAt of 0 means no decision. The roll stands only while the same
                    // player is nearest and the hold time has not passed; otherwise a new roll is
                    // made.
                    boolean stillLocked = decidedAt > 0L && (now - decidedAt) < AnimalTuning.BIG_DECISION_HOLD_TICKS;
                    boolean samePlayer = decidedFrom != null && decidedFrom.equals(near.m_20148_());

                    if (!stillLocked || !samePlayer) {
                        AnimalState roll = ent.m_217043_().m_188499_() ? AnimalState.FLEEING : AnimalState.HOSTILE;
                        AnimalStateNbt.setState(ent, roll);
                        AnimalStateNbt.setDecidedAt(ent, now);
                        AnimalStateNbt.setDecidedFrom(ent, near.m_20148_());
                    }
                }
            }

            // HOSTILE/FLEEING behavior
            AnimalState cur = AnimalStateNbt.getState(ent, AnimalState.NEUTRAL);
            if (cur == AnimalState.HOSTILE) {
                // fight until <=50% health, then flee 12s
                float max = ent.m_21233_();
                // The max > 0 check stops a zero maximum from always matching. Example: max 10
                // starts the retreat at health 5 or less.
                if (max > 0.0F && ent.m_21223_() <= max * 0.5F) {
                    UUID threat = AnimalStateNbt.getDecidedFrom(ent);
                    // With no recorded decision the nearest player becomes the threat. A null
                    // threat removes the panic source key.
                    if (threat == null) {
                        Player near = nearestPlayer(ent, AnimalTuning.BIG_TRIGGER_DIST);
                        threat = near != null ? near.m_20148_() : null;
                    }
                    AnimalStateNbt.setState(ent, AnimalState.FLEEING);
                    AnimalStateNbt.setPanicFrom(ent, threat);
                    AnimalStateNbt.setPanicUntil(ent, now + AnimalTuning.CALM_TICKS_ON_DAMAGE);
                }
            }
        }
    }

    /**
     * Personality is kept, so a sheep keeps its rolled temperament after a reset.
     */
    private static void forceVanilla(LivingEntity ent) {
        AnimalStateNbt.setState(ent, AnimalState.NEUTRAL);
        AnimalStateNbt.setPanicUntil(ent, 0L);
        AnimalStateNbt.setPanicFrom(ent, null);
        AnimalStateNbt.clearDecision(ent);
    }

    /**
     * Returns null when no candidate passes the filter. It compares squared distances, and on a
     * tie the earlier player in the list wins.
     */
    private static Player nearestPlayer(LivingEntity e, double radius) {
        AABB box = e.m_20191_().m_82400_(radius);
        List<Player> ps = e.m_9236_().m_6443_(Player.class, box, candidate ->
            !candidate.m_5833_() && candidate.m_6084_());
        if (ps.isEmpty()) return null;
        Player best = null;
        double bestD = Double.MAX_VALUE;
        for (Player p : ps) {
            double d = e.m_20280_(p);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    private static boolean isBigAnimal(LivingEntity e) {
        return e instanceof Cow || e instanceof Pig || e instanceof Horse || e instanceof Donkey;
    }

    private static boolean isConfiguredAnimal(LivingEntity e) {
        return e instanceof Chicken || e instanceof Rabbit || e instanceof Sheep || isBigAnimal(e);
    }
}
