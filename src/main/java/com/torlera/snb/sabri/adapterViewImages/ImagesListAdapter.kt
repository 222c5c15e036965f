/*
 * A RecyclerView adapter for a row of picked image Uris whose cell 0 is reserved for adding
 * images. Tapping cell 0 either asks the CheckOfCamraPermission callback to handle a denied camera
 * permission or opens a multi-image picker whose result flows through showMultiImage. Tapping any
 * other cell reports it as selected, and its cancel button deletes it. The adapter and the
 * DelteItemsId callback work on the same list object, so changes made through either one are
 * visible to the other.
 */
package com.torlera.snb.sabri.adapterViewImages

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.sabri.addProduct.CheckOfCamraPermission
import com.torlera.snb.sabri.addProduct.DelteItemsId
import gun0912.tedimagepicker.builder.TedImagePicker
import gun0912.tedimagepicker.builder.type.MediaType

class ImagesListAdapter(val list: List<Uri>, val view: CheckOfCamraPermission, val viewDelete: DelteItemsId) :
    RecyclerView.Adapter<ViewHolderImages>() {
    // shares the given list instead of copying it
    var uri: MutableList<Uri> = list as MutableList<Uri>
    lateinit var context: Context
    /**
     * This is the last non-zero position that was tapped. It starts at 0 and delete does not reset
     * it.
     */
    var selectedUriPos: Int = 0
    /**
     * This is a read-only view of the same mutable list, not a snapshot of it.
     */
    val imagesUris: List<Uri> get() = uri

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderImages {
        val inflater = LayoutInflater.from(parent.context)
        // The context is captured here because the click handlers below need it. It is only set
        // once a holder has been created.
        context = parent.context
        return ViewHolderImages(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolderImages, position: Int) {
        // This local shadows the list field, which is why the selection call below uses this.uri.
        val uri = uri[position]
        holder.bind(uri)
        // position 0 is the "add images" cell and cannot be deleted
        if (position != 0) {
            holder.itemView.findViewById<ImageView>(R.id.cancel_button).visibility = View.VISIBLE
        } else
            holder.itemView.findViewById<ImageView>(R.id.cancel_button).visibility = View.GONE

        // The position and Uri are captured at bind time. After a delete, notifyDataSetChanged
        // rebinds every row, so the captured values are refreshed.
        holder.itemView.findViewById<ImageView>(R.id.cancel_button).setOnClickListener {
            if (position != 0) {
                delete(uri, position)
            }
        }

        holder.itemView.findViewById<ImageView>(R.id.action_cliked).setOnClickListener {
            Log.e("Debug", "current pos:$position")
            if (position == 0) {
                // check the camra permation
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_DENIED) {
                    // With the permission denied, the callback decides what to do, and the picker
                    // is not opened.
                    view.permationState()
                } else {
                    TedImagePicker.with(context).image()
                        .mediaType(MediaType.IMAGE).zoomIndicator(true)
                        .startMultiImage { uriList: List<Uri> ->
                            showMultiImage(uriList)
                        }
                }
            } else {
                //it's cliked with img then will viewed in big size
                selectedUriPos = position
                viewDelete.currentImageIsSelected(this.uri[position], position)
            }
        }
    }

    fun showMultiImage(uri: List<Uri>) {
        // The size is read before addPostionUri appends the picks to the shared list, so the
        // inserted range starts at the first new row.
        val size = this.uri.size
        viewDelete.addPostionUri(uri)
        viewDelete.currentImageIsSelected(uri[0], 0)
        notifyItemRangeInserted(size, uri.size)
    }

    override fun getItemCount(): Int {
        return uri.size
    }

    fun delete(uriItem: Uri, position: Int) {
        // Removal is by value, and the callback is then told about both the Uri and its index.
        uri.remove(uriItem)
        viewDelete.deleteItemsFromListIds(uriItem)
        viewDelete.deleteItemsFromListIds(position)
        notifyDataSetChanged()
    }

    /**
     * Each call removes index 0 of the shared list. On the first call that element is the add
     * cell. The cast only succeeds if the backing list is an ArrayList.
     */
    fun getListFinal(): ArrayList<Uri>{
        uri.removeAt(0)
        return uri as ArrayList<Uri>
    }

    override fun onViewDetachedFromWindow(holder: ViewHolderImages) {
        super.onViewDetachedFromWindow(holder)
        // Only the image view's listener is cleared here. The cancel and action_cliked listeners
        // are replaced on the next bind instead.
        holder.itemsImage?.setOnClickListener(null)
    }

    /**
     * New images are appended after the existing entries, so the add cell stays at index 0.
     */
    fun setImages(uriList: List<Uri>) {
        uri.addAll(uriList)
        notifyDataSetChanged()
    }
}
