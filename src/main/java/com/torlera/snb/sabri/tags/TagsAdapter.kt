/*
 * Shows a nullable list of Tags in a RecyclerView, creating a TagsViewHolder per row and handing
 * it the tag at that position.
 */
package com.torlera.snb.sabri.tags

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.mvvm.entities.Tags

class TagsAdapter(
  var list: List<Tags>?
) : RecyclerView.Adapter<TagsViewHolder>() {
  /**
   * Assigned only in onCreateViewHolder, so reading it before the first row is created throws.
   */
  lateinit var context: Context

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): TagsViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    context = parent.context
    return TagsViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(holder: TagsViewHolder, position: Int) {
    // A null list gives a count of zero, so this is not reached with null.
    val dataObject: Tags? = list?.get(position)
    holder.bind(dataObject)
  }

  override fun getItemCount(): Int {
    return list?.size ?: 0
  }

  fun listOfTags(list: List<Tags>?) {
    this.list = list
    // Redraws every row, since no per-item change is computed.
    notifyDataSetChanged()
  }
}
