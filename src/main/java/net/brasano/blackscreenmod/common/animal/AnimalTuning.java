/*
 * Holds fixed distance, tick-count and speed values for passive animals, and maps an entity's
 * species to a flee speed or a hostile speed. fleeSpeed and hostileSpeed are pure lookups that
 * keep no state of their own.
 */
package net.brasano.blackscreenmod.common.animal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public final class AnimalTuning {
	private AnimalTuning() {}

	public static final double CHICKEN_MIN_DIST = 10.0;
	public static final double RABBIT_MIN_DIST  = 14.0;
	public static final double SHEEP_MIN_DIST   = 10.0;

	/**
	 * BIG_FLEE_MIN_DIST is three times BIG_TRIGGER_DIST, 30 against 10.
	 */
	public static final double BIG_TRIGGER_DIST  = 10.0;
	public static final double BIG_FLEE_MIN_DIST = 30.0;

	public static final int CALM_TICKS_ON_DAMAGE    = 240;
	public static final int BIG_DECISION_HOLD_TICKS = 400;

	public static final double FLEE_SPEED_CHICKEN = 1.60;
	public static final double FLEE_SPEED_RABBIT  = 1.75;
	public static final double FLEE_SPEED_SHEEP   = 1.55;
	public static final double FLEE_SPEED_COW     = 2.00;
	public static final double FLEE_SPEED_PIG     = 1.65;
	public static final double FLEE_SPEED_HORSE   = 1.35;

	public static final double HOSTILE_SPEED_COW   = 1.25;
	public static final double HOSTILE_SPEED_PIG   = 1.20;
	public static final double HOSTILE_SPEED_HORSE = 1.15;

	/**
	 * Checks species in a fixed order and returns the first match. AbstractHorse covers every
	 * horse subclass. Any other entity, including null, falls through to 1.25, because instanceof
	 * is false for null.
	 */
	public static double fleeSpeed(LivingEntity e) {
		if (e instanceof Chicken) return FLEE_SPEED_CHICKEN;
		if (e instanceof Rabbit)  return FLEE_SPEED_RABBIT;
		if (e instanceof Sheep)   return FLEE_SPEED_SHEEP;
		if (e instanceof Cow)     return FLEE_SPEED_COW;
		if (e instanceof Pig)     return FLEE_SPEED_PIG;
		if (e instanceof AbstractHorse) return FLEE_SPEED_HORSE;
		return 1.25;
	}

	/**
	 * Only cows, pigs and AbstractHorse subclasses have their own hostile speed. Chickens,
	 * rabbits, sheep and every other entity get 1.10.
	 */
	public static double hostileSpeed(LivingEntity e) {
		if (e instanceof Cow)     return HOSTILE_SPEED_COW;
		if (e instanceof Pig)     return HOSTILE_SPEED_PIG;
		if (e instanceof AbstractHorse) return HOSTILE_SPEED_HORSE;
		return 1.10;
	}
}
