/*
 * Wraps a single integer count in an object.
 */
package com.torlera.snb.mvvm.entities

data class CountsEntity(val count: Int)
