// Stands in for the app's backend: its data, held in memory as plain JSON objects, one table per
// kind of record, seeded from stubs/server/data.json; every answer is computed from these tables.
package com.torlera.snb.stubserver

import java.io.File

class Store(val baseUrl: String, dataFile: File) {
    private val tables = LinkedHashMap<String, MutableList<Obj>>()
    val settings: List<Any?>
    val translations: Map<String, Map<String, Any?>>
    /** Bytes of the files uploaded to this server, by upload id. */
    val files = HashMap<String, ByteArray>()
    val startedAt = now()

    init {
        @Suppress("UNCHECKED_CAST")
        val data = Json.parse(dataFile.readText()) as Map<String, Any?>
        settings = data["settings"] as List<Any?>
        @Suppress("UNCHECKED_CAST")
        translations = data["translations"] as Map<String, Map<String, Any?>>
        for ((name, rows) in data) if (rows is List<*> && name != "settings")
            // A seed record without a time is taken as made when the server starts.
            tables[name] = rows.map { (it as Obj).apply { putIfAbsent("createdAt", startedAt) } }.toMutableList()
    }

    fun rows(table: String) = tables.getOrPut(table) { mutableListOf() }

    fun find(table: String, id: Any?): Obj? = str(id).let { key -> rows(table).firstOrNull { it["id"] == key } }

    fun need(table: String, id: Any?): Obj = find(table, id) ?: throw Fail(404, "Not found: $table/${str(id)}")

    /** Stores a new record under the next numeric id of its table, stamped with its creation time. */
    fun add(table: String, row: Obj): Obj {
        val next = (rows(table).mapNotNull { (it["id"] as? String)?.toLongOrNull() }.maxOrNull() ?: 0) + 1
        row["id"] = "$next"
        row.putIfAbsent("createdAt", now())
        rows(table) += row
        return row
    }

    /** URL of a user's profile picture, if they have one. */
    fun pictureOf(u: Obj?): String? = find("uploads", given(u?.get("profilePictureId")))?.let { url(it["url"]) }

    /** Absolute URL of a file path stored relative to this server. */
    fun url(path: Any?): String? = str(path).takeIf { it.isNotEmpty() }
        ?.let { if (it.startsWith("http")) it else baseUrl + it.removePrefix("/") }

    /** Notification to a user about another user's action; none for one's own actions. */
    fun notify(to: Any?, from: String, action: String, subjectId: Any?, name: Any? = null, descriptor: String? = null) {
        if (to == null || str(to) == from) return
        add("notifications", obj("userId" to str(to), "sources" to listOf(from), "actionDescriptor" to action,
            "subjectId" to str(subjectId), "name" to name, "descriptor" to descriptor, "seen" to false))
    }
}
