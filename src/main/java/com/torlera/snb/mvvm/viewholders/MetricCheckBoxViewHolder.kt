/*
 * Holds a checkbox row's title view, found once when the holder is built, and on each bind copies
 * the entity's title into it, doing nothing if R.id.title_box is absent.
 */
package com.torlera.snb.mvvm.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.CheckBoxEntity
import com.torlera.snb.others.Generic.IGenericBinder

class MetricCheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IGenericBinder<CheckBoxEntity> {
    private var mTitle:TextView?

    init {

        mTitle = itemView.findViewById(R.id.title_box)
    }

    override fun bind(data: CheckBoxEntity) {
        mTitle?.text = data.title
    }


}
