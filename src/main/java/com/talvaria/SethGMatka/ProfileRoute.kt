/*
 * Lets ProfileScreen be called as a route object: the controller and ProfileViewModel are set once
 * at construction, and each invoke hands those same instances to the screen, reading no arguments
 * from the entry.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.Dashboard.ProfileScreen
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

class ProfileRoute(private val navController: NavHostController, private val profileViewModel: ProfileViewModel) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ProfileScreen(navController = navController, profileViewModel = profileViewModel)
    }
}
