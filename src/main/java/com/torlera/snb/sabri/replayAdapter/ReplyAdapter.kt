/*
 * Feeds paged CommentsReply items into a RecyclerView. The paging adapter diffs each new list
 * against the old one with diffCallback. onCreateViewHolder inflates a ReplyViewHolder and records
 * the parent context. onBindViewHolder hands each item, plus the constructor's collaborators, to
 * the holder's bind.
 */
package com.torlera.snb.sabri.replayAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.CommentsReply
import com.torlera.snb.sabri.enums.EnumReplay

class ReplyAdapter(
    val navController: NavController?,
    val replay: EnumReplay,
    val activity: FragmentActivity?,
    val viewEditAndDelete: ViewEditAndDelete

) : PagedListAdapter<CommentsReply, ReplyViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CommentsReply>() {

            override fun areItemsTheSame(oldItem: CommentsReply, newItem: CommentsReply): Boolean {
                // Two replies count as the same row when their parentID matches, so rows sharing a
                // parentID are matched as one item when moves and changes are computed.
                return oldItem.parentID == newItem.parentID
            }

            override fun areContentsTheSame(oldItem: CommentsReply, newItem: CommentsReply): Boolean {
                return oldItem == newItem
            }

        }
    }

    /**
     * Set in onCreateViewHolder, and RecyclerView creates a holder before binding it, so this is
     * initialized before onBindViewHolder reads it.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        return ReplyViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        holder.bind(getItem(position),context, navController, replay,activity, viewEditAndDelete
        )

    }
}
