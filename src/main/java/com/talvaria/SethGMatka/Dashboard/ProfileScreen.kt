/*
 * Shows the signed-in user's name, phone, customer id and wallet from the shared
 * ProfileViewModel's state. It never requests the profile itself, so it shows whatever the last
 * getProfile call left, such as the one HomeScreen starts.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

@Composable
fun ProfileScreen(navController: NavHostController, profileViewModel: ProfileViewModel) {
    val profileState by profileViewModel.profileState.collectAsState()
    ScreenColumn("Profile", { navController.popBackStack() }) {
        // A Success whose payload has null data shows nothing below the header.
        when (val state = profileState) {
            is ProfileViewModel.ProfileState.Loading -> Text("Loading...")
            is ProfileViewModel.ProfileState.Error -> Text(state.message)
            is ProfileViewModel.ProfileState.Success -> state.data.data?.let { profile ->
                Text("Name: ${profile.name}")
                Text("Phone: ${profile.phone}")
                Text("Customer ID: ${profile.customer_id}")
                // Shown as the raw Double, e.g. ₹150.0.
                Text("Wallet: ₹${profile.wallet_amount}")
            }
        }
    }
}
