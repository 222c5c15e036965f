/*
 * Runs the app end to end against the stub server and prints what the home screen shows, asserting
 * nothing. It reads TestBackend.server before anything else, so the API address is set before the
 * app starts. It then clears the session, launches from the launcher intent and pumps the main
 * looper until home, and gives late answers time to draw. The visible texts come from a walk of
 * the view tree. The decor view is drawn into a PNG, and a failed drawing is printed rather than
 * failing the run.
 */
package com.torlera.snb

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start (`mvn -q test -Dtest=StartApp`), not one of the tests: the stub server on a
 * loopback port, the app pointed at it and started from the manifest's launcher intent under
 * Robolectric as a phone would; the splash runs, and what the screen shows is printed, with a
 * screenshot in target/screen.png when Robolectric can draw here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        println("Stub server: " + TestBackend.server.baseUrl)
        resetSession()
        val (activity, nav) = launchApp()
        // A timeout is swallowed here so that whatever screen was reached still gets printed.
        runCatching { runUntil(15_000) { nav.currentDestination?.id == R.id.destination_home } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        runCatching { runUntil(3_000) { false } } // lets the home's answers arrive
        val screen = activity.window.decorView
        println("Screen: " + nav.currentDestination?.let { activity.resources.getResourceEntryName(it.id) })
        texts(screen).forEach { println("  " + it) }
        val shot = File("target/screen.png")
        runCatching {
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: " + shot.absolutePath)
        }.onFailure { println("No screenshot: $it") }
        closeApp()
    }

    /**
     * A depth-first walk: a hidden view drops its whole subtree, and only trimmed texts that are
     * not blank are kept.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
