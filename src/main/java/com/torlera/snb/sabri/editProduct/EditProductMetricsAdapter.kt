/*
 * Chooses one of three row layouts for each item and builds the matching view holder for it.
 * Enumeration metrics use the list layout, Range items use the ranges layout, and every other
 * metric type and any other object use the input-field layout. The fragment must implement
 * SelectedItemAttrubits, or the cast in the superclass call throws ClassCastException.
 */
package com.torlera.snb.sabri.editProduct

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.databinding.FragmentEditProductBinding
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.mvvm.viewholders.MetricRangeViewHolder
import com.torlera.snb.others.Generic.GenericAdapter
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits

class EditProductMetricsAdapter(
    private val listLayout: Int,
    private val inputFiledLayout: Int,
    private val rangesLayout: Int,
    private val binding: FragmentEditProductBinding,
    private val fragment: EditProductFragment,
    list: List<Any>
) : GenericAdapter<Any>(
    list.toMutableList(),
    fragment as SelectedItemAttrubits)
{
    /**
     * The when covers each MetricType by name, so a new enum constant stops this from compiling
     * until it gets a layout.
     */
    override fun getLayoutId(position: Int, obj: Any): Int {
        return  if (obj is Metric)
            when (obj.metricType) {
                MetricType.Enumeration -> listLayout
                MetricType.Integer -> inputFiledLayout
                MetricType.Decimal -> inputFiledLayout
                MetricType.String -> inputFiledLayout
                MetricType.StringLong -> inputFiledLayout
                MetricType.CheckBox -> inputFiledLayout
            }
        else if (obj is Range){ rangesLayout
        } else
            inputFiledLayout
    }

    /**
     * viewType is compared with the same three layout ids that getLayoutId returns; if two of the
     * ids are equal, the earlier branch wins, so with listLayout equal to inputFiledLayout,
     * Enumeration rows get an input-field holder.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            inputFiledLayout -> MetricInputFieldViewHolder(view,binding.appBarLayout)
            listLayout -> MetricListViewHolder(view,false)
            rangesLayout -> MetricRangeViewHolder(view)
            else -> MetricInputFieldViewHolder(view,binding.appBarLayout)
        }    }
}
