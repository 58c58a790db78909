/*
 * Wraps the withdrawal screen as a navigation destination, handing it the same navigation
 * controller.
 */
package com.talvaria.SethGMatka

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.WithdrawalMoneyScreen

@Composable
internal fun WithdrawalMoneyDestination(navController: NavHostController) {
  WithdrawalMoneyScreen(navController)
}
