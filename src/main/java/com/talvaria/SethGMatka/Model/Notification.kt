/*
 * One notice on the notifications screen: title, message and date.
 */
package com.talvaria.SethGMatka.Model

data class Notification(
    val title: String,
    val message: String,
    val date: String
)
