/*
 * Carries the amount for a new payment, with the payment method defaulting to upi.
 */
package com.talvaria.SethGMatka.Model

data class CreatePaymentRequest(
    val amount: Int,
    val payment_method: String = "upi"
)
