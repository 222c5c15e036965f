/*
 * Shows one like entry in a row inflated from a followers layout. It loads the profile picture
 * with Glide, shows or hides a verified icon, sets a shortened display name, and makes both the
 * picture and the name open the liker's profile. Navigation first tries the likes-screen action
 * and, if the NavController rejects it, falls back to the product-profile action, so the same
 * holder serves both screens. A lazily built TranslateModel, scoped to the hosting
 * FragmentActivity, backs translatevariable, which relays translated strings through a new
 * LiveData.
 */
package com.torlera.snb.sabri.likeAndShare.adapterLike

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.profileDetails.views.ProductProfileDirections
import com.torlera.snb.mvvm.entities.LikeEntity
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.likeAndShare.LikesFragmentDirections

class LikePagingViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.followers_paging_views_holders, parent, false)
) {
    private var imageFollower: ImageView? = null
    private var nameFollower: TextView? = null
    var follow: TextView? = null
    var followersButton: ImageView? = null
    var constraintView: ConstraintLayout? = null
    var verifyImage: ImageView? = null


    /**
     * Built on first use without thread synchronisation, so it must first be read on the main
     * thread; the cast throws if the item view's context is not a FragmentActivity.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity).get(TranslateModel::class.java)
    }

    init {
        imageFollower = itemView.findViewById(R.id.imageView25)
        nameFollower = itemView.findViewById(R.id.textView14)
        follow = itemView.findViewById(R.id.followingText)
        followersButton = itemView.findViewById(R.id.imageView27)
        constraintView = itemView.findViewById(R.id.linearLayout7)
        verifyImage = itemView.findViewById(R.id.verified_icon_src)

    }

    fun bind(
        following: LikeEntity?,
        navController: NavController?,
        context: Context
    ) {
        imageFollower?.let {
            GlideApp
                .with(context)
                .load(following?.profilePictureURL)
                .placeholder(R.drawable.unkown_profile)
                .into(it)
        }

        // When isVerified is null the icon keeps its current visibility, so a recycled row can
        // still show the state of the entry it held before.
        following?.isVerified?.let { verifyCondition ->
            if (verifyCondition) {
                verifyImage?.visibility = View.VISIBLE
            } else {
                verifyImage?.visibility = View.GONE
            }
        }

        // If following or its id is null, id.toString() yields the text "null", and that is passed
        // as the user id.
        imageFollower?.setOnClickListener {
            navController?.also {
                // The likes action is valid only while the likes fragment is the current
                // destination; otherwise navigate throws IllegalArgumentException and the
                // product-profile action is tried, and a failure there escapes the click handler.
                try {
                    it.navigate(
                        LikesFragmentDirections.actionLikesFragmentToOtherUser(
                            following?.id.toString()
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    it.navigate(
                        ProductProfileDirections.actionDestinationProductProfileToOtherUser(
                            following?.id.toString()
                        )
                    )
                }
            }
        }

        // Same navigation as the picture tap, so a change to one should be mirrored here.
        nameFollower?.setOnClickListener {
            navController?.also {
                try {
                    it.navigate(
                        LikesFragmentDirections.actionLikesFragmentToOtherUser(
                            following?.id.toString()
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    it.navigate(
                        ProductProfileDirections.actionDestinationProductProfileToOtherUser(
                            following?.id.toString()
                        )
                    )
                }
            }
        }

        // With a null entry the name is not set, so a recycled row keeps its previous text.
        if (following != null) {
            nameFollower?.let {
                it.text = fullName(following.lastName, following.firstName)?.limitToMaxCharacter(
                    Consts.NAME_MAX
                )
            }
        }
    }

    // Name parts may arrive empty or as the literal text "null"
    fun fullName(lastName: String?, firstName: String?): String? {
        // Empty checks run before the "null" checks: ("Doe", "Ann") gives "Ann Doe", ("Doe",
        // "null") gives "Doe", and (null, null) gives the text "null", so the result is never
        // actually null.
        var name: String? = null
        name = when {
            lastName.isNullOrEmpty() -> {
                firstName.toString()
            }
            firstName.isNullOrEmpty() -> {
                lastName.toString()
            }
            firstName == "null" -> {
                lastName.toString()
            }
            lastName == "null" -> {
                firstName.toString()
            }
            else -> "$firstName $lastName"
        }
        return name
    }

    fun translatevariable(
        id: String
    ): MutableLiveData<String> {
        // Each call makes a new LiveData and registers another observer tied to the activity's
        // lifecycle; the value stays unset until the model emits.
        val translateListOc = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(
            itemView.context as FragmentActivity,
            Observer<TranslateListEntity> {
                Log.e("Debug", "substitution:${it.substitution}")
                translateListOc.value = it.substitution
            }
        )
        return translateListOc
    }

}
