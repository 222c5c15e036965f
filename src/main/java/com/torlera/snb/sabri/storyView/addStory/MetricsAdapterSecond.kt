/*
 * Chooses one of three layouts for each metrics row and creates the view holder that matches it.
 * In getLayoutId, Enumeration metrics map to listLayout, Range objects map to rangesLayout, and
 * everything else maps to inputFieldLayout. getViewHolder receives that id as viewType and maps it
 * back to a holder class. The fragment is cast to SelectedItemAttrubits and passed, together with
 * a mutable copy of the values, to GenericAdapterStoryUpdate.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.mvvm.viewholders.MetricRangeViewHolder
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits

/**
 * Construction fails with a ClassCastException when the fragment passed as first is not a
 * SelectedItemAttrubits.
 */
class MetricsAdapterSecond(
    private val listLayout: Int,
    private val inputFieldLayout: Int,
    private val rangesLayout: Int,
    private val first: AddStoryPostFirst,
    values: List<Any>
) : GenericAdapterStoryUpdate<Any>(values.toMutableList(), first as SelectedItemAttrubits) {

    override fun getLayoutId(position: Int, obj: Any): Int {
        return when (obj) {
            is Metric -> when (obj.metricType) {
                MetricType.Integer, MetricType.Decimal, MetricType.String, MetricType.StringLong, MetricType.CheckBox -> inputFieldLayout
                MetricType.Enumeration -> listLayout
            }
            is Range -> rangesLayout
            else -> inputFieldLayout
        }
    }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        // When two of the layout ids are equal, the first matching branch decides the holder; an
        // unknown view type falls back to an input-field holder.
        return when (viewType) {
            inputFieldLayout -> MetricInputFieldViewHolder(view, null)
            listLayout -> MetricListViewHolder(view, false)
            rangesLayout -> MetricRangeViewHolder(view)
            else -> MetricInputFieldViewHolder(view, null)
        }
    }
}
