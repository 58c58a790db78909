/*
 * Wraps a list of game prices with a success flag and a server message.
 */
package com.talvaria.SethGMatka.Model

data class GamePricesResponse(
    val success: Boolean,
    val message: String,
    val data: List<GamePrice>
)
