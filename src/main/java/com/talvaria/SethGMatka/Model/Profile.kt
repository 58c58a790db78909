/*
 * The signed-in user's details and wallet balance from the profile endpoint.
 */
package com.talvaria.SethGMatka.Model

data class Profile(
    val name: String,
    val phone: String,
    val customer_id: String,
    val wallet_amount: Double
)
