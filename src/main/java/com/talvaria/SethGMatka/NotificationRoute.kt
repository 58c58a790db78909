/*
 * Lets NotificationScreen be called as a route object: invoke passes the controller held since
 * construction and reads nothing from the back-stack entry.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.Dashboard.NotificationScreen

class NotificationRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        NotificationScreen(navController = navController)
    }
}
