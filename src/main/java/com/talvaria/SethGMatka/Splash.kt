/*
 * Shows an animated splash screen, then after four seconds sends the user to "home" if a token is
 * stored in shared preferences, or to "login" if not. SplashScreen creates and remembers the
 * Animatables. Its LaunchedEffect starts one child coroutine per helper below, and each helper
 * drives one or two of those Animatables. The composable reads each value during composition, so
 * every animation frame triggers a recomposition. The navigation pops "splash", which ends the
 * effect and cancels every endless helper loop with it.
 */
package com.talvaria.SethGMatka

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin

// ─── Animation helpers ──────────────────────────────────────

private suspend fun animateScale(scale: Animatable<Float, *>) {
    // Snaps to 0.6 after a 300 ms wait, then eases through 1.15, 0.95 and 1.03 before settling on
    // 1.0, a damped bounce. The waits and tweens add up to 300+40+300+80+200+50+180+60+150 = 1360
    // ms.
    delay(300L)
    scale.animateTo(0.6f,  tween(0))
    delay(40L)
    scale.animateTo(1.15f, tween(300, easing = FastOutSlowInEasing))
    delay(80L)
    scale.animateTo(0.95f, tween(200, easing = FastOutSlowInEasing))
    delay(50L)
    scale.animateTo(1.03f, tween(180, easing = FastOutSlowInEasing))
    delay(60L)
    scale.animateTo(1.0f,  tween(150, easing = FastOutSlowInEasing))
}

/**
 * Starts on the same 300 ms mark as the scale bounce, so the logo fades in over 600 ms while it
 * bounces and is fully opaque by 900 ms.
 */
private suspend fun animateAlpha(alpha: Animatable<Float, *>) {
    delay(300L)
    alpha.animateTo(1f, tween(600, easing = FastOutSlowInEasing))
}

/**
 * Animates 0 to 360 linearly over 22 s, then snaps back to 0. The two angles look identical, so
 * the reset is invisible. The loop never returns; only cancellation stops it.
 */
private suspend fun animateCardRotation(cardRotation: Animatable<Float, *>) {
    while (true) {
        cardRotation.animateTo(360f, tween(22000, easing = LinearEasing))
        cardRotation.snapTo(0f)
    }
}

/**
 * The CoroutineScope receiver lets the scale tween run in a child coroutine while the alpha tween
 * suspends here, so both run side by side for 2200 ms. snapTo then resets the ring and interrupts
 * any tween still running on that Animatable. The first pulse starts from the remembered 0.5
 * alpha; later pulses start from 0.55.
 */
private suspend fun CoroutineScope.animateRingOne(
    ringScale1: Animatable<Float, *>,
    ringAlpha1: Animatable<Float, *>
) {
    while (true) {
        launch { ringScale1.animateTo(1.28f, tween(2200, easing = LinearEasing)) }
        ringAlpha1.animateTo(0f, tween(2200, easing = LinearEasing))
        ringScale1.snapTo(1f)
        ringAlpha1.snapTo(0.55f)
    }
}

/**
 * The 1100 ms head start is half of the 2200 ms cycle, so this ring expands while the first is
 * halfway through. It also grows further, to 1.45, and starts fainter.
 */
private suspend fun CoroutineScope.animateRingTwo(
    ringScale2: Animatable<Float, *>,
    ringAlpha2: Animatable<Float, *>
) {
    delay(1100L)
    while (true) {
        launch { ringScale2.animateTo(1.45f, tween(2200, easing = LinearEasing)) }
        ringAlpha2.animateTo(0f, tween(2200, easing = LinearEasing))
        ringScale2.snapTo(1f)
        ringAlpha2.snapTo(0.35f)
    }
}

/**
 * Swings -10, then +10, then back to 0, one 1300 ms eased leg each, for a 3900 ms loop.
 */
private suspend fun animateCoinOne(coinOffset1: Animatable<Float, *>) {
    while (true) {
        coinOffset1.animateTo(-10f, tween(1300, easing = FastOutSlowInEasing))
        coinOffset1.animateTo(10f,  tween(1300, easing = FastOutSlowInEasing))
        coinOffset1.animateTo(0f,   tween(1300, easing = FastOutSlowInEasing))
    }
}

/**
 * Starts 650 ms late, swings the opposite way first, and uses 1600 ms legs, giving a 4800 ms loop
 * so the two offsets drift out of step.
 */
