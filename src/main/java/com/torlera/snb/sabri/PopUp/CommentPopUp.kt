/*
 * Shows a dialog for editing an existing comment. The dialog fills a text field with the current
 * text and shows the user's name and avatar. Cancel only closes it. Send passes the trimmed text,
 * along with the parentId and id given at construction, to the EditCurrentComment callback and
 * then closes. All data comes in through constructor arguments.
 */
package com.torlera.snb.sabri.popUp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import de.hdodenhof.circleimageview.CircleImageView

class CommentPopUp(val rateContext: Context? = null, val currentUserImages: String? = null,
                   val userName: String = "",
                   val msgComment: String = "", val editCurrentComment: EditCurrentComment? = null,
                   val parentId: String = "",
                   val id: String? = null
):DialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate so that the light, no-action-bar dialog theme is set before the
        // dialog itself is created.
        this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
        // Rebuilt on a restore, the popup has lost its host and the comment, so it closes.
        if (editCurrentComment == null) dismiss()
    }
    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.comment_edit_popup, container)
        // The dialog already exists by the time onCreateView runs. Making its window background
        // transparent lets the layout's own shape show instead of the default dialog frame.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView(root)
        return root
    }

    private fun initView(root: View) {
        val ratingView = root.findViewById<View>(R.id.rate_desc)
        val comment = ratingView.findViewById<TextInputEditText>(R.id.last_name_edit_text)
        comment.setText(msgComment)
        val names = root.findViewById<TextView>(R.id.usernames)
        names.text = userName
        GlideApp.with(this).load(currentUserImages).into(root.findViewById<CircleImageView>(R.id.imageButton))
        val cancle = root.findViewById<TextView>(R.id.cancel_user_post)
        cancle.setOnClickListener {
            this.dismiss()
        }
        val send = root.findViewById<TextView>(R.id.send_user_post)
        send.setOnClickListener{
            val comments = root.findViewById<TextInputEditText>(R.id.last_name_edit_text)
            // The text is trimmed before sending, so "  hi " is sent as "hi". With no callback
            // set, nothing is sent, but the dialog still closes.
            editCurrentComment?.updateComment(comments.text?.trim().toString() ,parentId, id)
            dismiss()
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }




}
