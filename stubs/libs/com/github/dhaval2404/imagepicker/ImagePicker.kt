// Stand-in for the dhaval2404 ImagePicker (com.github.dhaval2404.imagepicker), which no registry serves:
// takes a photo with the device camera and hands back a compressed copy as the result's data URI.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.ByteArrayOutputStream
import java.io.File

class ImagePicker private constructor(private val fragment: Fragment) {
    private var maxSizeKb = 0

    /** Largest size of the final image, in KB; 0 keeps the camera's quality. */
    fun compress(maxSize: Int) = apply { maxSizeKb = maxSize }

    /** The camera is the only source this stand-in offers. */
    fun cameraOnly() = this

    /** Opens the camera; the fragment's onActivityResult gets the picture as `data.data`. */
    fun start() {
        val intent = Intent(fragment.requireContext(), ImagePickerActivity::class.java)
            .putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb)
        fragment.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 2404
        internal const val EXTRA_MAX_SIZE_KB = "imagepicker.maxSizeKb"

        @JvmStatic
        fun with(fragment: Fragment) = ImagePicker(fragment)
    }
}

/** Starts the camera, then writes its picture as a JPEG no larger than the asked size and returns its URI. */
class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // This intent has no MediaStore.EXTRA_OUTPUT, so the camera hands back only a small
            // thumbnail bitmap in the "data" extra, and that thumbnail is what gets compressed;
            // the ImagePicker library has the camera write the full-size photo to a file.
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (camera.resolveActivity(packageManager) == null) {
                finish()
                return
            }
            startActivityForResult(camera, CAMERA_REQUEST)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        @Suppress("DEPRECATION")
        val photo = data?.extras?.get("data") as? Bitmap
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && photo != null) {
            val maxBytes = intent.getIntExtra(ImagePicker.EXTRA_MAX_SIZE_KB, 0) * 1024
            var quality = 100
            var bytes: ByteArray
            do {
                bytes = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
                quality -= 10
            } while (maxBytes > 0 && bytes.size > maxBytes && quality > 0)
            val file = File(cacheDir, "IMG_${System.currentTimeMillis()}.jpg").apply { writeBytes(bytes) }
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        finish()
    }

    private companion object {
        const val CAMERA_REQUEST = 1
    }
}
