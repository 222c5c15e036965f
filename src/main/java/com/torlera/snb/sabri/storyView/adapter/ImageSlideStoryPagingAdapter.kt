/*
 * Holds one story page: a MultiProgressBar with one step per image URL in a StoryData, and an
 * ImageView that shows the URL for whichever step the bar reports. bind sizes and starts the bar,
 * then registers a listener that loads each new step's URL with Glide. startStory starts or pauses
 * that same bar.
 */
package com.torlera.snb.sabri.storyView.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.genius.multiprogressbar.MultiProgressBar
import com.torlera.snb.GlideApp
import com.torlera.snb.R

class ImageSlideStoryPagingAdapter(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.fragment_view_story, parent, false)
    ) {
    private val imageSlid: ImageView = itemView.findViewById(R.id.image_slider_story)

    fun bind(storyData: StoryData) {
        // Step count equals the URL list size, so 3 URLs give steps 0..2 and newStep can be used
        // directly as a list index.
        itemView.findViewById<MultiProgressBar>(R.id.determinateBar)?.progressStepsCount =
            storyData.currentStoryList.size

        // bind loads no image itself; imageSlid is filled only when the bar reports a step.
        startStory(true)
        itemView.findViewById<MultiProgressBar>(R.id.determinateBar)
            ?.setListener(object : MultiProgressBar.ProgressStepChangeListener {
                override fun onProgressStepChange(newStep: Int) {
                    if (itemView.context != null) {
                        // A step equal to the list size is one past the last index, so it is
                        // skipped to keep currentStoryList[newStep] in range.
                        if (newStep != storyData.currentStoryList.size) {
                            try {
                                GlideApp.with(itemView.context)
                                    .load(storyData.currentStoryList[newStep])
                                    .placeholder(R.drawable.ic_btn_add_product_image)
                                    .into(imageSlid)
                            }catch (e:NullPointerException){

                            }
                        }
                    }
                }
            })
    }

    /**
     * The bar is looked up by id on each call; if the layout has none, both branches do nothing.
     */
    fun startStory(start: Boolean) {
        if (start) {
            itemView.findViewById<MultiProgressBar>(R.id.determinateBar)?.start()
        } else {
            itemView.findViewById<MultiProgressBar>(R.id.determinateBar)?.pause()
        }
    }

}
