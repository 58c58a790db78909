/*
 * Drives a deposit by writing PaymentViewModel's state directly: Error or Loading, then
 * ReadyToPay, and after polling either Success or Error. The order is created first. Polling then
 * takes the check link and order id from its caller and stops only on a paid or failed answer.
 */
package com.talvaria.SethGMatka.viewModel

import com.talvaria.SethGMatka.Api.fetch
import com.talvaria.SethGMatka.Model.CreatePaymentRequest
import com.talvaria.SethGMatka.Model.TokenManager
import kotlinx.coroutines.delay

// Asks the server for a UPI order; an amount of 0 or less is refused before any call
internal suspend fun createPaymentCoroutine(token: String?, amount: Int, viewModel: PaymentViewModel) {
    if (amount <= 0) {
        viewModel._state.value = PaymentViewModel.PaymentState.Error("Enter a valid amount")
        return
    }
    viewModel._state.value = PaymentViewModel.PaymentState.Loading
    val response = fetch { createPayment(TokenManager.bearer(token), CreatePaymentRequest(amount)) }
    // ReadyToPay needs both success and non-null data; anything else, including success with no
    // data, becomes Error with the server's message.
    viewModel._state.value = response.data?.takeIf { response.success }
        ?.let { PaymentViewModel.PaymentState.ReadyToPay(it) } ?: PaymentViewModel.PaymentState.Error(response.message)
}

// Checks the order every 3 s until it is paid (then the wallet is credited) or failed; cancelling the job stops it
internal suspend fun pollPaymentStatus(checkLink: String, orderId: String, amount: Int, token: String, viewModel: PaymentViewModel) {
    while (true) {
        val status = fetch { checkPayment(checkLink) }
        // Any other answer, including null data from a failed fetch, falls through to the wait and
        // asks again.
        if (status.data == "paid") {
            val credit = fetch { creditPayment(TokenManager.bearer(token), orderId) }
            viewModel._state.value = if (credit.success) PaymentViewModel.PaymentState.Success("₹$amount added to your wallet")
            else PaymentViewModel.PaymentState.Error(credit.message)
            return
        }
        if (status.data == "failed") {
            viewModel._state.value = PaymentViewModel.PaymentState.Error(status.message)
            return
        }
        delay(3000)
    }
}
