/*
 * Creates an account from name, phone and password through its own AuthViewModel. The view model
 * refuses any blank field before calling the server, and any refusal from the server shows through
 * AuthForm.
 */
package com.talvaria.SethGMatka.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.auth.AuthField
import com.talvaria.SethGMatka.auth.AuthForm
import com.talvaria.SethGMatka.viewModel.AuthViewModel

@Composable
fun SignupScreen(navController: NavHostController) {
    val authViewModel: AuthViewModel = viewModel()
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    AuthForm("Sign Up", authViewModel) {
        AuthField("Name", name, { name = it })
        AuthField("Phone", phone, { phone = it })
        AuthField("Password", password, { password = it }, secret = true)
        // On success the login entry is replaced by a fresh one, so the new account lands on a
        // clean login screen.
        Button(onClick = {
            authViewModel.register(name, phone, password) { navController.navigate("login") { popUpTo("login") { inclusive = true } } }
        }, modifier = Modifier.fillMaxWidth()) { Text("Sign Up") }
        // Pops this screen off the back stack instead of navigating, so no extra login entry is
        // stacked.
        TextButton(onClick = { navController.popBackStack() }) { Text("Already have an account? Login") }
    }
}
