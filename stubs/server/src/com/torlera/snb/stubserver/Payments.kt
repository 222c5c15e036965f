// Stands in for the app's backend: badges, boosts, charity and product purchases. A card payment
// goes through Stripe, whose stand-in answers unpaid, so it never succeeds here by itself; a
// mobile-money payment (MaxiCash, UbPay) is recorded and stays unpaid ("new") until a status change
// (POST /api/OnlinePayments/ChangeStatus/{id}/paid) says otherwise; only then is the badge or boost given.
package com.torlera.snb.stubserver

private val STATUS = mapOf("nouveau" to "new", "expedie" to "shipped", "termine" to "completed")
private val PURCHASE = arrayOf("count", "comment", "contry", "name", "familyName", "adress", "zipCode", "phoneNumber")

fun Store.active(ub: Obj): Boolean {
    val days = num(find("badges", ub["badgeId"])?.get("duration")).toLong()
    return System.currentTimeMillis() < (millis(ub["createdAt"]) ?: 0) + days * 86_400_000
}

fun Store.badgeOf(ub: Obj): Obj? = find("badges", ub["badgeId"])?.let { b ->
    b.pick("id", "name", "tier", "price", "maxPrice", "maxProduct", "duration").apply { put("iconURL", url(b["iconURL"])); put("active", active(ub)) }
}

fun Store.badgeEntity(ub: Obj) = obj("id" to ub["id"], "createdAt" to ub["createdAt"], "badge" to badgeOf(ub),
    "badgesProductCount" to "${rows("products").count { it["userBadgeId"] == ub["id"] && it["deleted"] != true }}")

fun Store.badgeEntityOf(uid: Any?): Obj =
    rows("userBadges").lastOrNull { it["userId"] == uid && active(it) }?.let { badgeEntity(it) } ?: obj("id" to "", "badgesProductCount" to "0")

/** Seconds left of a boost. */
fun Store.remaining(b: Obj) =
    ((millis(b["start"] ?: b["createdAt"]) ?: 0) + num(b["duration"]).toLong() * 3_600_000 - System.currentTimeMillis()) / 1000

fun Store.activeBoost(productId: Any?) = rows("boosts").lastOrNull { it["productId"] == str(productId) && remaining(it) > 0 }

fun Store.boostFields(b: Obj) = obj("boostViewToken" to "boost-${b["id"]}", "viewBudget" to str(b["viewBudget"]),
    "viewCount" to str(b["viewCount"] ?: 0), "clickCount" to str(b["clickCount"] ?: 0), "serveCount" to str(b["serveCount"] ?: 0),
    "duration" to str(b["duration"]), "start" to (b["start"] ?: b["createdAt"]),
    "remainingSeconds" to "${maxOf(0, remaining(b))}", "remainingSecondes" to "${maxOf(0, remaining(b))}")

fun Store.boost(b: Obj, viewAs: String?) = boostFields(b).apply {
    put("id", b["id"]); put("userProfile", b["userId"])
    put("product", find("products", b["productId"])?.let { product(it, viewAs) })
    put("category", find("categories", b["categoryId"])?.let { category(it) })
    put("categories", ancestors(b["categoryId"]).map { category(it) })
}

fun Store.cards(uid: Any?) = rows("cards").filter { it["userId"] == uid }.map { it.pick("brand", "lastFour", "expiryMonth", "expiryYear") }

fun Store.intent(i: Obj) = i.pick("status", "subject", "lastAction", "lastFour", "lastError", "cardBrand")
    .apply { put("intentId", i["id"]); put("created", i["createdAt"]) }

/** A card payment: Stripe's stand-in answers unpaid, so the intent is recorded as not paid. */
fun Store.cardPayment(uid: Any?, subject: String, purchase: Any?, card: Map<*, *>?): Obj {
    val i = add("intents", obj("userId" to uid, "subject" to subject, "purchase" to purchase, "status" to "requires_payment_method",
        "lastAction" to "charge", "lastError" to "The card payment was not confirmed", "lastFour" to str(card?.get("lastFour")),
        "cardBrand" to str(card?.get("brand"))))
    return obj("cards" to cards(uid), "intent" to intent(i))
}

fun Store.payment(p: Obj) = obj("id" to p["id"], "paymentId" to p["id"], "status" to p["status"], "url" to "${baseUrl}pay/${p["provider"]}/${p["id"]}")

fun Store.seller(id: Any?) = find("users", id)?.let { u ->
    obj("id" to u["id"], "userName" to str(u["userName"]), "phone" to str(u["phone"]), "firstName" to str(u["firstName"]),
        "profilePictureId" to str(u["profilePictureId"]))
}

