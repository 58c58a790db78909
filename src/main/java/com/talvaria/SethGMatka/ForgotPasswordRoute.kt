/*
 * Lets ForgotPassword be called as a route object: the controller and AuthViewModel are set once
 * at construction, and each invoke passes those same instances to the screen.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.auth.ForgotPassword
import com.talvaria.SethGMatka.viewModel.AuthViewModel

class ForgotPasswordRoute(private val navController: NavHostController, private val authViewModel: AuthViewModel) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ForgotPassword(navController = navController, authViewModel = authViewModel)
    }
}
