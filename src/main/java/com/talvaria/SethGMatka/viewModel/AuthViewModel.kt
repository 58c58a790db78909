/*
 * Runs the account requests for login, sign-up and password reset, and exposes error and loading
 * as Compose state that AuthForm reads. Each public call first checks its fields. It then goes
 * through one shared helper that clears the old error, raises loading and passes the server's data
 * to a success callback.
 */
package com.talvaria.SethGMatka.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.Api.ApiService
import com.talvaria.SethGMatka.Api.fetch
import com.talvaria.SethGMatka.Model.ApiResponse
import kotlinx.coroutines.launch
import retrofit2.Response

class AuthViewModel : ViewModel() {
    // Carried from the forgot-password screen through OTP verification to the reset
    var phone by mutableStateOf("")
    /**
     * Set only after a successful verify, then sent along with the new password.
     */
    var otp by mutableStateOf("")

    // The server's message after a refused call, cleared when the next call starts
    var error by mutableStateOf<String?>(null)
    /**
     * True from the moment a request starts until its response arrives.
     */
    var loading by mutableStateOf(false)

    /**
     * The callback runs only when the response reports success; otherwise the message becomes
     * error, so callers navigate only on success.
     */
    private fun request(call: suspend ApiService.() -> Response<ApiResponse<String>>, onSuccess: (String?) -> Unit) {
        error = null
        loading = true
        viewModelScope.launch {
            val response = fetch(call)
            loading = false
            if (response.success) onSuccess(response.data) else error = response.message
        }
    }

    // Fields left empty are refused here, before any call
    private fun filled(vararg fields: String) = fields.all { it.isNotBlank() }.also { if (!it) error = "Please fill in every field" }

    fun login(phone: String, password: String, onToken: (String) -> Unit) {
        // The login data is the token, and a success with no data passes an empty string.
        if (filled(phone, password)) request({ login(mapOf("phone" to phone, "password" to password)) }) { onToken(it.orEmpty()) }
    }

    fun register(name: String, phone: String, password: String, onDone: () -> Unit) {
        if (filled(name, phone, password)) request({ register(mapOf("name" to name, "phone" to phone, "password" to password)) }) { onDone() }
    }

    fun sendOtp(phone: String, onSent: () -> Unit) {
        if (filled(phone)) request({ forgotPassword(mapOf("phone" to phone)) }) { this.phone = phone; onSent() }
    }

    fun verifyOtp(otp: String, onVerified: () -> Unit) {
        if (filled(otp)) request({ verifyOtp(mapOf("phone" to phone, "otp" to otp)) }) { this.otp = otp; onVerified() }
    }

    fun resetPassword(password: String, confirm: String, onDone: () -> Unit) {
        if (!filled(password, confirm)) return
        // A mismatch is caught here without any call: "fresh1" against "fresh2" sets the message
        // and sends nothing.
        if (password != confirm) error = "Passwords do not match"
        else request({ resetPassword(mapOf("phone" to phone, "otp" to otp, "password" to password)) }) { onDone() }
    }
}
