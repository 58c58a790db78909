package com.talvaria.SethGMatka.Model

/**
 * The server's envelope: data is only read when success is true, otherwise message says why.
 */
data class ApiResponse<T>(
    val success: Boolean,
    val message: String,
    val data: T? = null
)
