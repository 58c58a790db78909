// Stand-in for the app's backend server (not the real one): JDK HttpServer + Gson, state in memory,
// seeded from stubs/seed.json. Its SMS stand-in prints each OTP; its payment gateway leaves every
// order unpaid until markPaid is called by a test or a run.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.talvaria.SethGMatka.Model.ApiResponse
import com.talvaria.SethGMatka.Model.BankDetails
import com.talvaria.SethGMatka.Model.Bid
import com.talvaria.SethGMatka.Model.ChartRow
import com.talvaria.SethGMatka.Model.ContactData
import com.talvaria.SethGMatka.Model.GamePrice
import com.talvaria.SethGMatka.Model.GamePricesResponse
import com.talvaria.SethGMatka.Model.Market
import com.talvaria.SethGMatka.Model.Notification
import com.talvaria.SethGMatka.Model.PaymentResult
import com.talvaria.SethGMatka.Model.Profile
import com.talvaria.SethGMatka.Model.Transaction
import com.talvaria.SethGMatka.Model.Winning
import com.talvaria.SethGMatka.Model.Withdrawal
import java.io.File
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.random.Random

class StubServer {
    class Seed(
        val markets: MutableList<Market>, val game_prices: List<GamePrice>, val digits: Map<String, Int>,
        val chart: MutableList<ChartRow>, val contact: ContactData, val notifications: List<Notification>
    )

    class User(val id: Int, val name: String, val phone: String, var password: String, var wallet: Double = 0.0) {
        var bank: BankDetails? = null
        val bids = mutableListOf<Bid>()
        val transactions = mutableListOf<Transaction>()
        val winnings = mutableListOf<Winning>()
        val withdrawals = mutableListOf<Withdrawal>()
    }

    class Order(val user: User, val amount: Int, var paid: Boolean = false, var credited: Boolean = false)

    private val gson = Gson()
    private val seed = gson.fromJson(File("stubs/seed.json").readText(), Seed::class.java)
    val users = mutableMapOf<String, User>()
    val otps = mutableMapOf<String, String>()
    val orders = mutableMapOf<String, Order>()
    private val tokens = mutableMapOf<String, User>()
    private val open = setOf(
        "POST /register", "POST /login", "POST /forgot-password", "POST /verify-otp", "POST /reset-password",
        "GET /markets", "GET /contact", "GET /game-prices", "GET /chart", "GET /notifications"
    )
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { createContext("/") { handle(it) } }
    val url get() = "http://127.0.0.1:${http.address.port}/"

    fun start() = apply { http.start() }
    fun stop() = http.stop(0)

    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
    private fun ok(data: Any?, message: String = "OK") = 200 to ApiResponse(true, message, data)
    private fun fail(message: String, code: Int = 200) = code to ApiResponse<Any>(false, message)

    // The payment gateway's word that an order was paid
    @Synchronized fun markPaid(orderId: String) { orders.getValue(orderId).paid = true }

    // Declares a market's result and settles its open bids: a bid wins when the result ends with its number
    @Synchronized fun declareResult(marketId: Int, result: String) {
        val index = seed.markets.indexOfFirst { it.id == marketId }
        val market = seed.markets[index].copy(result = result)
        seed.markets[index] = market
        val today = LocalDate.now().toString()
        val row = seed.chart.indexOfFirst { it.date == today }
        if (row < 0) seed.chart.add(ChartRow(today, mapOf(market.name to result)))
        else seed.chart[row] = seed.chart[row].copy(results = seed.chart[row].results + (market.name to result))
        for (user in users.values) user.bids.forEachIndexed { i, bid ->
            if (bid.market != market.name || bid.status != "pending") return@forEachIndexed
            val won = result.endsWith(bid.number)
            user.bids[i] = bid.copy(status = if (won) "won" else "lost")
            if (won) {
                val prize = bid.amount * seed.game_prices.first { it.game_type == bid.game_type }.multiply.toDouble()
                user.wallet += prize
                user.winnings.add(Winning(market.name, bid.number, prize, now()))
                user.transactions.add(Transaction("credit", prize, "Winning on ${market.name}", now()))
            }
        }
    }

