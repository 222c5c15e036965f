/*
 * Feeds the add-product form's list of metric and range items into a generic RecyclerView adapter,
 * choosing a row layout per item and a matching view holder per view type. getLayoutId picks one
 * of three layout ids from the item's type, and getViewHolder matches the view type against those
 * same ids, so both must agree. The product is cast to SelectedItemAttrubits for the base adapter,
 * which throws ClassCastException if it does not implement that type.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.addProduct

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.databinding.FragmentAddProductBinding
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.mvvm.viewholders.MetricRangeViewHolder
import com.torlera.snb.others.Generic.GenericAdapter
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits

/**
 * this class to send the specified xml file to specified viewHolder
 * **/
class MetricsAdapter(private val listLayout: Int,
                     private val inputFiledLayout: Int,
                     private val rangesLayout: Int,
                     private val binding: FragmentAddProductBinding,
                     private val product: AddProduct,list: List<Any>)
    : GenericAdapter<Any>(list.toMutableList(),product as SelectedItemAttrubits) {
    /**
     * The when over metricType must cover every MetricType case, so a new case will not compile
     * until it is mapped here. Enumeration uses the list layout and every other metric type the
     * input field layout; Range items use rangesLayout and any other item the input field layout.
     */
    override fun getLayoutId(position: Int,obj:Any): Int {
        if (obj is Metric){
            return when (obj.metricType) {
                MetricType.Enumeration -> listLayout
                MetricType.Integer, MetricType.Decimal,
                MetricType.String, MetricType.StringLong, MetricType.CheckBox -> inputFiledLayout
            }
        }
        return if (obj is Range) rangesLayout else inputFiledLayout
    }

    /**
     * Branches are tested top to bottom, so if two layout ids were equal the input field holder
     * would win; unknown view types also fall back to it.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
             inputFiledLayout->  MetricInputFieldViewHolder(view,binding.appBarLayout)
             listLayout -> MetricListViewHolder(view, false)
             rangesLayout-> MetricRangeViewHolder(view)
            else -> { MetricInputFieldViewHolder(view,binding.appBarLayout) }
        }
    }
}
