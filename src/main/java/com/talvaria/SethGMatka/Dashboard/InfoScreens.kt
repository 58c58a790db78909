/*
 * Read-only information screens. Results, the chart and notifications use ListScreen with
 * endpoints that take no token. Contact details are fetched once and become buttons that hand
 * links to other apps. The how-to-play and privacy texts come from string resources shown inside
 * ScreenColumn.
 */
package com.talvaria.SethGMatka.Dashboard

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Api.fetch
import com.talvaria.SethGMatka.Model.ApiResponse
import com.talvaria.SethGMatka.Model.ChartRow
import com.talvaria.SethGMatka.Model.ContactData
import com.talvaria.SethGMatka.Model.Market
import com.talvaria.SethGMatka.Model.Notification
import com.talvaria.SethGMatka.R

// Each market's latest declared result
@Composable
fun ResultScreen(navController: NavHostController) {
    // Uses the same markets endpoint as home but shows only each market's name and result.
    ListScreen<Market>("Results", { navController.popBackStack() }, { getMarkets() }) { m ->
        Text(m.name, fontWeight = FontWeight.Bold)
        Text("Result: ${m.result ?: "***"}")
    }
}

// Past results, one row a date and a column a market
@Composable
fun ChartScreen(navController: NavHostController) {
    ListScreen<ChartRow>("Chart", { navController.popBackStack() }, { getChart() }) { row ->
        Text(row.date, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each map entry becomes one cell of market name over result, in the map's iteration
            // order.
            row.results.forEach { (market, result) -> Text("$market\n$result") }
        }
    }
}

@Composable
fun NotificationScreen(navController: NavHostController) {
    ListScreen<Notification>("Notifications", { navController.popBackStack() }, { getNotifications() }) { n ->
        Text(n.title, fontWeight = FontWeight.Bold)
        Text(n.message)
        Text(n.date)
    }
}

@Composable
fun ContactUsScreen(navController: NavHostController) {
    val context = LocalContext.current
    // null while loading; after that it holds either the data or the failure message.
    val response by produceState<ApiResponse<ContactData>?>(null) { value = fetch { getContact() } }
    ScreenColumn("Contact Us", { navController.popBackStack() }) {
        val contact = response?.data
        // Covers both cases without data: loading, and a failed request whose message gives the
        // reason.
        if (contact == null) Text(response?.message ?: "Loading...")
        else {
            Text("Phone: ${contact.phone.orEmpty()}")
            Text("Email: ${contact.email.orEmpty()}")
            // The number is appended to a wa.me address and opened by whichever app handles that
            // link.
            Button(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/${contact.whatsapp_number}"))) }) { Text("WhatsApp") }
            Button(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(contact.telegram_link))) }) { Text("Telegram") }
        }
    }
}

@Composable
fun HowToPlayScreen(navController: NavHostController) {
    // Static text from resources, so nothing is loaded.
    ScreenColumn("How to Play", { navController.popBackStack() }) { Text(stringResource(R.string.how_to_play_text)) }
}

@Composable
fun PrivacyPolicyScreen(navController: NavHostController) {
    ScreenColumn("Privacy Policy", { navController.popBackStack() }) { Text(stringResource(R.string.privacy_policy_text)) }
}
