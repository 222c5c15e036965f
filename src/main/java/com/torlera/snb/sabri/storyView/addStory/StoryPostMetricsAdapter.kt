/*
 * Chooses the row layout and view holder for each item of a mixed list in the story post form.
 * getLayoutId maps an item to one of three layout ids, and RecyclerView passes that id back as
 * viewType to getViewHolder. Enumeration metrics get the list layout and Range items get the
 * ranges layout. Every other metric type or object falls back to the input-field layout.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.databinding.FragmentStoryPostBinding
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.entities.Range
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.mvvm.viewholders.MetricRangeViewHolder
import com.torlera.snb.sabri.addproductnew.GenericAdapterUpdate

class StoryPostMetricsAdapter(
    val listLayout: Int,
    val inputFiledLayout: Int,
    val rangesLayout: Int,
    val binding : FragmentStoryPostBinding,
    val storyPost: StoryPost,
    mList: MutableList<Any>
) : GenericAdapterUpdate<Any>(mList, storyPost) {

    override fun getLayoutId(position: Int, obj: Any): Int {
        return if (obj is Metric){
            when (obj.metricType) {
                MetricType.Enumeration -> listLayout
                MetricType.Integer -> inputFiledLayout
                MetricType.Decimal -> inputFiledLayout
                MetricType.String -> inputFiledLayout
                MetricType.StringLong -> inputFiledLayout
                MetricType.CheckBox -> inputFiledLayout
            }
        }else {
            if (obj is Range){
                rangesLayout
            } else{
                inputFiledLayout
            }
        }
    }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {

        // Ids are compared in order, so when two layout arguments are equal the first matching
        // branch wins. For example, listLayout equal to inputFiledLayout gives enumeration metrics
        // an input-field holder.
        return if (viewType == inputFiledLayout){
            // Input-field holders also receive the binding's app bar layout.
            MetricInputFieldViewHolder(view, binding.appBarLayout)
        } else if (viewType == listLayout) {
            MetricListViewHolder(view, false)
        } else if (viewType == rangesLayout){
            MetricRangeViewHolder(view)
        } else{
            MetricInputFieldViewHolder(view, binding.appBarLayout)
        }
    }

}
