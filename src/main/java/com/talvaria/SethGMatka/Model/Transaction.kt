package com.talvaria.SethGMatka.Model

// type is "credit" or "debit"
data class Transaction(
    val type: String,
    val amount: Double,
    val reason: String,
    val date: String
)
