/*
 * Delegates a fragment property to a holder that is emptied when that fragment's view goes away. A
 * lifecycle observer registers a FragmentManager callback in onCreate and removes it in onDestroy.
 * Reading the property while it is empty throws.
 */
package com.torlera.snb.mvvm.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property that is cleared when the fragment's view is destroyed (after onDestroyView).
 */
class AutoClearedValue<T : Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Cleared once the view is destroyed, after onDestroyView, which may still read it.
            private val viewDestroyed = object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                    // The callbacks fire for every fragment in the parent manager, so only this
                    // fragment's view destruction clears the value.
                    if (f === fragment) value = null
                }
            }

            override fun onCreate(owner: LifecycleOwner) {
                // false means events from child fragments are not reported.
                fragment.parentFragmentManager.registerFragmentLifecycleCallbacks(viewDestroyed, false)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.parentFragmentManager.unregisterFragmentLifecycleCallbacks(viewDestroyed)
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Throws before the first set and after each view destruction, until the value is set
        // again.
        return value ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)

/**
 * Fragment.autoCleared() compiles to the same JVM signature as this function, so this one gets a
 * different JVM name.
 */
@JvmName("autoClearedFor")
fun <T : Any> autoCleared(fragment: Fragment) = AutoClearedValue<T>(fragment)
