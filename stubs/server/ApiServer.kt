// Stands in for the weather app's own backend server (unavailable here): a small local HTTP server for tests.
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.LocalDate
import java.util.Collections

object ApiServer {
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val mapType = object : TypeToken<Map<String, Any?>>() {}.type
    private val db: JsonObject by lazy {
        ApiServer::class.java.getResourceAsStream("/data.json")!!.reader(Charsets.UTF_8)
            .use { JsonParser.parseReader(it).asJsonObject }
    }
    private val feedback: MutableList<JsonElement> by lazy { Collections.synchronizedList(db.getAsJsonArray("feedback").toMutableList()) }
    private var server: HttpServer? = null

    /** Every request seen: path to (JSON body + "headers" -> lower-cased header map). */
    val requests: MutableList<Pair<String, Map<String, Any?>>> = Collections.synchronizedList(mutableListOf())

    @Synchronized
    fun start(port: Int = 8790): ApiServer {
        if (server != null) return this
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
            start()
        }
        return this
    }

    @Synchronized
    fun stop() { server?.stop(0); server = null }

    private class Fail(val code: Int, msg: String) : Exception(msg)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val h = ex.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.joinToString(",") }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        var http = 200
        val out = JsonObject()
        try {
            val parsed = runCatching<Map<String, Any?>> { if (text.isBlank()) emptyMap() else gson.fromJson(text, mapType) }
            val body = parsed.getOrDefault(emptyMap())
            requests.add(path to (body + ("headers" to h)))
            if (parsed.isFailure) throw Fail(400, "bad json")
            if (ex.requestMethod != "POST") { http = 405; throw Fail(405, "POST only") }
            val data = route(path, body, h) ?: run { http = 404; throw Fail(404, "no such path") }
            out.addProperty("code", 200); out.addProperty("message", "ok"); out.add("data", data)
        } catch (e: Exception) {
            out.addProperty("code", (e as? Fail)?.code ?: 500)
            out.addProperty("message", e.message ?: e.toString())
            out.add("data", JsonNull.INSTANCE)
        }
        val bytes = gson.toJson(out).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(http, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun str(v: Any?): String = when (v) {
        null -> ""
        is Number -> v.toLong().toString()
        else -> v.toString().trim()
    }

    private fun obj(vararg p: Pair<String, Any?>): JsonElement = gson.toJsonTree(mapOf(*p))

    private fun lookup(section: String, key: String): JsonElement =
        db.getAsJsonObject(section).get(key) ?: throw Fail(404, "unknown $section: $key")

    private fun needToken(h: Map<String, String>) { if (h["token"].isNullOrBlank()) throw Fail(401, "no token") }

    private fun route(path: String, b: Map<String, Any?>, h: Map<String, String>): JsonElement? = when (path) {
        "/weather/info" -> {
            val city = db.getAsJsonObject("weather").get(str(b["cityId"]))?.deepCopy()?.asJsonObject
                ?: throw Fail(404, "no such city")
            val today = "${LocalDate.now()}T08:00:00+08:00"
            city.add("indices", db.getAsJsonArray("indices").deepCopy().onEach {
                it.asJsonObject.addProperty("localDateTime", today)
            })
            city
        }
        "/user/token" -> {
            if (h["androididmd5"] == null && h["imeimd5"] == null) throw Fail(400, "no device")
            val src = listOf("androididmd5", "imeimd5", "macmd5", "oaid").map { h[it] ?: "" } + str(b["wxUnionid"])
            val md5 = MessageDigest.getInstance("MD5").digest(src.joinToString("|").toByteArray(Charsets.UTF_8))
            obj("token" to md5.joinToString("") { "%02x".format(it) })
        }
        "/config/channel" -> lookup("channels", h["appsource"] ?: "")
        "/config/aType" -> lookup("aConfig", str(b["appSource"]))
        "/config/scene" -> { needToken(h); JsonObject().apply { add("adSceneConfigVOList", db.get("scene")) } }
        "/config/registPop" -> { needToken(h); JsonObject().apply { add("registPopIntervalTime", db.get("registPopIntervalTime")) } }
        "/config/update" -> when (str(b["configKey"])) {
            "common_biz_const" -> obj("status" to 1, "configValue" to gson.toJson(db.get("common")))
            "version_message_info" -> obj("status" to 1, "configValue" to gson.toJson(db.get("latest")))
            else -> obj("status" to 0, "configValue" to "")
        }
        "/feedback" -> {
            val content = str(b["content"])
            if (content.isEmpty()) throw Fail(400, "empty feedback")
            val n = synchronized(feedback) {
                feedback.add(obj("content" to content, "contact" to str(b["contact"]))); feedback.size
            }
            gson.toJsonTree("感谢您的反馈，编号$n")
        }
        "/report/k" -> obj("received" to b.size)
        else -> null
    }
}
