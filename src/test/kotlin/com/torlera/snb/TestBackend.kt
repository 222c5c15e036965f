/*
 * Starts one stub server per JVM the first time server is read and publishes its base URL as a
 * system property. Before that, it makes Retrofit choose its Android platform. Both happen in the
 * lazy initializer, so the first read must come before the app builds its client. await pumps the
 * main looper while an empty observer keeps a LiveData active.
 */
package com.torlera.snb

import android.os.Looper
import androidx.lifecycle.LiveData
import com.torlera.snb.stubserver.StubServer
import org.robolectric.Shadows.shadowOf

/**
 * The stub backend, started once for the test JVM; the app's API base URL setting points at it
 * before the app's Retrofit client is first built.
 */
object TestBackend {
    val server: StubServer by lazy {
        runRetrofitAsOnAndroid()
        StubServer.start().also { System.setProperty("snb.api.url", it.baseUrl) }
    }

    /**
     * Retrofit picks its platform from the VM's name: on a phone (Dalvik) it delivers answers on
     * the main thread, as the app's LiveData needs. Robolectric runs on the JVM, so Retrofit's
     * platform is chosen while the VM reports the phone's name.
     */
    private fun runRetrofitAsOnAndroid() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            // Loading with initialize set to true runs the class's static setup now, while the VM
            // name reads Dalvik; finally restores the real name even if the loading fails.
            Class.forName("retrofit2.Platform", true, TestBackend::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }
}

/**
 * Runs the main looper until this LiveData holds a value that [done] accepts (network answers and
 * Room reads arrive from other threads), and returns it.
 */
fun <T> LiveData<T>.await(timeoutMs: Long = 10_000, done: (T) -> Boolean = { it != null }): T {
    val observer = androidx.lifecycle.Observer<T> {}
    // A LiveData computes only while observed, so an empty observer keeps it active until the
    // value is accepted.
    observeForever(observer)
    try {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = value
            @Suppress("UNCHECKED_CAST")
            if (v != null && done(v as T)) return v
            if (System.currentTimeMillis() > end) throw AssertionError("no value accepted in time; last: $v")
            Thread.sleep(10)
        }
    } finally {
        removeObserver(observer)
    }
}
