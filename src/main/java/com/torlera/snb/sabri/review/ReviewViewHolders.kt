/*
 * Shows one review row in a RecyclerView. The constructor inflates the row layout and finds its
 * image and two text views once. bind then copies a ReviewList item's image, name and review text
 * into them each time the row is bound.
 */
package com.torlera.snb.sabri.review

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.sabri.review.Utlits.ReviewList

class ReviewViewHolders(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.reviewviewholders, parent, false)) {

        private val imagReview : ImageView? = itemView.findViewById(R.id.profileImageStr)
        private val nameReview : TextView? =itemView.findViewById(R.id.textView14)
        private val contentReview : TextView? = itemView.findViewById(R.id.textView16)
        private var replayReview : TextView? = null

        /**
         * Each view is nullable, so a view missing from the layout is skipped. Glide loads the
         * image using the given context.
         */
        fun bind(reviewList: ReviewList, context: Context){
            imagReview?.let { GlideApp.with(context).load(reviewList.image).into(it) }
            nameReview?.text = reviewList.name
            contentReview?.text = reviewList.review
        }

}
