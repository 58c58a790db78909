/*
 * Reads the game id and name from a back-stack entry's string arguments and hands them, with the
 * held controller and profile view model, to DelhiBazarScreen.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.talvaria.SethGMatka.presentation.DelhiBazarScreen
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

class DelhiBazarRoute(private val navController: NavHostController, private val profileViewModel: ProfileViewModel) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        // A missing or non-numeric gameId becomes 0, so "12" gives 12 while "abc" gives 0.
        val gameId = backStack.arguments?.getString("gameId")?.toIntOrNull() ?: 0
        val gameName = backStack.arguments?.getString("gameName") ?: "Game"

        DelhiBazarScreen(navController, gameId, gameName, profileViewModel)
    }
}
