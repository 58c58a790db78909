/*
 * Moves money into and out of the wallet. AddMoneyScreen asks PaymentViewModel to create an order
 * and, once the order is ready, navigates to QRDisplayScreen with its links. That screen draws the
 * UPI link as a QR code, polls the check link until it is left, and reloads the shared profile
 * when payment succeeds. WithdrawalMoneyScreen and BankDetailsScreen call their endpoints directly
 * through fetch and show the server's message.
 */
package com.talvaria.SethGMatka.Dashboard

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.talvaria.SethGMatka.Api.fetch
import com.talvaria.SethGMatka.Model.BankDetails
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.auth.AuthField
import com.talvaria.SethGMatka.viewModel.PaymentViewModel
import com.talvaria.SethGMatka.viewModel.ProfileViewModel
import kotlinx.coroutines.launch

@Composable
fun AddMoneyScreen(navController: NavHostController) {
    val context = LocalContext.current
    val paymentViewModel: PaymentViewModel = viewModel()
    val state by paymentViewModel.state.collectAsState()
    var amount by remember { mutableStateOf("") }
    // Once the order exists, its links go to the QR screen, each text segment URI-encoded
    LaunchedEffect(state) {
        // Only the ReadyToPay state continues; any other state ends the effect.
        val order = (state as? PaymentViewModel.PaymentState.ReadyToPay)?.result ?: return@LaunchedEffect
        // Called before navigating so that the ready state isn't acted on a second time when the
        // user comes back to this screen.
        paymentViewModel.resetState()
        // Uri.encode keeps each link in a single route segment even though links contain slashes
        // and query characters; the Int amount needs no encoding.
        navController.navigate("qr_display/${Uri.encode(order.bhim_link)}/${Uri.encode(order.check_link)}/${Uri.encode(order.order_id)}/${order.amount}")
    }
    ScreenColumn("Add Money", { navController.popBackStack() }) {
        AuthField("Amount", amount, { amount = it })
        // Text that isn't a whole number, such as "100.5" or an empty field, is sent as 0.
        Button(onClick = { paymentViewModel.createPayment(TokenManager.getToken(context), amount.toIntOrNull() ?: 0) }, modifier = Modifier.fillMaxWidth()) {
            Text("Add Money")
        }
        // ReadyToPay and any other state show nothing here.
        when (val s = state) {
            is PaymentViewModel.PaymentState.Loading -> Text("Please wait...")
            is PaymentViewModel.PaymentState.Error -> Text(s.message)
            else -> {}
        }
    }
}

/**
 * Renders text as a size×size QR bitmap. pixels is row-major, so index i maps to x = i % size and
 * y = i / size; with size 256, index 513 is x 1, y 2. 0xFF000000 is opaque black, and -1 (all bits
 * set) is opaque white.
 */
private fun qrBitmap(text: String, size: Int = 256): Bitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) 0xFF000000.toInt() else -1 }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}

@Composable
fun QRDisplayScreen(
    navController: NavHostController,
    bhimLink: String,
    checkLink: String,
    orderId: String,
    amount: Int,
    profileViewModel: ProfileViewModel,
    bearerToken: String
) {
    val context = LocalContext.current
    val paymentViewModel: PaymentViewModel = viewModel()
    val state by paymentViewModel.state.collectAsState()
    val profileState by profileViewModel.profileState.collectAsState()
    // Re-encoded only when bhimLink changes, not on every recomposition.
    val qr = remember(bhimLink) { qrBitmap(bhimLink).asImageBitmap() }
    LaunchedEffect(profileState) {
        // Passes the customer id once the profile is loaded and null before that; it runs again
        // whenever the profile state changes.
        paymentViewModel.setUserId((profileState as? ProfileViewModel.ProfileState.Success)?.data?.data?.customer_id)
    }
    // Keyed on orderId, so polling starts once per order and recomposition doesn't restart it.
    LaunchedEffect(orderId) { paymentViewModel.startPolling(checkLink, bearerToken, orderId, amount) }
    // Leaving the screen stops the polling
    DisposableEffect(orderId) { onDispose { paymentViewModel.cancelPolling() } }
    LaunchedEffect(state) {
        // A successful payment refreshes the shared profile, so the wallet shown on other screens
        // includes the credit.
        if (state is PaymentViewModel.PaymentState.Success) profileViewModel.getProfile(TokenManager.getToken(context))
    }
    ScreenColumn("Pay ₹$amount", { navController.popBackStack() }) {
        Image(qr, contentDescription = "UPI QR code", modifier = Modifier.size(240.dp))
        Text("Order: $orderId")
        // Hands the UPI link to an installed payment app, as an alternative to scanning the code.
        Button(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bhimLink))) }, modifier = Modifier.fillMaxWidth()) {
            Text("Open UPI App")
        }
        Text(
            when (val s = state) {
                is PaymentViewModel.PaymentState.Success -> s.message
                is PaymentViewModel.PaymentState.Error -> s.message
                else -> "Waiting for payment..."
            }
        )
        // Stops polling at once; the dispose effect would also stop it as the screen leaves.
        OutlinedButton(onClick = { paymentViewModel.cancelPolling(); navController.popBackStack() }, modifier = Modifier.fillMaxWidth()) {
            Text("Cancel")
        }
    }
}

@Composable
fun WithdrawalMoneyScreen(navController: NavHostController) {
    // Read on each recomposition; the amount is sent as typed, with no check here.
    val token = TokenManager.bearer(TokenManager.getToken(LocalContext.current))
    val scope = rememberCoroutineScope()
    var amount by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    ScreenColumn("Withdraw Money", { navController.popBackStack() }) {
        AuthField("Amount", amount, { amount = it })
        // Each tap sends a new request, and the server's message, whether success or failure,
        // replaces the one shown.
        Button(onClick = { scope.launch { message = fetch { withdraw(token, mapOf("amount" to amount)) }.message } }, modifier = Modifier.fillMaxWidth()) {
            Text("Withdraw")
        }
        message?.let { Text(it) }
        OutlinedButton(onClick = { navController.navigate("bank_details") }, modifier = Modifier.fillMaxWidth()) { Text("Bank Details") }
    }
}

@Composable
fun BankDetailsScreen(navController: NavHostController) {
    val token = TokenManager.bearer(TokenManager.getToken(LocalContext.current))
    val scope = rememberCoroutineScope()
    var holder by remember { mutableStateOf("") }
    var account by remember { mutableStateOf("") }
    var ifsc by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        // Fills the form once on entry; if the request fails, the fields stay empty.
        fetch { getBankDetails(token) }.data?.let { holder = it.holder_name; account = it.account_number; ifsc = it.ifsc }
    }
    ScreenColumn("Bank Details", { navController.popBackStack() }) {
        AuthField("Account holder name", holder, { holder = it })
        AuthField("Account number", account, { account = it })
        AuthField("IFSC", ifsc, { ifsc = it })
        // Saves whatever the three fields hold, then shows the reply's message below.
        Button(onClick = { scope.launch { message = fetch { saveBankDetails(token, BankDetails(holder, account, ifsc)) }.message } }, modifier = Modifier.fillMaxWidth()) {
            Text("Save")
        }
        message?.let { Text(it) }
    }
}
