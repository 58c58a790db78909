/*
 * Lets ResetSuccessScreen be called as a route object: invoke passes the controller held since
 * construction and reads nothing from the animation scope or back-stack entry.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.auth.ResetSuccessScreen

class ResetSuccessRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ResetSuccessScreen(navController = navController)
    }
}
