/*
 * Binds one chat message into a RecyclerView row: the constructor looks up optional views once,
 * and bind() must run on every reuse because it reassigns all listeners, text, icons and media.
 * Data flows from ChatItem into text, seen icon, avatar, formatted date and a per-type layout.
 * Taps lead either to navigation through the supplied NavController or to helpers for copying
 * text, reporting and a zoom popup. A TranslateModel is shared with the hosting activity, so
 * itemView.context must be a FragmentActivity.
 */
package com.torlera.snb.appFeatures.appCore.chat

import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import com.jsibbold.zoomage.ZoomageView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.popUp.chatPopUp.ChatReportPopUp

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard

import java.util.Calendar
import java.util.Locale

/**
 * Every view lookup is nullable, so a layout lacking one of these ids simply leaves that feature
 * unbound instead of crashing.
 */
open class ChatItemViewHolder(inflater: LayoutInflater, parent: ViewGroup, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Created on first use only and scoped to the activity, so all rows share one model; the cast
     * throws if the row was inflated with a non-activity context, and NONE assumes main-thread
     * access.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity).get(TranslateModel::class.java)
    }
    private  val mMessage: TextView? = itemView.findViewById(R.id.msg)
    private  val mBuble: View? = itemView.findViewById(R.id.imageView23)
    private  val vue : ImageView? = itemView.findViewById(R.id.vue_msg)
    private  val mDate: TextView? = itemView.findViewById(R.id.textView42)
    private  val  photo: ImageView? = itemView.findViewById(R.id.imageView22)
    private  val mMessageImage: ImageView? = itemView.findViewById(R.id.image_user)

    private  val mMessageVideo: JCVideoPlayerStandard? = itemView.findViewById(R.id.video_user)

    /**
     * id is compared with the logged-in user to choose copy or report on long press, and is the
     * navigation target when the avatar is tapped.
     */
    fun bind(chatItem: ChatItem,navController: NavController?,id: String?,activity: FragmentActivity?) {

        // Long press on the bubble copies the text when id matches the logged-in user, otherwise
        // opens the report popup; returning true consumes it so the click listener does not also fire.
        mBuble?.setOnLongClickListener(){
            if(id == Consts.logged_user_id){
                setClipboard(itemView.context,"${mMessage?.text}")
            }
            else{
                val manager: FragmentManager? = activity?.supportFragmentManager
                val up = ChatReportPopUp("${mMessage?.text}")
                if (manager != null) {
                    up.show(manager, "custom")
                }
            }
            true
        }
        Log.e("Debug","items:" + chatItem.photo)
        Log.e("Debug","items:" + chatItem.msg)
        // For shared products or profiles, chatItem.id is the navigation argument, and a null id
        // skips navigation; every tap then flips the date between VISIBLE and GONE, leaving
        // INVISIBLE untouched.
        mBuble?.setOnClickListener(){
           if (chatItem.msgType == MsgTypeUser.ShareProduct){
               val action = chatItem.id?.let {
                   ChatDirections.actionDestinationChatToDestinationProductProfile(
                       it
                   )
               }
               if (action != null) {
                   navController?.navigate(action)}
            }
            else if(chatItem.msgType ==MsgTypeUser.ShareProfile){
               val action = chatItem.id?.let {
                   ChatDirections.actionDestinationChatToOtherUser(
                       it
                   )
               }
               if (action != null) {
                   navController?.navigate(action)
               }
           }

            if (mDate != null) {
                if( mDate.visibility == View.VISIBLE ){
                mDate.visibility = View.GONE } else if( mDate.visibility == View.GONE ) {
                    mDate.visibility = View.VISIBLE
                }
            }

        }
        mMessage?.text = chatItem.msg
        Log.e("Debug","Test items Msg:" + chatItem.id)
        // vue is a string flag: only exactly "true" shows the seen icon, and any other value,
        // including null, shows the notified icon.
        if (chatItem.vue == "true"){
            vue?.setImageResource(R.drawable.ic_vue)
        }else{
            vue?.setImageResource(R.drawable.icon_notified)
        }

        if (photo != null) {

            // The placeholder shows while loading and stays when the photo URL is null.
            GlideApp.with(itemView.context).load(chatItem.photo).placeholder(R.drawable.unkown_profile).into(photo)
        }
        photo?.setOnClickListener(){
            // The !! throws if bind received a null id and the avatar is then tapped.
            navController?.navigate(ChatDirections.actionDestinationChatToOtherUser(
                id!!
            ))
        }
        // A null or empty timestamp leaves whatever date text the recycled row already had.
        if ( chatItem.timestamp == null || chatItem.timestamp?.isEmpty()!!  ) {
        } else {
            try {
                 // Seconds may arrive as a decimal string; "1700000000.6" rounds to 1700000001
                 // before conversion, and non-numeric text is shown raw by the catch.
                 mDate?.text = getDate(Math.round(chatItem.timestamp!!.toDouble()))

            } catch (e: NumberFormatException) {
                mDate?.text = chatItem.timestamp
            }
        }
        // Registered for every message type, even when the image view is hidden by the branch
        // below.
        mMessageImage?.setOnClickListener{popUpZoom(itemView.context,chatItem.uriString)}
        // Image, ShareProfile and ShareProduct behave identically: they show a preview loaded from
        // uriString, hide the video, and show the caption only when msg is non-empty.
        when (chatItem.msgType) {
            MsgTypeUser.Text -> {
                mMessageImage?.visibility = View.GONE
                mMessageVideo?.visibility = View.GONE
                mMessage?.visibility = View.VISIBLE
            }
            MsgTypeUser.Image -> {
                mMessageImage?.visibility = View.VISIBLE
                mMessageVideo?.visibility = View.GONE
                if (chatItem.msg.isNullOrEmpty()) {

                    mMessage?.visibility = View.GONE
                }else{
                    mMessage?.visibility = View.VISIBLE
                }
                if (mMessageImage != null) {
                    GlideApp.with(itemView.context).load(chatItem.uriString).placeholder(R.drawable.unkown_profile).into(mMessageImage)
                }
            }
            MsgTypeUser.ShareProfile -> {
                mMessageImage?.visibility = View.VISIBLE
                mMessageVideo?.visibility = View.GONE
                if (chatItem.msg.isNullOrEmpty()) {

                    mMessage?.visibility = View.GONE
                }else{
                    mMessage?.visibility = View.VISIBLE
                }
                if (mMessageImage != null) {
                    GlideApp.with(itemView.context).load(chatItem.uriString).placeholder(R.drawable.unkown_profile).into(mMessageImage)
                }
            }
            MsgTypeUser.ShareProduct -> {
                mMessageImage?.visibility = View.VISIBLE
                mMessageVideo?.visibility = View.GONE
                if (chatItem.msg.isNullOrEmpty()) {

                    mMessage?.visibility = View.GONE
                }else{
                    mMessage?.visibility = View.VISIBLE
                }
                if (mMessageImage != null) {
                    GlideApp.with(itemView.context).load(chatItem.uriString).placeholder(R.drawable.unkown_profile).into(mMessageImage)
                }
            }
            MsgTypeUser.Video -> {
                mMessageImage?.visibility = View.GONE
                if (chatItem.msg.isNullOrEmpty()) {

                    mMessage?.visibility = View.GONE
                }else{
                    mMessage?.visibility = View.VISIBLE
                }
                mMessageVideo?.visibility = View.VISIBLE
                mMessageVideo?.setUp("https://www.radiantmediaplayer.com/media/big-buck-bunny-360p.mp4",0,"Test ")            }
            else -> {
            }
        }


    }
    /**
     * Multiplies seconds by 1000 for Calendar; 60 becomes 60000 ms, formatted in the device's
     * default time zone as dd/MM/yyyy HH:mm.
     */
    private fun getDate(time: Long): String {
        val cal: Calendar = Calendar.getInstance(Locale.ENGLISH)
        // timestamp is in seconds
        cal.timeInMillis = time * 1000
        return DateFormat.format("dd/MM/yyyy HH:mm", cal).toString()
    }
    /**
     * Below HONEYCOMB only the older text-only clipboard exists; newer devices get a plain-text
     * ClipData labeled "Copied Text".
     */
    private fun setClipboard(context: Context, text: String) {
        val sdk = Build.VERSION.SDK_INT
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            val clipboard = context
                .getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
            clipboard.text = text
        } else {
            val clipboard = context
                .getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = android.content.ClipData.newPlainText("Copied Text", text)
            clipboard.setPrimaryClip(clip)
        }
       translatevariable("%NoCommentsYet%")
    }
    /**
     * Returns a fresh LiveData that stays empty until the model's LiveData emits; each call adds
     * another observer tied to the activity lifecycle, which stays registered until that activity
     * is destroyed.
     */
    fun translatevariable(id:String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(itemView.context as FragmentActivity, Observer {
            finalString.value = it.substitution
        })
        return finalString
    }
    /**
     * Inflates a full-screen, focusable popup holding a ZoomageView for pinch zoom; tapping the
     * zoomlauout container is the only dismissal wired here.
     */
    private fun popUpZoom(context: Context, profilePictureURL:String?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val pop = inflater.inflate(R.layout.popupzooom, null)
        val popupwindow_obj = PopupWindow(pop, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, true)
        popupwindow_obj.showAtLocation(pop, Gravity.CENTER, 0, 0)
        val zoom = pop.findViewById<ZoomageView>(R.id.imageButtonZOOM)
        GlideApp.with(context).load(profilePictureURL).into(zoom)
        val close = pop.findViewById<ConstraintLayout>(R.id.zoomlauout)
        close.setOnClickListener {
            popupwindow_obj.dismiss()
        }
    }
}
