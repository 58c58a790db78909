/*
 * Presents GameRatesScreen as a navigation destination, passing the NavHostController captured
 * when the route is built.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.GameRatesScreen

// GameRatesRoute
class GameRatesRoute(
    private val navController: NavHostController
) {

    /**
     * Takes the animation scope and back-stack entry to satisfy the destination signature, then
     * ignores both.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        GameRatesScreen(navController)
    }
}
