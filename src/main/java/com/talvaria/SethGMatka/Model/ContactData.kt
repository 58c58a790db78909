/*
 * Support contact details; any field is null when the server omits it.
 */
package com.talvaria.SethGMatka.Model

data class ContactData(
    val whatsapp_number: String?,
    val telegram_link: String?,
    val phone: String?,
    val email: String?
)