    @Synchronized private fun handle(ex: HttpExchange) {
        val body = ex.requestBody.reader().readText().let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }
        fun field(name: String) = body.get(name)?.asString.orEmpty()
        val user = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
        val key = "${ex.requestMethod} ${ex.requestURI.path}"
        val (code, response) = if (user == null && key !in open && !key.endsWith("/status")) fail("Please log in again", 401)
        else route(key, ::field, user, "http://${ex.requestHeaders.getFirst("Host")}/")
        val bytes = gson.toJson(response).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(route: String, field: (String) -> String, user: User?, base: String): Pair<Int, Any> {
        val u = user ?: User(0, "", "", "")
        val amount = field("amount").toIntOrNull() ?: 0
        return when (route) {
            "POST /register" -> when {
                listOf("name", "phone", "password").any { field(it).isBlank() } -> fail("Name, phone and password are required")
                field("phone") in users -> fail("This phone number is already registered")
                else -> {
                    users[field("phone")] = User(users.size + 1, field("name"), field("phone"), field("password"))
                    ok(null, "Account created, please log in")
                }
            }
            "POST /login" -> users[field("phone")]?.takeIf { it.password == field("password") }
                ?.let { ok(UUID.randomUUID().toString().also { token -> tokens[token] = it }, "Login successful") }
                ?: fail("Invalid phone number or password")
            "POST /forgot-password" -> if (field("phone") !in users) fail("This phone number is not registered") else {
                val otp = "%06d".format(Random.nextInt(1_000_000))
                otps[field("phone")] = otp
                println("SMS to ${field("phone")}: your OTP is $otp")
                ok(null, "OTP sent")
            }
            "POST /verify-otp" -> if (otps[field("phone")] == field("otp")) ok(null, "OTP verified") else fail("Invalid OTP")
            "POST /reset-password" -> if (otps[field("phone")] != field("otp") || field("password").isBlank()) fail("Invalid OTP") else {
                users.getValue(field("phone")).password = field("password")
                otps.remove(field("phone"))
                ok(null, "Password reset")
            }
            "GET /profile" -> ok(Profile(u.name, u.phone, "CX%06d".format(u.id), u.wallet))
            "GET /markets" -> ok(seed.markets)
            "GET /contact" -> ok(seed.contact)
            "GET /game-prices" -> 200 to GamePricesResponse(true, "OK", seed.game_prices)
            "GET /chart" -> ok(seed.chart.reversed())
            "GET /notifications" -> ok(seed.notifications.reversed())
            "POST /bids" -> {
                val market = seed.markets.firstOrNull { it.id.toString() == field("game_id") }
                val digits = seed.digits[field("game_type")]
                when {
                    market == null || digits == null -> fail("Choose a market and a bet type")
                    !field("number").matches(Regex("\\d{$digits}")) -> fail("The number must have $digits digit(s)")
                    amount <= 0 -> fail("Enter a valid amount")
                    amount > u.wallet -> fail("Insufficient wallet balance")
                    else -> {
                        u.wallet -= amount
                        u.bids.add(Bid(market.name, field("game_type"), field("number"), amount, now(), "pending"))
                        u.transactions.add(Transaction("debit", amount.toDouble(), "Bid on ${market.name}", now()))
                        ok(null, "Bid placed")
                    }
                }
            }
            "GET /bids" -> ok(u.bids.reversed())
            "POST /payments" -> if (amount <= 0) fail("Enter a valid amount") else {
                val id = "ORD${orders.size + 1}"
                orders[id] = Order(u, amount)
                ok(PaymentResult(id, "upi://pay?pa=sethgmatka@upi&pn=SethGMatka&am=$amount&tr=$id", "${base}payments/$id/status", amount))
            }
            "POST /withdrawals" -> when {
                amount <= 0 -> fail("Enter a valid amount")
                u.bank == null -> fail("Add your bank details first")
                amount > u.wallet -> fail("Insufficient wallet balance")
                else -> {
                    u.wallet -= amount
                    u.withdrawals.add(Withdrawal(amount, "pending", now()))
                    u.transactions.add(Transaction("debit", amount.toDouble(), "Withdrawal", now()))
                    ok(null, "Withdrawal requested")
                }
            }
            "GET /withdrawals" -> ok(u.withdrawals.reversed())
            "GET /bank-details" -> u.bank?.let { ok(it) } ?: fail("No bank details saved")
            "POST /bank-details" -> if (listOf("holder_name", "account_number", "ifsc").any { field(it).isBlank() }) fail("Fill in every bank field") else {
                u.bank = BankDetails(field("holder_name"), field("account_number"), field("ifsc"))
                ok(null, "Bank details saved")
            }
            "GET /transactions" -> ok(u.transactions.reversed())
            "GET /winnings" -> ok(u.winnings.reversed())
            else -> payment(route, u)
        }
    }

    // GET /payments/{id}/status and POST /payments/{id}/credit; an order is credited once, and only when paid
    private fun payment(route: String, user: User): Pair<Int, ApiResponse<*>> {
        val (method, path) = route.split(" ")
        val order = orders[path.split("/").getOrNull(2)] ?: return fail("Not found", 404)
        return when {
            method == "GET" && path.endsWith("/status") -> ok(if (order.paid) "paid" else "pending")
            order.user !== user -> fail("Not your order")
            !order.paid -> fail("Payment not received")
            order.credited -> fail("This order is already credited")
            else -> {
                order.credited = true
                user.wallet += order.amount
                user.transactions.add(Transaction("credit", order.amount.toDouble(), "Deposit ${path.split("/")[2]}", now()))
                ok(null, "Wallet credited")
            }
        }
    }
}
