/*
 * One placed bid; the field names are the server's JSON keys.
 */
package com.talvaria.SethGMatka.Model

data class Bid(
    val market: String,
    val game_type: String,
    val number: String,
    val amount: Int,
    val date: String,
    val status: String
)
