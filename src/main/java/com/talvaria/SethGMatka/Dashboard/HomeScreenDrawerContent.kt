/*
 * Builds the navigation drawer and handles its menu clicks. The current route is read from shared
 * state, and DrawerContent gets a click handler that calls onRouteSelected. That function closes
 * the drawer, waits, then marks home selected, logs out, or navigates while updating the same
 * state.
 */
package com.talvaria.SethGMatka.Dashboard

import android.content.Context
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Model.TokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun HomeScreenDrawerContent(
    userName: String,
    userPhone: String,
    userPoints: Int,
    scope: CoroutineScope,
    drawerState: DrawerState,
    context: Context,
    navController: NavController,
    selectedRouteState: MutableState<String>
) {
    val drawerMenuItems = getDrawerMenuItems()
    val selectedRoute = selectedRouteState.value
    // Remembered so DrawerContent receives the same lambda across recompositions; it is rebuilt
    // only when the scope, drawer state, context or nav controller changes.
    val onRouteClick = remember(scope, drawerState, context, navController) {
        { route: String -> onRouteSelected(scope, drawerState, context, navController, selectedRouteState, route) }
    }

    DrawerContent(
        userName = userName,
        userPhone = userPhone,
        userPoints = userPoints,
        menuItems = drawerMenuItems,
        selectedRoute = selectedRoute,
        onRouteClick = onRouteClick
    )
}

private fun onRouteSelected(
    scope: CoroutineScope,
    drawerState: DrawerState,
    context: Context,
    navController: NavController,
    selectedRouteState: MutableState<String>,
    route: String
) {
    scope.launch {
        // close() suspends until the drawer animation ends, so the pause below starts once the
        // drawer is shut.
        drawerState.close()
        delay(150)
        when (route) {
            "home" -> {
                // Home only updates the selection; no navigation call is made.
                selectedRouteState.value = "home"
            }

            "logout" -> {
                // Clears the saved token, then pops the entire back stack so Back cannot return to
                // screens opened before logout.
                TokenManager.clearToken(context)
                navController.navigate("login") { popUpTo(0) { inclusive = true } }
            }

            else -> {
                selectedRouteState.value = route
                navController.navigate(route) {
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
    }
}
