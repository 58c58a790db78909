/*
 * Holds the payment flow state for the UI and launches coroutines to create a payment and poll its
 * status. createPaymentCoroutine and pollPaymentStatus are given this view model, and _state is
 * internal rather than private, so code elsewhere in the module can set it. Starting a new poll
 * cancels any poll already running. resetState and cancelPolling both stop polling and return the
 * state to Idle.
 */
package com.talvaria.SethGMatka.viewModel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvaria.SethGMatka.Model.PaymentResult

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PaymentViewModel : ViewModel() {
    internal val _state = MutableStateFlow<PaymentState>(PaymentState.Idle)
    private var pollingJob: Job? = null
    private var storedAmount: Int = 0
    val state: StateFlow<PaymentState> = _state

    sealed class PaymentState {
        object  Idle : PaymentState()
        object  Loading : PaymentState()

        data class   ReadyToPay(val result: PaymentResult) : PaymentState()

        data class   Success(val message: String) : PaymentState()

        data class   Error(val message: String) : PaymentState()
    }

    private var storedUserId: Int = 0

    private var storedOrderId = ""


    // Customer ids look like "CX000123"; strip the prefix and leading zeros to get the numeric id
    fun setUserId(customerId: String?) {
        // Null or non-numeric input falls back to 0. For example, "CX000000" becomes "000000",
        // trims to an empty string, and so also gives 0.
        storedUserId = customerId
            ?.replace("CX", "")
            ?.trimStart('0')
            ?.toIntOrNull() ?: 0
        Log.d("PAYMENT", "storedUserId = $storedUserId")
    }
    fun createPayment(token: String?, amount: Int) {
        storedAmount = amount
        Log.d("PAYMENT","storedAmount = $amount")

        Log.d("PAYMENT","storedAmount = $storedAmount")
        Log.d("PAYMENT", "token present = ${!token.isNullOrEmpty()}")

        viewModelScope.launch {
            createPaymentCoroutine(token, amount,this@PaymentViewModel)
        }
    }

    fun startPolling(checkLink: String, token: String, orderId: String, amount: Int) {
        // The earlier job is cancelled first, so only one poll started here runs at a time.
        pollingJob?.cancel()
        Log.d("POLLING", "▶ startPolling → orderId=$orderId amount=$amount")
        pollingJob = viewModelScope.launch {
            pollPaymentStatus(checkLink, orderId, amount, token,this@PaymentViewModel)
        }
    }

    fun resetState() {
        pollingJob?.cancel()
        _state.value = PaymentState.Idle
    }
    fun cancelPolling() {
        pollingJob?.cancel()
        resetState()
    }

}
