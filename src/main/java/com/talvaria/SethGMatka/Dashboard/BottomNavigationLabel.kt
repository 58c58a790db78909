/*
 * Renders a bottom-navigation tab label at 11 sp, bold when selected and semibold otherwise, so
 * font weight marks the active tab.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun BottomNavigationLabel(
    label: String,
    isSelected: Boolean
) {
    Text(
        text = label,
        fontSize = 11.sp,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold
    )
}
