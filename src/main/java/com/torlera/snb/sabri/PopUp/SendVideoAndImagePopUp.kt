/*
 * Full-screen dialog that previews an image or a video, chosen by state, and lets the user add a
 * caption that accepts emoji before sending. initView shows one of the two previews and wires the
 * send button, which dismisses the dialog and then calls sendImage or sendVideo with the trimmed
 * caption and the uri. onViewCreated then attaches the emoji keyboard toggle to the same caption
 * field. Any state other than 0 or 1 leaves both previews as the layout defines them and makes
 * send only dismiss.
 */
package com.torlera.snb.sabri.popUp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.torlera.snb.GlideApp
import com.torlera.snb.R

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText

class SendVideoAndImagePopUp(val state: Int, val uri:String, val contextParent:Context,
                             val viewSendImageOrVideo: ViewSendImageOrVideo) : DialogFragment(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.item_choice, container)
        initView(rootView)
        return rootView
    }



    private  fun initView(rootView: View){
        // state 0: image, state 1: video
        when(state){
           0->{
               rootView.findViewById<ImageView>(R.id.image_user_holder)?.visibility=View.VISIBLE
               rootView.findViewById<JCVideoPlayerStandard>(R.id.video_user_stream)?.visibility=View.GONE
               // Glide shows the placeholder drawable until the image at uri has loaded.
               GlideApp.with(contextParent)
                   .load(uri)
                   .placeholder(R.drawable.unkown_profile)
                   .into(rootView.findViewById<ImageView>(R.id.image_user_holder))
           }
            1->{
                rootView.findViewById<ImageView>(R.id.image_user_holder)?.visibility=View.GONE
                rootView.findViewById<JCVideoPlayerStandard>(R.id.video_user_stream)?.visibility=View.VISIBLE
                rootView.findViewById<JCVideoPlayerStandard>(R.id.video_user_stream)
                    ?.setUp("https://www.radiantmediaplayer.com/media/big-buck-bunny-360p.mp4", 0, "Test ")
            }
        }

        rootView.findViewById<View>(R.id.include_chat_item).
            findViewById<ImageView>(R.id.send_msg_btn).setOnClickListener {
                // The caption is read after dismiss() through the captured rootView, so the text
                // typed before the click is still sent.
                this.dismiss()
                   // The same state value used for the preview picks the callback: 0 calls
                   // sendImage and 1 calls sendVideo.
                   when(state){
                       0->{
                           viewSendImageOrVideo.sendImage(rootView.findViewById<View>(R.id.include_chat_item).
                               findViewById<EmojiconEditText>(R.id.editText).text.trim().toString(),uri)
                        }
                       1->{
                           viewSendImageOrVideo.sendVideo(rootView.findViewById<View>(R.id.include_chat_item).
                               findViewById<EmojiconEditText>(R.id.editText).text.trim().toString(),uri)
                        }
                    }
            }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up in onViewCreated because this.view is only assigned after onCreateView returns.
        // It binds the emoji button to the same caption field that send reads.
        val emojIcon = EmojIconActions(contextParent,
            this.view?.findViewById<View>(R.id.parent_chat),
            view.findViewById<View>(R.id.include_chat_item).findViewById<EmojiconEditText>(R.id.editText),
            view.findViewById<View>(R.id.include_chat_item).findViewById<ImageView>(R.id.emojibutton))
        emojIcon.ShowEmojIcon()
        emojIcon.setIconsIds(R.drawable.btn_emoji, R.drawable.smiley)
    }

}
