/*
 * Shows TransactionScreen as a navigation destination, passing it the NavHostController and a
 * token fixed when the route is constructed.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.TransactionScreen

// TransactionRoute
class TransactionRoute(
    private val navController: NavHostController,
    private val token: String
) {

    /**
     * The token is not reread here, so a later token change needs a new route instance.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        TransactionScreen(
            navController = navController,
            token = token
        )
    }
}
