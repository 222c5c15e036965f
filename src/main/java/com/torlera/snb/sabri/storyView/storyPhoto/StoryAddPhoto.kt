/*
 * Holds a mutable list of picked image URIs for a story and shows each one with a cancel button.
 * Tapping cancel removes that URI, rebinds every row and reports the remaining list through
 * ViewUpdateImage. showMultiImage appends URIs and reports the list the same way. The list is
 * stored by reference, so it is shared with whoever passed it in. The removal path hands the
 * listener that same list, while showMultiImage hands over a copy.
 */
package com.torlera.snb.sabri.storyView.storyPhoto

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.sabri.storyView.addStory.StoryAddPagingAdapter
import com.torlera.snb.sabri.storyView.storyViewInterface.ViewUpdateImage

class StoryAddPhoto(
    var uriList: MutableList<Uri>?,
    val viewUpdateImage: ViewUpdateImage,
) : RecyclerView.Adapter<StoryAddPagingAdapter>() {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryAddPagingAdapter {
        val inflater = LayoutInflater.from(parent.context)

        return StoryAddPagingAdapter(inflater, parent)
    }

    override fun getItemCount(): Int {
        return uriList?.size!!
    }

    private fun setMarielBackGround(view: View, backGround: Int) {
        view.setBackgroundResource(backGround)
    }

    public override fun onBindViewHolder(holder: StoryAddPagingAdapter, position: Int) {

        holder.itemView.findViewById<ImageView>(R.id.cancel_button).visibility = View.VISIBLE


        holder.itemView.findViewById<ImageView>(R.id.cancel_button).setOnClickListener {

            // adapterPosition is read at click time, not the bound position, so the right item
            // goes after earlier removals; a tap while it is pending (NO_POSITION) is ignored.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // remove(element) deletes the first URI equal to the tapped one. notifyDataSetChanged
            // then rebinds all rows, so their positions shift down after the removed index.
            uriList?.remove(uriList?.get(pos))
            notifyDataSetChanged()

            uriList?.let {
                viewUpdateImage.updateImageView(it)
            }
        }
        // Binds the URI at this position together with its index.
        if (uriList != null && !uriList!!.isEmpty()) {
            holder.bind(uriList!!.get(position), position)
        }
        
        val converterUri = ArrayList<String>()
        uriList?.forEach { 
            converterUri.add(it.toString())
        }

    }

    fun showMultiImage(uriList: List<Uri>) {
        uriList.forEach{
            // When uriList is null, the incoming URIs are dropped and nothing is added.
            this.uriList?.let { it1 ->
                it1.add(it)
            }
        }

        this.uriList?.let {
            // toMutableList gives the listener a copy, so changes it makes do not alter this
            // adapter's list.
            viewUpdateImage.updateImageView(it.toMutableList())
        }


        notifyDataSetChanged()
    }

}
