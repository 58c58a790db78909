package com.talvaria.SethGMatka.Model

// One date of results, keyed by market name
data class ChartRow(
    val date: String,
    val results: Map<String, String>
)
