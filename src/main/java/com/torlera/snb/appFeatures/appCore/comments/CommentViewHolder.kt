/*
 * Shows one product comment in a RecyclerView row. bind fills in the author name, time, verified
 * badge, shortened message and reply label, then attaches the click handlers. Tapping the avatar
 * or the name opens the author's profile. Tapping the row or the reply label opens the replies
 * screen. A long press on another user's comment shows a report popup. The screen navigated to
 * depends on the NavigationEnum passed to bind. Reply-label text comes from TranslateModel
 * LiveData observed against the activity, so itemView.context and the context argument must both
 * be FragmentActivity instances, or the casts throw.
 */
package com.torlera.snb.appFeatures.appCore.comments

import android.content.Context
import android.os.Build
import android.text.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import io.github.florent37.shapeofview.shapes.RoundRectView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.profileDetails.views.ProductProfileDirections
import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import com.torlera.snb.sabri.popUp.chatPopUp.ChatReportPopUp

class CommentViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.item_comment,
        parent, false
    )
) {
var popupMenu: PopupMenu? = null
    /**
     * Taken from the activity's ViewModelProvider, so every holder in that activity shares one
     * TranslateModel. It is created on first use by translatevariable.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity).get(TranslateModel::class.java)
    }
    private var mCommentOwnerName: TextView? = itemView?.findViewById(R.id.user_name)
    private var mCommentTime: TextView? = itemView?.findViewById(R.id.time)
    private var mCommentMessage: TextView? = itemView?.findViewById(R.id.comment_text)
    /**
     * The read-more control is made visible only when the message is longer than 450 characters.
     */
    private var mCommentReadMore: TextView? = itemView.findViewById(
R.id.textView19
    )
    private var mCommentViewReply: TextView? = itemView.findViewById(R.id.comment_replies)
    private var mCommentView: ConstraintLayout? = itemView.findViewById(R.id.comment)
    private var mCommentOwnerProfilePic: ImageView? = itemView.findViewById(R.id.profile_photo)
    private var mCommentOwnerProfilePicParent: RoundRectView? =
        itemView.findViewById(R.id.profile_pic_view)
    var mBtnMenu: ImageView? = itemView?.findViewById(R.id.delete_comment_btn)
    private var verifiedIcon: ImageView?=itemView?.findViewById(R.id.verifiedIcon)
    /**
     * Holds the LiveData created by the last bind so a rebind of this recycled holder can remove
     * their observers. Without this, text for an earlier comment could overwrite the reply label.
     */
    private val replyTexts = mutableListOf<MutableLiveData<String>>()


    /**
     * comment may be null for the text fields, but every click handler asserts it with !!, and the
     * goTo methods also assert comment.user.
     */
    fun bind(
        comment: ProductComment?,
        context: Context,
        navController: NavController?,
        enumAction: NavigationEnum,
        activity: FragmentActivity?
    ) {
       mCommentOwnerName?.text=comment?.user?.fullName()
        mCommentTime?.text="• "+comment?.messageTime
        comment?.user?.let {
            // When a user is present, isVerified must be non-null or this throws.
            if(it.isVerified!!) {
                verifiedIcon?.visibility=View.VISIBLE
            }else{
                verifiedIcon?.visibility= View.GONE
            }
        }

        // limitToMaxCharacter(450) is applied to the text. For example, a 451-character message
        // also shows the read-more control.
        mCommentMessage?.text = comment?.message?.limitToMaxCharacter(450)
        if (!comment?.message.isNullOrEmpty() && comment?.message?.length!! > 450) {
            mCommentReadMore?.visibility = View.VISIBLE
        }
        // Restores the full message from the comment captured by this bind, then hides the
        // control.
        mCommentReadMore?.setOnClickListener {
            mCommentMessage?.text = comment?.message
            mCommentReadMore?.visibility = View.GONE
        }
        // Returns true when the report popup is shown, consuming the long click so the click
        // listener does not also fire. Comments by the logged-in user get no popup.
        mCommentView?.setOnLongClickListener {
            if (comment?.user?.id != Consts.logged_user_id) {
                val manager = activity?.supportFragmentManager
                val up = ChatReportPopUp(comment?.message.toString())
                if (manager != null) {
                    up.show(manager, "custom")
                }
            }
            return@setOnLongClickListener comment?.user?.id != Consts.logged_user_id
        }
        // Copies whatever the message view currently shows, which is the shortened text until read
        // more is tapped.
        mCommentMessage?.setOnClickListener {
            setClipboard(itemView.context,mCommentMessage?.text.toString())
        }
        // Any repliesCount other than the string "0" takes the plural text, including null or an
        // empty string. Nested observers fire again whenever either translation changes; those
        // registered by the previous bind are removed first.
        replyTexts.forEach { it.removeObservers(context as FragmentActivity) }
        replyTexts.clear()
        if (comment?.repliesCount != "0") {
            translatevariable("%View%").also { replyTexts.add(it) }.observe(context as FragmentActivity) { viewText ->
                translatevariable("%Replies%").also { replyTexts.add(it) }.observe(context) { repliesText ->
                    mCommentViewReply?.text = "$viewText ${comment?.repliesCount} $repliesText"
                }
            }

        } else {
            translatevariable("%View%").also { replyTexts.add(it) }.observe(context as FragmentActivity) {
                translatevariable("%Reply%").also { replyTexts.add(it) }.observe(context) {
                    // Here it is the %Reply% translation, so only that text is shown; the outer
                    // %View% value is ignored in this branch.
                    mCommentViewReply?.text = it
                }
            }
        }

        // Shows the placeholder until the author's picture loads, and also when the URL is null.
        mCommentOwnerProfilePic?.let { GlideApp.with(context).load(
            comment?.user?.correctedProfilePictureUrl())
            .placeholder(R.drawable.unkown_profile).into(it) }




        // The avatar and the name both lead to the author's profile.
        mCommentOwnerProfilePicParent?.setOnClickListener {
            goToProfile(comment!!, enumAction, navController)
        }
        mCommentOwnerName?.setOnClickListener {
            goToProfile(comment!!, enumAction, navController)
        }
        // The whole row and the reply label both open the replies screen.
        mCommentView?.setOnClickListener {
            goToReplies(comment!!, enumAction, navController)
        }

        mCommentViewReply?.setOnClickListener {
            goToReplies(comment!!, enumAction, navController)
        }

    }

    /**
     * Packs the comment into a positional string array passed as the navigation argument, in this
     * order: id, author name, message, picture URL, time, author id, verified flag. Null fields
     * become the text "null" through toString.
     */
    private fun goToReplies(
        comment: ProductComment,
        enumAction: NavigationEnum,
        navController: NavController?
    ) {
        val fullScreenShow =
            arrayOf(
                comment.id,
                comment.user?.fullName().toString(),
                comment.message.toString(),
                comment.user?.correctedProfilePictureUrl().toString(),
                comment.messageTime.toString(),
                comment.user!!.id,
                comment.user!!.isVerified.toString()
            )
        // Only ReviewNavigationAction uses the comments-screen directions. HomeParentAction and
        // every other value use the product-profile directions. A null navController makes the tap
        // do nothing.
        when (enumAction) {
            NavigationEnum.HomeParentAction -> {
                val action =
                    ProductProfileDirections.actionDestinationProductProfileToReplayCommentsFragment(
                        fullScreenShow
                    )
                navController?.navigate(action)
            }
            NavigationEnum.ReviewNavigationAction -> {
                val action =
                    CommentsViewDirections.actionCommentsToReplayCommentsFragment(fullScreenShow)
                navController?.navigate(action)
            }
            else -> {
                val action =
                    ProductProfileDirections.actionDestinationProductProfileToReplayCommentsFragment(
                        fullScreenShow
                    )
                navController?.navigate(action)
            }
        }

    }

    /**
     * Opens the author's profile by user id, choosing directions the same way goToReplies does.
     */
    private fun goToProfile(
        comment: ProductComment,
        enumAction: NavigationEnum,
        navController: NavController?
    ) {
        when (enumAction) {
            NavigationEnum.HomeParentAction -> {
                navController?.navigate(
                    ProductProfileDirections.actionDestinationProductProfileToOtherUser(comment.user!!.id)
                )
            }
            NavigationEnum.ReviewNavigationAction -> {
                navController?.navigate(CommentsViewDirections.actionCommentsToOtherUser(comment.user!!.id))
            }
            else -> {
                navController?.navigate(
                    ProductProfileDirections.actionDestinationProductProfileToOtherUser(comment.user!!.id)
                )
            }
        }

    }

    /**
     * Below Honeycomb it uses the older text ClipboardManager. Otherwise it sets a plain-text
     * ClipData labelled "Copied Text".
     */
    private fun setClipboard(context: Context, text: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.text = text
        } else {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = android.content.ClipData.newPlainText("Copied Text", text)
            clipboard.setPrimaryClip(clip)
        }
        translatevariable("%NoCommentsYet%")
    }

    /**
     * Returns a new LiveData that copies the substitution field of each translation emitted for
     * id. The inner observer is tied to the activity's lifecycle, so removing observers from the
     * returned LiveData does not detach it.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        val results = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(
            itemView.context as FragmentActivity
        ) {
            results.value = it.substitution
        }
        return results
    }

}