private suspend fun animateCoinTwo(coinOffset2: Animatable<Float, *>) {
    delay(650L)
    while (true) {
        coinOffset2.animateTo(10f,  tween(1600, easing = FastOutSlowInEasing))
        coinOffset2.animateTo(-10f, tween(1600, easing = FastOutSlowInEasing))
        coinOffset2.animateTo(0f,   tween(1600, easing = FastOutSlowInEasing))
    }
}

/**
 * After 700 ms the fade (500 ms) runs in a child coroutine while the slide (600 ms) suspends here.
 * The text rises 30 dp, because the Column reads textOffset as dp, and everything is settled by
 * 1300 ms.
 */
private suspend fun CoroutineScope.animateText(
    textAlpha: Animatable<Float, *>,
    textOffset: Animatable<Float, *>
) {
    delay(700L)
    launch { textAlpha.animateTo(1f, tween(500, easing = FastOutSlowInEasing)) }
    textOffset.animateTo(0f, tween(600, easing = FastOutSlowInEasing))
}

/**
 * Brightens to full over 300 ms, then dims back to 0.3 over 300 ms: one 600 ms pulse. The next two
 * helpers are identical and only differ by which dot they receive.
 */
private suspend fun animateDot1(dot1: Animatable<Float, *>) {
    dot1.animateTo(1f,   tween(300))
    dot1.animateTo(0.3f, tween(300))
}

private suspend fun animateDot2(dot2: Animatable<Float, *>) {
    dot2.animateTo(1f,   tween(300))
    dot2.animateTo(0.3f, tween(300))
}

private suspend fun animateDot3(dot3: Animatable<Float, *>) {
    dot3.animateTo(1f,   tween(300))
    dot3.animateTo(0.3f, tween(300))
}

// ─── Splash Screen ───────────────────────────────────────────

