/*
 * Drives the betting screens with Compose test actions against the server held by the base test
 * class, then checks both the screen text and the server's stored user. The rates test opens
 * game_rates directly twice, and the only change between the two launches is stopping the server.
 * The bid tests first give the user a set wallet, then open a market by its name and enter bids
 * through the bid helper.
 */
package com.talvaria.SethGMatka

import androidx.compose.ui.test.hasText
import org.junit.Assert.assertEquals
import org.junit.Test

class PlayTest : AppTest() {
    // The stand-in's rates, then its error once it is stopped
    @Test fun gameRatesOrTheirError() {
        launch("game_rates").use { waitFor("₹10.0 × 150.0 = ₹1500.0") }
        // Nothing restarts the server within this test, so the second launch must show the
        // connection error instead of the rates.
        server.stop()
        launch("game_rates").use { waitFor("Failed to connect") }
    }

    /**
     * Picks the bet type by a substring of its label, fills Number and Amount, then submits; it
     * does not wait, so each caller waits for the outcome text itself.
     */
    private fun bid(type: String, number: String, amount: String) {
        click(hasText(type, substring = true))
        type("Number", number)
        type("Amount", amount)
        click("Place Bid")
    }

    // Two bids on a market debit the wallet by their sum and are recorded for that market
    @Test fun twoBidsDebitTheWallet() {
        loggedIn(wallet = 1000.0)
        launch().use {
            click("Shri Ganesh")
            bid("Single Digit", "7", "100")
            // 1000 minus 100 gives 900, then minus 250 gives 650, so each wait checks the running
            // debit after one bid.
            waitFor("Wallet: ₹900.0")
            bid("Single Panna", "138", "250")
            waitFor("Wallet: ₹650.0")
        }
        // The user keyed by phone 9000000001 holds this test's bids in placement order, so the
        // expected list is oldest first.
        val bids = server.users.getValue("9000000001").bids
        assertEquals(listOf("Shri Ganesh 7 100", "Shri Ganesh 138 250"), bids.map { "${it.market} ${it.number} ${it.amount}" })
    }

    @Test fun badNumberOrTooLittleMoneyIsRefused() {
        loggedIn(wallet = 50.0)
        launch().use {
            click("Delhi Bazar")
            // Jodi Digit wants 2 digits, so 123 is refused on its length; the next bid, 12 for
            // 100, can then fail only on the 50 balance.
            bid("Jodi Digit", "123", "10")
            waitFor("The number must have 2 digit(s)")
            bid("Jodi Digit", "12", "100")
            waitFor("Insufficient wallet balance")
        }
        assertEquals(50.0, server.users.getValue("9000000001").wallet, 0.0)
        assertEquals(0, server.users.getValue("9000000001").bids.size)
    }
}
