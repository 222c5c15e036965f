// Stands in for the app's backend: accounts (keyed by the Firebase uid of the bearer token), profiles,
// follows, verification, delivery addresses, uploads and notifications.
package com.torlera.snb.stubserver

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import javax.imageio.ImageIO

/**
 * These are the JSON keys an address record keeps, spelled as the requests send them. PostAdresses
 * and EditAdresses copy exactly these keys through str, so no other key of the body reaches the
 * record.
 */
private val ADDRESS = arrayOf("contry", "name", "familyName", "adress", "zipCode", "phoneNumber")

/**
 * Compares ids with plain equality on Any?, so a follow row is matched only when both ids have the
 * same type and value.
 */
fun Store.follows(a: Any?, b: Any?) = rows("follows").any { it["followerId"] == a && it["followedId"] == b }

/** A profile as the viewer sees it: counters, rating, badge and the follow marks relative to viewAs. */
fun Store.user(u: Obj, viewAs: String?, full: Boolean = false): Obj {
    // Ids are kept as strings, and every filter below compares the rows' userId, parentId,
    // followedId and followerId against this string.
    val id = u["id"] as String
    // Deleted products are left out of every counter, while unavailable ones still count in
    // products and unAvailableProducts.
    val mine = rows("products").filter { it["userId"] == id && it["deleted"] != true }
    val available = mine.count { it["available"] == true }
    val reviews = rows("reviews").filter { it["parentId"] == id }
    val pic = find("uploads", given(u["profilePictureId"]))
    // Gives -1 when there is no viewer or the viewer is the profile's own user, and otherwise 1 or
    // 0 from follows(a, b). For example, with viewAs "7" and id "3", isFollowed asks whether 7
    // follows 3 and isFollowing asks whether 3 follows 7.
    fun mark(a: String?, b: String?) = if (viewAs.isNullOrEmpty() || viewAs == id) -1 else if (follows(a, b)) 1 else 0
    return u.pick("id", "userName", "email", "firstName", "lastName", "description", "address", "phone", "contactEmail",
        "createdAt").apply {
        put("isVerified", u["isVerified"] == true); put("suspended", u["suspended"] == true)
        put("ableToRecivePayment", u["ableToRecivePayment"] == true); put("createdAtHumanized", ago(u["createdAt"]))
        put("profilePictureId", pic?.get("id") ?: "-1"); put("profilePicture", pic?.let { image(it) })
        put("profilePictureURL", pic?.let { url(it["url"]) })
        // The average of an empty list is NaN, so a user without reviews gets 0.0. Ratings 4 and 5
        // give 4.5.
        put("rating", reviews.map { num(it["rating"]) }.average().takeUnless { it.isNaN() } ?: 0.0)
        // The counters here are sent as strings, unlike isFollowed and isFollowing, which are
        // numbers.
        put("ratingCount", "${reviews.size}")
        put("followers", "${rows("follows").count { it["followedId"] == id }}")
        put("following", "${rows("follows").count { it["followerId"] == id }}")
        // activeProducts and availableProducts carry the same count.
        put("products", "${mine.size}"); put("activeProducts", "$available"); put("availableProducts", "$available")
        put("unAvailableProducts", "${mine.size - available}")
        put("favorites", "${rows("favorites").count { it["userId"] == id }}")
        put("isFollowed", mark(viewAs, id)); put("isFollowing", mark(id, viewAs))
        // When the user has several badge rows for which active() holds, the last one is used.
        put("badge", rows("userBadges").lastOrNull { it["userId"] == id && active(it) }?.let { badgeOf(it) })
        if (full) put("userRatings", reviews.map { review(it) })
    }
}

/** Refuses a change to someone else's record when the request carries another user's token. */
fun Store.ownedBy(c: Call, owner: Any?) {
    // A call without a token passes this check. Only a token whose uid differs from the owner,
    // compared as strings, is refused.
    val me = c.token?.first
    if (me != null && me != str(owner)) throw Fail(403, "This belongs to another user")
}

