/*
 * Shows a dialog filled with a user's avatar, name, rating and review text, and returns the edited
 * rating and trimmed text through SendRateView. The constructor values only fill the views, and
 * state passes unchanged to startSendRateView. Send reads the rating bar and the text when
 * clicked, reports them, then dismisses; cancel only dismisses.
 */
package com.torlera.snb.sabri.popUp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.material.textfield.TextInputEditText
import com.torlera.snb.GlideApp
import com.torlera.snb.R

import de.hdodenhof.circleimageview.CircleImageView

class ReviewPopUp(
    val rateContext: Context,
    val currentUserImages: String?,
    val userName: String,
    val rating: Float,
    val msgReview: String,
    val otherUser: SendRateView,
    val state: Int
) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView =inflater.inflate(R.layout.reviewpopup, container)
        // Makes the window background transparent so that only the layout's own background shows.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView(rootView)
        return rootView
    }
    private  fun initView(rootView:View){
        // The text field is looked up inside the rate_desc container.
        rootView.findViewById<View>(R.id.rate_desc).findViewById<TextInputEditText>(R.id.last_name_edit_text).setText(msgReview)
        rootView.findViewById<RatingBar>(R.id.reviews_rate).rating=rating
        rootView.findViewById<TextView>(R.id.usernames).text=userName
        GlideApp.with(this)
            .load(currentUserImages)

            .into(rootView.findViewById<CircleImageView>(R.id.imageButton))
        rootView.findViewById<TextView>(R.id.cancel_user_post).setOnClickListener {
            this.dismiss()
        }
        rootView.findViewById<TextView>(R.id.send_user_post).setOnClickListener {
            // Values are read at click time, so any edits made in the dialog are sent rather than
            // the constructor values.
            otherUser.startSendRateView(rootView.findViewById<RatingBar>(R.id.reviews_rate).rating,
                rootView.findViewById<TextInputEditText>(R.id.last_name_edit_text).text?.trim().toString(),state)
            this.dismiss()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
