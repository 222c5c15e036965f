/*
 * Each item reaches its holder through a single bind call; the implementer decides how to show it.
 */
package com.torlera.snb.others.Generic

/**
 * A view holder that shows one item of a [GenericAdapter].
 */
interface IGenericBinder<T> {
    fun bind(data: T)
}
