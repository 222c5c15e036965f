/*
 * Shows a paged list of user profiles in a RecyclerView, each row with a follow or unfollow
 * button. Binding hides the button for signed-out sessions and for the logged-in user's own row,
 * and otherwise draws it from the item's isFollowed flag. A tap on a row that is not followed
 * marks it followed at once and then sends the follow request. A tap on a followed row opens a
 * confirmation popup that sends the unfollow request. Requests go through ReviewModel LiveData and
 * button labels through TranslateModel LiveData, all observed on the hosting activity, so context
 * must be set by onCreateViewHolder before either model is used.
 */
package com.torlera.snb.sabri.followers

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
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
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.following.paging.FollowBodyResponse
import com.torlera.snb.sabri.review.ReviewModel
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

class FollowersPagingAdapter(private val navController: NavController) : PagedListAdapter<UserProfileEntity, FollowersPagingViewHolder>(
    diffCallback
) {

    companion object {

        /**
         * Rows count as the same item when their ids are equal, and are redrawn only when the two
         * entities differ by equals.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<UserProfileEntity>() {
            override fun areItemsTheSame(
                oldItem: UserProfileEntity,
                newItem: UserProfileEntity
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: UserProfileEntity,
                newItem: UserProfileEntity
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Cast to FragmentActivity wherever it is used as a ViewModelStoreOwner or LifecycleOwner, so
     * the adapter only works inside a FragmentActivity.
     */
    lateinit var context: Context

    /**
     * Created on first use with no locking; that first use must come after onCreateViewHolder has
     * set context, or the lateinit read throws.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as FragmentActivity).get(TranslateModel::class.java)
    }

    /**
     * Activity-scoped model whose LiveData results carry the follow and unfollow request states.
     */
    private val reviewModel: ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as FragmentActivity).get(ReviewModel::class.java)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowersPagingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Each new holder's parent context overwrites this value, and later binds and click
        // handlers use it.
        context = parent.context
        return FollowersPagingViewHolder(layoutInflater, parent)
    }


    override fun onBindViewHolder(holderPaging: FollowersPagingViewHolder, position: Int) {
        // bind reads the item through getItem, while the checks below read currentList directly at
        // the same position.
        holderPaging.bind(getItem(position), navController, context)

        // No follow control is shown when nobody is signed in, or on the row that belongs to the
        // signed-in user.
        if (!Consts.IS_AUTHENTICATED) {
            holderPaging.follow?.visibility = View.GONE
            holderPaging.followersButton?.visibility = View.GONE
        } else if (Consts.logged_user_id == currentList?.get(position)?.id) {
            holderPaging.follow?.visibility = View.GONE
            holderPaging.followersButton?.visibility = View.GONE
        } else {
            holderPaging.follow?.visibility = View.VISIBLE
            // isFollowed acts as a flag: 0 draws the Follow state, 1 draws the Unfollow state, and
            // any other value, null included, hides both views.
            holderPaging.followersButton?.visibility = View.VISIBLE

            //confirming weather the Current Profile is Already Followed or UnFollowed to change The Button State

            if (currentList?.get(position)?.isFollowed == 0) {
                //change button here
                changeButtonToFollow(
                    holderPaging.follow,
                    holderPaging.followersButton
                )
            } else if (currentList?.get(position)?.isFollowed == 1) {
                //change button here
                changeButtonToUnFollow(
                    holderPaging.follow,
                    holderPaging.followersButton
                )
            } else {
               // follow state is unknown, so the buttons are hidden
                holderPaging.follow?.visibility = View.GONE
                holderPaging.followersButton?.visibility = View.GONE
            }
        }


        // A follow flips the state on the item before the request returns, so a rebind of this row
        // shows the new state straight away. The position is read from the holder at click time.
        holderPaging.followersButton?.setOnClickListener(View.OnClickListener {
            // NO_POSITION (-1) occurs while the holder has no adapter position, for example during
            // removal; currentList?.get(-1) would throw, so the tap is dropped.
            val position = holderPaging.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@OnClickListener
            //UnFollow means that the following Button asking for Follow State
            if (currentList?.get(position)?.isFollowed == 1) {
                // Set to 0 only once the unfollow request succeeds.
                popUpUnFollowing(
                    context,
                    currentList?.get(position)?.correctedProfilePictureUrl().toString(),
                    currentList?.get(position)?.fullName().toString(),
                    currentList?.get(position)?.id.toString(),
                    holderPaging.follow,
                    holderPaging.followersButton
                )
            } else {
                //Follow means that the following Button asking for UnFollow State
                currentList?.get(position)?.isFollowed = 1
                //change button here
                changeButtonToUnFollow(holderPaging.follow, holderPaging.followersButton)
                //call post Follow Api here and call it on this current user id.
                postFollowers(holderPaging.follow, position)
            }
        })
    }


    /**
     * Builds a full-screen, focusable popup that asks to confirm the unfollow of one user. It
     * shows the user's picture and puts the name in three text views. Cancel only dismisses the
     * popup. Unfollow sends the request and redraws this row's views from the result.
     */
    @SuppressLint("InflateParams")
    private fun popUpUnFollowing(
        context: Context,
        image: String,
        userName: String,
        id: String,
        follow: TextView?,
        followersButton: ImageView?
    ) {

        //UnFollow PopUp Section.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popProfileCategory = inflater.inflate(R.layout.followingnotifications, null)
        // Each -1 is MATCH_PARENT for width and height, and true makes the popup focusable.
        val popCat = PopupWindow(popProfileCategory, -1, -1, true)
        GlideApp.with(context).load(image).into(popProfileCategory.findViewById<CircleImageView>(R.id.userimage))
        val username: TextView = popProfileCategory.findViewById(R.id.username)
        username.text = userName
        popProfileCategory.findViewById<TextView>(R.id.usernamehint).text = userName
        popProfileCategory.findViewById<TextView>(R.id.usernameset).text = userName

        // Each key has its own LiveData, so each observer only receives its own key's
        // translation.
        translatevariable("%Unfollow%").observe(context as FragmentActivity, Observer {
            popProfileCategory.findViewById<TextView>(R.id.unffolow).text = it.toString()
            popProfileCategory.findViewById<TextView>(R.id.unfollowhint).text = it.toString()
        })
        // The cast in the previous observe call smart-casts context, so it serves here as the
        // LifecycleOwner without another cast.
        translatevariable("%Cancel%").observe(context, Observer {
            popProfileCategory.findViewById<TextView>(R.id.cancel).text = it.toString()
        })

        popProfileCategory.findViewById<TextView>(R.id.cancel).setOnClickListener {
            popCat.dismiss()
        }

        // Each tap registers a new observer on a new request LiveData, so repeated taps send
        // repeated unfollow requests.
        popProfileCategory.findViewById<TextView>(R.id.unffolow).setOnClickListener {
            id?.let {
                reviewModel.postUnFollowers(Consts.logged_user_id, it)
                    .observe(context, Observer { resource ->
                        when (resource.status) {
                            Status.SUCCESS -> {
                                val rs = resource.data
                                Timber.d("MTF Comment ${rs?.followerId}")
                                // The item is found by matching its id text against the id string
                                // passed in, not by position, so the right row is marked even if
                                // positions shifted while the request ran; the first match wins.
                                currentList?.firstOrNull { item -> item?.id.toString() == id }?.isFollowed = 0
                                changeButtonToFollow(follow, followersButton)
                            }
                            // On failure the row is redrawn as still followed and the popup is
                            // closed.
                            Status.ERROR -> {
                                Timber.d("MTF Comment ${resource.message}")
                                changeButtonToUnFollow(follow, followersButton)
                                popCat.dismiss()
                            }
                            // The popup closes as soon as loading is reported; the observer stays
                            // attached, so a later success or error still updates the row's views.
                            Status.LOADING -> {
                                Timber.d("MTF Comment Loading")
                                popCat.dismiss()
                            }
                        }
                    })
            }
        }

        popCat.showAtLocation(popProfileCategory, Gravity.CENTER, 0, 0)
    }

    /**
     * Sends the follow request from the logged-in user for the id at the given position. The
     * caller has already set isFollowed to 1 and redrawn the button, so success only logs. An
     * error sets the label back to the local follow string.
     */
    private fun postFollowers(follow: TextView?, position: Int) {

        reviewModel.postFollowers(Consts.logged_user_id, currentList?.get(position)?.id.toString())
            .observe(context as FragmentActivity, Observer { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        val rs = resource.data
                        Timber.d("MTF follow ${rs?.followerId}")
                    }
                    Status.ERROR -> {
                        Timber.d("MTF follow ${resource.message}")
                        follow?.text = context.getString(R.string.follow)
                    }
                    Status.LOADING -> {
                        Timber.d("MTF follow Loading")
                    }
                }
            })
    }

    /**
     * Draws the Follow state: showText receives the shared %Follow% translation LiveData, the text
     * turns light blue, and the follow rectangle drawable is set.
     */
    private fun changeButtonToFollow(follow: TextView?, followingButton: ImageView?) {

        //change UI States of the Following Button.
        follow?.showText(translatevariable("%Follow%"), context as FragmentActivity)

        follow?.setTextColor(ContextCompat.getColor(context, R.color.app_light_blue))
        followingButton?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_btnrectangle_follow
            )
        )
    }

    private fun changeButtonToUnFollow(follow: TextView?, followingButton: ImageView?) {
        //change UI States of the Following Button.

        follow?.text = context.getString(R.string.unfollow)
        // The local unfollow string is set first, and showText then receives the shared %Unfollow%
        // translation LiveData.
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
     * Holds one LiveData per translation key for the adapter's lifetime; entries are only added,
     * never removed.
     */
    private val translateRefs = HashMap<String, MutableLiveData<String>>()
    //Translate String Functionality; one LiveData per key, created on the first call
    fun translatevariable(id: String): MutableLiveData<String> {
        // A repeat key returns the stored instance, so binding ten rows in the Follow state starts
        // one TranslateModel lookup for %Follow%, not ten.
        translateRefs[id]?.let { return it }
        val finalString= MutableLiveData<String>()
        // The entry is stored before the lookup starts, so a second call for the same key returns
        // it even if no translation has arrived yet.
        translateRefs[id] = finalString
        translateModel.getListTranslateString(id)
            .observe(context as FragmentActivity, Observer {
                Log.e("Debug", "substitution:${it.substitution}")
                // Every emission from the model is forwarded, so observers of a key can see its
                // text change more than once.
                finalString.value = it.substitution

            })
        return finalString
    }

}
