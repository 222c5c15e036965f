/*
 * Inflates one tag row and shows a tag's keyword as chip text.
 */
package com.torlera.snb.sabri.tags

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.Tags

class TagsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.itemfiltertags, parent, false)) {
  private var mChipVie: Chip? = itemView.findViewById(R.id.itemtags)

  fun bind(tags: Tags?) {
    // A null tag or keyword sets null text, which clears the chip.
    mChipVie?.text = tags?.keyWord
  }
}
