/*
 * Wraps the add money screen as a navigation destination, passing the controller straight through.
 */
package com.talvaria.SethGMatka

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.AddMoneyScreen

@Composable
internal fun AddMoneyDestination(navController: NavHostController) {
  AddMoneyScreen(navController)
}
