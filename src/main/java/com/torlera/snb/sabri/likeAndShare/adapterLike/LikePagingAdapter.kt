/*
 * Shows a paged list of users who liked something, where each row offers the signed-in user a
 * follow or unfollow button. onBindViewHolder sets the button's state from the sign-in flag, the
 * signed-in user's id and the item's isFollowed string. A tap either follows at once or opens a
 * confirmation popup before unfollowing. Both requests go through ReviewModel, and their LiveData
 * results are observed on the hosting activity, while button labels come from TranslateModel
 * through translatevariable. The context field must be set in onCreateViewHolder before anything
 * else runs, since binding, translations and both lazy view models cast it to FragmentActivity.
 */
package com.torlera.snb.sabri.likeAndShare.adapterLike

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.others.extentions.showText
import com.torlera.snb.mvvm.entities.LikeEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.following.paging.FollowBodyResponse
import com.torlera.snb.sabri.review.ReviewModel
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

class LikePagingAdapter(private val navController: NavController) :
    PagedListAdapter<LikeEntity, LikePagingViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows are matched by id, and a matched row is redrawn only when the two entities are not
         * equal.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<LikeEntity>() {
            override fun areItemsTheSame(oldItem: LikeEntity, newItem: LikeEntity): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: LikeEntity, newItem: LikeEntity): Boolean =
                oldItem == newItem
        }
    }

    /**
     * Assigned in onCreateViewHolder; reading it before the first view holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * NONE skips locking, because it is only touched from adapter callbacks on the main thread;
     * scoping to the activity returns the same instance as any other ViewModelProvider lookup on
     * that activity.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as FragmentActivity)
            .get(TranslateModel::class.java)
    }

    private val reviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as FragmentActivity)
            .get(ReviewModel::class.java)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LikePagingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Overwritten for each new holder, but every holder shares the same parent, so the value
        // is the same each time.
        context = parent.context
        return LikePagingViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: LikePagingViewHolder, position: Int) {
        // bind runs first, so the visibility and button styling below override whatever it set on
        // the follow views.
        holder.bind(getItem(position), navController, context)
        // Guests and the signed-in user's own row get no follow controls.
        if (!Consts.IS_AUTHENTICATED) {
            holder.follow?.visibility = View.GONE
            holder.followersButton?.visibility = View.GONE
        } else if (Consts.logged_user_id == currentList?.get(position)?.id) {
            holder.follow?.visibility = View.GONE
            holder.followersButton?.visibility = View.GONE

        } else {
            holder.follow?.visibility = View.VISIBLE
            holder.followersButton?.visibility = View.VISIBLE

            // "-1" and "0" both mean not followed, and "1" means followed; null or any other value
            // hides the controls. For example, "0" gives the Follow label in light blue with the
            // follow drawable.
            when (currentList?.get(position)?.isFollowed) {
                "-1" -> changeButtonToFollow(holder.follow, holder.followersButton)
                "0" -> changeButtonToFollow(holder.follow, holder.followersButton)
                "1" -> changeButtonToUnFollow(holder.follow, holder.followersButton)
                else -> {
                    holder.follow?.visibility = View.GONE
                    holder.followersButton?.visibility = View.GONE
                }
            }
        }
        // The listener reads holder.bindingAdapterPosition at click time, so it follows the item
        // after the paged list shifts.
        holder.followersButton?.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            when (currentList?.get(position)?.isFollowed) {
                "1" -> {
                    // The item is set to "0" only once the unfollow request succeeds, so Cancel
                    // or a failed request leaves it marked as followed.
                    popUpUnFollowing(
                        context,
                        currentList?.get(position)?.profilePictureURL.toString(),
                        currentList?.get(position)?.firstName +
                                currentList?.get(position)?.lastName,
                        currentList?.get(position)?.id.toString(),
                        holder.follow,
                        holder.followersButton
                    )
                }
                else -> {
                    // The item is marked as followed and the button is switched before the request
                    // is sent, so the row looks followed while the request is still running.
                    currentList?.get(position)?.isFollowed = "1"
                    changeButtonToUnFollow(
                        holder.follow,
                        holder.followersButton
                    )
                    postFollowers(holder.follow, position)
                }
            }
        }
    }

    private fun popUpUnFollowing(
        context: Context,
        image: String,
        userName: String?,
        id: String?,
        follow: TextView?,
        followersButton: ImageView?,
    ) {

        val layoutInflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A null root leaves the inflated view without parent layout params; the popup fills the
        // screen and is focusable, so it takes the back key.
        val popupView: View = layoutInflater.inflate(R.layout.followingnotifications, null)
        val popupWindow =
            PopupWindow(popupView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, true)
        val userImage = popupView.findViewById<ImageView>(R.id.userimage)
        GlideApp.with(context).load(image).into(userImage)
        popupView.findViewById<TextView>(R.id.username).text = userName
        popupView.findViewById<TextView>(R.id.usernamehint).text = userName
        popupView.findViewById<TextView>(R.id.usernameset).text = userName

        // Each popup adds another activity-scoped observer to the same cached LiveData, and labels
        // appear once a translation has been emitted.
        translatevariable("%Unfollow%").observe(context as FragmentActivity) {
            popupView.findViewById<TextView>(R.id.unffolow).text = it.toString()
            popupView.findViewById<TextView>(R.id.unfollowhint).text = it.toString()
        }
        translatevariable("%Cancel%").observe(context) {
            popupView.findViewById<TextView>(R.id.cancel).text = it.toString()
        }

           popupView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            popupWindow.dismiss()
        }


        popupView.findViewById<TextView>(R.id.unffolow).setOnClickListener {
            if (id != null) {
                // Every tap on the unfollow button starts a new request and registers a new
                // observer.
                reviewModel.postUnFollowers(Consts.logged_user_id, id)
                    .observe(context) {

                        when (it.status) {
                            Status.SUCCESS -> {
                                val body = it.data
                                Timber.d("MTF Comment ${body?.followerId}")
                                // Finds the row by comparing each item's id as a string with the
                                // id passed in, then changes that item in place.
                                currentList?.snapshot()
                                    ?.firstOrNull { item -> item?.id.toString() == id }
                                    ?.isFollowed = "0"
                                changeButtonToFollow(follow, followersButton)
                            }
                            Status.ERROR -> {
                                Timber.d("MTF Comment ${it.message}")
                                changeButtonToUnFollow(follow, followersButton)
                                popupWindow.dismiss()
                            }
                            // The popup is closed as soon as loading is reported; SUCCESS does not
                            // dismiss it itself.
                            Status.LOADING -> {
                                Timber.d("MTF Comment Loading")
                                popupWindow.dismiss()
                            }
                        }
                    }
            }

        }
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

    }

    /**
     * The position is the one read at click time; the id is read again here, when the request is
     * built.
     */
    private fun postFollowers(follow: TextView?, position: Int) {
        reviewModel.postFollowers(
            Consts.logged_user_id,
            currentList?.get(position)?.id.toString()
        ).observe(context as FragmentActivity) {
            when (it.status) {
                Status.SUCCESS -> {
                    val body = it.data
                    Timber.d("MTF follow ${body?.followerId}")
                }
                Status.ERROR -> {
                    Timber.d("MTF follow ${it.message}")
                    // On error the label goes back to the Follow string resource.
                    follow?.text = context.getString(R.string.follow)
                }
                Status.LOADING -> {
                    Timber.d("MTF follow Loading")
                }
            }
        }
    }

    private fun changeButtonToFollow(
        follow: TextView?,
        followingButton: ImageView?
    ) {

        // The label comes from the %Follow% translation key through the cached LiveData in
        // translatevariable.
        follow?.showText(translatevariable("%Follow%"), context as FragmentActivity)

        follow?.setTextColor(ContextCompat.getColor(context, R.color.app_light_blue))

        followingButton?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_btnrectangle_follow
            )
        )

    }

    private fun changeButtonToUnFollow(
        follow: TextView?,
        followingButton: ImageView?
    ) {
        // The resource string is set first, so the label has text before the %Unfollow%
        // translation arrives.
        follow?.text = context.getString(R.string.unfollow)
        follow?.showText(translatevariable("%Unfollow%"), context as FragmentActivity)
        follow?.setTextColor(ContextCompat.getColor(context, R.color.follow_grey))

        followingButton?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_btnrectangle
            )
        )
    }

    /**
     * Maps a translation key such as "%Follow%" to its LiveData and lives as long as the adapter.
     */
    private val translateRefs = HashMap<String, MutableLiveData<String>>()
    /**
     * Returns the LiveData for this id, created on the first call and filled each time the
     * translation lookup emits; its one observer is tied to the activity lifecycle, so it lasts
     * as long as the activity.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        // Repeated calls for a key return the same instance, so each key's lookup and observer are
        // set up only once.
        translateRefs[id]?.let { return it }
        val ref = MutableLiveData<String>()
        translateRefs[id] = ref
        translateModel.getListTranslateString(id)
            .observe(context as FragmentActivity) { translateEntity ->

                Log.e("Debug", "substitution:" + translateEntity.substitution)
                // Every later emission from the lookup also updates the cached value, and so every
                // label observing it.
                ref.value = translateEntity.substitution
            }
        return ref
    }

}
