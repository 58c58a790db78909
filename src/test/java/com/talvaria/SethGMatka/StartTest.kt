/*
 * Checks which screen opens at launch, recognising each one by a text it shows: Forgot password?
 * for login, Delhi Bazar for home, Single Panna for game rates.
 */
package com.talvaria.SethGMatka

import org.junit.Test

class StartTest : AppTest() {
    // The splash goes to login with no token stored, to home with one
    @Test fun splashRoutesByStoredToken() {
        launch().use { waitFor("Forgot password?") }
        loggedIn()
        launch().use { waitFor("Delhi Bazar") }
    }

    // The launching intent's target_fragment opens that screen
    @Test fun targetFragmentOpensScreen() {
        launch("game_rates").use { waitFor("Single Panna") }
    }
}
