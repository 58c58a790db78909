/*
 * Wraps the bank details screen as a navigation destination, handing it the same navigation
 * controller.
 */
package com.talvaria.SethGMatka

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.BankDetailsScreen

@Composable
internal fun BankDetailsDestination(navController: NavHostController) {
  BankDetailsScreen(navController)
}
