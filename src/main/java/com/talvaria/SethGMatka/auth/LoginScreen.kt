/*
 * Builds the login screen and two form helpers that the other account screens reuse. AuthForm lays
 * out a titled, scrolling column and reads error and loading straight from whatever AuthViewModel
 * it is given. Any screen that passes its view model therefore shows that model's refusals and
 * progress with no extra wiring. LoginScreen keeps phone and password as local state and hands
 * them to the view model. It stores the token and goes home only on a successful login.
 * LoginHeader runs its own animations and touches no state outside itself.
 */
package com.talvaria.SethGMatka.auth

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.R
import com.talvaria.SethGMatka.animateCoinFirst
import com.talvaria.SethGMatka.animateCoinSecond
import com.talvaria.SethGMatka.animateRingsFirst
import com.talvaria.SethGMatka.animateRingsSecond
import com.talvaria.SethGMatka.viewModel.AuthViewModel
import kotlinx.coroutines.launch

// A titled form column with the view model's error or progress below its fields
@Composable
fun AuthForm(title: String, authViewModel: AuthViewModel?, content: @Composable ColumnScope.() -> Unit) {
    // Scrolling plus safe drawing padding keep every field reachable and clear of the system bars
    // and the keyboard.
    Column(
        Modifier.fillMaxSize().safeDrawingPadding().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        content()
        // Drawn after the caller's fields; a null view model, as on the success screen, shows
        // neither line.
        authViewModel?.error?.let { Text(it, color = Color(0xFFC62828)) }
        // Compared with true because loading is read through a nullable view model.
        if (authViewModel?.loading == true) Text("Please wait...")
    }
}

@Composable
fun AuthField(label: String, value: String, onValueChange: (String) -> Unit, secret: Boolean = false) {
    // Single line; secret fields are masked on screen by the password transformation while the
    // value itself stays plain text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = Modifier.fillMaxWidth()
    )
}

// The login header: the logo inside two pulsing rings, with two bobbing coins
@Composable
private fun LoginHeader() {
    // Start values: both rings at normal size with the outer one fainter, and both coins at zero
    // offset.
    val ringScale1 = remember { Animatable(1f) }
    val ringAlpha1 = remember { Animatable(0.5f) }
    val ringScale2 = remember { Animatable(1f) }
    val ringAlpha2 = remember { Animatable(0.35f) }
    val coin1 = remember { Animatable(0f) }
    val coin2 = remember { Animatable(0f) }
    // Keyed on Unit, so the animations start once when the header enters composition and are
    // cancelled when it leaves. Each is launched separately so all four run at the same time.
    LaunchedEffect(Unit) {
        launch { animateRingsFirst(ringScale1, ringAlpha1) }
        launch { animateRingsSecond(ringScale2, ringAlpha2) }
        launch { animateCoinFirst(coin1) }
        launch { animateCoinSecond(coin2) }
    }
    // Children stack centred in this order: outer ring, inner ring, logo, then the coin row drawn
    // over them.
    Box(Modifier.size(150.dp), contentAlignment = Alignment.Center) {
        Box(Modifier.size(140.dp).scale(ringScale2.value).alpha(ringAlpha2.value).border(1.dp, Color(0xFFC5A059), CircleShape))
        Box(Modifier.size(120.dp).scale(ringScale1.value).alpha(ringAlpha1.value).border(1.dp, Color(0xFFC5A059), CircleShape))
        Image(painterResource(R.drawable.logo), contentDescription = "Logo", modifier = Modifier.size(96.dp))
        // The row spans the box, so SpaceBetween puts one coin at each edge, and each coin moves
        // vertically by its animated value in dp.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("₹", Modifier.offset(y = coin1.value.dp), color = Color(0xFFC5A059))
            Text("₹", Modifier.offset(y = coin2.value.dp), color = Color(0xFFC5A059))
        }
    }
}

@Composable
fun LoginScreen(navController: NavHostController) {
    val context = LocalContext.current
    // viewModel() resolves against the current ViewModelStoreOwner, while the forgot-password
    // screens take their view model as a parameter.
    val authViewModel: AuthViewModel = viewModel()
    var phone by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    AuthForm("Login", authViewModel) {
        LoginHeader()
        AuthField("Phone", phone, { phone = it })
        AuthField("Password", password, { password = it }, secret = true)
        Button(onClick = {
            authViewModel.login(phone, password) { token ->
                TokenManager.saveToken(context, token)
                // The token is saved before navigating; the inclusive pop removes login, so
                // pressing back on home does not return here.
                navController.navigate("home") { popUpTo("login") { inclusive = true } }
            }
        }, modifier = Modifier.fillMaxWidth()) { Text("Login") }
        TextButton(onClick = { navController.navigate("forgot_password") }) { Text("Forgot password?") }
        TextButton(onClick = { navController.navigate("signup") }) { Text("Create an account") }
    }
}
