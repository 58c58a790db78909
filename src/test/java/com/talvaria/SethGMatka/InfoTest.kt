/*
 * Opens the result, chart, notification and contact screens directly by route and checks their
 * texts against the test server's data.
 */
package com.talvaria.SethGMatka

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

class InfoTest : AppTest() {
    // Each market's latest result, a newly declared one included
    @Test fun results() {
        // Result 138 is already on the server, and 256 is newly declared for game 3.
        server.declareResult(3, "256")
        launch("result").use {
            waitFor("Result: 138")
            waitFor("Result: 256")
        }
    }

    // Past results by date, with today's declared one
    @Test fun chart() {
        server.declareResult(2, "690")
        launch("chart").use {
            waitFor(LocalDate.now().toString())
            // Market name and number sit in one text, separated by a newline.
            waitFor("Shri Ganesh\n690")
            waitFor("2026-12-14")
        }
    }

    @Test fun notifications() = launch("notification").use { waitFor("Withdrawals are paid between 8:00 AM and 2:00 PM.") }

    // The contact data, and Telegram opens its link
    @Test fun contactUs() {
        launch("contact_us").use { scenario ->
            waitFor("Phone: +91 98000 00000")
            click("Telegram")
            // The tapped button starts an activity whose data is the expected link.
            scenario.onActivity { assertEquals("https://t.me/sethgmatka", shadowOf(it).nextStartedActivity.dataString) }
        }
    }
}