fun Store.notification(n: Obj): Obj {
    // Source ids with no matching user are dropped rather than failing.
    val actors = (n["sources"] as? List<*>).orEmpty().mapNotNull { find("users", it) }
    // For Follow, Review and ReviewReply the subjectId is not looked up as a product, so no
    // product photo is used for them.
    val product = find("products", n["subjectId"]).takeIf { n["actionDescriptor"] !in setOf("Follow", "Review", "ReviewReply") }
    // The picture is the product's first photo when there is one, and otherwise the profile
    // picture of the first actor.
    val photo = product?.let { p -> (p["photos"] as? List<*>)?.firstOrNull()?.let { find("uploads", it) } }
        ?: find("uploads", given(actors.firstOrNull()?.get("profilePictureId")))
    return n.pick("id", "actionDescriptor", "seen").apply {
        put("sources", actors.map { it.pick("id", "userName").apply { put("isVerified", it["isVerified"] == true); put("suspended", it["suspended"] == true) } })
        put("subject", obj("subjectId" to n["subjectId"], "name" to n["name"], "descriptor" to n["descriptor"]))
        // The raw createdAt is sent as messageTime, and its humanized form goes under the other
        // key.
        put("photoURL", photo?.let { url(it["url"]) }); put("messageTime", n["createdAt"]); put("bEAUtiFulMEsSaGetiMe", ago(n["createdAt"]))
    }
}

