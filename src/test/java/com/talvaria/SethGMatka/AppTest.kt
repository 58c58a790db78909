/*
 * Base for the app's Robolectric UI tests. Each test gets a fresh server, and the app's Retrofit
 * client is pointed at it before the activity starts. Helpers drive the Compose UI by label and
 * poll instead of waiting for idle, moving the paused clock by hand. Accounts and tokens are
 * seeded directly through the client and the server's user records.
 */
package com.talvaria.SethGMatka

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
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
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer
import java.util.concurrent.TimeUnit

// Starts the stand-in server and launches MainActivity as the launcher would
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for each test method, so every test starts its own server and
     * stops it afterwards.
     */
    val server = StubServer().start()
    val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Runs before the test body, so an activity launched later already talks to this server.
     */
    @Before fun pointAtServer() { RetrofitClient.baseUrl = server.url }

    @After fun stopServer() = server.stop()

    // The splash and login animations never end, so the clock is moved by hand
    fun launch(target: String? = null): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java).putExtra("target_fragment", target))
            .also { rule.mainClock.autoAdvance = false }

    // An account made through the app's own client, with the given wallet
    fun account(phone: String = "9000000001", wallet: Double = 0.0) = runBlocking {
        RetrofitClient.getInstance().register(mapOf("name" to "Ravi", "phone" to phone, "password" to "pass1"))
        // The wallet is written on the server's user record after registration; getValue throws if
        // no user exists for that phone.
        server.users.getValue(phone).wallet = wallet
    }

    // The same, logged in: its token is stored as the login screen stores it
    fun loggedIn(phone: String = "9000000001", wallet: Double = 0.0): String = runBlocking {
        account(phone, wallet)
        // Both !! throw if login fails, so a test using this stops at once instead of running
        // logged out.
        RetrofitClient.getInstance().login(mapOf("phone" to phone, "password" to "pass1")).body()!!.data!!
            .also { TokenManager.saveToken(context, it) }
    }

    /**
     * Matches substrings, so part of a longer text counts; the default timeout is 10 s.
     */
    fun waitFor(text: String, timeout: Long = 10_000) = waitUntil(timeout) { nodes(hasText(text, substring = true)) > 0 }

    fun nodes(matcher: SemanticsMatcher) = rule.onAllNodes(matcher).fetchSemanticsNodes().size

    fun waitUntil(timeout: Long = 10_000, condition: () -> Boolean) =
        rule.waitUntil(timeout) {
            // Each poll moves the paused clock 100 ms and runs main looper tasks due within the
            // next 500 ms, so animations and network callbacks both advance.
            rule.mainClock.advanceTimeBy(100)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            condition()
        }

    // Each waits until one node matches, so the screen before it has finished leaving; a click
    // reaches items scrolled out of view, as in the drawer
    fun click(text: String) = click(hasText(text))

    fun click(node: SemanticsMatcher) {
        val matcher = node and hasClickAction()
        waitUntil { nodes(matcher) == 1 }
        rule.onNode(matcher).performSemanticsAction(SemanticsActions.OnClick)
    }

    fun type(label: String, value: String) {
        val matcher = hasText(label) and hasSetTextAction()
        waitUntil { nodes(matcher) == 1 }
        rule.onNode(matcher).performTextReplacement(value)
    }
}
