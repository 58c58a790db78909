/*
 * Shows the user's winnings as cards of market, number, amount won and date, loaded through the
 * shared list screen.
 */
package com.d_shield_parent.presentation.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Dashboard.ListScreen
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.Model.Winning

// The route hands the raw stored token
@Composable
fun WinningHistoryScreen(navController: NavHostController, token: String) {
    // bearer adds the "Bearer " prefix, since the stored token is kept without it; back pops the
    // previous screen.
    ListScreen<Winning>("Winning History", { navController.popBackStack() }, { getWinnings(TokenManager.bearer(token)) }) { w ->
        Text("${w.market} · ${w.number}", fontWeight = FontWeight.Bold)
        Text("Won ₹${w.amount}")
        Text(w.date)
    }
}
