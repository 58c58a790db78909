/*
 * Renders PrivacyPolicyScreen as a navigation destination using the NavHostController stored at
 * construction.
 */
package com.talvaria.SethGMatka

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.PrivacyPolicyScreen

/**
 * Holds only the controller, because the screen needs nothing else.
 */
class PrivacyPolicyRoute(
    private val navController: NavHostController
) {

    /**
     * Scope and back-stack entry are accepted for the signature but never read.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        PrivacyPolicyScreen(
            navController = navController
        )
    }
}
