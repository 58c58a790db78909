/*
 * Turns the qr_display route's encoded path segments into plain values and passes them, with the
 * shared profile model and bearer token, to the QR payment screen.
 */
package com.talvaria.SethGMatka

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.QRDisplayScreen
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

// Decodes the payment arguments of the route and shows the QR screen
@Composable
internal fun QRDisplayDestination(
  navController: NavHostController,
  backStackEntry: NavBackStackEntry,
  profileViewModel: ProfileViewModel,
  bearerToken: String
) {
  // A missing argument becomes an empty string before decoding.
  val bhimLink = Uri.decode(backStackEntry.arguments?.getString("bhimLink") ?: "")
  val checkLink = Uri.decode(backStackEntry.arguments?.getString("checkLink") ?: "")
  val orderId = Uri.decode(backStackEntry.arguments?.getString("orderId") ?: "")
  // amount is typed Int in the route, so it is read with getInt; a missing bundle gives 0.
  val amount = backStackEntry.arguments?.getInt("amount") ?: 0
  QRDisplayScreen(
    navController,
    bhimLink,
    checkLink,
    orderId,
    amount,
    profileViewModel,
    bearerToken
  )
}
