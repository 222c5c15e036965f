/*
 * Shows a fixed list of ReviewList items, inflating one CommentsViewHolder per row and binding it
 * to the item at its position.
 */
package com.torlera.snb.sabri.review

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.sabri.comments.CommentsViewHolder
import com.torlera.snb.sabri.review.Utlits.ReviewList

/**
 * The fixed review list of CommentsFragments, one CommentsViewHolder row per review.
 */
class ReviewRecyclerView(private val reviewList: List<ReviewList>, private val navController: NavController?) :
    RecyclerView.Adapter<CommentsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommentsViewHolder(LayoutInflater.from(parent.context), parent)

    /**
     * The row's own context and the optional navController are handed to bind; a null
     * navController is passed on as is.
     */
    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) =
        holder.bind(reviewList[position], holder.itemView.context, navController)

    override fun getItemCount() = reviewList.size
}
