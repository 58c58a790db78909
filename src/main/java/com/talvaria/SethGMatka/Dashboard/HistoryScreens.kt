/*
 * Three history lists (bids, wallet transactions and withdrawals), each built on ListScreen. Each
 * screen gives a load lambda that calls one authorized endpoint and a row lambda that draws one
 * record. The first two get the token from their caller; the withdrawals screen reads the stored
 * one itself.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Model.Bid
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.Model.Transaction
import com.talvaria.SethGMatka.Model.Withdrawal

// Bid history; the token arrives with its "Bearer " already
@Composable
fun HistoryScreen(token: String, onBack: () -> Unit) {
    // bearer leaves an already-prefixed token unchanged, so the header never gets a doubled
    // prefix.
    ListScreen<Bid>("Bid History", onBack, { getBids(TokenManager.bearer(token)) }) { bid ->
        Text("${bid.market} · ${bid.game_type}", fontWeight = FontWeight.Bold)
        Text("Number ${bid.number} · ₹${bid.amount} · ${bid.status}")
        Text(bid.date)
    }
}

@Composable
fun TransactionScreen(navController: NavHostController, token: String) {
    ListScreen<Transaction>("Transactions", { navController.popBackStack() }, { getTransactions(TokenManager.bearer(token)) }) { t ->
        Text("${if (t.type == "credit") "+" else "-"} ₹${t.amount}", fontWeight = FontWeight.Bold)
        Text(t.reason)
        Text(t.date)
    }
}

@Composable
fun WithdrawalHistoryScreen(navController: NavHostController) {
    // Read on each recomposition; when nothing is stored it is "", which gives the header "Bearer
    // " with nothing after it.
    val token = TokenManager.getToken(LocalContext.current)
    ListScreen<Withdrawal>("Withdrawal History", { navController.popBackStack() }, { getWithdrawals(TokenManager.bearer(token)) }) { w ->
        Text("₹${w.amount} · ${w.status}", fontWeight = FontWeight.Bold)
        Text(w.date)
    }
}
