package com.talvaria.SethGMatka

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

// Splash destination of the navigation graph
@Composable
internal fun SplashDestination(navController: NavHostController, activity: MainActivity) {
  // The screen gets the application context, not the activity.
  SplashScreen(navController, activity.applicationContext)
}
