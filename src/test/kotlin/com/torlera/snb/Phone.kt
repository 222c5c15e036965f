/*
 * Plays the phone's part in image picking for Robolectric tests. galleryHolds writes PNG pictures
 * into Robolectric's MediaStore. startedActivity turns the oldest queued intent the app started
 * into a real, set-up activity. pickFromGallery chains three such starts to run the picker library
 * and hand its answer back to the activity that asked for it.
 */
package com.torlera.snb

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/**
 * The phone's gallery (Robolectric's MediaStore) gets [count] new pictures, as a camera app saves them;
 * returns their bytes.
 */
fun galleryHolds(count: Int): List<ByteArray> {
    val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
    return (0 until count).map { i ->
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(4 + i, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val picture = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "picture-$i.png")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.SIZE, bytes.size)
        })!!
        resolver.openOutputStream(picture)!!.use { it.write(bytes) }
        bytes
    }
}

/** The phone's part: the system starts the activity that the app, or a library it calls, started last. */
fun startedActivity(): Activity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // peek leaves the intent queued until one is there; nextStartedActivity then takes it off the
    // queue, so successive calls take the started intents in order.
    runUntil { shadowOf(app).peekNextStartedActivity() != null }
    val intent = shadowOf(app).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
}

/**
 * The user picks the gallery's pictures at [positions] in the gallery picker that the app opened: the
 * phone runs the permission check, the result proxy and the picker, and hands the picker's answer back.
 */
fun pickFromGallery(vararg positions: Int) {
    startedActivity() // the permission check: the user has allowed the gallery, so it closes
    val proxy = startedActivity() // starts the picker for its result
    val picker = startedActivity()
    val media = picker.findViewById<RecyclerView>(gun0912.tedimagepicker.R.id.rv_media)
    val tiles = { (0 until media.childCount).map { media.getChildAt(it) }.filter { it.findViewById<View>(gun0912.tedimagepicker.R.id.view_zoom_out) != null } }
    // tiles() keeps only children that have a zoom view, so only media tiles count. More tiles
    // than the highest position must be bound before any tap; for example, positions 0 and 2 need
    // at least 3 tiles.
    runUntil { tiles().size > positions.max() }
    positions.forEach { tiles()[it].performClick() }
    // A pick may already have finished the picker, so Done is tapped only while the picker is
    // still open.
    if (!picker.isFinishing) picker.findViewById<View>(gun0912.tedimagepicker.R.id.view_done_top).performClick()
    // The picker's result code and intent are delivered to the proxy as the system would return
    // them, with picker.intent as the request.
    shadowOf(proxy).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
}
