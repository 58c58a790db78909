/*
 * Runs the app's single activity. It reads a saved login token, loads the user profile with it,
 * asks for notification permission, and hosts one Compose navigation graph that starts at the
 * splash route. Two view models are created once and handed to the routes that share them. The
 * password reset steps share one auth model, and the home, profile, game and QR screens see the
 * same profile state. The launching intent can ask for a starting route through its
 * target_fragment extra.
 */
package com.talvaria.SethGMatka

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.talvaria.SethGMatka.ui.theme.DhanLaxmiTheme
import com.talvaria.SethGMatka.viewModel.AuthViewModel
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
        setIntent(intent)

        setContent {
            val context = LocalContext.current
            // Read the saved token from SharedPreferences
            val authToken = context.getSharedPreferences("auth_prefs", MODE_PRIVATE).getString("auth_token", "") ?: ""
            // The token gets a "Bearer " prefix only if it lacks one, so "abc" becomes "Bearer
            // abc" while "Bearer abc" stays as it is; only the transaction and QR routes receive
            // this prefixed form.
            val bearerToken = if (authToken.startsWith("Bearer ")) authToken else "Bearer $authToken"
            val navController = rememberNavController()
            // viewModel() is called at the activity's content level here, so every route given
            // these objects works on the same instances.
            val authViewModel: AuthViewModel = viewModel()
            val profileViewModel: ProfileViewModel = viewModel()
            val profileState by profileViewModel.profileState.collectAsState()

            // Get wallet amount from profile state
            val walletAmountValue = when (val state = profileState) {
                is ProfileViewModel.ProfileState.Success -> state.data.data?.wallet_amount ?: 0.0
                else -> 0.0
            }

            // Load the profile whenever the saved token changes
            LaunchedEffect(authToken) {
                // The preference falls back to an empty string when nothing is saved, and then no
                // profile request is made; getProfile receives the raw token, not the prefixed
                // one.
                if (authToken.isNotEmpty()) {
                    profileViewModel.getProfile(authToken)
                }
            }

            RequestNotificationPermission()
            // Open the destination requested by the launching intent
            LaunchedEffect(navController) {
                // The effect runs once per navController, after this composition, when NavHost
                // below has already set the graph. The extra is followed only if it is present, is
                // not "main", and names a node whose route equals it exactly, so a pattern route
                // such as delhi_bazar/{gameId}/{gameName} cannot be opened this way.
                val targetFragment = intent.getStringExtra("target_fragment")
                if (targetFragment != null && targetFragment != "main" &&
                    navController.graph.findNode(targetFragment)?.route == targetFragment
                ) {
                    // launchSingleTop keeps a second copy from being stacked if that destination
                    // is already on top; otherwise the target is pushed above the splash start
                    // destination.
                    navController.navigate(targetFragment) { launchSingleTop = true }
                }
            }

            DhanLaxmiTheme {
                NavHost(navController = navController, startDestination = "splash") {
                    composable("splash") { SplashDestination(navController, this@MainActivity) }
                    // Each *Route call returns composable content, which is invoked at once with
                    // this destination's scope and back stack entry.
                    composable("login") { LoginRoute(navController)(this, it) }
                    composable("signup") { SignupRoute(navController)(this, it) }
                    // forgot_password, verify_otp and reset_password all work against the same
                    // authViewModel instance.
                    composable("forgot_password") { ForgotPasswordRoute(navController, authViewModel)(this, it) }
                    composable("verify_otp") { VerifyOtpRoute(navController, authViewModel)(this, it) }
                    composable("reset_password") { ResetPasswordRoute(navController, authViewModel)(this, it) }
                    composable("reset_success") { ResetSuccessRoute(navController)(this, it) }
                    // home, profile, delhi_bazar and qr_display share the profileViewModel that
                    // was loaded with the saved token above.
                    composable("home") { HomeRoute(navController, profileViewModel)(this, it) }
                    composable("profile") { ProfileRoute(navController, profileViewModel)(this, it) }
                    composable("game_rates") { GameRatesRoute(navController)(this, it) }
                    composable("delhi_bazar/{gameId}/{gameName}") { DelhiBazarRoute(navController, profileViewModel)(this, it) }
                    composable("history") { HistoryRoute(context, navController)(this, it) }
                    composable("transaction") { TransactionRoute(navController, bearerToken)(this, it) }
                    composable("winning_history") { WinningHistoryRoute(navController)(this, it) }
                    composable("withdrawal_history") { WithdrawalHistoryRoute(navController)(this, it) }
                    composable("result") { ResultRoute(navController)(this, it) }
                    composable("chart") { ChartRoute(navController)(this, it) }
                    composable("notification") { NotificationRoute(navController)(this, it) }
                    composable("contact_us") { ContactUsRoute(navController)(this, it) }
                    composable("how_to_play") { HowToPlayRoute(navController)(this, it) }
                    composable("privacy_policy") { PrivacyPolicyRoute(navController)(this, it) }
                    composable("add_money") { AddMoneyDestination(navController) }
                    composable("withdraw_money") { WithdrawalMoneyDestination(navController) }
                    // Only amount is typed, as an Int, so a non-numeric segment does not match
                    // this route; the other three segments are strings that QRDisplayDestination
                    // passes through Uri.decode.
                    composable(
                        route = "qr_display/{bhimLink}/{checkLink}/{orderId}/{amount}",
                        arguments = listOf(navArgument("amount") { type = NavType.IntType })
                    ) { backStackEntry ->
                        QRDisplayDestination(navController, backStackEntry, profileViewModel, bearerToken)
                    }
                    composable("bank_details") { BankDetailsDestination(navController) }
                }
            }
        }
    }

    /**
     * Replaces the stored intent so that later reads of intent return the newest extras instead of
     * the launching ones.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }
}

/**
 * On Android 13 (API 33) and later, this asks for POST_NOTIFICATIONS when it enters composition;
 * earlier versions grant it without a runtime request, so nothing happens there.
 */
@Composable
fun RequestNotificationPermission() {
    // Request Notification Permission (Android 13+)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The callback ignores the answer, so a denial does not change the app's flow.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { _ -> }
        // Keyed on Unit, so recompositions don't show the dialog again; it fires again only when
        // the composition is recreated.
        LaunchedEffect(Unit) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
