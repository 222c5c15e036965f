/*
 * Binds a Metric to a text-input row. bind shows the name as the hint and the unit as the suffix,
 * and keeps the Metric so that update can match against its id. update writes text only when the
 * given id equals the bound Metric's id, so calls aimed at other rows leave this field unchanged.
 */
package com.torlera.snb.mvvm.viewholders

import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.others.Generic.IGenericBinder

class MetricInputFieldViewHolder(itemView: View, val appBarLayout: AppBarLayout?) : RecyclerView.ViewHolder(itemView), IGenericBinder<Metric> {

    var mInputField: TextInputLayout?
    private var mSuffix: TextView?

    var metric:Metric?=null

    init {

        mInputField = itemView.findViewById(R.id.inputfield)
        mSuffix = itemView.findViewById(R.id.suffix)
    }

    override fun bind(data: Metric) {
        mInputField?.hint = data.name
        metric = data
        mSuffix?.text = data.unit
        // Replaced on every bind, so a recycled holder keeps one listener; gaining focus collapses
        // the app bar with animation, if one was passed in.
        mInputField?.editText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                appBarLayout?.setExpanded(false,true)
            }

        }
    }

    fun update(itemTxt:String?,id:String){
        Log.e("TAG", "update: $id", )
        if (metric?.id == id)  mInputField?.editText?.setText(itemTxt)
    }
}
