/*
 * Lets callers choose the thread for a task through three accessors. The primary constructor
 * accepts any executors, and the empty constructor builds the defaults.
 */
package com.torlera.snb.mvvm.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's thread pools: one thread for the database, three for the network, and the main thread.
 */
open class AppExecutors(
    private val diskIO: Executor,
    private val networkIO: Executor,
    private val mainThread: Executor
) {
    constructor() : this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), MainThreadExecutor())

    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun mainThread(): Executor = mainThread

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Posting queues the command on the main looper, so it runs later even when execute is
            // called from the main thread.
            mainThreadHandler.post(command)
        }
    }
}
