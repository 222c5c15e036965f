/*
 * Shows one reply in a RecyclerView row and wires up what can be done with it. bind fills the
 * inflated item_comment views from a CommentsReply. It shows the menu button only on the logged-in
 * user's own replies. Edit goes straight to ViewEditAndDelete, while delete first asks for
 * confirmation in an AlertDialog. Every menu and dialog label comes from TranslateModel through
 * translatevariable, which needs itemView.context to be a FragmentActivity. Taps on the avatar or
 * name open the author's profile, using a navigation action chosen by the EnumReplay of the
 * hosting screen, and a long press on someone else's reply opens a ChatReportPopUp.
 */
package com.torlera.snb.sabri.replayAdapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.Gravity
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
import com.torlera.snb.NavigationDirections
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.CommentsReply
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.enums.EnumReplay
import com.torlera.snb.sabri.popUp.PopUpReplyDirections
import com.torlera.snb.sabri.popUp.chatPopUp.ChatReportPopUp
import com.torlera.snb.sabri.replayComments.ReplyCommentsFragmentDirections
import com.torlera.snb.sabri.review.ReviewReplies.RepliesDirections

/**
 * The row is inflated with attachToRoot false, because RecyclerView adds the item view to its
 * parent itself.
 */
class ReplyViewHolder(inflater: LayoutInflater,parent: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(R.layout.item_comment, parent, false))  {

    /**
     * The dialog and menu code uses this view context, not the context passed to bind, and casts
     * it to FragmentActivity.
     */
    val context: Context =itemView.context
    /**
     * Each lookup is nullable, so a layout without the id leaves the field null, and every use
     * below goes through a safe call.
     */
    private val mCommentOwnerName: TextView? = itemView.findViewById(R.id.cl_item_comment_tv_ownerName)
    private  val mCommentTime: TextView? = itemView.findViewById(R.id.time)
    private  val mCommentMessage: TextView?=itemView.findViewById(R.id.cl_item_comment_tv_message)
    private  val mCommentReadMore: TextView?=null

    private  val mCommentViewReply: TextView?=itemView.findViewById(R.id.cl_item_comment_tv_viewReplies)

    private  val mCommentOwnerProfilePic: ImageView?=itemView.findViewById(R.id.cl_item_comment_img_user)

    private  val mCommentBtnMenu: ImageView? = itemView.findViewById(R.id.cl_item_comment_img_delete)

    private  val mCommentView: ConstraintLayout? =itemView.findViewById(R.id.cl_item_comment2)

    private  val verifiedIcon: ImageView? =itemView.findViewById(R.id.verified_icon)
    private  val mCommentOwnerProfilePicParent: RoundRectView? =itemView.findViewById(R.id.otherUserCl)

    /**
     * Replaced on each menu-button tap in bind before showCardMenu reads it, so showCardMenu
     * always works on the menu anchored by the latest tap.
     */
    var popupMenu: PopupMenu?=null
    /**
     * ViewModelProvider scoped to the activity hands every holder in that activity the same
     * TranslateModel. NONE skips locking, so it must be first touched from a single thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity).get(TranslateModel::class.java)
    }

    /**
     * Called for each position, including on recycled holders, so views whose visibility is set in
     * both branches are reset every time.
     */
    fun bind(info:CommentsReply?, context: Context,navController:NavController?,replay:EnumReplay,activity:FragmentActivity?,viewEditAndDelete:ViewEditAndDelete){



        mCommentOwnerName?.text=info?.user?.fullName()
        mCommentMessage?.text=info?.message
        val user = info?.user
        if (user != null) {
            if(user.isVerified!!){
                verifiedIcon?.visibility = View.VISIBLE
            }else{
                verifiedIcon?.visibility = View.GONE
            }
        }
        // A messageTime of "2h" is shown as "• 2h".
        var time = "\u2022 "+info?.messageTime
        mCommentTime?.text=time
        // isNullOrEmpty runs first, so the length check with !! only runs on a non-null message,
        // for example one of 451 characters.
        if(!info?.message.isNullOrEmpty() && info?.message?.length!! >450){
            mCommentReadMore?.visibility= View.VISIBLE
        }

        // When info or its user is null, the right side is null, so the button is hidden unless
        // logged_user_id is null too.
        if(Consts.logged_user_id== info?.user?.id){
            mCommentBtnMenu?.visibility=View.VISIBLE
        }else{
            mCommentBtnMenu?.visibility=View.GONE
        }

        mCommentReadMore?.setOnClickListener(View.OnClickListener {
            mCommentMessage?.text=info?.message
            mCommentReadMore.visibility=View.GONE

        })

        // Replies have no thread of their own, so the view-replies link is hidden on every row.
        mCommentViewReply?.visibility=View.GONE

        // A new PopupMenu anchored at the button with END gravity is built on each tap, and
        // showCardMenu then fills it in.
        mCommentBtnMenu?.setOnClickListener {popupMenu = PopupMenu(context, mCommentBtnMenu, Gravity.END)
            if (info != null) showCardMenu(viewEditAndDelete,info) }
        // The placeholder is shown until Glide has loaded the profile picture.
        mCommentOwnerProfilePic?.let { GlideApp.with(context).load(info?.user?.correctedProfilePictureUrl()).placeholder(R.drawable.unkown_profile).into(it) }

        mCommentOwnerProfilePicParent?.setOnClickListener {
            // Each EnumReplay value maps to the navigation action of the screen hosting the list,
            // and any other value ignores the tap.
            when(replay){
                EnumReplay.POPUPREPLAY->{
                    navController?.navigate(PopUpReplyDirections.actionPopUpReplayToOtherUser(info?.user!!.id))
                }
                EnumReplay.REPLAYCOMMENT->{
                    navController?.navigate(ReplyCommentsFragmentDirections.actionReplayCommentsFragmentToOtherUser(info?.user!!.id))
                }
                EnumReplay.ReplayReview->{
                    navController?.navigate(RepliesDirections.actionReplies2ToOtherUser(info?.user!!.id))
                }
                else->{}
            }
        }

        // Only replies by other users can be reported. Returning false reports the long click as
        // not consumed.
        mCommentView?.setOnLongClickListener(View.OnLongClickListener {
            if(info?.user?.id!=Consts.logged_user_id) {
                val mFragmentManager = activity?.supportFragmentManager
                val mChatReportPopUp = ChatReportPopUp(info?.message.toString())
                if (mFragmentManager != null) {
                    mChatReportPopUp.show(mFragmentManager, "custom")
                }
            }
            return@OnLongClickListener false
        })




        mCommentOwnerName?.setOnClickListener {
            when(replay){
                EnumReplay.POPUPREPLAY->{
                    navController?.navigate(PopUpReplyDirections.actionPopUpReplayToOtherUser(info?.user!!.id))
                }
                EnumReplay.REPLAYCOMMENT->{
                    navController?.navigate(ReplyCommentsFragmentDirections.actionReplayCommentsFragmentToOtherUser(info?.user!!.id))
                }
                EnumReplay.ReplayReview->{
                    // In review mode, a tap on the name uses the global other-user action, while a
                    // tap on the avatar uses the Replies action.
                    navController?.navigate(NavigationDirections.actionGlobalOtherUser(info?.user!!.id))
                }
                else->{}
            }
        }
    }

