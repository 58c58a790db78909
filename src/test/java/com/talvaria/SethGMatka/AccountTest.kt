/*
 * Drives the account screens end to end against the test server. It covers sign-up and login,
 * refusals for blank fields, a wrong password and a wrong OTP, the forgot-password reset and
 * logout. Tests type and click by visible labels, so renaming a label in the app breaks them.
 */
package com.talvaria.SethGMatka

import androidx.compose.ui.test.hasContentDescription
import com.talvaria.SethGMatka.Model.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountTest : AppTest() {
    private fun logIn(phone: String, password: String) {
        type("Phone", phone)
        type("Password", password)
        click("Login")
    }

    // Jobs 3 and 2: sign up a new phone, then log in with it; the token is stored and home shows
    @Test fun signUpThenLogIn() = launch().use {
        waitFor("Create an account")
        click("Create an account")
        type("Name", "Asha")
        type("Phone", "9111111111")
        type("Password", "s3cret")
        click("Sign Up")
        // Sign-up replaces login with a fresh login screen, recognised by its forgot-password
        // link.
        waitFor("Forgot password?")
        logIn("9111111111", "s3cret")
        waitFor("Delhi Bazar")
        assertTrue(TokenManager.getToken(context).isNotEmpty())
    }

    @Test fun emptyFieldOrWrongPasswordIsRefused() = launch().use {
        account()
        waitFor("Forgot password?")
        // With both fields still empty, the view model refuses the click before any request.
        click("Login")
        waitFor("Please fill in every field")
        logIn("9000000001", "wrong")
        waitFor("Invalid phone number or password")
        assertEquals("", TokenManager.getToken(context))
    }

    // From login to the OTP screen, the stand-in having sent the OTP
    private fun requestOtp() {
        account()
        click("Forgot password?")
        type("Registered phone", "9000000001")
        click("Send OTP")
        waitFor("Enter the OTP")
    }

    // Phone, the OTP the SMS stand-in sent, a new password, then log in with it
    @Test fun forgotPasswordResetsIt() = launch().use {
        requestOtp()
        type("OTP", server.otps.getValue("9000000001"))
        click("Verify")
        type("New password", "fresh1")
        type("Confirm password", "fresh1")
        click("Reset Password")
        click("Back to Login")
        logIn("9000000001", "fresh1")
        waitFor("Delhi Bazar")
    }

    @Test fun wrongOtpStays() = launch().use {
        requestOtp()
        // Uses 000000 unless that happens to be the sent code, in which case 111111, so the code
        // typed is always wrong.
        type("OTP", "000000".takeIf { it != server.otps["9000000001"] } ?: "111111")
        click("Verify")
        waitFor("Invalid OTP")
        // The error shows while the OTP screen stays, since a failed verify never navigates.
        waitFor("Enter the OTP")
    }

    // Log out from the drawer clears the token and shows login
    @Test fun logOutFromDrawer() {
        // Logged in before launch, so the app opens on home.
        loggedIn()
        launch().use {
            waitFor("Delhi Bazar")
            click(hasContentDescription("Menu"))
            click("Logout")
            waitFor("Forgot password?")
            assertEquals("", TokenManager.getToken(context))
        }
    }
}
