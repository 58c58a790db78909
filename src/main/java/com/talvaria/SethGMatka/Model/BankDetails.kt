/*
 * The account a user withdraws to, read and saved through bank-details.
 */
package com.talvaria.SethGMatka.Model

data class BankDetails(
    val holder_name: String,
    val account_number: String,
    val ifsc: String
)