    // Emits the translated text for the given key once it is loaded
    fun translatevariable(id:String): MutableLiveData<String> {
        // Each call makes a fresh LiveData and adds an observer tied to the activity lifecycle,
        // which keeps forwarding updates until the activity is destroyed.
        val data=MutableLiveData<String>()

        translateModel.getListTranslateString(id).observe((itemView.context as FragmentActivity), { result ->

            data.value = result.substitution

        })
        return  data
    }
    /**
     * The inner observer is registered only after the Accept label arrives, so the dialog is built
     * and shown only once both labels have been delivered.
     */
    private fun SweetDialogAlertDeleteReview(alertMsg:String,id:String,viewEditAndDelete:ViewEditAndDelete) {
        val builder =
            AlertDialog.Builder(context)
        translatevariable("%Accept%",R.string.accept).observe((context as FragmentActivity), { resultAccept ->
            translatevariable("%Cancel%",R.string.accept).observe(context, { resultCancel ->

                builder.setMessage(alertMsg).setCancelable(false).setPositiveButton(
                    resultAccept
                ) { _, i ->
                    viewEditAndDelete.deleteReview(id)
                }
                // The negative button only dismisses the dialog, which AlertDialog does by
                // default.
                builder.setNegativeButton(
                    resultCancel
                ) { _, _ -> }

                val     alert = builder.create()
                // Colours are set on show because AlertDialog creates its buttons only then, so
                // getButton would return null earlier.
                alert.setOnShowListener {
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.resources.getColor(R.color.red_btn_bg_color, null))
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.resources.getColor(R.color.app_light_blue, null))
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(context.resources.getColor(R.color.white, null))
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(context.resources.getColor(R.color.white, null))
                }
                alert.show()
            })
        })

    }
    /**
     * Menu items are retitled by index, so menu_reviewedit must list Edit first and Delete second.
     */
    private fun showCardMenu(viewEditAndDelete:ViewEditAndDelete,item: CommentsReply) {
        popupMenu?.menuInflater?.inflate(R.menu.menu_reviewedit, popupMenu?.menu)
        translatevariable("%Edit%").observe((context as FragmentActivity), { result ->
            popupMenu?.menu?.getItem(0)?.title=result
        })
        translatevariable("%Delete%").observe(context, { result ->
            popupMenu?.menu?.getItem(1)?.title=result
        })
        // The menu opens at once, and its titles change in place when the translations arrive.
        popupMenu?.show()
        popupMenu?.setOnMenuItemClickListener {
            if (it.itemId == R.id.delete) {
                // The confirmation uses the translated message as its text, and no dialog opens
                // when the reply has no id.
                translatevariable("%deletereplay%").observe(context, { result ->
                    item.id?.let { it1 -> SweetDialogAlertDeleteReview(result, it1,viewEditAndDelete) }
                })

            } else if(it.itemId == R.id.edit){
                // Passes the reply's message, parent id, id, author name and picture URL to the
                // editor. The !! calls need message and user to be set.
                viewEditAndDelete.commentEdit(item.message!!, item.parentID, item.id,
                    item.user!!.fullName(),
                    item.user!!.profilePictureURL
                )
            }

            // Returning true marks the menu click as handled.
            true
        }
    }

    // Same as translatevariable(id), also logging the substitution; localID is not used
    fun translatevariable(id:String,localID:Int): MutableLiveData<String> {
        val data=MutableLiveData<String>()

        translateModel.getListTranslateString(id).observe((context as FragmentActivity), { result ->
            Log.e("Debug","substitution:" + result.substitution)
            data.value = result.substitution

        })
        return  data
    }


}
