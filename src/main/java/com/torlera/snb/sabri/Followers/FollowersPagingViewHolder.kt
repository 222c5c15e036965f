/*
 * Binds one follower row in a RecyclerView: the constructor inflates the row layout and looks up
 * its child views once, and bind fills them from a UserProfileEntity. bind loads the avatar with
 * Glide, toggles the verified badge, sets a shortened display name from fullName and makes the
 * avatar and name open that user's profile. translateModel is an activity-scoped view model
 * created lazily on first use, and only translatevariable uses it.
 */
package com.torlera.snb.sabri.followers

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.FollowersFragmentDirections
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.storyView.insights.InsightFragmentDirections

class FollowersPagingViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.followers_paging_views_holders,
        parent,
        false
    )
) {
    private var imageFollower: ImageView? = null
    private var nameFollower: TextView? = null
    var follow: TextView? = null
    var followersButton: ImageView? = null
    var constraintView: ConstraintLayout? = null
    var VerifyImage: ImageView? = null

    /**
     * Views are looked up once per holder, so later bind calls on a recycled holder reuse the same
     * references.
     */
    init {
        imageFollower = itemView.findViewById(R.id.followersPagViewImage)
        nameFollower = itemView.findViewById(R.id.textView14)
        follow = itemView.findViewById(R.id.followingText)
        followersButton = itemView.findViewById(R.id.imageView27)
        constraintView = itemView.findViewById(R.id.linearLayout7)
        VerifyImage = itemView.findViewById(R.id.verified_icon_src)
    }

    /**
     * Builds the display name, treating an empty value or the literal text "null" as missing. For
     * example, ("Doe", "Ana") gives "Ana Doe", ("null", "Ana") gives "Ana" and ("", "Ana") gives
     * "Ana". The empty checks run before the "null" checks, so an empty last name returns the
     * first name unchanged.
     */
    fun fullName(lastName: String?, firstName: String?): String {
        return if (lastName.isNullOrEmpty()) {
            "$firstName"
        } else if (firstName.isNullOrEmpty()) {
            "$lastName"
        } else if (firstName == "null") {
            "$lastName"
        } else if (lastName == "null") {
            "$firstName"
        } else {
            "$firstName $lastName"
        }
    }


    /**
     * The cast means the row's context must be a FragmentActivity. The view model therefore comes
     * from the activity's store and is shared with anything else that asks the same activity for
     * it. LazyThreadSafetyMode.NONE assumes first access happens on one thread, normally the main
     * thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity).get(
            TranslateModel::class.java
        )
    }

    /**
     * Each call replaces the click listeners, so they always use the profile from the latest bind.
     */
    fun bind(following: UserProfileEntity?, navController: NavController?, context: Context) {

        // The placeholder drawable shows until Glide finishes loading the corrected URL.
        imageFollower?.run {
            GlideApp.with(context).load(following?.correctedProfilePictureUrl())
                .placeholder(R.drawable.unkown_profile).into(this)
        }

        following?.run {
            if (isVerified == true) {
                VerifyImage?.visibility = View.VISIBLE
            } else {
                VerifyImage?.visibility = View.GONE
            }
        }

        // NavController throws IllegalArgumentException when the current destination has no such
        // action. The followers route is tried first, and the insight route is the fallback, so
        // one holder serves both screens.
        imageFollower?.setOnClickListener {
            if (navController != null) {
                try {
                    navController.navigate(
                        FollowersFragmentDirections.actionFollowersFragmentToOtherUser(
                            following?.id.toString()
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    navController.navigate(
                        InsightFragmentDirections.actionInsightFragmentToOtherUser(
                            following?.id.toString()
                        )
                    )
                }
            }
        }
        nameFollower?.setOnClickListener {
            if (navController != null) {
                try {
                    navController.navigate(
                        FollowersFragmentDirections.actionFollowersFragmentToOtherUser(
                            following?.id.toString()
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    navController.navigate(
                        InsightFragmentDirections.actionInsightFragmentToOtherUser(
                            following?.id.toString()
                        )
                    )
                }
            }
        }

        // The name is set only when a profile is present and is cut to Consts.NAME_MAX characters.
        following?.let {
            nameFollower?.run {
                text = fullName(it.lastName, it.firstName).limitToMaxCharacter(Consts.NAME_MAX)
            }
        }
    }
            /**
             * Returns a new LiveData on each call, which receives each substitution the view model
             * emits for the id. Its observer is tied to the activity's lifecycle, not to this row.
             */
            fun translatevariable(id: String): MutableLiveData<String> {
                val translatedString = MutableLiveData<String>()
                translateModel.getListTranslateString(id).observe(itemView.context as FragmentActivity,{
                    Log.e("Debug", "substitution:"+"${it.substitution}")
                    translatedString.value = it.substitution
                })
                return translatedString
    }
}
