/*
 * Walks a user through a password reset in three screens and a closing one, all built from
 * AuthForm and AuthField. The first screen sends the phone, and only a successful send stores it
 * in the view model. The OTP screen then verifies against that stored phone. The reset step sends
 * the phone, the OTP and the new password together. The screens must therefore run in this order
 * on one shared view model, or the later requests go out with a blank phone or OTP.
 */
package com.talvaria.SethGMatka.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.viewModel.AuthViewModel

// The three forgot-password screens share MainActivity's AuthViewModel, which carries the phone and OTP

@Composable
fun ForgotPassword(navController: NavHostController, authViewModel: AuthViewModel) {
    // Starts from the phone kept in the view model, so returning to this screen shows the last
    // phone that received an OTP.
    var phone by remember { mutableStateOf(authViewModel.phone) }
    AuthForm("Forgot Password", authViewModel) {
        AuthField("Registered phone", phone, { phone = it })
        Button(onClick = { authViewModel.sendOtp(phone) { navController.navigate("verify_otp") } }, modifier = Modifier.fillMaxWidth()) {
            Text("Send OTP")
        }
    }
}

@Composable
fun VerifyOtpScreen(navController: NavHostController, authViewModel: AuthViewModel) {
    var otp by remember { mutableStateOf("") }
    AuthForm("Verify OTP", authViewModel) {
        Text("Enter the OTP sent to ${authViewModel.phone}")
        AuthField("OTP", otp, { otp = it })
        Button(onClick = { authViewModel.verifyOtp(otp) { navController.navigate("reset_password") } }, modifier = Modifier.fillMaxWidth()) {
            Text("Verify")
        }
    }
}

@Composable
fun ResetPassword(navController: NavHostController, authViewModel: AuthViewModel) {
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    AuthForm("Reset Password", authViewModel) {
        AuthField("New password", password, { password = it }, secret = true)
        AuthField("Confirm password", confirm, { confirm = it }, secret = true)
        Button(onClick = {
            authViewModel.resetPassword(password, confirm) {
                // Pops every entry above login but keeps login itself, so pressing back on the
                // success screen lands on the login screen.
                navController.navigate("reset_success") { popUpTo("login") }
            }
        }, modifier = Modifier.fillMaxWidth()) { Text("Reset Password") }
    }
}

@Composable
fun ResetSuccessScreen(navController: NavHostController) {
    AuthForm("Password Changed", null) {
        Text("Your password has been reset. Log in with the new one.")
        // The inclusive pop replaces the old login entry with a new one rather than stacking a
        // second copy.
        Button(onClick = { navController.navigate("login") { popUpTo("login") { inclusive = true } } }, modifier = Modifier.fillMaxWidth()) {
            Text("Back to Login")
        }
    }
}
