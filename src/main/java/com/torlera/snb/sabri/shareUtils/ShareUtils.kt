/*
 * Creates Firebase Dynamic Links for sharing a product or a user profile. The two share methods
 * build a short link asynchronously, showing a spinner dialog until the task completes, then hand
 * the link text to a plain-text ACTION_SEND intent. The product method puts the id under the "id"
 * query key and the profile method puts it under "idUser". The two dynmiclinks methods instead
 * build a long link locally, with no network call, and return it as a Uri with the URL-encoded id
 * appended. The class holds no state, so each call is independent.
 */
package com.torlera.snb.sabri.shareUtils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ShareUtils {

    /**
     * Shows a dialog on the activity and later starts the share intent from it, so the activity
     * needs to be live for the whole call; title appears in the link preview after a "Product
     * name:" prefix.
     */
    fun shareLink(activity: Activity, title: String, description: String, imagePath: String,sneakersID: String) {
        // The dialog is local to this call and is dismissed only from the completion listener, on
        // success and on failure alike.
        val mProgress = ProgressDialog(activity)
        mProgress.setMessage("Loading...")
        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgress.show()
        // The id goes into the deep link query, so the opened link carries it.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse("https://www.shareapp.example/?id=$sneakersID"))
            .setDomainUriPrefix("https://links.example")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder("com.example.ShareApp")
                    .setMinimumVersion(30).build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("com.example.ShareApp")
                    .setAppStoreId("YOUR_APP_STORE_ID").build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle("Product name:$title")
                    .setDescription(description)
                    .setImageUrl(Uri.parse(imagePath))
                    .build()
            )
            .buildShortDynamicLink()
            .addOnCompleteListener(
                activity
            ) { task ->
                if (task.isSuccessful) {
                    // Dismissed before the share starts, so it is not left showing behind the
                    // share target; a failed build only dismisses it and tells the user nothing.
                    mProgress.dismiss()
                    // The short link becomes the whole shared text: a link under the domain prefix
                    // that resolves to the deep link carrying ?id=<sneakersID>.
                    val shareText = task.result?.shortLink.toString()
                    val sendIntent = Intent()
                    sendIntent.type = "text/plain"
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                    // Started directly, with no chooser wrapped around the intent.
                    activity.startActivity(sendIntent)
                } else {
                    // Error
                    mProgress.dismiss()
                }
            }
    }
    /**
     * Same flow as shareLink, but the deep link carries the id under "idUser" instead of "id" and
     * the preview title gets a "user name:" prefix; the query key is what tells a profile link
     * from a product link here.
     */
    fun shareLinkUserProfile(activity: Activity, title: String, description: String, imagePath: String,sneakersID: String) {
        Log.e("TAG", "dynmiclinks: $imagePath", )
        val mProgress = ProgressDialog(activity)
        mProgress.setMessage("Loading...")
        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgress.show()
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse("https://www.shareapp.example/?idUser=$sneakersID"))
            .setDomainUriPrefix("https://links.example")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder("com.example.ShareApp")
                    .setMinimumVersion(30).build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("com.example.ShareApp")
                    .setAppStoreId("YOUR_APP_STORE_ID").build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle("user name:$title")
                    .setDescription(description)
                    .setImageUrl(Uri.parse(imagePath))
                    .build()
            )
            .buildShortDynamicLink()
            .addOnCompleteListener(
                activity
            ) { task ->
                if (task.isSuccessful) {
                    mProgress.dismiss()
                    val shareText = task.result?.shortLink.toString()
                    val sendIntent = Intent()
                    sendIntent.type = "text/plain"
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                    activity.startActivity(sendIntent)
                } else {
                    // Error
                    mProgress.dismiss()
                }
            }
    }

    /**
     * Builds the long link synchronously, so it returns at once, with no progress dialog and no
     * short-link request. The deep link points at the store page and holds no id; the id is
     * appended afterwards to the whole long link.
     */
    fun dynmiclinks(title: String, description: String, imagePath: String,sneakersID: String): Uri
    {
        val longLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()

            .setDomainUriPrefix("https://links.example")
            .setLink(Uri.parse("https://play.google.com/store/apps/details?id=com.example.shareapp"))
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder()
                    .setMinimumVersion(30)
                    .build())
            .setIosParameters(
                DynamicLink.IosParameters.Builder("com.example.ShareApp")

                    .build()
            )
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder("com.example.android")
                    .setMinimumVersion(125).build()
            )

            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(title)
                    .setDescription(description)
                    .setImageUrl(Uri.parse(imagePath))

                    .build())
            .buildDynamicLink()
        // Stays empty if encoding fails, and then the bare long link is returned.
        var ref = ""
        try {
            // With sneakersID "42" the format gives "&id=42", which encoding turns into
            // "%26id%3D42", so the & and = are escaped instead of starting a new query parameter.
            ref = URLEncoder.encode(
                String.format(
                    "&%1s=%2s",
                    "id",
                    sneakersID
                ), "UTF-8"
            )

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Plain string concatenation: a long link L becomes L followed by "%26id%3D42", joined
        // onto the value of its last query parameter.
        val path = longLink.uri.toString() + ref
        return (Uri.parse(path))
        }

    /**
     * Mirrors dynmiclinks but appends the id under the "idUser" key; for id "42" the suffix is
     * "%26idUser%3D42".
     */
    fun dynmiclinksUserProfil(title: String, description: String, imagePath: String,sneakersID: String): Uri
    {
        val longLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()

            .setLink(Uri.parse("https://play.google.com/store/apps/details?id=com.example.shareapp"))
            .setDomainUriPrefix("https://links.example")
         .setAndroidParameters(
           DynamicLink.AndroidParameters.Builder()

               .build())
            .setIosParameters(
                DynamicLink.IosParameters.Builder("com.example.ShareApp")

                    .build()
            )
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder("com.example.android")
                    .setMinimumVersion(125).build()
            )


            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(title)
                    .setDescription(description)
                    .setImageUrl(Uri.parse(imagePath))

                    .build())
            .buildDynamicLink()
        var ref = ""
        try {
            Log.e("TAG", "dynmiclinksUserProfil: $sneakersID", )
            ref = URLEncoder.encode(
                String.format(
                    "&%1s=%2s",
                    "idUser",
                    sneakersID
                ), "UTF-8"
            )

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        val path = longLink.uri.toString() + ref
        return (Uri.parse(path))

    }
}
