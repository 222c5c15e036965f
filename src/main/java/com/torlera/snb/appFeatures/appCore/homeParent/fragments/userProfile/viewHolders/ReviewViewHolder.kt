/*
 * Binds one review row of a RecyclerView: it shows the author's name, a shortened message, the
 * time, the star rating, the verified badge and the photo, and turns taps into navigation or a
 * report popup. The constructor inflates the row layout and init caches its views, so bind must
 * run before any tap, because every listener closes over the review and NavController passed to
 * that call. The destination of each tap is picked at click time from the NavigationEnum stored by
 * bind. The replies link label is built from TranslateModel strings fetched through
 * translatevariable, and boundReview lets those callbacks check that the holder still shows their
 * review.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.viewHolders

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import io.github.florent37.shapeofview.shapes.RoundRectView
import com.torlera.snb.GlideApp
import com.torlera.snb.NavigationDirections
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.mvvm.entities.UserRating
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import com.torlera.snb.sabri.otheruserprofil.Other_userDirections
import com.torlera.snb.sabri.popUp.chatPopUp.ChatReportPopUp

/**
 * attachToRoot is false because the RecyclerView adds the row view to its parent itself.
 */
class ReviewViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(R.layout.item_review,parent,false)) {
    /**
     * lateinit, so a listener firing before the first bind would throw; listeners read this field
     * when clicked, so they follow the value from the latest bind.
     */
    lateinit var navenum : NavigationEnum
    private var mReviewOwnerName: TextView? = null
    private var mReviewMessage: TextView? = null
    private var mReviewOwnerProfilePic: ImageView? = null
    private var mReviewViewReply: TextView? = null
    private var mReviewTime: TextView? = null
    private var mReviewReadMore: TextView? = null
    var verifiedIcon: ImageView? = null
    var popupMenu: PopupMenu? = null
    var mBtnMenu: ImageView? = null
    private var mReviewProfilPicPArent: RoundRectView? = null
    private var mReviewNumber: RatingBar? = null
    /**
     * Last review passed to bind; the translation observers compare it by identity (!==), not
     * equals, so an equal but different review object still counts as a different bind.
     */
    private var boundReview: UserRating? = null

