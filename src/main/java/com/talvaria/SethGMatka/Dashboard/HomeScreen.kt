/*
 * Builds the main dashboard. It has a side drawer with the user's name, phone and points, a top
 * bar with the wallet balance, a bottom bar of four shortcuts, and a list of quick actions
 * followed by market cards. The profile comes from the shared ProfileViewModel, which HomeScreen
 * asks to reload on entry. Markets and contact details are loaded directly through fetch. Drawer
 * items, bottom items and market cards all navigate by route strings, which must match the
 * navigation graph.
 */
package com.talvaria.SethGMatka.Dashboard

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Card
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Api.fetch
import com.talvaria.SethGMatka.Model.ContactData
import com.talvaria.SethGMatka.Model.Market
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.R
import com.talvaria.SethGMatka.viewModel.ProfileViewModel
import kotlinx.coroutines.launch

// Drawer menu: label to route; "home" and "logout" are handled by the drawer itself
fun getDrawerMenuItems(): List<Pair<String, String>> = listOf(
    "Home" to "home", "Profile" to "profile", "Game Rates" to "game_rates", "Add Money" to "add_money",
    "Withdraw Money" to "withdraw_money", "Bank Details" to "bank_details", "Bid History" to "history",
    "Transactions" to "transaction", "Winning History" to "winning_history", "Withdrawal History" to "withdrawal_history",
    "Results" to "result", "Chart" to "chart", "Notifications" to "notification", "Contact Us" to "contact_us",
    "How to Play" to "how_to_play", "Privacy Policy" to "privacy_policy", "Logout" to "logout"
)

/**
 * A stateless drawer sheet. The header shows the values it is given, and each item passes its
 * route to onRouteClick, leaving navigation to the caller; the item whose route equals
 * selectedRoute is highlighted.
 */
@Composable
fun DrawerContent(
    userName: String,
    userPhone: String,
    userPoints: Int,
    menuItems: List<Pair<String, String>>,
    selectedRoute: String,
    onRouteClick: (String) -> Unit
) {
    ModalDrawerSheet {
        Column(Modifier.padding(16.dp)) {
            Text(userName, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(userPhone)
            Text("Points: $userPoints")
        }
        HorizontalDivider()
        // The item list scrolls on its own, so every entry stays reachable below the fixed header
        // on short screens.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            menuItems.forEach { (label, route) ->
                NavigationDrawerItem(label = { Text(label) }, selected = route == selectedRoute, onClick = { onRouteClick(route) })
            }
        }
    }
}

/**
 * A clickable tile with a 32 dp icon over a small title; the null contentDescription marks the
 * icon as decorative, so the title alone describes the tile.
 */
@Composable
fun QuickActionCard(modifier: Modifier, icon: Painter, title: String, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = modifier) {
        Column(Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(icon, contentDescription = null, modifier = Modifier.size(32.dp))
            Text(title, fontSize = 12.sp)
        }
    }
}

@Composable
fun HomeScreen(navController: NavHostController, profileViewModel: ProfileViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // The drawer's highlighted route; it lives in remember, so it returns to "home" whenever
    // HomeScreen re-enters composition.
    val selectedRoute = remember { mutableStateOf("home") }
    // Stays null until the contact request succeeds; a failed fetch carries no data, so it stays
    // null.
    val contact = remember { mutableStateOf<ContactData?>(null) }
    val profileState by profileViewModel.profileState.collectAsState()
    // Non-null only in the Success state with a data payload; while loading or after an error, the
    // UI falls back to an empty name, 0 points and ₹0.0.
    val profile = (profileState as? ProfileViewModel.ProfileState.Success)?.data?.data
    // Requested once when HomeScreen enters composition; a failed fetch gives null data, so the
    // list stays empty and no error is shown.
    val markets by produceState<List<Market>>(emptyList()) { value = fetch { getMarkets() }.data.orEmpty() }

    // The wallet is reloaded each time home is shown, so it follows bids, deposits and withdrawals
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition; an empty stored token is
        // still passed along.
        profileViewModel.getProfile(TokenManager.getToken(context))
        // If the request fails, contact stays null; the quick actions hold the same state object,
        // so they see the value once it arrives.
        contact.value = fetch { getContact() }.data
    }

    // The drawer gets wallet_amount truncated to whole points (149.75 shows as 149), while the top
    // bar shows the full Double.
    ModalNavigationDrawer(drawerState = drawerState, drawerContent = {
        HomeScreenDrawerContent(
            profile?.name.orEmpty(), profile?.phone.orEmpty(), profile?.wallet_amount?.toInt() ?: 0,
            scope, drawerState, context, navController, selectedRoute
        )
    }) {
        Scaffold(
            topBar = {
                Row(Modifier.fillMaxWidth().padding(top = 32.dp, start = 8.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // open() suspends while the drawer animates, so it runs in the composition's
                    // coroutine scope and not in the click handler itself.
                    IconButton(onClick = { scope.launch { drawerState.open() } }) { Icon(Icons.Default.Menu, contentDescription = "Menu") }
                    Text("Seth G Matka", Modifier.weight(1f), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    // Reads ₹0.0 until a profile is loaded.
                    Text("₹${profile?.wallet_amount ?: 0.0}", fontWeight = FontWeight.Bold)
                }
            },
            bottomBar = {
                NavigationBar {
                    // Games is always the selected item here and tapping it does nothing; each tap
                    // on the other three pushes its route onto the back stack.
                    listOf(
                        Triple("Games", "home", R.drawable.logo), Triple("My Bids", "history", R.drawable.nav_history),
                        Triple("Passbook", "transaction", R.drawable.nav_wallet), Triple("My Profile", "profile", R.drawable.nav_profile)
                    ).forEach { (label, route, icon) ->
                        NavigationBarItem(
                            selected = route == "home",
                            onClick = { if (route != "home") navController.navigate(route) },
                            icon = { BottomNavigationIcon(icon, label) },
                            label = { BottomNavigationLabel(label, route == "home") }
                        )
                    }
                }
            }
        ) { padding ->
            LazyColumn(Modifier.padding(padding), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The first row of the list is the quick-action block; it gets the contact holder
                // so it can read contact details once they load.
                item { HomeScreenQuickActions(navController, context, contact) }
                // Uri.encode keeps a market name with spaces or slashes inside one route segment;
                // for example, "Delhi Bazar" becomes "Delhi%20Bazar".
                items(markets) { market ->
                    Card(
                        onClick = { navController.navigate("delhi_bazar/${market.id}/${Uri.encode(market.name)}") },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)
                    ) {
                        Column(Modifier.padding(12.dp)) {
                            Text(market.name, fontWeight = FontWeight.Bold)
                            Text("${market.open_time} - ${market.close_time}")
                            // Shows *** while result is null.
                            Text("Result: ${market.result ?: "***"}")
                        }
                    }
                }
            }
        }
    }
}
