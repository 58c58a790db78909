/*
 * Checks the four history screens against records made before each test through the app's client,
 * opening each screen directly by its route. Bids are placed before the result is declared so both
 * get settled, and the deposit is marked paid before it is credited.
 */
package com.talvaria.SethGMatka

import androidx.compose.ui.test.hasText
import com.talvaria.SethGMatka.Api.RetrofitClient
import com.talvaria.SethGMatka.Model.BankDetails
import com.talvaria.SethGMatka.Model.CreatePaymentRequest
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test

class HistoryTest : AppTest() {
    // Two bids (one settled as a win), one paid deposit and one withdrawal, made through the app's client
    @Before fun records() {
        runBlocking { made() }
    }

    private suspend fun made() {
        val auth = "Bearer " + loggedIn(wallet = 1000.0)
        val api = RetrofitClient.getInstance()
        api.placeBid(auth, mapOf("game_id" to "3", "game_type" to "single_digit", "number" to "7", "amount" to "10"))
        api.placeBid(auth, mapOf("game_id" to "3", "game_type" to "jodi_digit", "number" to "45", "amount" to "20"))
        // Declares result 145 for game 3; the tests expect the jodi 45 bid to win and the single 7
        // bid to lose.
        server.declareResult(3, "145")
        val order = api.createPayment(auth, CreatePaymentRequest(300)).body()!!.data!!.order_id
        server.markPaid(order)
        api.creditPayment(auth, order)
        server.users.getValue("9000000001").bank = BankDetails("Ravi", "0011", "SBIN0001234")
        api.withdraw(auth, mapOf("amount" to "100"))
    }

    // Each record's text shows; counted names show exactly that often
    private fun shows(route: String, vararg texts: String, counted: Pair<String, Int>? = null) {
        launch(route).use {
            texts.forEach { waitFor(it) }
            // Waits for an exact count rather than at least one, so a duplicated row fails the
            // test.
            counted?.let { (text, count) -> waitUntil { nodes(hasText(text, substring = true)) == count } }
        }
    }

    @Test fun bidHistory() {
        shows("history", "Number 45 · ₹20 · won", "Number 7 · ₹10 · lost", counted = "Faridabad" to 2)
    }

    @Test fun transactions() {
        // Expects two debits for the bids, credits for the deposit and the win, and a debit for
        // the withdrawal.
        shows("transaction", "+ ₹300.0", "+ ₹1900.0", "Winning on Faridabad", "- ₹100.0", "- ₹20.0", "- ₹10.0", counted = "Bid on" to 2)
    }

    @Test fun winningHistory() {
        shows("winning_history", "Faridabad · 45", "Won ₹1900.0", counted = "Won" to 1)
    }

    @Test fun withdrawalHistory() = shows("withdrawal_history", "₹100 · pending")

    @Test fun emptyForAUserWithNone() {
        // A second user with no records, for whom each screen is expected to say so.
        loggedIn(phone = "9000000002")
        listOf("history", "transaction", "winning_history", "withdrawal_history").forEach { shows(it, "No records found") }
    }
}
