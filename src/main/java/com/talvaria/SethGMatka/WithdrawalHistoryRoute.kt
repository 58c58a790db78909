/*
 * Exposes WithdrawalHistoryScreen as a navigation destination, forwarding the NavHostController
 * captured at construction.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.WithdrawalHistoryScreen

// WithdrawalHistoryRoute
class WithdrawalHistoryRoute(
    private val navController: NavHostController
) {

    /**
     * Animation scope and back-stack entry exist only to fit the content signature and are not
     * used.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        WithdrawalHistoryScreen(navController)
    }
}
