package io.github.evnevan.fast4android.arch.swipe

/**
 * Marks an activity that closes when swiped from its left edge (see [ParallaxBackApplicationTask]).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ParallaxBack
