package com.torlera.snb.appFeatures.appCore.homeParent.fragments.conversations.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.mvvm.entities.LastSenderEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter

class ConversationItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_conversation, parent, false)) {

    private var mProductTitle: TextView? = itemView.findViewById(R.id.product_title)
    private var mainPageConst: ConstraintLayout? = itemView.findViewById(R.id.mainpage)
    private  var mProductConversationLastMsg: TextView? = itemView.findViewById(R.id.last_chat_msg)
    private  var mTimeSinceLastSentMsg: TextView? = itemView.findViewById(R.id.time_since_last_msg)
    private  var mUnreadMsgsNbr: TextView? = itemView.findViewById(R.id.unread_msg_nbr_txt)
    private var mProductMainPic: ImageView? = itemView.findViewById(R.id.product_main_pic)
    private var mUserName: TextView? = itemView.findViewById(R.id.user_name_con)

    private var mConversationCard: MaterialCardView? = itemView.findViewById(R.id.conversation_card)
    private val defaultCardBackground = mConversationCard?.cardBackgroundColor

    private var mUnreadMsgNbrImg: ImageView? = itemView.findViewById(R.id.unread_msg_nbr_img)
    private var defaultElevation: Float? = null
    private var defaultProductTitleColor: Int? = null
    private var defaultLastMsgColor: Int? = null

    /**
     * Captures the layout's own elevation and text colours before any bind changes them, so the
     * unread state can restore them.
     */
    init {
        defaultElevation = mConversationCard?.elevation
        defaultProductTitleColor = mProductTitle?.currentTextColor
        defaultLastMsgColor = mProductConversationLastMsg?.currentTextColor
    }

    fun bind(conversationItem: LastSenderEntity?, context: Context, navController: NavController){
        // When the logged user owns the product, the other party is the buyer, so the buyer's name
        // is shown.
        if(conversationItem?.product?.user?.id == Consts.logged_user_id){
            var fullName = conversationItem!!.buyer.lastName+ " " + conversationItem.buyer.firstName
            // The literal string "null" is treated like a missing name; the name that is present
            // is used alone.
            if(conversationItem.buyer.lastName.isNullOrEmpty() || conversationItem.buyer.lastName == "null"){
                fullName = conversationItem.buyer.firstName.toString()
            }

            // If both names are missing, the last name is kept as text, giving "null" or an empty
            // string.
            if(conversationItem.buyer.firstName.isNullOrEmpty() || conversationItem.buyer.firstName == "null"){
                fullName = conversationItem.buyer.lastName.toString()
            }
            mUserName?.text = fullName

        } else {
            mUserName?.text = conversationItem?.product?.user?.fullName()
        }

        // The read state is drawn from seenByRecipient only when someone else sent the last
        // message; own last messages always show as read.
        if(conversationItem?.lastSender?.id != Consts.logged_user_id){
            if (conversationItem != null) {
                if (conversationItem.seenByRecipient != null){
                    UpdateUI(context, conversationItem.seenByRecipient!!)
                }

            }

        } else {

            conversationItem!!.seenByRecipient
            if (conversationItem.seenByRecipient != null){

                UpdateUI(context, true)
            }
        }


        // Titles are cut to 35 characters to fit the row.
        mProductTitle?.text = conversationItem?.product?.name?.limitToMaxCharacter(35)

        mProductConversationLastMsg?.text = conversationItem?.lastMessage
        mTimeSinceLastSentMsg?.text = conversationItem?.bEAUtiFulMEsSaGetiMe
        mUnreadMsgsNbr?.text = "1"

        // Throws if conversationItem is null; requests show a fixed picture instead of a product
        // photo.
        if(conversationItem!!.product.isRequest == false){
            mProductMainPic?.let { GlideApp.with(context).load(conversationItem.product.productPhotoURL).into(it) }
        } else {
            mProductMainPic?.let { GlideApp.with(context).load(R.drawable.ic_requestimage).into(it) }
        }

        Consts.logged_user_id
        conversationItem.sellerId
        conversationItem.product.id

                // Chat arguments are logged user, other party and product id; a non-owner passes
                // their own id twice.
                itemView.setOnClickListener {
                    if(conversationItem.product.user?.id == Consts.logged_user_id) {
                        navController.navigate(
                            HomeParentDirections.actionDestinationHomeParentToChat(
                                arrayOf(
                                    Consts.logged_user_id,
                                    conversationItem.buyer.id,
                                    conversationItem.product.id
                                )
                            )
                        )
                    } else {
                        navController.navigate(
                            HomeParentDirections.actionDestinationHomeParentToChat(
                                arrayOf(
                                    Consts.logged_user_id,
                                    Consts.logged_user_id,
                                    conversationItem.product.id
                                )
                            )
                        )
                    }
                }
    }

    /**
     * Every branch sets all affected views, since holders are recycled and must not keep an
     * earlier row's look.
     */
    fun UpdateUI(context: Context, is_read: Boolean = false){
        if(is_read){

            mainPageConst?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.conversation_idle))
            defaultElevation?.let { mConversationCard?.setCardElevation(it) }
            mConversationCard?.setCardBackgroundColor(defaultCardBackground)
            mProductTitle?.setTextColor(ContextCompat.getColor(context, R.color.app_light_blue))
            mProductConversationLastMsg?.setTextColor(ContextCompat.getColor(context, R.color.app_dark_grey))

            mUnreadMsgsNbr?.visibility = View.GONE
            mUnreadMsgNbrImg?.visibility = View.GONE
            ViewLayoutParams(itemView, ViewGroup.LayoutParams.WRAP_CONTENT)


        }
        else{

            mainPageConst?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.conversation))
            mConversationCard?.setCardElevation(35F)
            mConversationCard?.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.conversation))

            // Restores the colours captured in init; the !! assumes both views were found at
            // construction.
            mProductTitle?.setTextColor(defaultProductTitleColor!!)
            mProductConversationLastMsg?.setTextColor(defaultLastMsgColor!!)

            mUnreadMsgsNbr?.visibility = View.VISIBLE
            mUnreadMsgNbrImg?.visibility = View.VISIBLE
            ViewLayoutParams(itemView, ViewGroup.LayoutParams.WRAP_CONTENT)

        }
    }

    /**
     * Sets only the height of the view's layout params and reassigns them so the change is
     * applied.
     */
    private fun ViewLayoutParams(view: View, dimensionPixelSize: Int) {
        val params = view.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        params.height = dimensionPixelSize
        view.layoutParams = params
    }

}