@Composable
fun SplashScreen(
    navController: NavController,
    context: Context
) {

    // Each start value matches the first frame: logo small and hidden, rings at rest, text 30 dp
    // low and transparent. remember keeps the same Animatable across the recompositions its own
    // ticks cause.
    val scale        = remember { Animatable(0.6f) }
    val alpha        = remember { Animatable(0f) }
    val cardRotation = remember { Animatable(0f) }
    val ringScale1   = remember { Animatable(1f) }
    val ringAlpha1   = remember { Animatable(0.5f) }
    val ringScale2   = remember { Animatable(1f) }
    val ringAlpha2   = remember { Animatable(0.35f) }
    val coinOffset1  = remember { Animatable(0f) }
    val coinOffset2  = remember { Animatable(0f) }
    val textAlpha    = remember { Animatable(0f) }
    val textOffset   = remember { Animatable(30f) }

    // The Unit key runs this block once, on entry. The launches below run concurrently, while this
    // coroutine continues straight into the delay.
    LaunchedEffect(Unit) {
        launch { animateScale(scale) }
        launch { animateAlpha(alpha) }
        launch { animateCardRotation(cardRotation) }
        launch { animateRingOne(ringScale1, ringAlpha1) }
        launch { animateRingTwo(ringScale2, ringAlpha2) }
        launch { animateCoinOne(coinOffset1) }
        launch { animateCoinTwo(coinOffset2) }
        launch { animateText(textAlpha, textOffset) }

        // Four seconds outlasts the entrance animations: the bounce ends at 1360 ms and the text
        // at 1300 ms. The endless loops keep running until navigation cancels them.
        delay(4000)

        // Only whether a value exists under "auth_token" is checked, not its contents. A missing
        // key yields null and leads to login.
        val prefs = context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
        val token = prefs.getString("auth_token", null)

        if (token != null) {
            // popUpTo with inclusive removes "splash" from the back stack, so pressing back from
            // the next screen does not return here. Cancelling this effect also stops every
            // looping child.
            navController.navigate("home") {
                popUpTo("splash") { inclusive = true }
            }
        } else {
            navController.navigate("login") {
                popUpTo("splash") { inclusive = true }
            }
        }
    }

    // The brush is shared by the rim borders, the title text and the divider. Its first and last
    // stops are the same colour, so both ends match.
    val goldBrush = Brush.linearGradient(
        listOf(
            Color(0xFF7D5700), Color(0xFFC5A059),
            Color(0xFFFCF6BA), Color(0xFFD4AF37), Color(0xFF7D5700)
        )
    )

    // The gradient radius is 1400 px, with the centre defaulting to the middle of the box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.radialGradient(
                    colors = listOf(
                        Color(0xFF1A2E0A), Color(0xFF0A1A0A),
                        Color(0xFF050D05), Color(0xFF010501)
                    ),
                    radius = 1400f
                )
            ),
        contentAlignment = Alignment.Center
    ) {

        // Two concentric outline pairs are centred off screen: 60 dp left of the left edge, and 70
        // dp past the right edge and 120 dp above the bottom. Only their arcs show.
        Canvas(Modifier.fillMaxSize()) {
            drawCircle(Color(0xFFC5A059), (200).dp.toPx(), Offset(-60.dp.toPx(), 100.dp.toPx()), alpha = 0.15f, style = Stroke(width = 0.8.dp.toPx()))
            drawCircle(Color(0xFFC5A059), (130).dp.toPx(), Offset(-60.dp.toPx(), 100.dp.toPx()), alpha = 0.1f, style =  Stroke(width = 0.5.dp.toPx()))
            drawCircle(Color(0xFFC5A059), (220).dp.toPx(), Offset(size.width + 70.dp.toPx(), size.height - 120.dp.toPx()), alpha = 0.15f, style = Stroke(width = 0.8.dp.toPx()))
            drawCircle(Color(0xFFC5A059), (140).dp.toPx(), Offset(size.width + 70.dp.toPx(), size.height - 120.dp.toPx()), alpha = 0.1f, style = Stroke(width = 0.5.dp.toPx()))
        }

        // The colour's alpha byte is 0x0F, about 6% opacity, so this large glyph reads only as a
        // faint background mark.
        Text("₹",
            modifier   = Modifier.align(Alignment.TopEnd).padding(top = 52.dp, end = 20.dp),
            color      = Color(0x0FFFD700),
            fontSize   = 130.sp, fontWeight = FontWeight.Bold)

        Text("$",
            modifier   = Modifier.align(Alignment.BottomStart).padding(start = 16.dp, bottom = 68.dp),
            color      = Color(0x0DFFD700),
            fontSize   = 110.sp, fontWeight = FontWeight.Bold)

        Column(horizontalAlignment = Alignment.CenterHorizontally) {

            // Children of this box are stacked in order, each later one on top: outer ring, inner
            // ring, rotating cards, then the rim and logo.
            Box(modifier = Modifier.size(320.dp), contentAlignment = Alignment.Center) {

                // scale changes only drawing, not layout, so the expanding ring never pushes its
                // siblings. The 1 dp border grows with it.
                Box(
                    modifier = Modifier
                        .size(320.dp)
                        .scale(ringScale2.value)
                        .alpha(ringAlpha2.value)
                        .border(1.dp, Color(0xFFC5A059).copy(alpha = 0.4f), CircleShape)
                )

                Box(
                    modifier = Modifier
                        .size(290.dp)
                        .scale(ringScale1.value)
                        .alpha(ringAlpha1.value)
                        .border(1.dp, Color(0xFFC5A059).copy(alpha = 0.55f), CircleShape)
                )

                // One rotate on this container turns all eight cards, text included, together
                // around the centre.
                Box(
                    modifier = Modifier
                        .size(268.dp)
                        .rotate(cardRotation.value),
                    contentAlignment = Alignment.Center
                ) {
                    val suits = listOf("♠", "♥", "♣", "♦", "♠", "♥", "♣", "♦")
                    // The angle is index × 45°. x uses sin and y uses −cos, so index 0 sits at the
                    // top (0, −118) and index 2 at the right (118, 0), going clockwise.
                    suits.forEachIndexed { index, suit ->
                        val angle = Math.toRadians((index * (360f / suits.size)).toDouble())
                        // Suits are placed on a circle of radius 118 around the centre
                        val radius = 118f
                        val offsetX = (radius * sin(angle)).toFloat()
                        val offsetY = (-radius * cos(angle)).toFloat()
                        // Hearts and diamonds get the red colour; the other suits use the gold
                        // tone.
                        val isRed = (suit == "♥" || suit == "♦")
                        val suitColor = if (isRed) Color(0xFFE74C3C) else Color(0xFFC5A059)
                        val borderCol = if (isRed) Color(0xFFE74C3C).copy(alpha = 0.8f)
                        else Color(0xFFC5A059).copy(alpha = 0.8f)

                        // The lambda form of offset runs at placement, and the dp values are
                        // converted to pixels there. The shift is measured from the centred
                        // position set by contentAlignment.
                        Box(
                            modifier = Modifier
                                .offset { IntOffset(offsetX.dp.roundToPx(), offsetY.dp.roundToPx()) }
                                .size(width = 34.dp, height = 44.dp)
                                .background(Color(0xFF0D1F0D), RoundedCornerShape(5.dp))
                                .border(1.dp, borderCol, RoundedCornerShape(5.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(suit, color = suitColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }

                // Three nested circles, at 258, 245 and 228 dp, form the rim around the logo.
                Box(modifier = Modifier.size(258.dp).border(2.dp, goldBrush, CircleShape), contentAlignment = Alignment.Center) {

                    Box(modifier = Modifier.size(245.dp).border(1.dp, Color(0xFFC5A059).copy(alpha = 0.3f), CircleShape), contentAlignment = Alignment.Center) {

                        // scale and alpha come after clip, background and border, so they only
                        // affect the Image. The dark disc and its border stay fixed while the logo
                        // bounces and fades inside the clip, which trims the 1.15 overshoot.
                        Box(
                            modifier = Modifier
                                .size(228.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF0A1505))
                                .border(2.dp, goldBrush, CircleShape)
                                .scale(scale.value)
                                .alpha(alpha.value),
                            contentAlignment = Alignment.Center
                        ) {
                            // Crop fills the whole circle, and anything outside it is cut by the
                            // clip above.
                            Image(
                                painter            = painterResource(R.drawable.logo),
                                contentDescription = "Babaji Matka Logo",
                                modifier           = Modifier.fillMaxSize(),
                                contentScale       = ContentScale.Crop
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(28.dp))

            // The offset is applied at placement, so the sliding text does not move the logo above
            // it.
            Column(
                modifier = Modifier
                    .alpha(textAlpha.value)
                    .offset(y = textOffset.value.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("BABAJI MATKA", fontSize = 30.sp, fontWeight = FontWeight.Black, letterSpacing = 4.sp, style = TextStyle(brush = goldBrush))
                Spacer(modifier = Modifier.height(6.dp))
                Text("100% TRUSTED & SECURE", color = Color(0xFFC5A059).copy(alpha = 0.7f), fontSize = 11.sp, letterSpacing = 2.sp)
                Spacer(modifier = Modifier.height(14.dp))
                Box(modifier = Modifier.width(200.dp).height(1.5.dp).background(goldBrush))
                Spacer(modifier = Modifier.height(14.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("🎲", fontSize = 18.sp)
                    Text("INDIA'S PREMIUM MATKA APP", color = Color(0xFFC5A059).copy(alpha = 0.5f), fontSize = 10.sp, letterSpacing = 1.5.sp)
                    Text("🎲", fontSize = 18.sp)
                }
                Spacer(modifier = Modifier.height(20.dp))
                SplashLoadingDots()
            }
        }

        // The version label is aligned to the outer Box, not the Column, so it stays pinned to the
        // bottom edge.
        Text("v1.0.0", modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 28.dp), color = Color(0xFFC5A059).copy(alpha = 0.35f), fontSize = 10.sp, letterSpacing = 1.sp)
    }
}

@Composable
fun SplashLoadingDots() {
    val dot1Alpha = remember { Animatable(0.3f) }
    val dot2Alpha = remember { Animatable(0.3f) }
    val dot3Alpha = remember { Animatable(0.3f) }

    // Trace of the schedule: dot 1 starts at 0 ms, dot 2 at 150, dot 3 at 300, then dot 1 again at
    // 900, dot 2 at 1050 and dot 3 at 1200. Each 900 ms cycle gives a dot a 600 ms pulse and a 300
    // ms rest, so one pulse always ends before the next starts on the same dot.
    LaunchedEffect(Unit) {
        launch { animateDot1(dot1Alpha) }
        delay(150L)
        launch { animateDot2(dot2Alpha) }
        delay(150L)
        while (true) {
            launch { animateDot3(dot3Alpha) }
            delay(600L)
            launch { animateDot1(dot1Alpha) }
            delay(150L)
            launch { animateDot2(dot2Alpha) }
            delay(150L)
        }
    }

    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        // The values are read here during composition, so the row recomposes on every alpha frame.
        listOf(dot1Alpha.value, dot2Alpha.value, dot3Alpha.value).forEach { a ->
            Box(
                modifier = Modifier
                    .size(7.dp)
                    .alpha(a)
                    .background(Color(0xFFC5A059), CircleShape)
            )
        }
    }
}
