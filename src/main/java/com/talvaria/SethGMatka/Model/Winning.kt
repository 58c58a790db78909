/*
 * Holds one win: its market, the number played, the amount and date.
 */
package com.talvaria.SethGMatka.Model

/**
 * Fields are plain values; the amount is a Double and the date is text.
 */
data class Winning(
    val market: String,
    val number: String,
    val amount: Double,
    val date: String
)
