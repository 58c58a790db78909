/*
 * Exposes ChartScreen as a navigation destination, handing it the NavHostController supplied at
 * construction.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.ChartScreen

// ChartRoute
class ChartRoute(
    private val navController: NavHostController
) {

    /**
     * Matches the destination content signature; the animation scope and back-stack entry are
     * accepted but not read.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        ChartScreen(navController)
    }
}
