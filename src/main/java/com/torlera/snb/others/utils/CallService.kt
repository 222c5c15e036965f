/*
 * Asks the hosting Fragment for a single runtime permission, either phone calling, camera or fine
 * location. The answer arrives in that fragment's permission-result callback. Call and camera
 * requests share code 123, so the callback cannot tell those two apart, while location uses 101.
 * Below API 23, nothing is requested.
 */
package com.torlera.snb.others.utils

import android.Manifest
import android.os.Build

import androidx.fragment.app.Fragment

class CallService<T : Fragment> constructor(private val classItem: T) {

    fun callPermission() {
        val strArray = arrayOf(Manifest.permission.CALL_PHONE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            classItem.requestPermissions(strArray, 123)
        }
    }

    fun cameraPermission() {
        val strArray = arrayOf(Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            classItem.requestPermissions(strArray, 123)
        }
    }

    fun activityGps() {
        val strArray = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            classItem.requestPermissions(strArray, 101)

        }
    }


}
