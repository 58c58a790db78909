package com.talvaria.SethGMatka

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

// Pulses the second ring until the calling coroutine is cancelled
suspend fun animateRingsSecond(
    ringScale: Animatable<Float, AnimationVector1D>,
    ringAlpha: Animatable<Float, AnimationVector1D>
) {

    // start after a short delay
    delay(300)
    while (true) {
        ringScale.animateTo(1.25f, animationSpec = tween(1400, easing = FastOutSlowInEasing))
        // Alpha starts only after scale finishes, so one loop is 4 × 1400 = 5600 ms and drifts
        // against the 4800 ms first ring.
        ringAlpha.animateTo(0.05f, tween(1400))
        // then shrink
        ringScale.animateTo(1.00f, animationSpec = tween(1400, easing = FastOutSlowInEasing))
        ringAlpha.animateTo(0.35f, tween(1400))
    }

}
