package com.talvaria.SethGMatka

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talvaria.SethGMatka.Api.RetrofitClient
import com.talvaria.SethGMatka.Model.TokenManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

// Starts the stand-in server and launches MainActivity as the launcher would
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule val rule = createEmptyComposeRule()
    val server = StubServer().start()
    val context: Context = ApplicationProvider.getApplicationContext()

    @Before fun pointAtServer() { RetrofitClient.baseUrl = server.url }

    @After fun stopServer() = server.stop()

    fun launch(target: String? = null): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(context, MainActivity::class.java).putExtra("target_fragment", target))

    // An account made and logged in through the app's own client; its token is stored
    fun loggedIn(phone: String = "9000000001", wallet: Double = 0.0): String = runBlocking {
        val api = RetrofitClient.getInstance()
        api.register(mapOf("name" to "Ravi", "phone" to phone, "password" to "pass1"))
        server.users.getValue(phone).wallet = wallet
        api.login(mapOf("phone" to phone, "password" to "pass1")).body()!!.data!!.also { TokenManager.saveToken(context, it) }
    }

    // The splash and login animations never end, so the clock is moved by hand while waiting
    fun waitFor(text: String, timeout: Long = 10_000) {
        rule.mainClock.autoAdvance = false
        rule.waitUntil(timeout) {
            rule.mainClock.advanceTimeBy(100)
            rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    fun click(text: String) = rule.onNodeWithText(text).performClick()
}
