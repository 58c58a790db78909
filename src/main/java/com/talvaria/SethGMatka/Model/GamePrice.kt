/*
 * Holds one game's rate row: price per 10, multiplier, grand amount, status and update time.
 */
package com.talvaria.SethGMatka.Model

data class GamePrice(
    val game_id: Int,
    val game_name: String,
    val game_type: String,
    val price_per_10: Float,
    val multiply: Float,
    val grand_amount: Float,
    val status: String,
    val updated_at: String
)
