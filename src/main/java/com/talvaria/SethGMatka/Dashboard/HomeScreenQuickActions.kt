/*
 * Lays out a row of four equal-width shortcut cards in the home screen list. Two cards navigate
 * within the app and two open external links taken from the contact data. Withdraw goes through a
 * local-time check in onWithdrawClick, which either navigates or shows a toast. The contact state
 * is read when a card is tapped, so the link cards start working once the data arrives later.
 */
package com.talvaria.SethGMatka.Dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvaria.SethGMatka.R
import com.talvaria.SethGMatka.Model.ContactData
import java.util.Calendar

@Composable
fun LazyItemScope.HomeScreenQuickActions(
    navController: NavController,
    context: Context,
    contact: MutableState<ContactData?>
) {
    Spacer(modifier = Modifier.height(8.dp))
    // Horizontal padding and the 10 dp gaps are taken first, then the 1f weights split what
    // remains, giving each card a quarter.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        QuickActionCard(
            modifier = Modifier.weight(1f),
            icon = painterResource(R.drawable.add_funds),
            title = "Add Cash",
            onClick = remember(navController) {
                { navController.navigate("add_money") }
            }
        )

        QuickActionCard(
            modifier = Modifier.weight(1f),
            icon = painterResource(R.drawable.withdrw_png),
            title = "Withdraw",
            onClick = remember(context, navController) {
                {
                    onWithdrawClick(context, navController)
                }
            }
        )

        QuickActionCard(
            modifier = Modifier.weight(1f),
            icon = painterResource(R.drawable.whtsp_png),
            title = "WhatsApp",
            onClick = remember(context) {
                {
                    // Does nothing while the contact data is null or has no WhatsApp number;
                    // otherwise it opens a wa.me link for that number.
                    contact.value?.whatsapp_number?.let { number ->
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$number"))
                        )
                    }
                }
            }
        )

        QuickActionCard(
            modifier = Modifier.weight(1f),
            icon = painterResource(R.drawable.tele_png),
            title = "Telegram",
            onClick = remember(context) {
                {
                    // The stored Telegram link is parsed as a full URI as is; a null contact or
                    // null link makes the tap a no-op.
                    contact.value?.telegram_link?.let { link ->
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        )
                    }
                }
            }
        )
    }
}

// Withdrawals are allowed only between 8:00 and 14:00 local time (inclusive).
private fun onWithdrawClick(
    context: Context,
    navController: NavController
) {
    val cal = Calendar.getInstance()
    // Minutes since midnight, with seconds ignored; for example, 13:59 gives 839, which is inside
    // 480..840, while 14:01 gives 841 and is refused.
    val currentMinutes = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
    val startMinutes = 8 * 60
    val endMinutes = 14 * 60
    // The range includes its end, so any moment during 14:00, up to 14:00:59, still passes.
    if (currentMinutes in startMinutes..endMinutes) {
        navController.navigate("withdraw_money")
    } else {
        Toast.makeText(context, "Withdrawal is only available between 8:00 AM to 2:00 PM", Toast.LENGTH_LONG).show()
    }
}
