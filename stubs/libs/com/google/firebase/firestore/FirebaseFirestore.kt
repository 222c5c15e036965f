// Stand-in for Cloud Firestore (com.google.firebase.firestore), which no registry serves: an in-memory
// document store. The stub server writes the chat documents into it, as the real backend does; snapshot
// listeners get the current state when they register and again after every write they cover, on the main
// thread.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseFirestoreException(message: String) : FirebaseException(message)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

/** Returned by addSnapshotListener; remove() stops further snapshots. */
fun interface ListenerRegistration {
    fun remove()
}

open class DocumentSnapshot internal constructor(private val fields: Map<String, Any?>?) {
    open val data: Map<String, Any?>?
        get() = fields

    fun get(field: String): Any? = fields?.get(field)

    fun exists() = fields != null
}

class QueryDocumentSnapshot internal constructor(fields: Map<String, Any?>) : DocumentSnapshot(fields) {
    override val data: Map<String, Any?> = fields
}

class QuerySnapshot internal constructor(val query: Query, private val docs: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {
    val documents: List<DocumentSnapshot>
        get() = docs
    val isEmpty: Boolean
        get() = docs.isEmpty()

    override fun iterator() = docs.iterator()
}

/** The documents directly under a collection, by document id or by [orderBy]'s field. */
open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val orderField: String?
) {
    /** Orders by [field] ascending: numbers before strings; documents without the field are left out. */
    fun orderBy(field: String): Query = Query(firestore, path, field)

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>) =
        firestore.listen({ FirebaseFirestore.parent(it) == path }) { snapshot().let { s -> { listener.onEvent(s, null) } } }

    private fun snapshot(): QuerySnapshot {
        var docs = firestore.children(path).toList()
        if (orderField != null) {
            docs = docs.filter { orderField in it.second }.sortedWith(
                compareBy({ rank(it.second[orderField]) }, { (it.second[orderField] as? Number)?.toDouble() },
                    { it.second[orderField] as? String }, { it.first })
            )
        }
        return QuerySnapshot(this, docs.map { QueryDocumentSnapshot(it.second) })
    }

    private fun rank(value: Any?) = when (value) {
        is Number -> 0
        is String -> 1
        else -> 2
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path, null) {
    fun document(documentPath: String?) = DocumentReference(firestore, FirebaseFirestore.join(path, documentPath, document = true))

    /** Stores [data] under a new id; new ids sort after the older ones. */
    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val reference = document(firestore.newId())
        firestore.write(reference.path, data)
        return Tasks.forResult(reference)
    }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, internal val path: String) {
    fun collection(collectionPath: String?) = CollectionReference(firestore, FirebaseFirestore.join(path, collectionPath, document = false))

    /** Replaces the document with [data]. */
    fun set(data: Map<String, Any?>): Task<Void> {
        firestore.write(path, data)
        return Tasks.forResult(null)
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>) =
        firestore.listen({ it == path }) { DocumentSnapshot(firestore.read(path)).let { s -> { listener.onEvent(s, null) } } }
}

class FirebaseFirestore private constructor() {
    private class Listener(val covers: (String) -> Boolean, val snapshot: () -> () -> Unit)

    private val documents = sortedMapOf<String, Map<String, Any?>>()
    private val listeners = mutableListOf<Listener>()
    private var lastId = 0L

    fun collection(collectionPath: String?) = CollectionReference(this, join("", collectionPath, document = false))

    @Synchronized
    internal fun read(path: String) = documents[path]

    @Synchronized
    internal fun children(collectionPath: String) = documents.filterKeys { parent(it) == collectionPath }.map { it.key to it.value }

    @Synchronized
    internal fun newId() = "%020d".format(++lastId)

    internal fun listen(covers: (String) -> Boolean, snapshot: () -> () -> Unit): ListenerRegistration {
        val listener = Listener(covers, snapshot)
        synchronized(this) { listeners += listener }
        deliver(listener)
        return ListenerRegistration { synchronized(this) { listeners -= listener } }
    }

    internal fun write(path: String, data: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        val covering = synchronized(this) {
            documents[path] = normalize(data) as Map<String, Any?>
            listeners.filter { it.covers(path) }
        }
        covering.forEach { deliver(it) }
    }

    /** Takes the snapshot now and hands it to the listener on the main thread. */
    private fun deliver(listener: Listener) {
        val event = listener.snapshot()
        Handler(Looper.getMainLooper()).post(event)
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance

        internal fun parent(path: String) = path.substringBeforeLast('/', "")

        /** Joins [segment] (one or more segments) to [base]; the result must name a document or a collection as asked. */
        internal fun join(base: String, segment: String?, document: Boolean): String {
            require(!segment.isNullOrEmpty()) { "Invalid path: a path must not be empty." }
            val path = if (base.isEmpty()) segment else "$base/$segment"
            val parts = path.split('/')
            require(parts.none { it.isEmpty() }) { "Invalid path ($path): a path must not contain empty segments." }
            require((parts.size % 2 == 0) == document) {
                "Invalid ${if (document) "document" else "collection"} reference ($path): wrong number of segments."
            }
            return path
        }

        /** Whole numbers are kept as Long and fractions as Double, as Firestore stores them. */
        private fun normalize(value: Any?): Any? = when (value) {
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is Map<*, *> -> value.entries.associate { it.key.toString() to normalize(it.value) }
            is List<*> -> value.map { normalize(it) }
            else -> value
        }
    }
}
