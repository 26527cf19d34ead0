/*
 * Three behavior states, saved by name through AnimalStateNbt.setState and parsed back with
 * valueOf.
 */
package net.brasano.blackscreenmod.common.animal;

public enum AnimalState {
    NEUTRAL,
    FLEEING,
    HOSTILE
}
