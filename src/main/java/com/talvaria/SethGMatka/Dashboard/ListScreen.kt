/*
 * Two shared building blocks for the dashboard. ScreenColumn draws a padded column with a back
 * arrow and title above the content. ListScreen loads a list through fetch and shows it as cards
 * inside ScreenColumn, so callers supply only the request and how to draw one record.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvaria.SethGMatka.Api.ApiService
import com.talvaria.SethGMatka.Api.fetch
import com.talvaria.SethGMatka.Model.ApiResponse
import retrofit2.Response

// A plain screen: a back arrow and title, then the content
@Composable
fun ScreenColumn(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // safeDrawingPadding keeps the header clear of the status bar, cutouts and navigation bar when
    // the app draws edge to edge.
    Column(Modifier.fillMaxSize().safeDrawingPadding().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        HorizontalDivider()
        content()
    }
}

// A list loaded from the server, with its loading, empty and error states
@Composable
fun <T> ListScreen(
    title: String,
    onBack: () -> Unit,
    load: suspend ApiService.() -> Response<ApiResponse<List<T>>>,
    row: @Composable (T) -> Unit
) {
    // Requested once when the screen enters composition and null until it finishes; produceState
    // has no keys, so a new load lambda on recomposition doesn't reload.
    val response by produceState<ApiResponse<List<T>>?>(null) { value = fetch(load) }
    ScreenColumn(title, onBack) {
        val list = response?.data
        // The order of the checks matters: loading, then a failed envelope with its message, then
        // success with null or empty data, then the list. For example, success=true with data=[]
        // shows "No records found".
        when {
            response == null -> Text("Loading...")
            response?.success != true -> Text(response?.message.orEmpty())
            list.isNullOrEmpty() -> Text("No records found")
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(list) { item -> Card { Column(Modifier.padding(12.dp)) { row(item) } } }
            }
        }
    }
}
