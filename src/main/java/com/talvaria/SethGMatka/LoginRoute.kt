/*
 * Hosts LoginScreen as a navigation destination, supplying the NavHostController given when the
 * route is created.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.auth.LoginScreen

// LoginRoute
class LoginRoute(
    private val navController: NavHostController
) {

    /**
     * Accepts scope and entry only to match the content signature.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        LoginScreen(navController)
    }
}
