/*
 * Exercises the home screen after logging in through the client. It checks the wallet and market
 * list, the quick actions, every drawer entry and the profile. Withdrawal depends on the local
 * hour, so the default time zone is shifted to choose that hour.
 */
package com.talvaria.SethGMatka

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import com.talvaria.SethGMatka.Dashboard.getDrawerMenuItems
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.ZoneOffset
import java.util.TimeZone

class HomeTest : AppTest() {
    private fun back(scenario: ActivityScenario<MainActivity>) = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    // Sets the default time zone so that the local hour is the given one
    private fun localHour(hour: Int) {
        // The offset ranges from -12 to +11. At 03 UTC, hour 10 gives floorMod(10-3+12, 24)-12 =
        // +7, and hour 20 gives floorMod(29, 24)-12 = -7, putting 03 UTC at 20:00.
        val offset = Math.floorMod(hour - java.time.LocalTime.now(ZoneOffset.UTC).hour + 12, 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
    }

    // The wallet and the markets; a market opens its play screen
    @Test fun homeShowsWalletAndMarkets() {
        loggedIn(wallet = 750.0)
        launch().use {
            waitFor("₹750.0")
            click("Delhi Bazar")
            waitFor("Place Bid")
        }
    }

    @Test fun quickActions() {
        loggedIn()
        launch().use { scenario ->
            click("Add Cash")
            waitFor("Amount")
            back(scenario)
            localHour(10)
            click("Withdraw")
            waitFor("Bank Details")
            back(scenario)
            localHour(20)
            click("Withdraw")
            assertEquals("Withdrawal is only available between 8:00 AM to 2:00 PM", ShadowToast.getTextOfLatestToast())
            var opened: String? = null
            // Clicks again on each poll until an activity start is recorded; nextStartedActivity
            // removes the intent it returns.
            waitUntil {
                click("WhatsApp")
                scenario.onActivity { opened = shadowOf(it).nextStartedActivity?.dataString }
                opened != null
            }
            assertEquals("https://wa.me/919800000000", opened)
        }
    }

    // Each drawer item opens its screen; "home" stays on home
    @Test fun drawerOpensEveryScreen() {
        loggedIn()
        launch().use {
            getDrawerMenuItems().dropLast(1).forEach { (label, route) ->
                waitUntil { nodes(hasText("Add Cash")) == 1 && nodes(hasContentDescription("Back")) == 0 }
                // The wait above ensures home is showing, with no Back button left from the
                // previous screen.
                click(hasContentDescription("Menu"))
                click(label)
                // A home entry must leave home showing; any other entry must hide it, and Back
                // then returns for the next entry.
                if (route == "home") waitFor("Add Cash") else {
                    waitUntil { nodes(hasText("Add Cash")) == 0 }
                    click(hasContentDescription("Back"))
                }
            }
        }
    }

    // The profile of the logged-in user
    @Test fun profileShowsUser() {
        loggedIn(wallet = 120.0)
        launch("profile").use {
            waitFor("Customer ID: CX000001")
            waitFor("Wallet: ₹120.0")
        }
    }
}
