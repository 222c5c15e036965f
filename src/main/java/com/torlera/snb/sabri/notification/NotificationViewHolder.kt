package com.torlera.snb.sabri.notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import io.github.florent37.shapeofview.shapes.RoundRectView
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.mvvm.entities.NotificationEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel

/**
 * Row for one notification. Views and their starting colours and elevation are read once here,
 * because holders are reused for other rows while they scroll.
 */
class NotificationViewHolder(inflater : LayoutInflater, parent : ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_notification, parent, false)) {

    private var mNotifTitle                         : TextView?                     = null
    private var mProductMainPic                     : ImageView?                    = null
    private var mainPageConstNotif                  : ConstraintLayout?             = null
    private var mProductMainPicParent               : RoundRectView?                = null
    private var mConversationCard                   : MaterialCardView?             = null
    private var mUserMainPic                        : ImageView?                    = null
    private var mNotifDesc                          : TextView?                     = null
    private var mNotifTime                          : TextView?                     = null
    private var defaultElevation                    : Float?                        = null
    private var defaultProductTitleColor            : Int?                          = null
    private var defaultLastMsgColor                 : Int?                          = null
    // The translations this holder observes for the notification it shows now.
    private val translations = mutableListOf<LiveData<*>>()

    init {
        mNotifTitle                         = itemView.findViewById(R.id.notif_title)
        mProductMainPic                     = itemView.findViewById(R.id.product_main_pic)
        mainPageConstNotif                  = itemView.findViewById(R.id.notif_constraint)
        mProductMainPicParent               = itemView.findViewById(R.id.product_main_pic_parent)
        mConversationCard                   = itemView.findViewById(R.id.conversation_card)
        mUserMainPic                        = itemView.findViewById(R.id.profile_main_pic)
        mNotifDesc                          = itemView.findViewById(R.id.notif_desc)
        mNotifTime                          = itemView.findViewById(R.id.timenotif)
        // These defaults must be captured before UpdateUI first runs. The unread branch puts them
        // back, so reading them later would store colours from a previous row.
        defaultElevation                    = mConversationCard?.elevation
        defaultProductTitleColor            = mNotifTitle?.currentTextColor
        defaultLastMsgColor                 = mNotifDesc?.currentTextColor
    }

