/*
 * Draws a bottom-navigation icon from a drawable resource id in a 36 dp square, passing the label
 * as the content description so screen readers can announce the tab.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun BottomNavigationIcon(
    icon: Int,
    label: String
) {
    Image(
        painter = painterResource(icon),
        contentDescription = label,
        modifier = Modifier
            .size(36.dp)
            .background(Color.Transparent)
    )
}
