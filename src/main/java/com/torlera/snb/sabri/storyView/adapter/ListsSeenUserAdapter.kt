/*
 * Lists the viewers of a story, one row per ViewStoryEntity in views, each inflated from
 * view_users_parent and bound by ViewUsersParentHolder. The row count and each bound entity both
 * come from views, so that list must not change without notifying the adapter.
 */
package com.torlera.snb.sabri.storyView.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.ViewStoryEntity

class ListsSeenUserAdapter(private val context: Context,val views: List<ViewStoryEntity>) :
    RecyclerView.Adapter<ViewUsersParentHolder>() {

    var currentStoryListItem: List<String> = mutableListOf<String>(
        "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/data%2Fuser_files%2Fsample_user_a%2Fstory_1.jpg?alt=media&token=YOUR_TOKEN_1",
        "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/data%2Fuser_files%2Fsample_user_b%2Fstory_2.jpeg?alt=media&token=YOUR_TOKEN_2",
        "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/data%2Fuser_files%2Fsample_user_c%2Fstory_3.jpg?alt=media&token=YOUR_TOKEN_3",
        "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/data%2Fuser_files%2Fsample_user_a%2Fstory_4.jpg?alt=media&token=YOUR_TOKEN_4",
        "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/data%2Fuser_files%2Fsample_user_a%2Fstory_5.jpg?alt=media&token=YOUR_TOKEN_5"
        )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewUsersParentHolder {
        // Inflates with the adapter's own context and passes parent with attachToRoot false, so
        // layout params come from the parent while RecyclerView does the attaching.
        val v = LayoutInflater.from(context)
            .inflate(R.layout.view_users_parent, parent, false)
        return ViewUsersParentHolder(v)
    }

    override fun getItemCount(): Int {
        return views.size
    }

    override fun onBindViewHolder(holder: ViewUsersParentHolder, position: Int) {
        holder.bind(views[position])
    }
}
