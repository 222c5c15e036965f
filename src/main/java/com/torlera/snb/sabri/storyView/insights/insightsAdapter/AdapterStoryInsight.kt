/*
 * Adapts a list of story image URLs to RecyclerView rows built by InsightPagingAdapter. Position 0
 * works as an add button: tapping it opens a multi-image picker, and the picked Uris go to
 * showImage, which navigates to the add-story-image screen. Tapping any other row stores its
 * position in selectedPosition and rebinds every row. On rebind, that row gets a stroke and all
 * others lose it.
 */
package com.torlera.snb.sabri.storyView.insights.insightsAdapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.sabri.storyView.insights.InsightFragmentDirections
import com.torlera.snb.sabri.storyView.insights.insightViewHolder.InsightPagingAdapter
import gun0912.tedimagepicker.builder.TedImagePicker
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import java.util.ArrayList

private val View.parent_ins get() = findViewById<MaterialCardView>(R.id.parent_ins)
private val View.story_image_add get() = findViewById<ImageView>(R.id.story_image_add)

class AdapterStoryInsight(
    private val context: Context,
    val currentStoryListItem: List<String>,
    val navController: NavController
) :
    RecyclerView.Adapter<InsightPagingAdapter>() {

    // -1 matches no row, so no card is highlighted until a row other than 0 is tapped.
    var selectedPosition: Int = -1

    fun setMarielBackGround(cardView: View, drawable: Int) {
        cardView.setBackgroundResource(drawable)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightPagingAdapter {
        val inflater = LayoutInflater.from(parent.context)
        return InsightPagingAdapter(inflater, parent)
    }

    override fun getItemCount(): Int {
        return currentStoryListItem.size
    }


    override fun onBindViewHolder(holder: InsightPagingAdapter, position: Int) {

        // For example, after row 3 is tapped, row 3 gets a light blue stroke of width 6, and every
        // other row gets width 0.
        if (selectedPosition == holder.adapterPosition) {
            holder.itemView.parent_ins.strokeColor = ContextCompat.getColor(context, R.color.app_light_blue)
            holder.itemView.parent_ins.strokeWidth = 6

        } else {
            // The width is reset here because a recycled view may still carry the stroke from a
            // row it showed earlier.
            holder.itemView.parent_ins.strokeWidth = 0
        }

        holder.bind(currentStoryListItem[position])
        // Both branches set visibility so that a recycled view never keeps the add icon from
        // position 0 on another row.
        if (holder.adapterPosition != 0) {
            holder.itemView.story_image_add.visibility = View.GONE
        } else {
            holder.itemView.story_image_add.visibility = View.VISIBLE

        }
        holder.itemView.setOnClickListener {

            if (holder.adapterPosition != 0) {
                this.selectedPosition = holder.adapterPosition
                // Rebinding every row clears the stroke from the previously selected card, not
                // just draws it on the new one.
                this.notifyDataSetChanged()
            } else {
                TedImagePicker.with(context).startMultiImage {
                    showImage(it)
                }

            }


        }
    }

    internal fun showImage(uri: List<Uri>) {

        var list = ArrayList<String>()
        for (x in uri) {
            list.add(x.toString())
        }

        // The directions factory takes Array<Uri>, so the picked list is converted before
        // navigating.
        val array: Array<Uri> = uri.toTypedArray()
        navController.navigate(
            InsightFragmentDirections.actionInsightFragmentToAddStoryImageFragment(array)
        )
    }
}
