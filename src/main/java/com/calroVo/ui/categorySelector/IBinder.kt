/*
 * Binds data to an item view and applies its normal or selected look.
 */
package com.calroVo.ui.categorySelector

import android.content.Context

interface IBinder<T> {
    fun bind(data: T)
    fun normalItemState(
        context: Context,
        data: T
    )

    fun selectItemState(
        context: Context,
        data: T
    )
}
