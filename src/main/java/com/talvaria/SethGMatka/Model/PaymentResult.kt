package com.talvaria.SethGMatka.Model

// A payment order: the UPI link to pay, and the link that reports its status
data class PaymentResult(
    val order_id: String,
    val bhim_link: String,
    val check_link: String,
    val amount: Int
)
