// Stands in for the app's backend: settings, translations, currencies, countries, the category tree
// with its metrics, and products (lists, search, filter, map, detail, posting, likes, favorites,
// shares, reports).
package com.torlera.snb.stubserver

/**
 * Anything that is not a list gives an empty list, and list items that are not maps are dropped.
 */
@Suppress("UNCHECKED_CAST")
fun list(v: Any?): List<Obj> = (v as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { it as Obj }

/**
 * The size is sent as a string, and the stored URL goes through url().
 */
fun Store.image(u: Obj) = u.pick("id", "name", "hash", "ext", "mime", "createdAt")
    .apply { put("size", str(u["size"])); put("url", url(u["url"])) }

fun Store.currency(c: Obj) = obj("id" to c["id"], "currencyName" to c["currencyName"], "flag" to url(c["flag"]))

/** The category and its ancestors, top level first. */
fun Store.ancestors(id: Any?): List<Obj> =
    generateSequence(find("categories", id)) { find("categories", it["parentId"]) }.toList().reversed()

/** Ids of the category and of every category under it. */
fun Store.under(id: String): Set<String> =
    setOf(id) + rows("categories").filter { it["parentId"] == id }.flatMap { under(it["id"] as String) }

/**
 * Searches the metrics of every category and compares ids as strings, so a number and its string
 * form match. The first match wins.
 */
fun Store.metric(id: Any?): Obj? = rows("categories").flatMap { list(it["metrics"]) }.firstOrNull { str(it["id"]) == str(id) }

fun Store.category(c: Obj): Obj {
    // The path runs from the top level down to the category itself, which is the last entry.
    val path = ancestors(c["id"])
    // Only ancestors' metrics flagged propagatesToSubCategories are inherited. Each one is copied
    // before it is marked, so the stored metric never gets the inherited flag.
    val inherited = path.dropLast(1).flatMap { list(it["metrics"]) }
        .filter { it["propagatesToSubCategories"] == true }.map { LinkedHashMap(it).apply { put("inherited", true) } }
    return c.pick("id", "parentId", "name", "boostRatePerHour").apply {
        // The total sums the boost rates of the category and all its ancestors. A parent at 0.5
        // and a child at 0.25 give 0.75 before price() is applied.
        put("totalBoostRatePerHour", price(path.sumOf { num(it["boostRatePerHour"]) }))
        put("iconOnURL", url(c["iconOnURL"])); put("iconOffURL", url(c["iconOffURL"]))
        put("metrics", list(c["metrics"])); put("inheritedMetrics", inherited)
    }
}

/** The currency prices are shown in: the one asked for, else the viewer's, else none (the product's own). */
fun Store.shownCurrency(asked: String?, viewAs: String?): Obj? =
    find("currencies", given(asked)) ?: find("users", viewAs)?.let { find("currencies", it["currencyId"]) }

/**
 * A product is hidden when it is deleted or its owner is suspended. An owner that cannot be found
 * does not hide it.
 */
fun Store.visible(p: Obj) = p["deleted"] != true && find("users", p["userId"])?.get("suspended") != true

fun Store.tagsOf(p: Obj) = (p["tags"] as? List<*>).orEmpty().map { str(it) }

fun Store.product(p: Obj, viewAs: String?, curId: String? = null): Obj {
    val id = p["id"] as String
    // A product whose currency is missing falls back to the first currency row.
    val own = find("currencies", p["currencyId"]) ?: rows("currencies").first()
    val cur = shownCurrency(curId, viewAs) ?: own
    val photos = (p["photos"] as? List<*>).orEmpty().mapNotNull { find("uploads", it) }
    val path = ancestors(p["categoryId"])
    val likes = rows("likes").count { it["productId"] == id }
    val shares = rows("shares").filter { it["productId"] == id }
    val comments = rows("comments").count { it["productId"] == id }
    fun mark(table: String) = when {
        viewAs.isNullOrEmpty() -> -1
        rows(table).any { it["productId"] == id && it["userId"] == viewAs } -> 1
        else -> 0
    }
    return p.pick("id", "name", "description", "isRequest", "imperfections", "condition", "cityName", "address",
        "available", "createdAt").apply {
        // The price is converted through the rates. For example, 100 in a currency with rate 2,
        // shown in a currency with rate 3, gives 100 / 2 * 3 = 150.
        put("price", price(num(p["price"]) / num(own["rate"]) * num(cur["rate"])))
        // toInt truncates the discount rate, so 12.9 becomes 12.
        put("currentDiscountRate", num(p["currentDiscountRate"]).toInt())
        put("currency", currency(cur)); put("newCurrency", currency(cur))
        put("path", path.map { it["name"] }); put("categories", path.map { category(it) })
        // The second-to-last entry of the path is the direct parent. A top-level category, or a
        // missing one, gives "0".
        put("productCategoryId", p["categoryId"]); put("parentId", path.getOrNull(path.size - 2)?.get("id") ?: "0")
        put("productPhotoURL", photos.firstOrNull()?.let { url(it["url"]) } ?: "")
        put("productPhotoURLs", photos.map { image(it) }); put("imageCount", photos.size)
        // The owner is looked up with need, unlike most other lookups here, which use find.
        put("active", p["deleted"] != true); put("user", user(need("users", p["userId"]), viewAs))
        put("badge", find("userBadges", p["userBadgeId"])?.let { badgeOf(it) })
        put("tags", tagsOf(p).map { obj("keyWord" to it) })
        // An attribute's id is its metric's (the edit form reads it as the metric id).
        put("productAttributes", list(p["attributes"]).map { a ->
            val m = metric(a["metricId"])
            obj("id" to a["metricId"], "metric" to m, "name" to m?.get("name"), "value" to a["value"])
        })
        // The like count is sent in three shapes, as a number, again as a number and as a list
        // holding one count.
        put("productLikesCount", likes); put("likes", likes); put("liked_by", listOf(obj("count" to likes)))
        put("isLiked", mark("likes")); put("isFavored", mark("favorites"))
        put("productSharesCount", "${shares.size}"); put("shares", "${shares.size}")
        put("shared_by", listOf(obj("count" to shares.size)))
        // Unlike isLiked, this flag is the string "1" or "0", and it is "0" rather than -1 when
        // there is no viewer.
        put("isShared", if (shares.any { it["userId"] == viewAs }) "1" else "0")
        put("productCommentsCount", "$comments"); put("productcommentslistcounts", listOf(obj("count" to comments)))
        put("createdAtHumanized", ago(p["createdAt"])); put("updated_at", p["updatedAt"] ?: p["createdAt"])
        put("coordinates", (p["coordinates"] as? Map<*, *>)?.let { obj("long" to num(it["long"]), "lat" to num(it["lat"])) })
        // When activeBoost finds a boost, its fields are added last, so they override any key of
        // the same name set above.
        activeBoost(id)?.let { putAll(boostFields(it)) }
    }
}

/** Products open to buyers (not deleted, available, owner not suspended), boosted first, then newest. */
fun Store.onSale(categoryId: String?, text: String?): List<Obj> {
    // A null category, MainPage in any case, or -1 leaves cats null, which means no category
    // filter. Any other id covers its whole subtree.
    val cats = categoryId?.takeUnless { it.equals("MainPage", true) || it == "-1" }?.let { under(it) }
    val words = text?.trim().orEmpty()
    // The trimmed text is matched as one substring, ignoring case, against the name, the
    // description and each tag, so "red bike" matches only where those two words stand together.
    // The results are sorted with boosted products first, then by createdAt as a string, newest
    // first.
    return rows("products").filter { p ->
        visible(p) && p["available"] == true && (cats == null || str(p["categoryId"]) in cats) &&
            (words.isEmpty() || (listOf(p["name"], p["description"]) + tagsOf(p)).any { str(it).contains(words, true) })
    }.sortedWith(compareByDescending<Obj> { activeBoost(it["id"]) != null }.thenByDescending { str(it["createdAt"]) })
}

/** Reads a ProductBody into a product record (new or edited). */
fun Store.fill(p: Obj, b: Obj) {
    val name = str(b["name"]).trim()
    // The name, the category and the photos are all checked before putAll writes anything.
    if (name.isEmpty()) throw Fail(400, "The product needs a name")
    val cat = need("categories", b["parentCategoryId"])
    val photos = (b["productPhotosIds"] as? List<*>).orEmpty().map { str(it) }
    photos.forEach { need("uploads", it) }
    // putAll replaces every listed field, so fields missing from the body are reset rather than
    // kept. Attributes keep only metricId, value and presetId as strings, and absent coordinates
    // become null.
    p.putAll(obj("name" to name, "description" to str(b["description"]), "isRequest" to (b["isRequest"] == true),
        "price" to price(num(b["price"])), "imperfections" to str(b["imperfections"]), "categoryId" to cat["id"],
        "photos" to photos, "tags" to (b["tags"] as? List<*>).orEmpty().map { str(it) },
        "attributes" to list(b["attributes"]).map { obj("metricId" to str(it["metricId"]), "value" to str(it["value"]), "presetId" to str(it["presetId"])) },
        "coordinates" to (b["coordinates"] as? Map<*, *>)?.let { obj("lat" to num(it["lat"]), "long" to num(it["long"])) }))
}

fun Router.catalog(s: Store) {
    get("/api/Settings") { ok(s.settings) }
    get("/api/Translation/Languages/{LanguageCode}") { c ->
        val code = c.p("LanguageCode")
        // Language codes match whatever their case, and the code as sent is returned under key.
        val t = s.translations.entries.firstOrNull { it.key.equals(code, true) }?.value
            ?: throw Fail(404, "No translation for $code")
        @Suppress("UNCHECKED_CAST")
        ok(obj("id" to t["id"], "key" to code, "version" to t["version"],
            "entries" to (t["entries"] as Map<String, Any?>).map { (k, v) -> obj("key" to k, "substitution" to v) }))
    }
    get("/api/v1/Currencies") { ok(s.rows("currencies").map { s.currency(it) }) }
    get("/api/v1/Currencies/{id}") { c -> ok(s.currency(s.need("currencies", c.p("id")))) }
    get("/api/v1/Currencies/changeCurrecy/{id}") { c ->
        val cur = s.need("currencies", c.q("CurrencyId"))
        // A user that cannot be found is skipped silently, and the currency is still returned.
        s.find("users", c.caller(c.p("id")))?.put("currencyId", cur["id"])
        ok(s.currency(cur))
    }
    val country = { it: Obj -> obj("id" to it["id"], "name" to it["name"], "flag" to s.url(it["flag"]),
        "currency" to s.find("currencies", it["currencyId"])?.get("currencyName")) }
    get("/api/v1/Countries") { ok(s.rows("countries").map(country)) }
    get("/api/v1/UserProfile/{id}/GetUserContry") { c ->
        ok(country(s.need("countries", s.need("users", c.caller(c.p("id")))["countryId"])))
    }
    post("/api/v1/Countries/ChangeUserCountry/{id}") { c ->
        val it = s.need("countries", c.q("CountryId"))
        s.need("users", c.caller(c.p("id")))["countryId"] = it["id"]
        ok(country(it))
    }

    get("/api/v1/Categories") { c ->
        val parent = c.q("HasParentId") ?: "0"
        ok(s.rows("categories").filter { it["parentId"] == parent }.map { s.category(it) })
    }
    get("/api/v1/Categories/{id}") { c -> ok(s.category(s.need("categories", c.p("id")))) }
    get("/api/v1/Categories/{id}/Metrics") { c ->
        val cat = s.category(s.need("categories", c.p("id")))
        // Inherited metrics come first, followed by the category's own.
        ok(obj("metrics" to list(cat["inheritedMetrics"]) + list(cat["metrics"])))
    }
    // The home feed (id MainPage), a category's grid and the search box (ProductCategoryID narrows MainPage).
    get("/api/v1/Categories/{id}/Products") { c ->
        val id = c.p("id").takeUnless { it.equals("MainPage", true) } ?: c.q("ProductCategoryID") ?: "MainPage"
        // Every id except MainPage and -1 must name an existing category.
        if (id != "MainPage" && id != "-1") s.need("categories", id)
        val viewAs = c.q("ViewAs")
        // The currency query key is read as CuurencyId, exactly as spelled here.
        ok(page(c, s.onSale(id, c.q("WildCard"))) { s.product(it, viewAs, c.q("CuurencyId")) })
    }
    // The filter popup: text, a price range (in each product's currency) and metric values the product must carry.
    post("/api/v1/Categories/{id}/Products") { c ->
        val values = c.json.values.filterIsInstance<List<*>>().flatten()
            .mapNotNull { f -> given(if (f is Map<*, *>) f.values.firstOrNull { it is String } else f) }
        // A missing or non-numeric bound is treated as no bound.
        val min = c.q("MinPrice")?.toDoubleOrNull()
        val max = c.q("MaxPrice")?.toDoubleOrNull()
        // The products are rendered first, so the price compared is the one product() computes.
        val found = s.onSale(s.need("categories", c.p("id"))["id"] as String, c.q("WildCard")).map { s.product(it, null) }.filter { p ->
            val price = num(p["price"])
            val attrs = list(p["productAttributes"]).map { str(it["value"]) }
            (min == null || price >= min) && (max == null || price <= max) &&
                // A value is an attribute's value or, like the search text the form sends too, a word of the name.
                values.all { v -> attrs.any { it.equals(v, true) } || str(p["name"]).contains(v, true) }
        }
        ok(page(c, found) { it })
    }
    // The map: products within minDistance km of (Lat, Long), nearest first.
    get("/api/v1/products") { c ->
        val lat = c.q("Lat")?.toDoubleOrNull() ?: throw Fail(400, "Lat is required")
        val long = c.q("Long")?.toDoubleOrNull() ?: throw Fail(400, "Long is required")
        // minDistance, 10 km by default, is the largest distance kept.
        val km = c.int("minDistance", 10)
        // Products without coordinates never appear on the map.
        val near = s.onSale(null, c.q("WildCard")).mapNotNull { p ->
            (p["coordinates"] as? Map<*, *>)?.let { p to distance(lat, long, num(it["lat"]), num(it["long"])) }
        }.filter { it.second <= km }.sortedBy { it.second }.map { it.first }
        ok(page(c, near) { s.product(it, c.q("ViewAs")) })
    }
    get("/api/v1/Categories/GetSimilaireProduct") { c ->
        val p = s.need("products", c.q("productId"))
        // Similar products are everything on sale in the product's top-level category tree, except
        // the product itself, which is excluded by identity.
        val same = s.onSale(str(s.ancestors(p["categoryId"]).first()["id"]), null).filter { it !== p }
        ok(page(c, same) { s.product(it, c.q("ViewAs"), c.q("CurId")) })
    }

    get("/api/v1/Products/{id}/RelatedData") { c ->
        val p = s.need("products", c.p("id"))
        // A deleted product answers 404 even though its row still exists.
        if (p["deleted"] == true) throw Fail(404, "No product ${c.p("id")}")
        ok(s.product(p, c.q("ViewAs"), c.q("CurId")))
    }
    post("/api/v1/Products") { c ->
        val owner = s.need("users", c.caller(str(c.json["userId"])))
        // A new product takes its owner's currency, or "1" when the owner has none, and the
        // owner's first active badge.
        val p = obj("userId" to owner["id"], "currencyId" to (owner["currencyId"] ?: "1"), "available" to true,
            "userBadgeId" to s.rows("userBadges").firstOrNull { it["userId"] == owner["id"] && s.active(it) }?.get("id"))
        // fill runs before add, so a body that fill rejects adds no row.
        s.fill(p, c.json)
        s.add("products", p)
        // Each follower of the owner gets a PostProduct notification.
        s.rows("follows").filter { it["followedId"] == owner["id"] }
            .forEach { s.notify(it["followerId"], owner["id"] as String, "PostProduct", p["id"], p["name"]) }
        ok(obj("id" to (p["id"] as String).toInt()))
    }
    put("/api/v1/Products/{id}") { c ->
        val p = s.need("products", c.p("id"))
        s.ownedBy(c, p["userId"])
        s.fill(p, c.json)
        p["updatedAt"] = now()
        ok(obj("id" to (p["id"] as String).toInt()))
    }
    patch("/api/v1/Products/{id}/Delete") { c ->
        val p = s.need("products", c.p("id"))
        s.ownedBy(c, p["userId"])
        // Deleting only sets a flag, so the product stays in the store and other routes filter it
        // out.
        p["deleted"] = true
        ok(s.product(p, c.token?.first))
    }
    patch("/api/v1/Products/{id}/SetAvailable/{available}") { c ->
        val p = s.need("products", c.p("id"))
        s.ownedBy(c, p["userId"])
        // toBoolean gives true only for "true", ignoring case. Any other value marks the product
        // as sold.
        p["available"] = c.p("available").toBoolean()
        ok(s.product(p, c.token?.first))
    }

    // A user's products on sale (Availability=1) or sold (0), and the products they favored.
    get("/api/v1/UserProfile/{UserID}/Products") { c ->
        val uid = s.need("users", c.p("UserID"))["id"]
        // Availability defaults to 1, and any other value lists the sold products.
        val available = c.int("Availability", 1) == 1
        val mine = s.rows("products").filter { it["userId"] == uid && it["deleted"] != true && (it["available"] == true) == available }
            .sortedByDescending { str(it["createdAt"]) }
        ok(page(c, mine) { s.product(it, c.q("ViewAs")) })
    }
    get("/api/v1/UserProfile/{UserID}/Favorites") { c ->
        val uid = s.need("users", c.p("UserID"))["id"]
        // Favorites are listed newest first. Missing or hidden products are skipped.
        val favored = s.rows("favorites").filter { it["userId"] == uid }.reversed()
            .mapNotNull { s.find("products", it["productId"]) }.filter { s.visible(it) }
        // Without a token, the marks are computed as the profile's own user sees them.
        ok(page(c, favored) { s.product(it, c.token?.first ?: uid as String) })
    }
    get("/api/v1/UserBadges/{id}/Products") { c ->
        val badge = s.need("userBadges", c.p("id"))
        ok(page(c, s.rows("products").filter { it["userBadgeId"] == badge["id"] && s.visible(it) }) { s.product(it, null) })
    }

    // Likes and favorites are on products: {UserId} is a product id.
    fun mark(table: String, on: Boolean, action: String, answer: (String, String) -> Obj) =
        patch("/api/v1/UserProfile/{Loggedid}/${if (on) "" else "Un"}$action/{UserId}") { c ->
            val me = s.need("users", c.caller(c.p("Loggedid")))["id"] as String
            val p = s.need("products", c.p("UserId"))
            val id = p["id"] as String
            // As with follows, at most one row is kept per user and product, and a repeated mark
            // notifies the owner only once.
            val had = s.rows(table).removeIf { it["userId"] == me && it["productId"] == id }
            if (on) {
                s.add(table, obj("userId" to me, "productId" to id))
                if (!had) s.notify(p["userId"], me, action, id, p["name"])
            }
            ok(answer(me, id))
        }
    for (on in listOf(true, false)) {
        // The like answer reuses the follow keys, with the product id under followedId.
        mark("likes", on, "Like") { me, id -> obj("followerId" to me, "followedId" to id) }
        mark("favorites", on, "Favor") { me, id -> obj("productId" to id, "favoredById" to me) }
    }
    patch("/api/v1/UserProfile/{UserId}/Share/{ProductID}") { c ->
        val me = s.need("users", c.caller(c.p("UserId")))["id"] as String
        val p = s.need("products", c.p("ProductID"))
        // Shares are not deduplicated: every call adds a row and sends a notification.
        s.add("shares", obj("userId" to me, "productId" to p["id"]))
        s.notify(p["userId"], me, "Share", p["id"], p["name"])
        ok(s.product(p, me))
    }
    get("/api/v1/Products/{id}/GetLikes") { c ->
        val id = s.need("products", c.p("id"))["id"]
        val viewAs = c.q("ViewAs")
        val likers = s.rows("likes").filter { it["productId"] == id }.reversed().mapNotNull { s.find("users", it["userId"]) }
        ok(page(c, likers) { u ->
            val v = s.user(u, viewAs)
            // Most fields are re-sent as strings taken from the user() view.
            v.pick("id", "userName", "firstName", "lastName", "address", "phone", "isVerified", "suspended", "ratingCount").apply {
                put("profilePictureId", str(u["profilePictureId"])); put("profilePictureURL", str(v["profilePictureURL"]))
                put("viewingAs", viewAs.orEmpty()); put("isFollowed", "${v["isFollowed"]}"); put("isFollowing", "${v["isFollowing"]}")
                put("rating", str(v["rating"])); put("badge", s.badgeEntityOf(u["id"]))
            }
        })
    }
    post("/api/v1/UserReports/ReportProduct") { c ->
        s.need("products", c.json["reportedProductID"])
        ok(s.add("productReports", c.json.pick("userID", "reportedProductID", "message")).pick("id"))
    }
}

/** Great-circle distance in km (the same haversine formula as the app's Coordinate.distance). */
fun distance(lat1: Double, long1: Double, lat2: Double, long2: Double): Double {
    // The haversine formula uses a mean Earth radius of 6371 km. Two points one degree of latitude
    // apart at the same longitude come out at about 111.2 km.
    val dLat = Math.toRadians(lat2 - lat1)
    val dLong = Math.toRadians(long2 - long1)
    val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
        Math.sin(dLong / 2) * Math.sin(dLong / 2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
    return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}
