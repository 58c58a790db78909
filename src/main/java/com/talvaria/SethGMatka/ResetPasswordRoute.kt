/*
 * Lets ResetPassword be called as a route object that holds a controller and an AuthViewModel,
 * both set at construction.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.auth.ResetPassword
import com.talvaria.SethGMatka.viewModel.AuthViewModel

class ResetPasswordRoute(private val navController: NavHostController, private val  authViewModel: AuthViewModel) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // This named-then-positional call compiles only while navController and the view model
        // stay ResetPassword's first and second parameters.
        ResetPassword(navController = navController, authViewModel)
    }
}
