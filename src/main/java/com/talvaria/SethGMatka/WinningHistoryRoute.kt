/*
 * Shows WinningHistoryScreen as a navigation destination, fetching the token from TokenManager
 * during composition rather than holding it as a constructor argument.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Model.TokenManager
import com.d_shield_parent.presentation.auth.WinningHistoryScreen

class WinningHistoryRoute(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // LocalContext is only readable inside a composable, so the context is obtained here.
        val context = LocalContext.current
        // The token is read again on every composition, so it reflects whatever TokenManager
        // currently holds.
        val token = TokenManager.getToken(context)

        WinningHistoryScreen(
            navController = navController,
            token = token
        )
    }
}