    /**
     * Created on first use and scoped to the activity, so all rows share one TranslateModel; the
     * context cast throws ClassCastException unless the row was inflated with a FragmentActivity
     * context.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity).get(
            TranslateModel::class.java
        )
    }

    init {
        // Find views for this item within the itemView
        mReviewOwnerName = itemView.findViewById(R.id.mReviewOwnerName)
        mReviewMessage = itemView.findViewById(R.id.mReviewMessage)
        mReviewOwnerProfilePic = itemView.findViewById(R.id.mReviewOwnerProfilePic)
        mReviewViewReply = itemView.findViewById(R.id.mReviewViewReply)
        mReviewTime = itemView.findViewById(R.id.time)
        mReviewReadMore = itemView.findViewById(R.id.textView19)
        mReviewNumber = itemView.findViewById(R.id.mReviewNumber)
        verifiedIcon = itemView.findViewById(R.id.mReviewVerifiedIcon)
        mBtnMenu = itemView.findViewById(R.id.btn_menu)
        mReviewProfilPicPArent = itemView.findViewById(R.id.mReviewProfilPicPArent)

    }
   @SuppressLint("ViewHolder")
   fun bind(review: UserRating?, navController: NavController, view: View?, valenum:NavigationEnum, activity: FragmentActivity?) {
        // Set the content of each view using data from the current review
       boundReview = review
       mReviewOwnerName?.text = review?.user?.fullName()
       // Messages longer than 450 characters are cut by limitToMaxCharacter; the read-more tap
       // below puts back the full text.
       mReviewMessage?.text = review?.message?.let { it.limitToMaxCharacter(450) }
       navenum = valenum
       mReviewTime?.text = review?.messageTime
       // A null review gives zero stars, but a review whose rating is null makes the !! throw a
       // NullPointerException.
       mReviewNumber?.rating = if (review != null) review.rating?.toFloat()!! else 0f
       // The badge only changes when both review and user are non-null, otherwise it keeps the
       // visibility from the previous bind; a null isVerified throws.
       if (review != null) review.user?.let { user -> if (user.isVerified!!) verifiedIcon?.setVisibility(View.VISIBLE) else verifiedIcon?.setVisibility(View.GONE) }
       mReviewProfilPicPArent?.setOnClickListener(View.OnClickListener {
           // HomeParentAction and ReviewNavigationAction open the author's profile through
           // different actions, while OtherUserAction reopens the other-user screen on itself with
           // the new id; each branch throws if the review or its user is null.
           when (navenum) {
               NavigationEnum.HomeParentAction -> {
                   navController.navigate(
                       HomeParentDirections.actionDestinationHomeParentToOtherUser(
                           review?.user!!.id
                       )
                   )
               }
               NavigationEnum.ReviewNavigationAction -> {
                   navController.navigate(
                       NavigationDirections.actionGlobalOtherUser(
                           review?.user!!.id
                       )
                   )
               }
               NavigationEnum.OtherUserAction -> {
                   navController.navigate(
                       Other_userDirections.actionOtherUserSelf(
                           review?.user!!.id
                       )
                   )
               }
           }
       })
       // The name tap uses the same three routes as the picture tap.
       mReviewOwnerName?.setOnClickListener(View.OnClickListener {
           when (navenum) {
               NavigationEnum.HomeParentAction -> {
                   navController.navigate(
                       HomeParentDirections.actionDestinationHomeParentToOtherUser(
                           review?.user!!.id
                       )
                   )
               }
               NavigationEnum.ReviewNavigationAction -> {
                   navController.navigate(
                       NavigationDirections.actionGlobalOtherUser(
                           review?.user!!.id
                       )
                   )
               }
               NavigationEnum.OtherUserAction -> {
                   navController.navigate(
                       Other_userDirections.actionOtherUserSelf(
                           review?.user!!.id
                       )
                   )
               }
           }
       })
       // Long-pressing someone else's review opens the report popup; toString turns a null message
       // into the text "null".
       itemView?.setOnLongClickListener {

           if (review?.user?.id != Consts.logged_user_id) {
               val fm = activity?.supportFragmentManager
               val customPopup = ChatReportPopUp(review?.message.toString())
               if (fm != null) {
                   customPopup.show(fm, "custom")
               }
           }

           // Returning false reports the long press as not consumed.
           false
       }
       // The full message replaces the cut one, and the link is hidden for the rest of this bind.
       mReviewReadMore?.setOnClickListener(View.OnClickListener { // User clicked read more button

           mReviewMessage?.text = review?.message

           // Now that description is expanded, get rid of read more button
           mReviewReadMore?.visibility = View.GONE
       })


       Log.e("TAGreview", "bind: "+review?.repliesCount)

           // Each observer registered here lives until the activity is destroyed, not until this
           // holder is rebound. A recycled holder therefore keeps earlier observers, so each one
           // only writes while its review is still the one bound to this holder.
           translatevariable("%View%").observe(itemView.context as FragmentActivity) {
               if (boundReview !== review) return@observe
               val viewText = it
               // The replies label is only requested after the view label arrives, and each new
               // view label adds another nested observer.
               translatevariable("%Replies%").observe(itemView.context as FragmentActivity) {
                   if (boundReview !== review) return@observe
                   // This bare label stays only when repliesCount is null; the branches below
                   // overwrite it.
                   mReviewViewReply!!.text = it
                   val rply = it

                   if (review?.repliesCount != null) {
                       // repliesCount is compared as a string, so only the exact text "0" picks
                       // the singular label. With view label V, count "3" and replies label R, the
                       // text becomes "V 3 R".
                       if ((review?.repliesCount) != "0") {
                           Log.e("TAGreview", "bind: "+review?.repliesCount)
                           mReviewViewReply?.text =
                               viewText + " " + review?.repliesCount + " " + rply
                       } else {
                           translatevariable("%Reply%").observe(itemView.context as FragmentActivity) {
                               if (boundReview !== review) return@observe
                               mReviewViewReply!!.text = it
                           }
                       }
                   }
               }
           }


       // Load profil picture using glide
       mReviewOwnerProfilePic?.let {
           // view must not be null or the !! throws; the placeholder shows while Glide loads the
           // picture.
           GlideApp.with(view!!.context)
               .load(review?.user?.correctedProfilePictureUrl())
               .placeholder(R.drawable.unkown_profile)
               .into(it)
       }



       // setOnClickListener holds one listener per view, so this listener replaces the one set on
       // the picture above.
       mReviewProfilPicPArent?.setOnClickListener {
           when (navenum) {
               NavigationEnum.HomeParentAction -> {
                   navController.navigate(
                       HomeParentDirections.actionDestinationHomeParentToOtherUser(
                           review?.user!!.id
                       )
                   )
               }
               NavigationEnum.ReviewNavigationAction -> {
                   navController.navigate(NavigationDirections.actionGlobalOtherUser(review?.user!!.id))
               }
               NavigationEnum.OtherUserAction -> {
                   navController.navigate(Other_userDirections.actionOtherUserSelf(review?.user!!.id))
               }
           }
       }

       // The reply screen gets the review as nine strings, by position: id, parentID, name,
       // picture URL, message, rating, time, verified flag and author id. Any null field turns
       // into "null" through toString.
       mReviewViewReply?.setOnClickListener {
           // Navigate to reply fragment


           var strings = listOf<String>()
           if (review != null) {
               strings = listOf(
                   review.id, review.parentID.toString(), review?.user!!.fullName(), review?.user!!.profilePictureURL.toString(), review.message.toString(), review.rating.toString(), review.messageTime.toString(),
                   review?.user!!.isVerified.toString(), review?.user!!.id
               )
           }
           // With a null review the list stays empty and strings[0] throws
           // IndexOutOfBoundsException.
           Log.e("TAG", "bindString: "+strings[0] )
           when (navenum) {
               NavigationEnum.HomeParentAction -> {
                   navController.navigate(HomeParentDirections.actionDestinationHomeParentToReplies2(strings.toTypedArray()))
               }
               NavigationEnum.ReviewNavigationAction -> {
                   navController.navigate(NavigationDirections.actionGlobalReplies2(strings.toTypedArray()))
               }
               NavigationEnum.OtherUserAction -> {
                   navController.navigate(Other_userDirections.actionOtherUserToReplies2(strings.toTypedArray()))
               }
           }

       }

    }

    private fun setClipboard(context: Context, text: String) {
        // Below HONEYCOMB the old text clipboard is used; newer versions store a plain-text
        // ClipData labelled "Copied Text".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
            clipboard.text = text
        } else {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip =
                ClipData.newPlainText("Copied Text", text)
            clipboard.setPrimaryClip(clip)
        }
        translatevariable("%NoCommentsYet%")
    }

    // Returns live data that receives the translated substitution for the given key
    fun translatevariable(id: String): MutableLiveData<String> {
        // Each call creates a new LiveData and a new observer on the activity lifecycle, so the
        // observer stays registered until the activity is destroyed. Every later emission from
        // TranslateModel is passed on as its substitution field.
        val FinalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(itemView.context as FragmentActivity) {
            FinalString.value = it.substitution

        }
        return FinalString
    }

}
