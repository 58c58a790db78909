/*
 * Wraps content in a light Material 3 theme with custom primary and secondary colours; every other
 * colour keeps the library default.
 */
package com.talvaria.SethGMatka.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun DhanLaxmiTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = Color(0xFF7D5700), secondary = Color(0xFF1A2E0A)),
        content = content
    )
}
