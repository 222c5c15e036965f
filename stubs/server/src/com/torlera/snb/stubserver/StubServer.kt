// Stands in for the app's REST backend, which can't be had: a small working server on the JDK's
// HTTP server, JSON through Moshi, data held in memory and seeded from stubs/server/data.json.
// Tests and the start run it in the same JVM on a free loopback port (StubServer.start().baseUrl).
package com.torlera.snb.stubserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

typealias Obj = MutableMap<String, Any?>

class StubServer private constructor(private val http: HttpServer, val store: Store) {
    /** The server's root, ending in "/"; the app's API base URL setting points here. */
    val baseUrl: String get() = store.baseUrl

    fun stop() = http.stop(0)

    companion object {
        fun start(dataFile: File = File(System.getProperty("user.dir"), "stubs/server/data.json")): StubServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
            val store = Store("http://127.0.0.1:${http.address.port}/", dataFile)
            val router = Router().apply {
                catalog(store); accounts(store); social(store); chat(store); payments(store)
            }
            http.createContext("/") { router.serve(it, store) }
            http.start()
            return StubServer(http, store)
        }
    }
}

/** An answer other than success: its status and a message that goes out as the body. */
class Fail(val status: Int, message: String) : Exception(message)

class Reply(val status: Int, val body: Any?, val type: String = "application/json")

fun ok(body: Any?) = Reply(200, body)

/** One request: path parameters, query (names matched case-insensitively), headers and body. */
class Call(private val params: Map<String, String>, private val query: Map<String, String>,
           private val headers: Headers, val body: ByteArray) {
    fun p(name: String) = params.getValue(name)
    fun q(name: String): String? = query[name.lowercase()]
    fun int(name: String, default: Int) = q(name)?.toDoubleOrNull()?.toInt() ?: default
    fun header(name: String): String? = headers.getFirst(name)

    @Suppress("UNCHECKED_CAST")
    val json: Obj by lazy {
        try { Json.parse(String(body, Charsets.UTF_8)) as Obj } catch (e: Exception) { throw Fail(400, "Bad JSON body") }
    }

    /** The Firebase ID token of `Authorization: Bearer stub-id-token:<uid>:<email>` as (uid, email). */
    val token: Pair<String, String>?
        get() = header("Authorization")?.removePrefix("Bearer")?.trim()?.split(":", limit = 3)
            ?.takeIf { it.size == 3 && it[0] == "stub-id-token" && it[1].isNotEmpty() }?.let { it[1] to it[2] }

    /** Who is calling: the uid of the bearer token, else the id the request names. */
    fun caller(named: String?) = token?.first ?: named.orEmpty()
}

class Router {
    private class Route(val method: String, val parts: List<String>, val handler: (Call) -> Reply)
    private val routes = mutableListOf<Route>()

