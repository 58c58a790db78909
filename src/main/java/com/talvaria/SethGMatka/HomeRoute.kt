/*
 * Lets HomeScreen be called as a route object: the controller and ProfileViewModel are set once at
 * construction, and each invoke passes those same instances to the screen, whatever back-stack
 * entry it gets.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.Dashboard.HomeScreen
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

class HomeRoute(private val navController: NavHostController, private val profileViewModel: ProfileViewModel) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        HomeScreen(navController = navController, profileViewModel = profileViewModel)
    }
}
