/*
 * Fills a range row on each bind, writing the Range's min and max into two input fields and its
 * title into the label; each step is skipped if its view is missing from the layout.
 */
package com.torlera.snb.mvvm.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.others.Generic.IGenericBinder

class MetricRangeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IGenericBinder<Range> {

    private var mMin:TextInputLayout? = itemView.findViewById(R.id.min)
    private var mMax:TextInputLayout? = itemView.findViewById(R.id.max)
    private var mTitle:TextView? = itemView.findViewById(R.id.title)

    override fun bind(data: Range) {
        // setText replaces anything typed before, so a recycled row shows only the new Range's
        // bounds.
        mMin?.editText?.setText(data.min)
        mMax?.editText?.setText(data.max)
        mTitle?.text = data.title
    }




}
