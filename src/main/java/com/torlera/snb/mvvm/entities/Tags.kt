/*
 * Holds one keyword string as an immutable value with generated equality and copy.
 */
package com.torlera.snb.mvvm.entities

data class Tags(val keyWord:String)
