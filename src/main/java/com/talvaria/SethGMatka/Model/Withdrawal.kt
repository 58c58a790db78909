/*
 * One withdrawal request: an integer amount, its status text and date.
 */
package com.talvaria.SethGMatka.Model

/**
 * The amount is an Int here, unlike the Double amounts in the other records.
 */
data class Withdrawal(
    val amount: Int,
    val status: String,
    val date: String
)
