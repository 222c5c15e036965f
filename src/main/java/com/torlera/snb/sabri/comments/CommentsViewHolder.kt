/*
 * Holds the views of one comment row and fills them from a ReviewList in bind: the avatar is
 * loaded with Glide, the name, text and time are set, and tapping the reply view navigates to the
 * replies screen. A null NavController leaves the reply tap doing nothing.
 */
package com.torlera.snb.sabri.comments

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.GlideApp
import com.torlera.snb.sabri.ReviewFragmentDirections
import com.torlera.snb.sabri.review.Utlits.ReviewList

class CommentsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            com.torlera.snb.R.layout.commentsviewholders,
            parent, false
        )
    ) {


    /**
     * Every view is nullable, so an id missing from this layout just skips that field.
     */
    private val mReviewTime: TextView? = itemView.findViewById(R.id.time)

    private val imageReview: ImageView? = itemView.findViewById(R.id.imageView8)

    private val nameReview: TextView? = itemView.findViewById(com.torlera.snb.R.id.textView14)

    private val contentReview: TextView? = itemView.findViewById(com.torlera.snb.R.id.textView16)

    private val replayReview: TextView? = itemView.findViewById(com.torlera.snb.R.id.textView11)


    /**
     * Called for each position the list shows; a recycled holder gets every field and the click
     * listener set again, so no data from an earlier item remains.
     */
    fun bind(
        reviewList: ReviewList,
        context: Context,
        navController: NavController?
    ) {

        imageReview?.let {
            // Glide ties the request to the given context and replaces any load still pending on
            // this ImageView.
            GlideApp.with(context)
                .load(reviewList.image)
                .into(it)
        }

        replayReview?.setOnClickListener {
            // No NavController means the click is swallowed instead of throwing.
            if (navController != null) {

                navController.navigate(
                    ReviewFragmentDirections.actionReviewFragmentToReplies()
                )
            }
        }


        // Puts a bullet and a space before the time; a messageTime of "5m" shows as "• 5m".
        val createdAt = "\u2022 ${reviewList.messageTime}"

        mReviewTime?.text = createdAt

        nameReview?.text = reviewList.name
        contentReview?.text = reviewList.review


    }

}
