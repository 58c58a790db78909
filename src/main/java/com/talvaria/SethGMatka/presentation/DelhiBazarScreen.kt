/*
 * Lets a user bet on one market: choose a bet type from the game rates, enter a number and an
 * amount, then send them with the stored token. Rates come from GameRatesViewModel and the wallet
 * from the shared ProfileViewModel, both collected as state so the screen redraws when they
 * change. A successful bid clears the inputs and fetches the profile again, which refreshes the
 * wallet line.
 */
package com.talvaria.SethGMatka.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Api.fetch
import com.talvaria.SethGMatka.Dashboard.ScreenColumn
import com.talvaria.SethGMatka.Model.GamePrice
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.auth.AuthField
import com.talvaria.SethGMatka.viewModel.GameRatesViewModel
import com.talvaria.SethGMatka.viewModel.ProfileViewModel
import kotlinx.coroutines.launch

// Plays one market: a bet type from the game rates, a number and an amount; the server debits the wallet
@Composable
fun DelhiBazarScreen(navController: NavHostController, gameId: Int, gameName: String, profileViewModel: ProfileViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prices by viewModel<GameRatesViewModel>(factory = GameRatesViewModel.Factory).gamePrices.collectAsState()
    val profileState by profileViewModel.profileState.collectAsState()
    // Null until a row is picked; a bid sent before that carries an empty game type.
    var type by remember { mutableStateOf<GamePrice?>(null) }
    var number by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    ScreenColumn(gameName, { navController.popBackStack() }) {
        // Shows 0.0 while the profile is loading or has failed, because only the Success state
        // carries a wallet.
        Text("Wallet: ₹${(profileState as? ProfileViewModel.ProfileState.Success)?.data?.data?.wallet_amount ?: 0.0}")
        prices.forEach { price ->
            Row(Modifier.fillMaxWidth().selectable(type == price) { type = price }, verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = type == price, onClick = { type = price })
                Text("${price.game_name} (×${price.multiply})")
            }
        }
        AuthField("Number", number, { number = it })
        AuthField("Amount", amount, { amount = it })
        // Token and body are built at tap time, and every body value is a string, including the
        // game id and the amount as typed.
        Button(onClick = {
            val token = TokenManager.getToken(context)
            val body = mapOf("game_id" to "$gameId", "game_type" to type?.game_type.orEmpty(), "number" to number, "amount" to amount)
            scope.launch {
                // Runs in the composition's scope, so leaving the screen cancels a pending bid.
                val response = fetch { placeBid(TokenManager.bearer(token), body) }
                // Success or not, the server's message is what shows below the button.
                message = response.message
                if (response.success) {
                    number = ""
                    amount = ""
                    profileViewModel.getProfile(token)
                }
            }
        }, modifier = Modifier.fillMaxWidth()) { Text("Place Bid") }
        message?.let { Text(it) }
    }
}
