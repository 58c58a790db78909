package com.talvaria.SethGMatka

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

// Pulses the first ring until the calling coroutine is cancelled
suspend fun animateRingsFirst(
    ringScale: Animatable<Float, AnimationVector1D>,
    ringAlpha: Animatable<Float, AnimationVector1D>
) {

    // Only cancellation of the caller ends this loop, since each animateTo throws when its
    // coroutine is cancelled.
    while (true) {
        // ring expands and fades
        ringScale.animateTo(1.18f, animationSpec = tween(1200, easing = FastOutSlowInEasing))
        // animateTo suspends until done, so alpha changes only after scale finishes; one loop is 4
        // × 1200 = 4800 ms.
        ringAlpha.animateTo(0.10f, animationSpec = tween(1200))
        // ring contracts and brightens
        ringScale.animateTo(1.00f, animationSpec = tween(1200, easing = FastOutSlowInEasing))
        ringAlpha.animateTo(0.50f, animationSpec = tween(1200))
    }

}
