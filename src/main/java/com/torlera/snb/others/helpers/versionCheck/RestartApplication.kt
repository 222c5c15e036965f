/*
 * Launches MainActivity with NEW_TASK, adding CLEAR_TASK when asked, then always finishes the
 * calling activity, whichever flags were used.
 */
package com.torlera.snb.others.helpers.versionCheck

import android.app.Activity
import android.content.Intent
import com.torlera.snb.MainActivity

/**
 * Starts the app again from its launcher activity, so no screen keeps the state of the session it
 * had; with clearTask the screens already open are closed first.
 */
fun restartApplication(activity: Activity, clearTask: Boolean) {
    val intent = Intent(activity, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity.startActivity(intent)
    activity.finish()
}
