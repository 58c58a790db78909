/*
 * Lets VerifyOtpScreen be called as a route object: the controller and AuthViewModel are set once
 * at construction, and each invoke passes those same instances to the screen, reading nothing from
 * the entry.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.auth.VerifyOtpScreen
import com.talvaria.SethGMatka.viewModel.AuthViewModel

class VerifyOtpRoute(private val navController: NavHostController, private val authViewModel: AuthViewModel) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        VerifyOtpScreen(navController = navController, authViewModel = authViewModel)
    }
}
