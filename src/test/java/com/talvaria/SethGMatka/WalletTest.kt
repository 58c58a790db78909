/*
 * Covers adding money by QR payment, withdrawing, and saving bank details. Each test drives the
 * screens, then reads or changes the server's record for phone 9000000001. The payment tests
 * expect the first order to be named ORD1. They use markPaid to decide when the app's payment
 * polling sees the order as paid.
 */
package com.talvaria.SethGMatka

import androidx.compose.ui.test.hasContentDescription
import com.talvaria.SethGMatka.Model.BankDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class WalletTest : AppTest() {
    /**
     * Reads the balance from the server, not from the screen, so the asserts check what was
     * actually debited or credited.
     */
    private fun wallet() = server.users.getValue("9000000001").wallet

    // Jobs 10 and 11: add 500 by QR; once the gateway says paid, the wallet gets 500 once and home shows it
    @Test fun addMoneyByQr() {
        loggedIn(wallet = 100.0)
        launch().use {
            click("Add Cash")
            type("Amount", "500")
            click("Add Money")
            waitFor("Order: ORD1")
            // Waits for exactly one QR image, so markPaid only runs once the payment screen is
            // fully shown.
            waitUntil { nodes(hasContentDescription("UPI QR code")) == 1 }
            server.markPaid("ORD1")
            waitFor("₹500 added to your wallet")
            // Two Back presses return to the screen showing the new balance, 100 plus 500 gives
            // ₹600.0.
            click(hasContentDescription("Back"))
            click(hasContentDescription("Back"))
            waitFor("₹600.0")
        }
        assertEquals(600.0, wallet(), 0.0)
    }

    // An order left unpaid never credits; cancelling stops the polling, so a later payment is not credited either
    @Test fun unpaidOrderNeverCredits() {
        loggedIn(wallet = 100.0)
        launch("add_money").use {
            click("Add Money")
            // The empty amount is refused before any order exists, so the 300 order that follows
            // is still ORD1.
            waitFor("Enter a valid amount")
            type("Amount", "300")
            click("Add Money")
            waitFor("Waiting for payment...")
            // Ten seconds of polling while the order is unpaid must not credit it. After Cancel,
            // paying ORD1 and polling ten more seconds must still leave 100.
            pollFor(10)
            click("Cancel")
            server.markPaid("ORD1")
            pollFor(10)
        }
        assertEquals(100.0, wallet(), 0.0)
    }

    // Lets the payment polling run for the given seconds of the app's clock
    private fun pollFor(seconds: Int) = repeat(seconds * 2) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    // Bank details saved, then shown again
    @Test fun bankDetailsSaveAndShow() {
        loggedIn()
        launch("withdraw_money").use {
            click("Bank Details")
            type("Account holder name", "Ravi Kumar")
            type("Account number", "001122334455")
            type("IFSC", "SBIN0001234")
            click("Save")
            waitFor("Bank details saved")
            click(hasContentDescription("Back"))
            click("Bank Details")
            waitFor("001122334455")
        }
        // All three typed fields must have reached the server's user record exactly as entered.
        assertEquals(BankDetails("Ravi Kumar", "001122334455", "SBIN0001234"), server.users.getValue("9000000001").bank)
    }

    // A withdrawal needs saved bank details and enough money; 200 then debits 200
    @Test fun withdrawToBank() {
        loggedIn(wallet = 500.0)
        launch("withdraw_money").use {
            type("Amount", "200")
            click("Withdraw")
            waitFor("Add your bank details first")
            // Setting the bank details on the server directly skips the bank screen, so the next
            // attempt passes the bank check and fails only because 900 is more than 500.
            server.users.getValue("9000000001").bank = BankDetails("Ravi", "0011", "SBIN0001234")
            type("Amount", "900")
            click("Withdraw")
            waitFor("Insufficient wallet balance")
            // 200 out of 500 succeeds, and the final assert expects 300 left.
            type("Amount", "200")
            click("Withdraw")
            waitFor("Withdrawal requested")
        }
        assertEquals(300.0, wallet(), 0.0)
    }
}