    /**
     * The model comes from the hosting activity, so every row shares one TranslateModel.
     * itemView's context must be a FragmentActivity or the cast throws. The NONE mode assumes the
     * model is only used from the main thread.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity).get(
            TranslateModel::class.java
        )
    }


    @SuppressLint("SetTextI18n")
    fun bind(notifList: NotificationEntity?, context: Context, navController: NavController) {
        Log.e("TAG", "bind: ${notifList?.actionDescriptor}", )
        // The translations observed for the notification bound before are let go.
        translations.forEach { it.removeObservers(itemView.context as FragmentActivity) }
        translations.clear()
        // The title is picked by exact, case-sensitive match on actionDescriptor. For example,
        // "COMMENT" is upper case while "ProductComment" is not. A descriptor that matches nothing
        // leaves the title from the previous bind on this reused view.
        if (notifList?.actionDescriptor == "Follow"){
            translatevariable("%Follow%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "Suspend"){
            translatevariable("%Suspend%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "UpdateNotification"){
            translatevariable("%newUpdateTitle%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "Share"){
            translatevariable("%Share%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "Like"){
            translatevariable("%Like%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "Favor"){
            translatevariable("%Favors%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "COMMENT"){
            translatevariable("%Comment%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "Favor"){
            translatevariable("%Favors%", R.string.welcome_text,mNotifTitle!!)
        } else if (notifList?.actionDescriptor == "ProductComment") {
            translatevariable("%Comment_title%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "ProductComment"){
            translatevariable("%Comment_title%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "Review"){
            translatevariable("%Review_title%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "Reply"){
            translatevariable("%ReplyCommentTitle%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "ReviewReply"){
            translatevariable("%Reply_title%", R.string.welcome_text,mNotifTitle!!)
        }else if (notifList?.actionDescriptor == "PostProduct"){
            translatevariable("%AddNewProductNotificationTitle%", R.string.welcome_text,mNotifTitle!!)
        }

        // Logs the descriptor on the error level after the title lookup has started.
        Log.e("NotifList", "AddNewProductNotificationDesc: ${notifList?.actionDescriptor}", )



        // Names in the description come from sources. The size picks the wording: 1 names one
        // user, 2 joins two names with the translated "and", and more than 2 adds a count. If
        // notifList or sources is null, the !! throws here. With a size of 0, no branch writes the
        // description, so the text from an earlier bind stays.
        val sId = notifList?.sources?.size!!
        when (sId) {
            1 -> {
                if (notifList.actionDescriptor == "Favor"){
                    // The text is set only after both lookups have emitted. Each later emission
                    // from either one writes it again. The inner value is fetched but not used in
                    // the text, so only its arrival matters.
                    getTranslatevariable("%Favor/Favori%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            mNotifDesc?.text = notifList.sources[0].userName + " " + s
                        }
                    }
                }
                else if (notifList.actionDescriptor == "ProductComment"){
                    getTranslatevariable("%Comment_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            mNotifDesc?.text = notifList.sources[0].userName  + " "  + s
                        }
                    }
                }
                else if(notifList.actionDescriptor == "Review"){
                    getTranslatevariable("%Review_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            mNotifDesc?.text = notifList.sources[0].userName  + " "  + s
                        }
                    }
                }
                else if(notifList.actionDescriptor == "Reply"){
                    getTranslatevariable("%Reply_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            mNotifDesc?.text = notifList.sources[0].userName  + " "  + s
                        }
                    }
                }
                else if (notifList.actionDescriptor == "ReviewReply"){
                    getTranslatevariable("%ReviewReply_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            mNotifDesc?.text = notifList.sources[0].userName  + " "  + s
                        }
                    }
                }else if (notifList.actionDescriptor == "Follow"){
                    getTranslatevariable("%Follow/Suivre%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%You%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            mNotifDesc?.text = notifList.sources[0].userName + " " + s
                        }
                    }
                }else if (notifList.actionDescriptor == "Suspend"){
                    getTranslatevariable("%Suspend/Suspendre%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourAccount%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            // Suspend text holds no user name; only the translated phrase is
                            // shown, whatever the source count.
                            mNotifDesc?.text = s
                        }
                    }
                }else if (notifList.actionDescriptor == "Share"){
                    getTranslatevariable("%Share/Partager%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourAccount%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            mNotifDesc?.text = notifList.sources[0].userName + " " + s
                        }
                    }
                }else if (notifList.actionDescriptor == "PostProduct"){
                    getTranslatevariable("%AddNewProductNotificationDesc%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourAccount%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            mNotifDesc?.text =notifList.sources[0].userName+ " " + s
                        }
                    }
                }else if (notifList.actionDescriptor == "COMMENT"){
                    getTranslatevariable("%Comment_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            mNotifDesc?.text =notifList.sources[0].userName+ " " + s
                        }
                    }
                }else if(notifList.actionDescriptor == "UpdateNotification"){
                    getTranslatevariable("%newUpdateMessage%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            // UpdateNotification also shows only the phrase, with no user name.
                            mNotifDesc?.text = s
                        }
                    }
                }
                else{
                    getTranslatevariable("%likedNot%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            mNotifDesc?.text = notifList.sources[0].userName + " " + s
                        }
                    }
                }
            }
            2 -> {
                if (notifList.actionDescriptor == "Favor"){
                    getTranslatevariable("%Favors/Favoris%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                // With two sources the text reads, for example, "A <and> B
                                // <phrase>". Here A and B are the first two user names and
                                // <phrase> is the outer translation s.
                                mNotifDesc?.text = notifList.sources[0].userName + " " + it + " " + notifList.sources[1].userName + " " + s
                            }
                        }
                    }
                }
                else if (notifList.actionDescriptor == "ProductComment"){
                    getTranslatevariable("%Comment_description_ont%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                mNotifDesc?.text =notifList.sources[0].userName + " " + it + " " + notifList.sources[1].userName +  " " + s
                            }
                        }
                    }
                }
                else if(notifList.actionDescriptor == "Review"){
                    getTranslatevariable("%Review_ont_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                mNotifDesc?.text =notifList.sources[0].userName + " " + it + " " + notifList.sources[1].userName +  " " + s
                            }
                        }
                    }
                }
                else if(notifList.actionDescriptor == "Reply"){
                    getTranslatevariable("%Reply_ont_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                mNotifDesc?.text =notifList.sources[0].userName + " " + it + " " + notifList.sources[1].userName +  " " + s
                            }
                        }
                    }
                }
                else if (notifList.actionDescriptor == "ReviewReply"){
                    getTranslatevariable("%ReviewReply_ont_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                mNotifDesc?.text = notifList.sources[0].userName + " " + it + " " + notifList.sources[1].userName +  " " + s
                            }
                        }
                    }
                }else if (notifList.actionDescriptor == "Follow"){
                    getTranslatevariable("%Follows/Suivres%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%You%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                mNotifDesc?.text = notifList.sources[0].userName + " " + it + " " + notifList.sources[1].userName +  " " + s
                            }
                        }

                    }
                }else if (notifList.actionDescriptor == "Suspend"){
                    getTranslatevariable("%Suspend/Suspendre%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourAccount%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            // Same as the single-source case: Suspend ignores the names.
                            mNotifDesc?.text = s
                        }
                    }
                }else if (notifList.actionDescriptor == "Share"){
                    getTranslatevariable("%Shares/Partagers%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                mNotifDesc?.text = notifList.sources[0].userName + " " + it + " " +notifList.sources[1].userName +  " " + s
                            }
                        }
                    }
                }
                else if (notifList.actionDescriptor == "COMMENT"){
                    getTranslatevariable("%Comment_description_ont%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                mNotifDesc?.text = notifList.sources[0].userName + " " + it + " " +notifList.sources[1].userName +  " " + s
                            }
                        }
                    }
                }

                else{
                    getTranslatevariable("%likesNot%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                        getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                            getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                mNotifDesc?.text = notifList.sources[0].userName + " " + it + " " +notifList.sources[1].userName +  " " + s
                            }
                        }
                    }
                }
            }
            else -> {
                // The else branch runs for any size other than 1 or 2, so this check keeps a size
                // of 0 out. Only sizes of 3 or more reach the lookups.
                if (notifList.sources.size > 2){
                    if (notifList.actionDescriptor == "Favor"){
                        getTranslatevariable("%Favors/Favoris%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                            getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ andText ->
                                    getTranslatevariable("%OtherUsers%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                        // The count is the full size of sources, including the two
                                        // names already shown. With sources A, B, C and D the text
                                        // is "A <and> B <and> 4 <OtherUsers> <phrase>".
                                        mNotifDesc?.text = notifList.sources[0].userName + " " + andText + " " +notifList.sources[1].userName +  " " + andText + " " + notifList.sources.size + " " + it + " " + s
                                    }
                                }
                            }
                        }
                    }
                    else if (notifList.actionDescriptor == "ProductComment"){
                        getTranslatevariable("%Comment_description_ont%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                            getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ andText ->
                                    getTranslatevariable("%OtherUsers%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                        mNotifDesc?.text = notifList.sources[0].userName+ " " + andText + " " + notifList.sources[1].userName +  " " + andText + " " +
                                                notifList.sources.size + " " + it + " " + s
                                    }
                                }
                            }
                        }
                    }
                    else if(notifList.actionDescriptor == "Review"){
                        getTranslatevariable("%Review_ont_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                            getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ andText ->
                                    getTranslatevariable("%OtherUsers%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                        mNotifDesc?.text = notifList.sources[0].userName + " " + andText + " " + notifList.sources[1].userName +  " " + andText + " " +
                                                notifList.sources.size + " " + it + " " + s
                                    }
                                }
                            }
                        }
                    }
                    else if(notifList.actionDescriptor == "Reply"){
                        getTranslatevariable("%Reply_ont_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                            getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ andText ->
                                    getTranslatevariable("%OtherUsers%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                        mNotifDesc?.text = notifList.sources[0].userName + " " + andText + " " + notifList.sources[1].userName +  " " + andText + " " +
                                                notifList.sources.size + " " + it + " " + s
                                    }
                                }
                            }
                        }
                    }
                    else if (notifList.actionDescriptor == "ReviewReply"){
                        getTranslatevariable("%ReviewReply_ont_description%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                            getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ andText ->
                                    getTranslatevariable("%OtherUsers%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                        mNotifDesc?.text = notifList.sources[0].userName + " " + andText + " " + notifList.sources[1].userName +  " " + andText + " " +
                                                notifList.sources.size + " " + it + " " + s
                                    }
                                }
                            }
                        }
                    }else if (notifList.actionDescriptor == "Follow"){
                        getTranslatevariable("%Follows/Suivres%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                            getTranslatevariable("%You%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ andText ->
                                    getTranslatevariable("%OtherUsers%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                        mNotifDesc?.text = notifList.sources[0].userName + " " + andText + " " + notifList.sources[1].userName +  " " + andText + " " +notifList.sources.size + " " + it + " " + s
                                    }
                                }
                            }
                        }
                    }else if (notifList.actionDescriptor == "Suspend"){
                        getTranslatevariable("%Suspend/Suspendre%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                            getTranslatevariable("%YourAccount%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                // Suspend ignores names for any count above 2 as well.
                                mNotifDesc?.text = s
                            }
                        }
                    }else if (notifList.actionDescriptor == "Share"){
                        getTranslatevariable("%Shares/Partagers%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                            getTranslatevariable("%YourAccount%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ andText ->
                                    getTranslatevariable("%OtherUsers%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                        mNotifDesc?.text = notifList.sources[0].userName + " " + andText + " " +notifList.sources[1].userName +  " " + andText + " " +notifList.sources.size + " "+ it + " " + s
                                    }
                                }
                            }
                        }
                    }
                    else{
                        getTranslatevariable("%likesNot%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ s ->
                            getTranslatevariable("%YourProduct%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                getTranslatevariable("%And%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){ andText ->
                                    getTranslatevariable("%OtherUsers%", R.string.account_susppend,"\n").observe(itemView.context as FragmentActivity){
                                        mNotifDesc?.text =
                                            notifList.sources[0].userName + " " + andText + " " + notifList.sources[1].userName +  " " + andText + " " + notifList.sources.size + " " + it + " " + s
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // Routing for a tap on the row. Suspend does nothing. Share and every unlisted descriptor
        // open the product profile for subject.subjectId. Follow opens the followers list of the
        // logged-in user. UpdateNotification opens the store page.
        itemView.setOnClickListener {
            when (notifList.actionDescriptor) {
                "Suspend" -> {
                    return@setOnClickListener
                }

                "Share" -> {
                    // subject must be present for this navigation. It is read only when the row is
                    // clicked, not during bind.
                    navController.navigate(HomeParentDirections.actionDestinationHomeToProductProfile(notifList.subject.subjectId))
                    return@setOnClickListener
                }

                "UpdateNotification" -> {
                    redirectStore("https://play.google.com/store/apps/details?id=YOUR_APP_ID")
                    return@setOnClickListener
                }

                "Follow" -> {
                    // The boolean is passed through to the followers destination together with the
                    // logged-in user id.
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToFollowersFragment(
                            Consts.logged_user_id,
                            true
                        )
                    )
                    return@setOnClickListener
                }

                else -> navController.navigate(HomeParentDirections.actionDestinationHomeToProductProfile(notifList.subject.subjectId))
            }
        }



        //Loading the profile picture: the app logo for updates, the sender's photo otherwise
        if (notifList.actionDescriptor == "UpdateNotification"){
            // Update notifications show a fixed logo, not a sender photo. The placeholder covers
            // the time while it loads and any load failure.
            mUserMainPic?.let {
                GlideApp.with(context)
                    .load("https://files.example/app_logo.png")
                    .placeholder(R.drawable.unkown_profile)
                    .into(it)
            }
        }else{
            // photoURL comes from the entity. The placeholder is shown until it loads, or if it
            // fails.
            mUserMainPic?.let {
                GlideApp.with(context)
                    .load(notifList.photoURL)
                    .placeholder(R.drawable.unkown_profile)
                    .into(it)
            }
        }

        // Opens the profile of the first source. sources[0] is read on click, so an empty sources
        // list throws then, not during bind.
        mUserMainPic?.setOnClickListener {
            navController.navigate(HomeParentDirections.actionDestinationHomeParentToOtherUser(notifList.sources[0].id))
        }

        // Same routing as the row click, applied to a tap on the title alone.
        mNotifTitle?.setOnClickListener {
            when (notifList.actionDescriptor) {
                "Suspend" -> {
                    return@setOnClickListener
                }

                "Share" -> {
                    navController.navigate(HomeParentDirections.actionDestinationHomeToProductProfile(notifList.subject.subjectId))
                    return@setOnClickListener
                }

                "UpdateNotification" -> {
                    redirectStore("https://play.google.com/store/apps/details?id=YOUR_APP_ID")
                    return@setOnClickListener
                }

                "Follow" -> {
                    navController.navigate(HomeParentDirections.actionDestinationHomeParentToFollowersFragment(Consts.logged_user_id,true))
                    return@setOnClickListener
                }

                else -> navController.navigate(HomeParentDirections.actionDestinationHomeToProductProfile(notifList.subject.subjectId))
            }
        }

        // Setting a click listener again replaces the one set above. Only this listener remains on
        // the picture.
        mUserMainPic?.setOnClickListener{
            navController.navigate(HomeParentDirections.actionDestinationHomeParentToOtherUser(notifList.sources[0].id))
        }

        //Setting the rest of the parameters
        mNotifTime?.text = notifList?.bEAUtiFulMEsSaGetiMe
        // Read styling is applied only when seen is non-null. A null seen keeps whatever styling
        // the reused view had before.
        notifList?.seen?.let {
            UpdateUI(context,
                it
            )
        }

    }




    /**
     * Styles a row as read or unread. Both branches must set every styled property, because
     * holders are recycled and any property left alone keeps the look of another row.
     */
    fun UpdateUI(context: Context, is_read:Boolean = false) {

        if (is_read) {

            // Read rows get a fixed elevation and fixed colours instead of the captured defaults.
            mConversationCard?.elevation = 10f

            // The read state covers the card with the constraint layout's background; the unread
            // state gives both its own colour.
            mainPageConstNotif?.setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.conversation_idle))
            mNotifTitle?.setTextColor(ContextCompat.getColor(context, R.color.app_light_blue))
            mNotifDesc?.setTextColor(ContextCompat.getColor(context, R.color.app_dark_grey))
            // Height goes back to wrap content so a row resized elsewhere fits its text again.
            ViewLayoutParams(itemView, RecyclerView.LayoutParams.WRAP_CONTENT)
        }else{

            // This value is overwritten on the next line by the captured default. Only the default
            // stays on the card.
            mConversationCard?.elevation = 38f
            // defaultElevation is null if conversation_card was not found in the layout. In that
            // case this !! throws.
            mConversationCard?.elevation = this.defaultElevation!!
            mConversationCard?.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.conversation))
            mainPageConstNotif?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.conversation))
            // Restores the colours read in init. These throw if notif_title or notif_desc were
            // absent from the layout.
            mNotifTitle?.setTextColor(this.defaultProductTitleColor!!)
            mNotifDesc?.setTextColor(this.defaultLastMsgColor!!)
            ViewLayoutParams(itemView, RecyclerView.LayoutParams.WRAP_CONTENT)
        }

    }

    /**
     * Height is set in pixels. Reassigning layoutParams makes the view lay itself out again;
     * changing the field alone would not.
     */
    private fun ViewLayoutParams(view: View, dimensionPixelSize: Int) {
        val layoutParams = view.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = dimensionPixelSize
        view.layoutParams = layoutParams
    }

    /**
     * Writes the translation for id into textView each time it emits. Null emissions are skipped.
     * localID is accepted but not used.
     */
    fun translatevariable(id:String,localID:Int,textView: TextView){
        val isReplacedList = translateModel.getListTranslateString(id).also { translations += it }
        isReplacedList.observe(itemView.context as FragmentActivity, {
            it?.let{
                textView.text =  it.substitution
            }
        })
    }
    /**
     * Returns a new LiveData on each call. It mirrors the substitution of the translation for id
     * each time the source emits. localID and lastItem are not used.
     */
    fun getTranslatevariable(id:String,localID:Int,lastItem: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        // The observer is tied to the activity's lifecycle until the holder is bound again.
        translateModel.getListTranslateString(id).also { translations += it }
            .observe(itemView.context as FragmentActivity) {
                finalString.value = it.substitution
            }
        return finalString.also { translations += it }
    }

    /**
     * Opens the given link with whatever app handles ACTION_VIEW for it.
     */
    private fun redirectStore(updateUrl: String) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(updateUrl)
        )
        // NEW_TASK lets startActivity work even when the context is not an activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        itemView.context.startActivity(intent)
    }

}
