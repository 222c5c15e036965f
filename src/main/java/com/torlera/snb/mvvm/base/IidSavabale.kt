/*
 * Contract for saving one string id and reading it back, either directly or as LiveData, with an
 * optional SavedStateHandle.
 */
package com.torlera.snb.mvvm.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

interface IidSavabale {

    fun saveId(id: String)
    fun getID(): String?
    fun getLiveDataID(): LiveData<String>
    fun getSavedStateHandle(): SavedStateHandle?
}
