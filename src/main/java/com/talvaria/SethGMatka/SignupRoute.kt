/*
 * Lets SignupScreen be called as a route object that hands it only the navigation controller given
 * at construction, taking no arguments from the back-stack entry.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.screens.SignupScreen

class SignupRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SignupScreen(navController = navController)
    }
}