    fun on(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method, path.split('/').filter { it.isNotBlank() }, handler)
    }
    fun get(path: String, handler: (Call) -> Reply) = on("GET", path, handler)
    fun post(path: String, handler: (Call) -> Reply) = on("POST", path, handler)
    fun put(path: String, handler: (Call) -> Reply) = on("PUT", path, handler)
    fun patch(path: String, handler: (Call) -> Reply) = on("PATCH", path, handler)
    fun delete(path: String, handler: (Call) -> Reply) = on("DELETE", path, handler)

    private fun matches(r: Route, segs: List<String>) = r.parts.size == segs.size &&
        r.parts.indices.all { r.parts[it].startsWith("{") || r.parts[it].equals(segs[it], ignoreCase = true) }

    /** Finds the route (literal segments win over parameters) and runs it under the store's lock. */
    fun serve(ex: HttpExchange, lock: Any) {
        val reply = try {
            val segs = (ex.requestURI.rawPath ?: "").split('/').filter { it.isNotBlank() }
                .map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
            val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8").lowercase() to
                    URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val found = routes.filter { matches(it, segs) }
            val route = found.filter { it.method == ex.requestMethod }.minByOrNull { r -> r.parts.count { it.startsWith("{") } }
                ?: throw Fail(if (found.isEmpty()) 404 else 405, "No route for ${ex.requestMethod} ${ex.requestURI.path}")
            val params = route.parts.indices.filter { route.parts[it].startsWith("{") }
                .associate { route.parts[it].trim('{', '}') to segs[it] }
            val call = Call(params, query, ex.requestHeaders, ex.requestBody.readBytes())
            synchronized(lock) { route.handler(call) }
        } catch (e: Fail) {
            Reply(e.status, e.message, "text/plain")
        } catch (e: Exception) {
            Reply(500, e.toString(), "text/plain")
        }
        val bytes = when (val b = reply.body) {
            is ByteArray -> b
            is String -> if (reply.type == "application/json") Json.write(b).toByteArray() else b.toByteArray()
            null -> ByteArray(0)
            else -> Json.write(b).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}

/** Plain JSON values (maps, lists, strings, numbers, booleans) through Moshi's generic adapter. */
object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)
    fun parse(text: String): Any? = tidy(adapter.fromJson(text))
    fun write(value: Any?): String = adapter.toJson(value)

    /** Mutable maps and lists, and whole numbers as Long so that they go out without ".0". */
    private fun tidy(v: Any?): Any? = when (v) {
        is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, x) -> k as String to tidy(x) }
        is List<*> -> v.mapTo(ArrayList()) { tidy(it) }
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v
        else -> v
    }
}

fun obj(vararg pairs: Pair<String, Any?>): Obj = linkedMapOf(*pairs)

fun Map<String, Any?>.pick(vararg keys: String): Obj = keys.associateWithTo(LinkedHashMap()) { this[it] }

/** A JSON value as text; whole numbers (Moshi reads every number as a Double) lose their ".0". */
fun str(v: Any?): String = when (v) {
    null -> ""
    is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
    else -> v.toString()
}

fun num(v: Any?): Double = str(v).toDoubleOrNull() ?: 0.0

/** A price as the numeric text the app parses: "120" or "12.5". */
fun price(d: Double): String = str(Math.round(d * 100) / 100.0)

/** A value a form sent, with the app's unset markers ("", "null", "-1") read as absent. */
fun given(v: Any?): String? = str(v).takeUnless { it.isBlank() || it == "null" || it == "-1" }

private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

fun now(): String = isoFormat().format(Date())

fun millis(iso: Any?): Long? = try { isoFormat().parse(str(iso)).time } catch (e: Exception) { null }

/** "3 hours ago" for a stored ISO time. */
fun ago(iso: Any?): String {
    val s = (System.currentTimeMillis() - (millis(iso) ?: return "")) / 1000
    fun n(k: Long, unit: String) = "$k $unit${if (k == 1L) "" else "s"} ago"
    return when {
        s < 60 -> "just now"
        s < 3600 -> n(s / 60, "minute")
        s < 86400 -> n(s / 3600, "hour")
        s < 86400L * 30 -> n(s / 86400, "day")
        s < 86400L * 365 -> n(s / (86400L * 30), "month")
        else -> n(s / (86400L * 365), "year")
    }
}

/** One page of items in the app's PaginatedList envelope (PageIndex is 1-based). */
fun <T> page(c: Call, items: List<T>, view: (T) -> Any?): Obj {
    val size = c.int("PageSize", 10).coerceAtLeast(1)
    val index = c.int("PageIndex", 1).coerceAtLeast(1)
    val pages = maxOf(1, (items.size + size - 1) / size)
    return obj(
        "previous" to if (index > 1) "${index - 1}" else null, "current" to "$index",
        "next" to if (index < pages) "${index + 1}" else null, "totalPages" to "$pages",
        "resultsCount" to "${items.size}", "paginatedList" to items.drop((index - 1) * size).take(size).map(view)
    )
}
