package com.talvaria.SethGMatka

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

// Bobs the coin up and down after a short delay, until the calling coroutine is cancelled
suspend fun animateCoinSecond(coinOffset: Animatable<Float, AnimationVector1D>) {
    // 500 ms is a quarter of the 2000 ms loop; with equal periods, that lag stays fixed when both
    // start together.
    delay(500)
    while (true) {
        coinOffset.animateTo(-8f, animationSpec = tween(1000, easing = FastOutSlowInEasing))
        coinOffset.animateTo(0f, animationSpec = tween(1000, easing = FastOutSlowInEasing))
    }
}
