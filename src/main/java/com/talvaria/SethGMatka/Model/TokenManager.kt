/*
 * Keeps the login token in private shared preferences and turns a token into the Authorization
 * header value. apply updates memory at once, so getToken sees a new token right away. getToken
 * gives "" when nothing is saved, never null.
 */
package com.talvaria.SethGMatka.Model

import android.content.Context

// The one login token, stored raw (no "Bearer ") under auth_prefs/auth_token
object TokenManager {
    private fun prefs(context: Context) = context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)

    fun saveToken(context: Context, token: String) = prefs(context).edit().putString("auth_token", token).apply()

    fun getToken(context: Context): String = prefs(context).getString("auth_token", "") ?: ""

    fun clearToken(context: Context) = prefs(context).edit().remove("auth_token").apply()

    // The Authorization header for a token given raw or already prefixed
    fun bearer(token: String?): String = if (token.orEmpty().startsWith("Bearer ")) token!! else "Bearer ${token.orEmpty()}"
}