/** The part named "file" of a multipart body: (file name, bytes). */
fun multipartFile(c: Call): Pair<String, ByteArray>? {
    // Reads the boundary from the Content-Type header and strips any quotes around it. A missing
    // or empty boundary means no file at all.
    val boundary = c.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
    // ISO_8859_1 maps every byte to exactly one char and back, so binary file bytes survive the
    // split and the toByteArray at the end unchanged.
    for (part in String(c.body, Charsets.ISO_8859_1).split("--$boundary")) {
        // The head is the part's header block. A part without the blank line that ends the headers
        // gets an empty head and is skipped.
        val head = part.substringBefore("\r\n\r\n", "")
        if (!head.contains("name=\"file\"")) continue
        val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: "file"
        // Drops the CRLF that precedes the next boundary marker, so that the bytes returned are
        // the file's own.
        return Pair(name, part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
    }
    return null
}

/** The image type of a file by its signature (PNG, JPEG, GIF, WebP, BMP), or null if it is none of them. */
fun imageType(b: ByteArray): String? {
    // Checks the length first, so short files never index past their end.
    fun at(i: Int, s: String) = b.size >= i + s.length && s.indices.all { b[i + it] == s[it].code.toByte() }
    return when {
        // Only the letters at offset 1 are checked; the first byte of the file is not.
        at(1, "PNG") -> "image/png"
        // A JPEG file starts with the bytes FF D8, and the file must also be longer than 3 bytes.
        b.size > 3 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() -> "image/jpeg"
        at(0, "GIF8") -> "image/gif"
        // WebP files are RIFF containers with WEBP at offset 8.
        at(0, "RIFF") && at(8, "WEBP") -> "image/webp"
        at(0, "BM") -> "image/bmp"
        else -> null
    }
}

/** Placeholder art for the seed data's pictures: one solid colour per name. */
fun placeholder(name: String): ByteArray {
    val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
    // The hue comes from the low 16 bits of the name's hashCode divided by 65536, so it lies in
    // [0, 1) and the same name always gets the same colour. A hash whose low bits are 0x8000 gives
    // a hue of 0.5.
    img.createGraphics().run { color = Color.getHSBColor((name.hashCode() and 0xFFFF) / 65536f, 0.55f, 0.85f); fillRect(0, 0, 96, 96); dispose() }
    return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}

fun Router.accounts(s: Store) {
    get("/api/v1/Account/TokenLogin") { c ->
        val uid = c.token?.first ?: throw Fail(401, "A Firebase ID token is required")
        // A valid token whose uid has no user row gets 418 rather than 404. TokenRegister is the
        // route that creates that row.
        val u = s.find("users", uid) ?: throw Fail(418, "No account for this user yet")
        // Every login that sends an FCMToken header replaces the stored token.
        c.header("FCMToken")?.let { u["fcmToken"] = it }
        ok(s.user(u, uid, full = true))
    }
    // Creates the account of the token's user (its id is the Firebase uid), or completes it when called again.
    post("/api/v1/Account/TokenRegister") { c ->
        val (uid, email) = c.token ?: throw Fail(401, "A Firebase ID token is required")
        val b = c.json
        // The picture is resolved before any user row is created.
        val picture = given(b["profilePictureId"])?.let { s.need("uploads", it)["id"] }
        // The email comes from the token, or from the body when the token's email is empty.
        val u = s.find("users", uid) ?: obj("id" to uid, "email" to email.ifEmpty { str(b["email"]) }, "currencyId" to "1",
            "createdAt" to now()).also { u ->
            val base = (given(u["email"])?.substringBefore('@') ?: "${str(b["firstName"])}${str(b["lastName"])}")
                .lowercase().filter { it.isLetterOrDigit() }.ifEmpty { "user" }
            // Tries base, base2, base3 and so on, and takes the first name no user has. If "ann"
            // is taken and "ann2" is free, the result is "ann2". A name ending in 1 is never
            // produced.
            u["userName"] = generateSequence(1) { it + 1 }.map { if (it == 1) base else "$base$it" }
                .first { n -> s.rows("users").none { it["userName"] == n } }
            s.rows("users") += u
        }
        // Only fields the body gives overwrite the record, so a second call completes the account
        // without clearing earlier values.
        given(b["firstName"])?.let { u["firstName"] = it }
        given(b["lastName"])?.let { u["lastName"] = it }
        given(b["Phone"])?.let { u["phone"] = it }
        // Country may be sent as an id or as a name. A value that matches no country is stored as
        // it was sent.
        given(b["Country"])?.let { v -> u["countryId"] = s.rows("countries").firstOrNull { it["id"] == v || it["name"] == v }?.get("id") ?: v }
        picture?.let { u["profilePictureId"] = it }
        c.header("FCMToken")?.let { u["fcmToken"] = it }
        // The access token is a fixed prefix plus the uid, with a lifetime of 3600 seconds.
        ok(obj("id" to uid, "access_token" to "stub-access-token:$uid", "expires_in" to 3600, "token_type" to "Bearer"))
    }
    get("/api/v1/Account/TokenLogout") { c ->
        val u = s.find("users", c.token?.first) ?: throw Fail(401, "Not signed in")
        // Removing the FCM token at logout keeps a signed-out device from matching this user.
        u.remove("fcmToken")
        ok(s.user(u, null))
    }

    get("/api/v1/UserProfile/{id}") { c ->
        val u = s.need("users", c.p("id"))
        // The FCM token is updated only when the token's user is viewing their own profile.
        if (c.token?.first == u["id"]) c.header("FCMToken")?.let { u["fcmToken"] = it }
        ok(s.user(u, c.q("ViewAs"), full = true))
    }
    get("/api/v1/UserProfile/username/{username}") { c ->
        ok(s.user(s.rows("users").firstOrNull { str(it["userName"]).equals(c.p("username"), true) }
            ?: throw Fail(404, "No user ${c.p("username")}"), c.token?.first))
    }
    // The same call suspends the account and resumes it.
    delete("/api/v1/UserProfile/{id}") { c ->
        val u = s.need("users", c.caller(c.p("id")))
        // Each call flips the flag, so calling it twice leaves the account as it started.
        u["suspended"] = u["suspended"] != true
        ok(s.user(u, null))
    }
    patch("/api/v1/UserProfile/{id}/Edit") { c ->
        val u = s.need("users", c.caller(c.p("id")))
        for ((q, field) in listOf("FirstName" to "firstName", "LastName" to "lastName", "Phone" to "phone",
            "Description" to "description", "ContactEmail" to "contactEmail"))
            // Only query parameters that are present change a field, and the literal text "null"
            // is ignored.
            c.q(q)?.takeIf { it != "null" }?.let { u[field] = it }
        given(c.q("ProfilePictureID"))?.let { u["profilePictureId"] = s.need("uploads", it)["id"] }
        ok(s.user(u, u["id"] as String, full = true))
    }

    // The loop registers two routes: Follow when on is true, and UnFollow when it is false.
    for (on in listOf(true, false)) patch("/api/v1/UserProfile/{Loggedid}/${if (on) "" else "Un"}Follow/{UserId}") { c ->
        val me = s.need("users", c.caller(c.p("Loggedid")))
        val other = s.need("users", c.p("UserId"))["id"]
        // Removing any existing row first keeps at most one row per pair. had records whether the
        // follow already existed, so a repeated Follow notifies only once.
        val had = s.rows("follows").removeIf { it["followerId"] == me["id"] && it["followedId"] == other }
        if (on) {
            s.add("follows", obj("followerId" to me["id"], "followedId" to other))
            if (!had) s.notify(other, me["id"] as String, "Follow", me["id"], me["userName"])
        }
        ok(obj("followerId" to me["id"], "followedId" to other))
    }
    // Each triple gives the list name, the field that must equal the profile id, and the field
    // naming the user to list. For Followers, that means rows whose followedId is the id, listing
    // their followerId.
    for ((list, whose, who) in listOf(Triple("Followers", "followedId", "followerId"), Triple("Following", "followerId", "followedId")))
        get("/api/v1/UserProfile/{id}/$list") { c ->
            val id = s.need("users", c.p("id"))["id"]
            // The list is reversed so that the most recently added follow comes first, and unknown
            // users are skipped.
            val people = s.rows("follows").filter { it[whose] == id }.reversed().mapNotNull { s.find("users", it[who]) }
            ok(page(c, people) { s.user(it, c.q("ViewAs")) })
        }

    get("/api/v1/UserProfile/{id}/VerificationStatus") { c ->
        val u = s.need("users", c.p("id"))
        // Only the user's latest request is reported.
        val v = s.rows("verifications").lastOrNull { it["userId"] == u["id"] } ?: throw Fail(404, "No verification request")
        ok(obj("id" to v["id"], "userprofile" to s.user(u, null), "userMessage" to v["userMessage"], "status" to v["status"],
            "isVerified" to (u["isVerified"] == true)))
    }
    // Three uploads (a photo, an identity document, a proof of address) make a pending request ("0").
    post("/api/v1/UserProfile/VerificationRequests") { c ->
        val u = s.need("users", c.caller(c.q("UserProfileId")))
        if (u["isVerified"] == true) throw Fail(400, "The account is already verified")
        val docs = c.json.pick("photo", "idDocument", "addressSupportDocument")
        // Each document value must name an existing upload.
        docs.values.forEach { s.need("uploads", it) }
        // A new request replaces any earlier one of the same user.
        s.rows("verifications").removeIf { it["userId"] == u["id"] }
        ok(s.add("verifications", docs.apply { put("userId", u["id"]); put("status", "0") }).pick("id"))
    }

    fun addresses(uid: Any?) = s.rows("addresses").filter { it["userId"] == uid }
    post("/api/OnlinePayments/PostAdresses") { c ->
        val uid = s.need("users", c.caller(str(c.json["userId"])))["id"]
        // associateWithTo fills the object that already holds userId, adding the six address keys.
        s.add("addresses", ADDRESS.associateWithTo(obj("userId" to uid)) { str(c.json[it]) })
        ok(addresses(uid))
    }
    get("/api/OnlinePayments/GerUserAdresss/{id}") { c -> ok(addresses(s.need("users", c.caller(c.p("id")))["id"])) }
    put("/api/OnlinePayments/EditAdresses") { c ->
        val a = s.need("addresses", c.json["id"])
        // The ownership check runs before any field is overwritten.
        s.ownedBy(c, a["userId"])
        ADDRESS.forEach { a[it] = str(c.json[it]) }
        ok(addresses(a["userId"]))
    }
    delete("/api/OnlinePayments/DeleteAdresses/{Id}") { c ->
        val a = s.need("addresses", c.p("Id"))
        s.ownedBy(c, a["userId"])
        s.rows("addresses").remove(a)
        ok(addresses(a["userId"]))
    }

    post("/api/UploadFiles") { c ->
        val (name, bytes) = multipartFile(c) ?: throw Fail(400, "No file part")
        val mime = imageType(bytes) ?: throw Fail(400, "The file is not an image")
        // The MD5 digest becomes lowercase hex, two characters per byte.
        val hash = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        val u = s.add("uploads", obj("name" to name, "mime" to mime, "size" to bytes.size, "hash" to hash,
            "ext" to name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }))
        // The URL keeps only letters, digits and the characters "._-" of the name. For example,
        // "my pic!.png" stored as upload 5 becomes "files/5-mypic.png".
        u["url"] = "files/${u["id"]}-${name.filter { it.isLetterOrDigit() || it in "._-" }}"
        // The bytes are held in memory, keyed by the upload id, and the files route serves them
        // from there.
        s.files[u["id"] as String] = bytes
        // The id goes back to the client as a number rather than a string.
        ok(s.image(u).apply { put("id", (u["id"] as String).toInt()) })
    }
    post("/api/UploadFiles/Url") { c ->
        val link = c.json.values.firstOrNull { it is String && it.startsWith("http") } as String? ?: throw Fail(400, "A URL is required")
        // The name is the last path segment without its query, so a value ending in "/b.jpg?s=1"
        // is named "b.jpg".
        val u = s.add("uploads", obj("name" to link.substringAfterLast('/').substringBefore('?'), "url" to link))
        ok(obj("id" to u["id"], "url" to link))
    }
    get("/files/{name}") { c ->
        val name = c.p("name")
        val u = s.rows("uploads").firstOrNull { it["url"] == "files/$name" }
        // Names starting with seed- that have no stored bytes get placeholder art instead of a
        // 404.
        val bytes = u?.let { s.files[it["id"]] } ?: if (name.startsWith("seed-")) placeholder(name) else throw Fail(404, "No file $name")
        // An empty mime type is served as image/png.
        Reply(200, bytes, str(u?.get("mime")).ifEmpty { "image/png" })
    }

    get("/api/v1/UserProfile/{id}/GetNotifications") { c ->
        val uid = s.need("users", c.caller(c.p("id")))["id"]
        // With fresh=true only unseen notifications are listed. The list is reversed so the newest
        // comes first.
        val mine = s.rows("notifications").filter { it["userId"] == uid && (c.q("fresh") != "true" || it["seen"] != true) }.reversed()
        // A listed notification counts as seen from then on.
        ok(page(c, mine) { n -> s.notification(n).also { n["seen"] = true } })
    }
    get("/api/v1/Notifications/{id}") { c ->
        ok(obj("count" to s.rows("notifications").count { it["userId"] == c.p("id") && it["seen"] != true }))
    }
    post("/api/v1/UserProfile/{UserId}/ReportSeenNotificationBatch") { c ->
        val ids = list(c.json["tokens"]).map { str(it["id"]) }
        // Only the caller's own notifications among those ids are marked as seen.
        s.rows("notifications").filter { it["userId"] == c.caller(c.p("UserId")) && it["id"] in ids }.forEach { it["seen"] = true }
        ok(c.json)
    }
    post("/api/v1/UserReports/ReportUser") { c ->
        s.need("users", c.json["reportedProfileID"])
        ok(s.add("userReports", c.json.pick("userID", "reportedProfileID", "message")).pick("id"))
    }
}
