/*
 * Shows the price of each game type from GameRatesViewModel's three flows: a loading flag, an
 * optional error text and the price list. Each flow is collected as Compose state, so the screen
 * redraws whenever the view model updates one of them.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.viewModel.GameRatesViewModel

@Composable
fun GameRatesScreen(navController: NavHostController) {
    // Built through its Factory the first time; later recompositions get the same instance for
    // this navigation entry.
    val ratesViewModel: GameRatesViewModel = viewModel(factory = GameRatesViewModel.Factory)
    val prices by ratesViewModel.gamePrices.collectAsState()
    val isLoading by ratesViewModel.isLoading.collectAsState()
    val error by ratesViewModel.error.collectAsState()
    ScreenColumn("Game Rates", { navController.popBackStack() }) {
        if (isLoading) Text("Loading...")
        error?.let { Text(it) }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The loading text, the error and the list aren't exclusive: the list is drawn
            // whatever the flags say, even when it is empty.
            items(prices) { price ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Text(price.game_name, fontWeight = FontWeight.Bold)
                        // All three amounts are shown as the server sends them; nothing is
                        // multiplied here.
                        Text("₹${price.price_per_10} × ${price.multiply} = ₹${price.grand_amount}")
                    }
                }
            }
        }
    }
}
