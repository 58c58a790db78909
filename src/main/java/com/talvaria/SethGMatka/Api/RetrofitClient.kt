/*
 * Declares the server's HTTP endpoints as a Retrofit interface, keeps one client for the
 * configured address, and wraps calls so screens receive an ApiResponse instead of an exception. A
 * screen passes fetch a lambda with ApiService as its receiver. fetch asks RetrofitClient for the
 * cached service, runs the call, and turns HTTP errors and thrown exceptions into an unsuccessful
 * envelope. Changing baseUrl makes the next getInstance build a fresh service.
 */
package com.talvaria.SethGMatka.Api

import com.talvaria.SethGMatka.Model.ApiResponse
import com.talvaria.SethGMatka.Model.BankDetails
import com.talvaria.SethGMatka.Model.Bid
import com.talvaria.SethGMatka.Model.ChartRow
import com.talvaria.SethGMatka.Model.ContactData
import com.talvaria.SethGMatka.Model.CreatePaymentRequest
import com.talvaria.SethGMatka.Model.GamePricesResponse
import com.talvaria.SethGMatka.Model.Market
import com.talvaria.SethGMatka.Model.Notification
import com.talvaria.SethGMatka.Model.PaymentResult
import com.talvaria.SethGMatka.Model.Profile
import com.talvaria.SethGMatka.Model.Transaction
import com.talvaria.SethGMatka.Model.Winning
import com.talvaria.SethGMatka.Model.Withdrawal
import kotlinx.coroutines.CancellationException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Flat string bodies, which the Gson converter sends as a JSON object; for example, mapOf("amount"
 * to "100") is sent as {"amount":"100"}.
 */
typealias Fields = Map<String, String>

/**
 * Each path is resolved against baseUrl. Calls for a signed-in user take the full Authorization
 * value, prefix included, as made by TokenManager.bearer.
 */
interface ApiService {
    @POST("login") suspend fun login(@Body body: Fields): Response<ApiResponse<String>>
    @POST("register") suspend fun register(@Body body: Fields): Response<ApiResponse<String>>
    @POST("forgot-password") suspend fun forgotPassword(@Body body: Fields): Response<ApiResponse<String>>
    @POST("verify-otp") suspend fun verifyOtp(@Body body: Fields): Response<ApiResponse<String>>
    @POST("reset-password") suspend fun resetPassword(@Body body: Fields): Response<ApiResponse<String>>
    @GET("profile") suspend fun getProfile(@Header("Authorization") auth: String): Response<ApiResponse<Profile>>
    @GET("markets") suspend fun getMarkets(): Response<ApiResponse<List<Market>>>
    @GET("contact") suspend fun getContact(): Response<ApiResponse<ContactData>>
    // Typed as GamePricesResponse rather than an ApiResponse, so the shape of its body is set by
    // that model alone.
    @GET("game-prices") suspend fun getGamePrices(): Response<GamePricesResponse>
    @POST("bids") suspend fun placeBid(@Header("Authorization") auth: String, @Body body: Fields): Response<ApiResponse<String>>
    @GET("bids") suspend fun getBids(@Header("Authorization") auth: String): Response<ApiResponse<List<Bid>>>
    @POST("payments") suspend fun createPayment(@Header("Authorization") auth: String, @Body body: CreatePaymentRequest): Response<ApiResponse<PaymentResult>>
    // @Url makes checkLink the whole request address: a relative link is resolved against baseUrl,
    // and an absolute one replaces it.
    @GET suspend fun checkPayment(@Url checkLink: String): Response<ApiResponse<String>>
    // orderId fills the {orderId} segment, and Retrofit URL-encodes it as a single path segment.
    @POST("payments/{orderId}/credit") suspend fun creditPayment(@Header("Authorization") auth: String, @Path("orderId") orderId: String): Response<ApiResponse<String>>
    @POST("withdrawals") suspend fun withdraw(@Header("Authorization") auth: String, @Body body: Fields): Response<ApiResponse<String>>
    @GET("withdrawals") suspend fun getWithdrawals(@Header("Authorization") auth: String): Response<ApiResponse<List<Withdrawal>>>
    @GET("bank-details") suspend fun getBankDetails(@Header("Authorization") auth: String): Response<ApiResponse<BankDetails>>
    @POST("bank-details") suspend fun saveBankDetails(@Header("Authorization") auth: String, @Body body: BankDetails): Response<ApiResponse<String>>
    @GET("transactions") suspend fun getTransactions(@Header("Authorization") auth: String): Response<ApiResponse<List<Transaction>>>
    @GET("winnings") suspend fun getWinnings(@Header("Authorization") auth: String): Response<ApiResponse<List<Winning>>>
    @GET("chart") suspend fun getChart(): Response<ApiResponse<List<ChartRow>>>
    @GET("notifications") suspend fun getNotifications(): Response<ApiResponse<List<Notification>>>
}

/**
 * Holds one ApiService and rebuilds it only when baseUrl differs from the address it was built
 * with.
 */
object RetrofitClient {
    // The server's address, a setting: tests and the start point it at the stand-in
    var baseUrl = "http://localhost:8080/"
    /**
     * The service paired with the baseUrl it was built for, so a service made for an older address
     * can be detected; null until the first call.
     */
    private var instance: Pair<String, ApiService>? = null

    /**
     * Returns the cached service when its recorded address equals baseUrl. Otherwise it builds
     * Retrofit with the Gson converter and stores (baseUrl, service). For example, pointing
     * baseUrl at a test server fails the check, so the next call builds and caches a new client.
     * Retrofit's builder throws IllegalArgumentException unless baseUrl ends in "/".
     */
    fun getInstance(): ApiService = instance?.takeIf { it.first == baseUrl }?.second
        ?: Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ApiService::class.java).also { instance = baseUrl to it }
}

// Runs one call; a refused call or a lost connection comes back as an unsuccessful response with its message
suspend fun <T> fetch(call: suspend ApiService.() -> Response<ApiResponse<T>>): ApiResponse<T> = try {
    // Runs the caller's lambda with the service as receiver, so it can call getMarkets() or
    // getBids(auth) directly.
    val response = RetrofitClient.getInstance().call()
    // Retrofit gives a null body for non-2xx replies, so these become success=false with the
    // status code, e.g. "Request failed (401)".
    response.body() ?: ApiResponse(false, "Request failed (${response.code()})")
} catch (e: CancellationException) {
    // Rethrown because CancellationException is an Exception: without this, a request cancelled
    // when its screen leaves would be reported as a failure instead of stopping the coroutine.
    throw e
} catch (e: Exception) {
    // A lost connection, a timeout or unreadable JSON becomes a failed envelope carrying the
    // exception's message, or a generic text when the message is null.
    ApiResponse(false, e.message ?: "Something went wrong")
}
