// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks): the served 18.0.0 resolves and
// shortens links through Google Play services, which Robolectric lacks, so every call fails. This one builds
// long links locally, shortens them in memory and resolves a link that opened the app to its deep link.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class PendingDynamicLinkData internal constructor(val link: Uri?)

class ShortDynamicLink internal constructor(val shortLink: Uri?)

class DynamicLink internal constructor(val uri: Uri) {

    class AndroidParameters internal constructor(internal val query: Map<String, String>) {
        class Builder(private val packageName: String? = null) {
            private var minimumVersion: Int? = null

            fun setMinimumVersion(minimumVersion: Int) = apply { this.minimumVersion = minimumVersion }

            fun build() = AndroidParameters(listOfNotNull(packageName?.let { "apn" to it }, minimumVersion?.let { "amv" to it.toString() }).toMap())
        }
    }

    class IosParameters internal constructor(internal val query: Map<String, String>) {
        class Builder(private val bundleId: String) {
            private var appStoreId: String? = null

            fun setAppStoreId(appStoreId: String) = apply { this.appStoreId = appStoreId }

            fun build() = IosParameters(listOfNotNull("ibi" to bundleId, appStoreId?.let { "isi" to it }).toMap())
        }
    }

    class SocialMetaTagParameters internal constructor(internal val query: Map<String, String>) {
        class Builder {
            private val query = linkedMapOf<String, String>()

            fun setTitle(title: String) = apply { query["st"] = title }
            fun setDescription(description: String) = apply { query["sd"] = description }
            fun setImageUrl(imageUrl: Uri) = apply { query["si"] = imageUrl.toString() }
            fun build() = SocialMetaTagParameters(query)
        }
    }

    /** A long link: the domain prefix with the deep link and the parameters as its query. */
    class Builder internal constructor(private val links: FirebaseDynamicLinks) {
        private var link: Uri? = null
        private var domainUriPrefix: String? = null
        private val parameters = linkedMapOf<String, Map<String, String>>()

        fun setLink(link: Uri) = apply { this.link = link }
        fun setDomainUriPrefix(domainUriPrefix: String) = apply { this.domainUriPrefix = domainUriPrefix }
        fun setAndroidParameters(parameters: AndroidParameters) = apply { this.parameters["android"] = parameters.query }
        fun setIosParameters(parameters: IosParameters) = apply { this.parameters["ios"] = parameters.query }
        fun setSocialMetaTagParameters(parameters: SocialMetaTagParameters) = apply { this.parameters["social"] = parameters.query }

        fun buildDynamicLink(): DynamicLink {
            val prefix = checkNotNull(domainUriPrefix) { "A domain URI prefix is required" }
            val builder = Uri.parse(prefix).buildUpon().appendQueryParameter("link", checkNotNull(link) { "A link is required" }.toString())
            parameters.values.forEach { query -> query.forEach { (key, value) -> builder.appendQueryParameter(key, value) } }
            return DynamicLink(builder.build())
        }

        /** Shortens the long link; the short link resolves to the same deep link in this process. */
        fun buildShortDynamicLink(): Task<ShortDynamicLink> {
            val long = try {
                buildDynamicLink()
            } catch (e: IllegalStateException) {
                return Tasks.forException(e)
            }
            val short = Uri.parse(domainUriPrefix).buildUpon().appendPath(UUID.randomUUID().toString().take(8)).build()
            links.shortened[short.toString()] = long.uri
            return Tasks.forResult(ShortDynamicLink(short))
        }
    }
}

class FirebaseDynamicLinks private constructor() {
    internal val shortened = mutableMapOf<String, Uri>()

    fun createDynamicLink() = DynamicLink.Builder(this)

    /** No link for a launch without data; otherwise the deep link of the URL that opened the app. */
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> = Tasks.forResult(resolve(intent.data))

    fun getDynamicLink(dynamicLinkUri: Uri): Task<PendingDynamicLinkData?> = Tasks.forResult(resolve(dynamicLinkUri))

    /** A short link stands for its long link, a long link for its "link" parameter, any other web link for itself. */
    private fun resolve(uri: Uri?): PendingDynamicLinkData? {
        if (uri == null || uri.scheme !in setOf("http", "https")) return null
        val long = shortened[uri.toString()] ?: uri
        val deepLink = if (long.isHierarchical) long.getQueryParameter("link") else null
        return PendingDynamicLinkData(deepLink?.let { Uri.parse(it) } ?: long)
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance() = instance
    }
}