fun Store.purchase(p: Obj): Obj {
    val product = need("products", p["productId"])
    val who = { id: Any? -> find("users", id)?.let { "${str(it["firstName"])} ${str(it["lastName"])}".trim() }.orEmpty() }
    return p.pick("id", "sellerId", "buyerId", "productId", "status", "price", "amount", *PURCHASE, "createdAt").apply {
        put("paymentId", p["id"]); put("qte", p["count"]); put("message", p["comment"]); put("orderDate", p["createdAt"])
        put("productName", product["name"]); put("buyerName", who(p["buyerId"])); put("sellerName", who(p["sellerId"]))
        put("seller", seller(p["sellerId"])); put("buyer", seller(p["buyerId"]))
        put("productPhoto", url((product["photos"] as? List<*>)?.firstOrNull()?.let { find("uploads", it) }?.get("url")).orEmpty())
        put("product", obj("id" to product["id"], "productName" to product["name"], "alproductConversations" to "", "isRequest" to (product["isRequest"] == true),
            "price" to str(product["price"]), "deleted" to (product["deleted"] == true), "active" to (product["deleted"] != true), "visible" to visible(product),
            "available" to (product["available"] == true), "reationTime" to str(product["createdAt"]), "userProfileId" to product["userId"],
            "userBadgeId" to str(product["userBadgeId"]), "parentId" to str(product["categoryId"])))
    }
}

