// Stands in for the app's backend: conversations about a product between its seller and a buyer.
// Messages go in through REST and, as the real backend does, this server writes them into Firestore
// (the app only reads Firestore): message documents under the conversation's path, its "Index"
// document when messages are seen, and each user's unread count in Chat/Users/{uid}/Beacon.
package com.torlera.snb.stubserver

import com.google.firebase.firestore.FirebaseFirestore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

object ChatStore {
    private val lastTime = AtomicLong()

    /** The one place where this server writes to Firestore (the stand-in in stubs/libs). */
    fun write(collection: String, id: String, data: Map<String, Any?>) {
        FirebaseFirestore.getInstance().collection(collection).document(id).set(data)
    }

    /** A message's "Time": sortable text, strictly increasing so each message has its own. */
    fun time(): String = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US)
        .format(Date(lastTime.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) }))
}

/** "Seller" when the user sells the conversation's product to someone else, else "Buyer". */
fun role(conv: Obj, uid: Any?) = if (conv["sellerId"] == uid && conv["buyerId"] != uid) "Seller" else "Buyer"

fun messages(conv: Obj) = list(conv["messages"])

/**
 * Messages the user has not seen yet: the other side's messages whose mark is still false. The app
 * shows a message's seen mark from "SeenBy" + its Sender, so that field tells whether the
 * recipient has seen it.
 */
fun unseen(conv: Obj, uid: Any?): List<Obj> {
    val other = if (role(conv, uid) == "Seller") "Buyer" else "Seller"
    return messages(conv).filter { it["Sender"] == other && it["SeenBy$other"] != true }
}

fun Store.beacon(uid: Any?) = ChatStore.write("Chat/Users/${str(uid)}", "Beacon",
    mapOf("Unread" to rows("conversations").filter { it["buyerId"] == uid || it["sellerId"] == uid }.sumOf { unseen(it, uid).size }.toLong()))

fun Store.conversation(conv: Obj, viewAs: String?, curId: String? = null): Obj {
    val seller = user(need("users", conv["sellerId"]), viewAs)
    val buyer = user(need("users", conv["buyerId"]), viewAs)
    val last = messages(conv).lastOrNull()
    return conv.pick("path", "buyerId", "sellerId", "lastActivity").apply {
        put("lastMessage", str(last?.get("Message"))); put("product", product(need("products", conv["productId"]), viewAs, curId))
        put("lastSender", if (last?.get("Sender") == "Seller") seller else buyer); put("seller", seller); put("buyer", buyer)
        put("bEAUtiFulMEsSaGetiMe", ago(conv["lastActivity"])); put("seenByRecipient", last?.get("SeenBy${last["Sender"]}") == true)
    }
}

fun Router.chat(s: Store) {
    fun find(productId: Any?, buyerId: Any?) =
        s.rows("conversations").firstOrNull { it["productId"] == str(productId) && it["buyerId"] == str(buyerId) }

    patch("/api/v1/UserProfile/{senderId}/SendChatMessage/{productId}/{buyerId}") { c ->
        val me = s.need("users", c.caller(c.p("senderId")))["id"]
        val p = s.need("products", c.p("productId"))
        val buyer = s.need("users", c.p("buyerId"))["id"]
        if (me != buyer && me != p["userId"]) throw Fail(403, "Only the buyer and the seller write here")
        val message = text(c.q("Message"))
        val conv = find(p["id"], buyer) ?: s.add("conversations", obj("productId" to p["id"], "buyerId" to buyer,
            "sellerId" to p["userId"], "messages" to mutableListOf<Obj>())).also { it["path"] = "Chat/Conversations/${it["id"]}" }
        val from = role(conv, me)
        val doc = obj("Sender" to from, "Message" to message, "Time" to ChatStore.time(), "SeenByBuyer" to false, "SeenBySeller" to false)
        val id = "m%06d".format(messages(conv).size + 1)
        @Suppress("UNCHECKED_CAST")
        (conv["messages"] as MutableList<Obj>) += LinkedHashMap(doc).apply { put("doc", id) }
        conv["lastActivity"] = now()
        ChatStore.write(conv["path"] as String, id, doc)
        s.beacon(if (from == "Seller") conv["buyerId"] else conv["sellerId"])
        ok(s.conversation(conv, me as String))
    }
    // Opening the chat with RegisterView marks the other side's messages seen and touches "Index".
    get("/api/v1/UserProfile/{id}/ViewConversation") { c ->
        val me = s.need("users", c.caller(c.p("id")))["id"] as String
        val p = s.need("products", c.q("ProductID"))
        val buyer = s.need("users", c.q("BuyerID"))["id"]
        val conv = find(p["id"], buyer)
        if (conv != null && c.q("RegisterView") == "true") {
            val seen = unseen(conv, me)
            seen.forEach { m -> m["SeenBy${m["Sender"]}"] = true; ChatStore.write(conv["path"] as String, m["doc"] as String, m - "doc") }
            if (seen.isNotEmpty()) {
                ChatStore.write(conv["path"] as String, "Index", mapOf("SeenBy" to role(conv, me), "At" to now()))
                s.beacon(me)
            }
        }
        ok(conv?.let { s.conversation(it, me, c.q("CurrencyId")) } ?: run {
            val seller = s.user(s.need("users", p["userId"]), me)
            val b = s.user(s.need("users", buyer), me)
            obj("path" to "", "buyerId" to buyer, "sellerId" to p["userId"], "lastMessage" to "", "product" to s.product(p, me, c.q("CurrencyId")),
                "lastSender" to b, "seller" to seller, "buyer" to b, "lastActivity" to "", "bEAUtiFulMEsSaGetiMe" to "", "seenByRecipient" to false)
        })
    }
    fun mine(uid: Any?, fresh: Boolean) = s.rows("conversations").filter {
        (it["buyerId"] == uid || it["sellerId"] == uid) && messages(it).isNotEmpty() && (!fresh || unseen(it, uid).isNotEmpty())
    }.sortedByDescending { str(it["lastActivity"]) }
    get("/api/v1/UserProfile/{id}/GetConversations") { c ->
        val me = s.need("users", c.caller(c.p("id")))["id"] as String
        ok(page(c, mine(me, c.q("FreshOnly") == "true")) { s.conversation(it, me) })
    }
    // Matches the product's name, the other side's names or a message.
    get("/api/ProductConversations/SearchConversations") { c ->
        val me = s.need("users", c.caller(c.q("UserId")))["id"] as String
        val words = c.q("text").orEmpty().trim()
        val found = mine(me, c.q("FreshOnly") == "true").filter { conv ->
            val other = s.find("users", if (conv["sellerId"] == me) conv["buyerId"] else conv["sellerId"])
            (listOf(s.find("products", conv["productId"])?.get("name"), other?.get("userName"), other?.get("firstName"), other?.get("lastName")) +
                messages(conv).map { it["Message"] }).any { str(it).contains(words, true) }
        }
        ok(page(c, found) { s.conversation(it, me) })
    }
}
