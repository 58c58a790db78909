package com.talvaria.SethGMatka

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

// Bobs the coin up and down until the calling coroutine is cancelled
suspend fun animateCoinFirst(coinOffset: Animatable<Float, AnimationVector1D>) {
    // Each leg suspends until finished, so the moves never overlap; one loop is 2 × 1000 = 2000
    // ms.
    while (true) {
        // move up to -8f
        coinOffset.animateTo(-8f, animationSpec = tween(1000, easing = FastOutSlowInEasing))
        // back down to 0f
        coinOffset.animateTo(0f, animationSpec = tween(1000, easing = FastOutSlowInEasing))
    }

}