fun Router.payments(s: Store) {
    get("/api/v1/Badges") { c ->
        ok(page(c, s.rows("badges")) { b ->
            s.badgeOf(obj("badgeId" to b["id"]))!!.apply {
                remove("active"); put("iconId", str(b["iconId"]))
                put("userCount", "${s.rows("userBadges").count { it["badgeId"] == b["id"] && s.active(it) }}")
            }
        })
    }
    get("/api/v1/UserProfile/{UserID}/Badges") { c ->
        val uid = s.need("users", c.p("UserID"))["id"]
        ok(page(c, s.rows("userBadges").filter { it["userId"] == uid }.reversed()) { s.badgeEntity(it) })
    }
    get("/api/v1/UserProfile/{id}/Boosts") { c ->
        val uid = s.need("users", c.p("id"))["id"]
        ok(page(c, s.rows("boosts").filter { it["userId"] == uid }.reversed()) { s.boost(it, c.q("ViewAs")) })
    }
    get("/api/v1/Categories/GetBoostedProduct") { c ->
        val boosted = s.onSale(null, null).filter { s.activeBoost(it["id"]) != null }
        ok(page(c, boosted) { s.product(it, c.q("ViewAs"), c.q("CurId")) })
    }

    // Cards: adding one starts a Stripe SetupIntent whose client secret the app confirms with Stripe.
    patch("/api/v1/Account/{UID}/CustomerProfile/AddPaymentMethod") { c ->
        val uid = s.need("users", c.caller(c.p("UID")))["id"]
        val i = s.add("intents", obj("userId" to uid, "subject" to "AddPaymentMethod", "status" to "requires_payment_method", "lastAction" to "setup"))
        // The secret is built here from the intent's id and a hash of the user id, without any
        // call to Stripe. With real Stripe, a SetupIntent's client secret is issued by Stripe when
        // the intent is created on Stripe's side.
        i["secret"] = "seti_${i["id"]}_secret_${uid.hashCode().toUInt()}"
        ok(obj("secret" to i["secret"], "intentId" to i["id"], "status" to i["status"], "subject" to i["subject"], "card" to s.cards(uid)))
    }
    for (path in listOf("/api/v1/Account/{UID}/CustomerProfile/GetPaymentMethods", "/api/v1/Account/{UID}/CustomerProfile"))
        get(path) { c ->
            val uid = s.need("users", c.caller(c.p("UID")))["id"]
            ok(obj("cards" to s.cards(uid), "intent" to (s.rows("intents").lastOrNull { it["userId"] == uid }?.let { s.intent(it) } ?: obj("intentId" to ""))))
        }
    get("/api/v1/Account/{UID}/CustomerProfile/Payments") { c ->
        val uid = s.need("users", c.caller(c.p("UID")))["id"]
        ok(page(c, s.rows("intents").filter { it["userId"] == uid && it["subject"] != "AddPaymentMethod" }.reversed()) { s.intent(it) })
    }
    post("/api/v1/Account/{id}/CustomerProfile/AddBadgePurchase") { c ->
        val b = c.json["purchase"] as? Map<*, *> ?: throw Fail(400, "No purchase")
        val uid = s.need("users", c.caller(str(b["uid"]).ifEmpty { c.p("id") }))["id"]
        ok(s.cardPayment(uid, "Badge ${s.need("badges", b["badgeID"])["name"]}", b, c.json["paymentMethod"] as? Map<*, *>))
    }
    post("/api/v1/Account/{id}/CustomerProfile/AddCharityPurchase") { c ->
        val b = c.json["purchase"] as? Map<*, *> ?: throw Fail(400, "No purchase")
        val uid = s.need("users", c.caller(str(b["userProfile"]).ifEmpty { c.p("id") }))["id"]
        ok(s.cardPayment(uid, "Charity ${price(num(b["price"]))}", b, c.json["paymentMethod"] as? Map<*, *>))
    }
    post("/api/v1/Account/{id}/CustomerProfile/AddBoostPurchase") { c ->
        val b = c.json["purchase"] as? Map<*, *> ?: throw Fail(400, "No purchase")
        val uid = s.need("users", c.caller(str(b["userProfile"]).ifEmpty { c.p("id") }))["id"]
        ok(s.cardPayment(uid, "Boost ${s.need("products", b["productId"])["name"]}", b, c.json["paymentMethod"] as? Map<*, *>))
    }

    // Mobile money: the request is recorded unpaid and answered with the provider page's URL.
    for (provider in listOf("MaxiCash", "UbPay")) {
        fun record(c: Call, kind: String, fields: Obj, amount: Double): Reply {
            val uid = s.need("users", c.caller(str(c.json["uid"] ?: c.json["userProfile"]).ifEmpty { c.p("UID") }))["id"]
            val p = s.add("payments", fields.apply { putAll(obj("kind" to kind, "provider" to provider, "userId" to uid, "amount" to price(amount), "status" to "new")) })
            return ok(s.payment(p))
        }
        post("/api/v1/Account/{UID}/CustomerProfile/AddBadgePurchase$provider") { c ->
            val b = s.need("badges", c.json["badgeID"])
            record(c, "badge", obj("badgeId" to b["id"]), num(b["price"]))
        }
        post("/api/v1/Account/{UID}/CustomerProfile/${if (provider == "UbPay") "AddCharityUbPay" else "AddCharityPurchaseMaxiCash"}") { c ->
            val amount = num(c.json["price"]).takeIf { it > 0 } ?: throw Fail(400, "The amount must be positive")
            record(c, "charity", obj("message" to str(c.json["message"])), amount)
        }
        post("/api/v1/Account/{UID}/CustomerProfile/AddBoostPurchase$provider") { c ->
            val p = s.need("products", c.json["productId"])
            val cat = s.need("categories", str(c.json["categoryId"]).ifEmpty { str(p["categoryId"]) })
            val hours = num(c.json["duration"]).takeIf { it > 0 } ?: throw Fail(400, "The duration must be positive")
            record(c, "boost", obj("productId" to p["id"], "categoryId" to cat["id"], "duration" to str(hours)), hours * num(cat["boostRatePerHour"]))
        }
        // A product bought from its seller; the seller is the product's owner.
        post("/api/OnlinePayments/PostOnlinePayment$provider") { c ->
            val product = s.need("products", c.json["productId"])
            if (product["available"] != true || !s.visible(product)) throw Fail(400, "This product is not for sale")
            val buyer = s.need("users", c.caller(str(c.json["buyerId"])))["id"]
            val count = num(c.json["count"]).toInt().coerceAtLeast(1)
            val p = s.add("payments", PURCHASE.associateWithTo(obj()) { str(c.json[it]) }.apply {
                putAll(obj("kind" to "purchase", "provider" to provider, "productId" to product["id"], "sellerId" to product["userId"],
                    "buyerId" to buyer, "count" to "$count", "price" to str(product["price"]),
                    "amount" to price(num(product["price"]) * count), "status" to "new"))
            })
            ok(s.payment(p))
        }
    }
    post("/api/OnlinePayments/PostOnlinePaymentStripe") { c ->
        val b = c.json["purchase"] as? Map<*, *> ?: throw Fail(400, "No purchase")
        val product = s.need("products", b["productId"])
        val buyer = s.need("users", c.caller(str(b["buyerId"])))["id"]
        s.cardPayment(buyer, "Purchase ${product["name"]}", b, c.json["paymentMethod"] as? Map<*, *>)
        ok(obj("status" to "requires_payment_method"))
    }
    get("/api/OnlinePayments/GetMySentPayment/{UID}") { c -> purchases(c, s, "buyerId") }
    get("/api/OnlinePayments/GetMyRecivedPayment/{UID}") { c -> purchases(c, s, "sellerId") }
    // new -> paid (by the payment provider) -> shipped ("expedie", by the seller) -> completed ("termine", by the buyer).
    post("/api/OnlinePayments/ChangeStatus/{id}/{status}") { c ->
        val p = s.need("payments", c.p("id"))
        val status = c.p("status").lowercase().let { STATUS[it] ?: it }
        if (status !in listOf("new", "paid", "shipped", "completed", "canceled")) throw Fail(400, "Unknown status ${c.p("status")}")
        if (status == p["status"]) return@post Reply(405, s.payment(p))
        if (status == "paid" && p["status"] == "new") when (p["kind"]) {
            "badge" -> s.add("userBadges", obj("userId" to p["userId"], "badgeId" to p["badgeId"], "paymentId" to p["id"]))
            "boost" -> s.add("boosts", obj("userId" to p["userId"], "productId" to p["productId"], "categoryId" to p["categoryId"],
                "duration" to p["duration"], "start" to now(), "viewBudget" to "${num(p["duration"]).toInt() * 100}"))
        }
        p["status"] = status
        ok(s.payment(p))
    }
}

private fun purchases(c: Call, s: Store, side: String): Reply {
    val uid = s.need("users", c.caller(c.p("UID")))["id"]
    val status = c.q("status")?.lowercase()?.let { STATUS[it] ?: it }
    val mine = s.rows("payments").filter { it["kind"] == "purchase" && it[side] == uid && (status == null || it["status"] == status) }
    return ok(page(c, mine.reversed()) { s.purchase(it) })
}
