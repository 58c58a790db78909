/*
 * Builds the history destination by reading a saved auth token from private shared preferences and
 * giving it to HistoryScreen with a back-navigation callback.
 */
package com.talvaria.SethGMatka

import android.content.Context
import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.HistoryScreen

// HistoryRoute
class HistoryRoute(
    private val context: Context,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val prefs = context.getSharedPreferences(
            "auth_prefs",
            Context.MODE_PRIVATE
        )

        // An absent key or null value falls back to an empty string, leaving only the Bearer
        // prefix.
        val token = prefs.getString("auth_token", "") ?: ""
        // Logs only whether a token exists, never its value.
        Log.d("NAV", "History token present: ${token.isNotEmpty()}")

        // Back is handled by popping the back stack.
        HistoryScreen(
            token = "Bearer $token",
            onBack = {
                navController.popBackStack()
            }
        )
    }
}
