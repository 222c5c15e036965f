/*
 * ListAdapter for the story list; diffCallback matches entities by id and compares contents with
 * equals. Row 0 is always drawn as the user's own "Your Story" tile, using Consts.logged_user_Pic,
 * half alpha, a plus badge and the ic_cardview background. All other rows bind their entity and
 * use ic_cardview_active, so the entity at index 0 is never shown. Taps navigate through the
 * NavController passed in. showPlzLogin pops a full-window login prompt using the context captured
 * in onCreateViewHolder.
 */
package com.torlera.snb.sabri.storyView.storyViewList

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.others.Consts

class StoryRecyclerView(val navController: NavController) :
    ListAdapter<StoryItemsEntity, StoryPagingAdapter>(diffCallback) {
    /**
     * Reassigned from the parent on each onCreateViewHolder call; it stays null until the first
     * holder is created.
     */
    var context: Context? = null

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryPagingAdapter {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        return StoryPagingAdapter(inflater, parent)
    }

    private fun setMarielBackGround(view: View, backGround: Int) {
        view.setBackgroundResource(backGround)
    }

    public override fun onBindViewHolder(holder: StoryPagingAdapter, position: Int) {


        // These lookups run on every bind rather than being cached in the holder.
        val mainStoryParent = holder.itemView.findViewById<ConstraintLayout>(R.id.parent_main_story)
        val imageStoryView = holder.itemView.findViewById<ImageView>(R.id.story_image)
        val storyTextView = holder.itemView.findViewById<TextView>(R.id.story_text)
        val plusImagesView = holder.itemView.findViewById<ImageView>(R.id.plus_images)


        // The position is read from the holder at click time (NO_POSITION is ignored); row 0 opens
        // story creation, others pass their position to the story view.
        mainStoryParent.setOnClickListener {
            val clickedPosition = holder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            Log.e("Debug", "poisition cliked:" + clickedPosition)
            if (clickedPosition == 0) {
                navController.navigate(HomeParentDirections.actionDestinationHomeParentToAddStoryPostFirst())

            } else {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToStoryParent(
                        clickedPosition
                    )
                )
            }

        }

        // Each property set here (alpha, plus badge, card background) is also set in the else
        // branch. This matters because a recycled holder can move between row 0 and the other
        // rows.
        if (position == 0) {

            imageStoryView.alpha = 0.5F

            context?.let {
                GlideApp.with(it)
                    .load(Consts.logged_user_Pic)
                    .placeholder(R.drawable.btn_add_product_image_png)
                    .error(R.drawable.btn_add_product_image_png)
                    .into(imageStoryView)
            }

            storyTextView.text = "Your Story"

            plusImagesView.visibility = View.VISIBLE

        } else {
            imageStoryView.alpha = 1F
            // Row n (n ≥ 1) shows getItem(n), so the position sent on click is an index into this
            // same list. For example, tapping the third tile passes 2.
            holder.bind(getItem(holder.adapterPosition))

            plusImagesView.visibility = View.GONE

        }
        if (position == 0) {
            setMarielBackGround(
                holder.itemView.findViewById<MaterialCardView>(R.id.story_parent),
                R.drawable.ic_cardview
            )
        } else {
            setMarielBackGround(
                holder.itemView.findViewById<MaterialCardView>(R.id.story_parent),
                R.drawable.ic_cardview_active
            )
        }

    }

    /**
     * Needs context from onCreateViewHolder. Without it, the safe call and nullable cast give
     * null, and the method throws NullPointerException.
     */
    fun showPlzLogin() {
        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

        val layout: View
        if (layoutInflater != null) {
            layout = layoutInflater.inflate(R.layout.log_in_popup, null)
        } else {
            throw NullPointerException("null cannot be cast to non-null type android.view.LayoutInflater")
        }
        // MATCH_PARENT in both directions makes the popup cover the window, and false leaves it
        // non-focusable.
        val currentItemPopup = PopupWindow(
            layout, WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT, false
        )
        currentItemPopup.showAtLocation(layout, Gravity.CENTER, 0, 0)


        // Login navigates to the login destination and then dismisses the popup, while close only
        // dismisses it.
        layout.findViewById<MaterialButton>(R.id.login_btn).setOnClickListener {

            navController.navigate(HomeParentDirections.actionDestinationHomeParentToDestinationLogin())
            currentItemPopup.dismiss()
        }

        layout.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            currentItemPopup.dismiss()
        }


    }

    private fun showImage(uri: List<Uri>) {
        val converterUri = ArrayList<String>()
        uri.forEach {
            converterUri.add(it.toString())
        }

        // toTypedArray converts the URI list because the navigation argument takes an array.
        val action =
            HomeParentDirections.actionDestinationHomeParentToAddStoryImageFragment(
                uri.toTypedArray()
            )

        navController.navigate(action)


    }

    val uri: Uri = (Uri.parse("android.resource://" +
            context?.packageName +
            "/drawable/btn_add_product_image_png"))

    companion object {
        // areItemsTheSame matches by id, so a changed story updates in place. areContentsTheSame
        // uses the entity's equals to decide whether the row must rebind.
        private val diffCallback = object : DiffUtil.ItemCallback<StoryItemsEntity>() {
            override fun areItemsTheSame(oldItem: StoryItemsEntity, newItem: StoryItemsEntity): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: StoryItemsEntity, newItem: StoryItemsEntity): Boolean =
                oldItem == newItem
        }
    }
}
