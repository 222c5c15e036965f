/*
 * Binds one row of the following list in a RecyclerView: the constructor inflates the row layout
 * and looks up its child views once, and bind fills them from a UserProfileEntity. bind sets the
 * verified badge, loads the avatar with Glide, labels the row as following and sets a shortened
 * display name. Tapping the avatar or the name opens that user's profile through the following
 * screen's navigation action.
 */
package com.torlera.snb.sabri.following

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.FollowingFragmentDirections

class FollowingPageViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.following_view_paging, parent, false)) {

    private var imageFollower: ImageView? = null
    private var nameFollower: TextView? = null
    var follow: TextView? = null
    var followingButton: ImageView? = null
    var constraintView: ConstraintLayout? = null
    var VerifyImage: ImageView? = null

    /**
     * Views are looked up once, so recycled holders skip repeated findViewById calls in bind.
     */
    init {
        imageFollower = itemView.findViewById(R.id.followersPagViewImage)
        nameFollower = itemView.findViewById(R.id.textView14)
        follow = itemView.findViewById(R.id.followingText)
        followingButton = itemView.findViewById(R.id.imageView27)
        constraintView = itemView.findViewById(R.id.linearLayout7)
        VerifyImage = itemView.findViewById(R.id.verified_icon_src)

    }

    /**
     * Treats an empty value or the literal text "null" as missing. For example, ("null", "Bo")
     * gives "Bo" and ("Lee", "Bo") gives "Bo Lee".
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
     * The badge is updated only when a profile is given, and each call replaces both click
     * listeners.
     */
    fun bind(following: UserProfileEntity?, navController: NavController?, context: Context) {
        following?.run {
            if (following.isVerified == true) {
                VerifyImage?.visibility = View.VISIBLE
            } else {
                VerifyImage?.visibility = View.GONE
            }
        }


        imageFollower?.run {
            GlideApp.with(context)
                .load(following?.correctedProfilePictureUrl())
               .placeholder(R.drawable.unkown_profile)
                .into(this)
        }

        // The label is reset on every bind because a recycled row may have shown other text.
        follow?.run {
            text = context.getString(R.string.following)
        }
        // Unlike the followers row, this has no fallback route. It only works while the current
        // destination defines the following-to-profile action.
        imageFollower?.setOnClickListener {
            if (navController != null) {
                navController.navigate(
                    FollowingFragmentDirections.actionFollowingFragmentToOtherUser(
                        following?.id.toString()
                    )
                )
            }
        }
        nameFollower?.setOnClickListener {
            if (navController != null) {
                navController.navigate(
                    FollowingFragmentDirections.actionFollowingFragmentToOtherUser(
                        following?.id.toString()
                    )
                )
            }
        }

        // The name is truncated to Consts.NAME_MAX characters and left unchanged when the profile
        // is null.
        following?.let {
            nameFollower?.run {
                text = fullName(it.lastName, it.firstName).limitToMaxCharacter(Consts.NAME_MAX)
            }
        }

    }

}
