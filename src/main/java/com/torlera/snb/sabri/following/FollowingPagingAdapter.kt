/*
 * Shows paged user profiles as rows, each with a follow control whose label, colour and image
 * reflect follow state, and sends follow and unfollow requests from taps on that control.
 * onBindViewHolder picks the control state from authentication, whether the row is the logged-in
 * user, the currentUser flag and the row's isFollowed value. Its click handler either follows at
 * once, updating the row before postFollowers runs, or opens a popup whose confirm button calls
 * postUnFollowers. The context field is captured in onCreateViewHolder and must be set before
 * binding, the lazy view models or translatevariable are used. Translated labels come from
 * translatevariable, which caches one LiveData per key in translateRefs.
 */
package com.torlera.snb.sabri.following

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
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.review.ReviewModel
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

/**
 * When currentUser is true, every row other than the logged-in user's own is treated as already
 * followed, and unfollowing collapses the row instead of restyling it.
 */
class FollowingPagingAdapter(
    private val navController: NavController,
    private val currentUser: Boolean
) :
    PagedListAdapter<UserProfileEntity, FollowingPageViewHolder>(diffCallback) {


    companion object {
        /**
         * Rows match by id, and contents are compared with equals on UserProfileEntity.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<UserProfileEntity>() {
            override fun areItemsTheSame(oldItem: UserProfileEntity, newItem: UserProfileEntity): Boolean =
                oldItem.id == newItem.id


            override fun areContentsTheSame(oldItem: UserProfileEntity, newItem: UserProfileEntity): Boolean =
                oldItem == newItem
        }

    }

    /**
     * Holds the parent's context, which the casts below require to be a FragmentActivity; reading
     * it before the first onCreateViewHolder throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * ViewModelProvider on the activity returns the activity-scoped instance, so this is shared
     * with other users of that activity; NONE means creation is not synchronized.
     */
    private val reviewModel: ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as FragmentActivity).get(
            ReviewModel::class.java
        )
    }
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as FragmentActivity).get(
            TranslateModel::class.java
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowingPageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Overwritten on every holder creation, so it always holds the most recent parent's
        // context.
        context = parent.context
        return FollowingPageViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: FollowingPageViewHolder, position: Int) {
        // Binding runs first; the visibility and button styling below override whatever bind set.
        holder.bind(getItem(position), navController, context)
        if (!Consts.IS_AUTHENTICATED) {
            holder.follow?.visibility = View.GONE
            holder.followingButton?.visibility = View.GONE
        } else {
            // The logged-in user's own row is left with its visibility unchanged here.
            if (Consts.logged_user_id != currentList?.get(position)?.id) {
                holder.follow?.visibility = View.VISIBLE
                holder.followingButton?.visibility = View.VISIBLE
                if (currentUser) {
                    changeButtonToFollowing(holder.follow, holder.followingButton)
                } else {
                    // isFollowed 0 shows Follow and 1 shows Unfollow; any other value, including a
                    // missing item, hides the control.
                    if (currentList?.get(position)?.isFollowed == 0) {
                        changeButtonToFollow(holder.follow, holder.followingButton)
                    } else if (currentList?.get(position)?.isFollowed == 1) {
                        changeButtonToUnFollow(holder.follow, holder.followingButton)
                    } else {
                        holder.follow?.visibility = View.GONE
                        holder.followingButton?.visibility = View.GONE
                    }
                }
            }
        }

        holder.followingButton?.setOnClickListener {
            // The position is read at click time rather than captured at bind, because the holder
            // may have moved since it was bound.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            if (currentUser) {
                // The click handler reads holder.bindingAdapterPosition at click time; on the
                // current user's own list every shown entry counts as followed, so a tap always
                // goes to the unfollow prompt.
                currentList?.get(position)?.isFollowed = 0
                // The holder's views are passed along so the popup's result handler can restyle or
                // collapse this exact row.
                popUpUnFollowing(
                    context,
                    currentList?.get(position)?.correctedProfilePictureUrl().toString(),
                    currentList?.get(position)?.fullName().toString(),
                    currentList?.get(position)?.id.toString(),
                    holder.follow,
                    holder.followingButton,
                    holder.constraintView

                )
            } else {
                // On other users' lists a followed row goes through the confirmation popup, and an
                // unfollowed row is followed at once.
                if (currentList?.get(position)?.isFollowed == 1) {
                    popUpUnFollowing(
                        context,
                        currentList?.get(position)?.correctedProfilePictureUrl().toString(),
                        currentList?.get(position)?.fullName().toString(),
                        currentList?.get(position)?.id.toString(),
                        holder.follow,
                        holder.followingButton,
                        holder.constraintView
                    )
                } else {
                    // The flag and button change before the request is sent; postFollowers
                    // restores the Follow state if the request fails.
                    currentList?.get(position)?.isFollowed = 1
                    changeButtonToUnFollow(holder.follow, holder.followingButton)
                    postFollowers(holder.follow, holder.followingButton, position)
                }
            }
        }
    }


    private fun popUpUnFollowing(
        context: Context,
        image: String,
        userName: String,
        id: String?,
        follow: TextView?,
        followingButton: ImageView?,
        constraintView: ConstraintLayout?
    ) {

        // The popup is full-screen in both directions and focusable, so it takes input while
        // shown.
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflate a custom view using layout inflater
        val view1 = inflater.inflate(R.layout.followingnotifications, null)
        // Initialize a new instance of popup window
        val window = PopupWindow(
            view1, // Custom view to show in popup window
            ViewGroup.LayoutParams.MATCH_PARENT, // Width of popup window
            ViewGroup.LayoutParams.MATCH_PARENT, true
        )
        GlideApp.with(context).load(image).into(view1.findViewById<CircleImageView>(R.id.userimage));
        view1.findViewById<TextView>(R.id.username).text = userName.limitToMaxCharacter(Consts.NAME_MAX)
        view1.findViewById<TextView>(R.id.usernamehint).text = userName.limitToMaxCharacter(Consts.NAME_MAX)
        view1.findViewById<TextView>(R.id.usernameset).text = userName.limitToMaxCharacter(Consts.NAME_MAX)
        // Labels are filled asynchronously; because translatevariable caches its LiveData, a value
        // that has already arrived is delivered as soon as the observer is added. These observers
        // live until the activity is destroyed, so each opening adds another pair.
        translatevariable("%Unfollow%").observe(context as FragmentActivity, {
            view1.findViewById<TextView>(R.id.unffolow).text = it.toString()
            view1.findViewById<TextView>(R.id.unfollowhint).text = it.toString()
        })
        translatevariable("%Cancel%").observe(context, {
            view1.findViewById<TextView>(R.id.cancel).text = it.toString()
        })

        view1.findViewById<TextView>(R.id.cancel).setOnClickListener {
            window.dismiss()

        }
        // The confirm button does nothing when id is null.
        view1.findViewById<TextView>(R.id.unffolow).setOnClickListener {
            if (id != null) {
                val params = constraintView?.layoutParams as ViewGroup.LayoutParams
                // On the current user's list the row is collapsed to the dp_0 height before the
                // request is sent, so it disappears at once.
                if (currentUser) {
                    params.height = context.resources.getDimensionPixelSize(R.dimen.dp_0)
                    constraintView?.layoutParams = params
                }
                window.dismiss()
                // The result is observed with the activity as lifecycle owner, so each
                // confirmation adds its own observer.
                reviewModel.postUnFollowers(Consts.logged_user_id, id)
                    .observe(context, {

                        when (it.status) {
                            Status.SUCCESS -> {
                                val followerId = it.data?.followerId
                                Timber.d("MTF Comment $followerId")
                                // The item is located by id rather than by position, because the
                                // list may have shifted while the request was running; a
                                // non-matching id changes nothing.
                                currentList?.firstOrNull { item -> item?.id.toString() == id }?.isFollowed = 0
                            }
                            Status.ERROR -> {
                                Timber.d("MTF Comment ${it.message}")
                                // Reverts the optimistic change on failure.
                                changeButtonToUnFollow(follow, followingButton)
                                if (currentUser) {
                                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    constraintView?.layoutParams = params
                                }
                                window.dismiss()
                            }
                            // The popup was already dismissed above, so this repeats the dismiss
                            // on the loading state.
                            Status.LOADING -> {
                                Timber.d("MTF Comment Loading")
                                window.dismiss()
                            }
                        }
                    })
            }
        }
        window.showAtLocation(view1, Gravity.CENTER, 0, 0)
    }

    /**
     * The target id is read from the list at the given position when the request is built, not
     * when it completes.
     */
    private fun postFollowers(follow: TextView?, followingButton: ImageView?, position: Int) {
        reviewModel.postFollowers(
            Consts.logged_user_id,
            currentList?.get(position)?.id.toString()
        )
            .observe(context as FragmentActivity, {

                when (it.status) {
                    Status.SUCCESS -> {
                        val followerId = it.data?.followerId
                        Timber.d("MTF follow $followerId")
                        // Success on the current user's list shows Following; elsewhere it shows
                        // Unfollow, since the row was just followed.
                        if (currentUser) {
                            changeButtonToFollowing(follow, followingButton)
                        } else {
                            changeButtonToUnFollow(follow, followingButton)
                        }

                    }
                    Status.ERROR -> {
                        Timber.d("MTF follow ${it.message}")
                        // On error the row goes back to the Follow look, undoing the optimistic
                        // Unfollow set by the click handler.
                        follow?.text = context.getString(R.string.follow)
                        changeButtonToFollow(follow, followingButton)
                    }
                    Status.LOADING -> {
                        Timber.d("MTF follow Loading")
                    }
                }
            })
    }


    /**
     * The string resource is set immediately as a fallback, and the translated text then arrives
     * through showText; label colour and background image change together.
     */
    private fun changeButtonToFollow(follow: TextView?, followingButton: ImageView?) {
        follow?.text = context.getString(R.string.follow)
        follow?.showText(translatevariable("%Follow%"), context as FragmentActivity)
        follow?.setTextColor(ContextCompat.getColor(context, R.color.app_light_blue))
        followingButton?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_btnrectangle_follow
            )
        )
    }

    /**
     * Used both for already-followed rows and as the optimistic state right after a follow tap.
     */
    private fun changeButtonToUnFollow(follow: TextView?, followingButton: ImageView?) {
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
     * Unlike the other two styles, no fallback string is set first, so the label keeps its
     * previous text until the translation arrives.
     */
    private fun changeButtonToFollowing(follow: TextView?, followingButton: ImageView?) {
        follow?.showText(translatevariable("%Following%"), context as FragmentActivity)
        follow?.setTextColor(ContextCompat.getColor(context, R.color.follow_grey))
        followingButton?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_btnrectangle
            )
        )
    }

    /**
     * Cache keyed by placeholder tokens such as "%Follow%"; entries are never removed while the
     * adapter exists.
     */
    private val translateRefs = HashMap<String, MutableLiveData<String>>()
    // Returns live data that receives the translated substitution for the given key
    fun translatevariable(id: String): MutableLiveData<String> {
        // Returns the LiveData for this key, created on the first call; only that first call adds
        // a lasting observer on the translation source.
        translateRefs[id]?.let { return it }
        // The LiveData is stored in the cache before the source is observed, so any later call for
        // the same key reuses it instead of subscribing again.
        val FinalString = MutableLiveData<String>()
        translateRefs[id] = FinalString
        translateModel.getListTranslateString(id)
            .observe(context as FragmentActivity, { item ->
                Log.e("Debug", "substitution:" + item.substitution)
                // Every update from the translation source replaces the value, and all observers
                // of this key receive the new substitution.
                FinalString.value = item.substitution
            })
        return FinalString
    }
}
