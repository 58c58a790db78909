/*
 * Wraps ResultScreen as a navigation destination, passing along the NavHostController supplied at
 * construction.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.ResultScreen

// ResultRoute
class ResultRoute(
    private val navController: NavHostController
) {

    /**
     * Matches the destination content shape; neither scope nor entry is consulted.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        ResultScreen(navController)
    }
}
