// Stands in for the app's backend: product comments and their replies, reviews of users and their
// replies, and stories.
package com.torlera.snb.stubserver

fun Store.author(m: Obj) = find("users", m["userId"])?.let { user(it, null) }

fun Store.comment(m: Obj) = obj("id" to m["id"], "parentID" to m["productId"], "message" to m["message"],
    "repliesCount" to "${rows("replies").count { it["parentId"] == m["id"] }}", "user" to author(m), "messageTime" to m["createdAt"])

fun Store.review(r: Obj) = obj("id" to r["id"], "parentID" to r["parentId"], "message" to r["message"],
    "rating" to str(r["rating"]), "repliesCount" to "${rows("reviewReplies").count { it["parentId"] == r["id"] }}",
    "user" to author(r), "messageTime" to r["createdAt"])

fun Store.reply(r: Obj) = obj("id" to r["id"], "parentID" to r["parentId"], "message" to r["message"],
    "messageTime" to r["createdAt"], "user" to author(r))

fun text(v: Any?) = str(v).trim().ifEmpty { throw Fail(400, "The message is empty") }

fun Store.story(st: Obj) = (st["images"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { i ->
    obj("productName" to str(i["productName"]), "descp" to str(i["descp"]), "price" to num(i["price"]),
        "picId" to str(i["picId"]).toInt(), "url" to url(find("uploads", i["picId"])?.get("url")))
}

fun Router.social(s: Store) {
    post("/api/v1/ProductComments") { c ->
        val p = s.need("products", c.json["parentID"])
        // The caller's uid is read straight from the text of a "stub-id-token" bearer header, with
        // no signature or expiry check. A real Firebase ID token is a signed JWT, and the Firebase
        // Admin SDK gives its uid only after verifying it. With no such header, the userID in the
        // body names the caller.
        val me = s.need("users", c.caller(str(c.json["userID"])))["id"] as String
        val m = s.add("comments", obj("productId" to p["id"], "userId" to me, "message" to text(c.json["message"])))
        s.notify(p["userId"], me, "ProductComment", p["id"], p["name"])
        ok(obj("id" to (m["id"] as String).toInt()))
    }
    get("/api/v1/Products/{id}/comments") { c ->
        val id = s.need("products", c.p("id"))["id"]
        ok(page(c, s.rows("comments").filter { it["productId"] == id }.reversed()) { s.comment(it) })
    }
    get("/api/v1/ProductComments/{id}/replies") { c ->
        val id = s.need("comments", c.p("id"))["id"]
        ok(page(c, s.rows("replies").filter { it["parentId"] == id }) { s.reply(it) })
    }
    get("/api/v1/ReviewComments") { c ->
        val id = s.need("reviews", c.q("UserRatingID"))["id"]
        ok(page(c, s.rows("reviewReplies").filter { it["parentId"] == id }) { s.reply(it) })
    }
    // Replies to a product comment notify the comment's author about the product; replies to a
    // review notify the reviewer about the reviewed user.
    for ((path, table, parents) in listOf(Triple("ProductCommentReplies", "replies", "comments"), Triple("ReviewComments", "reviewReplies", "reviews"))) {
        post("/api/v1/$path") { c ->
            val parent = s.need(parents, c.json["parentID"])
            val me = s.need("users", c.caller(str(c.json["userID"])))["id"] as String
            val r = s.add(table, obj("parentId" to parent["id"], "userId" to me, "message" to text(c.json["message"])))
            if (parents == "comments") s.notify(parent["userId"], me, "Reply", parent["productId"], s.find("products", parent["productId"])?.get("name"))
            else s.notify(parent["userId"], me, "ReviewReply", parent["parentId"])
            ok(obj("id" to (r["id"] as String).toInt()))
        }
        put("/api/v1/$path/{id}") { c ->
            val r = s.need(table, c.p("id"))
            s.ownedBy(c, r["userId"])
            r["message"] = text(c.json["message"])
            ok(obj("id" to (r["id"] as String).toInt()))
        }
        delete("/api/v1/$path/{id}") { c ->
            val r = s.need(table, c.p("id"))
            s.ownedBy(c, r["userId"])
            s.rows(table).remove(r)
            ok(obj("id" to (r["id"] as String).toInt()))
        }
    }
    put("/api/v1/ProductComments/{id}") { c ->
        val m = s.need("comments", c.p("id"))
        s.ownedBy(c, m["userId"])
        m["message"] = text(c.json["message"])
        ok(obj("id" to (m["id"] as String).toInt()))
    }
    delete("/api/v1/ProductComments/{id}") { c ->
        val m = s.need("comments", c.p("id"))
        s.ownedBy(c, m["userId"])
        s.rows("comments").remove(m)
        s.rows("replies").removeIf { it["parentId"] == m["id"] }
        ok(obj("id" to (m["id"] as String).toInt()))
    }

    // One review per reviewer and reviewed user; the reviewed user's rating is their reviews' mean.
    post("/api/v1/Reviews") { c ->
        val me = s.need("users", c.caller(str(c.json["userID"])))["id"] as String
        val them = s.need("users", c.json["parentID"])["id"]
        if (s.rows("reviews").any { it["userId"] == me && it["parentId"] == them }) throw Fail(400, "Review already added")
        val r = s.add("reviews", obj("userId" to me, "parentId" to them, "message" to str(c.json["message"]),
            "rating" to num(c.json["rating"]).toInt().coerceIn(1, 5)))
        s.notify(them, me, "Review", them)
        ok(r.pick("id"))
    }
    // The app puts the reviewer's id in the path; the review is the one of that reviewer about parentID.
    put("/api/v1/Reviews/{id}") { c ->
        val me = c.caller(str(c.json["userID"]).ifEmpty { c.p("id") })
        val r = s.rows("reviews").firstOrNull { it["userId"] == me && it["parentId"] == str(c.json["parentID"]) }
            ?: s.need("reviews", c.p("id")).also { s.ownedBy(c, it["userId"]) }
        r["message"] = str(c.json["message"])
        r["rating"] = num(c.json["rating"]).toInt().coerceIn(1, 5)
        ok(r.pick("id"))
    }
    delete("/api/v1/Reviews/{id}") { c ->
        val r = s.need("reviews", c.p("id"))
        s.ownedBy(c, r["userId"])
        s.rows("reviews").remove(r)
        s.rows("reviewReplies").removeIf { it["parentId"] == r["id"] }
        ok(r.pick("id"))
    }
    get("/api/v1/UserProfile/{id}/Reviews") { c ->
        val id = s.need("users", c.p("id"))["id"]
        ok(page(c, s.rows("reviews").filter { it["parentId"] == id }.reversed()) { s.review(it) })
    }

    post("/api/Story") { c ->
        val me = s.need("users", c.caller(str(c.json["userProfileId"])))["id"]
        val images = list(c.json["images"]).map { i ->
            i.pick("productName", "descp", "price").apply { put("picId", s.need("uploads", i["picId"])["id"]) }
        }
        if (images.isEmpty()) throw Fail(400, "A story needs a picture")
        val st = s.add("stories", c.json.pick("productName", "descp", "price", "coordinates")
            .apply { put("userId", me); put("images", images) })
        ok(obj("coordinates" to st["coordinates"], "productName" to str(st["productName"]), "descp" to str(st["descp"]),
            "price" to num(st["price"]), "userProfileId" to me, "images" to s.story(st)))
    }
    fun item(st: Obj, viewAs: String?): Obj {
        val u = s.need("users", st["userId"])
        return obj("id" to st["id"], "postBy" to u["id"], "name" to u["userName"],
            "photoUrl" to (s.pictureOf(u) ?: s.story(st).firstOrNull()?.get("url")),
            "iShowIt" to s.rows("storyViews").any { it["storyId"] == st["id"] && it["userId"] == viewAs })
    }
    fun stories(of: String?) = s.rows("stories").filter { st ->
        (of == null || st["userId"] == of) && s.find("users", st["userId"])?.get("suspended") != true
    }.reversed()
    get("/api/Story") { c -> ok(stories(null).map { item(it, c.q("ViewAs")) }) }
    get("/api/Story/UserId") { c -> ok(stories(s.need("users", c.q("UserId"))["id"] as String).map { item(it, c.q("ViewAs")) }) }
    // Opening a story records the viewer among its views.
    get("/api/Story/{id}") { c ->
        val st = s.need("stories", c.p("id"))
        val viewer = s.find("users", c.q("ViewAs"))
        if (viewer != null && viewer["id"] != st["userId"] && !s.rows("storyViews").any { it["storyId"] == st["id"] && it["userId"] == viewer["id"] })
            s.add("storyViews", obj("storyId" to st["id"], "userId" to viewer["id"]))
        val u = s.user(s.need("users", st["userId"]), null)
        val views = s.rows("storyViews").filter { it["storyId"] == st["id"] }.mapNotNull { s.find("users", it["userId"]) }.map { v ->
            val w = s.user(v, viewer?.get("id") as String?)
            w.pick("id", "userName", "firstName", "lastName", "address", "phone", "isVerified", "suspended", "ableToRecivePayment", "ratingCount").apply {
                put("profilePictureId", str(w["profilePictureId"])); put("profilePictureURL", str(w["profilePictureURL"]))
                put("viewingAs", str(viewer?.get("id"))); put("isFollowing", str(w["isFollowing"])); put("rating", str(w["rating"]))
            }
        }
        ok(obj("coordinates" to st["coordinates"], "cityName" to "", "productName" to str(st["productName"]), "descp" to str(st["descp"]),
            "price" to price(num(st["price"])), "postBy" to u["id"], "userName" to u["userName"], "profilePic" to str(u["profilePictureURL"]),
            "images" to s.story(st), "views" to views))
    }
}
