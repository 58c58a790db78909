package com.talvaria.SethGMatka.Model

// One market on home; result is null until one is declared
data class Market(
    val id: Int,
    val name: String,
    val open_time: String,
    val close_time: String,
    val result: String?
)
