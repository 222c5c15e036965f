/*
 * Provides small View helpers: one closes the soft keyboard, and two keep the last listener or
 * observer they attached in a view tag. Each call detaches that earlier one before attaching the
 * new one, so a reused view never stacks them.
 */
package com.torlera.snb.others.extentions

import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.torlera.snb.R

/**
 * Closes the soft keyboard that this view's window shows.
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 requests a hide without the implicit-only restriction.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Adds [watcher] to this field in place of the one an earlier call left on it, so a field in a
 * recycled list row keeps a single watcher.
 */
fun EditText.replaceTextWatcher(watcher: TextWatcher) {
    (getTag(R.id.text_watcher) as? TextWatcher)?.let { removeTextChangedListener(it) }
    addTextChangedListener(watcher)
    setTag(R.id.text_watcher, watcher)
}

/**
 * Shows each value of [text] in this view, in place of the LiveData an earlier call tied it to, so
 * a label in a recycled list row follows only its latest text.
 */
fun TextView.showText(text: LiveData<String>, owner: LifecycleOwner) {
    (getTag(R.id.text_observer) as? Runnable)?.run()
    // The observer only copies each value into the view; it holds no other state.
    val observer = Observer<String> { this.text = it }
    text.observe(owner, observer)
    // The tag stores a Runnable that removes this exact observer, so the next call can detach it
    // without keeping the LiveData; the owner's lifecycle also removes it on destroy.
    setTag(R.id.text_observer, Runnable { text.removeObserver(observer) })
}
