/*
 * Shows a paged list of user ratings as review rows and, on rows written by the logged-in user,
 * offers an edit/delete popup menu. ReviewViewHolder draws each row, and the adapter only sets the
 * menu button's visibility and wires up the menu. Menu titles, dialog text and button labels come
 * from TranslateModel as LiveData observed on the host FragmentActivity, so they fill in after the
 * menu or dialog is created. Edit passes the row's data to viewInterface, while delete asks for
 * confirmation first. context is set in onCreateViewHolder, so the view models and translation
 * helpers depend on a holder having been created.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.adapterts

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.viewHolders.ReviewViewHolder
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.UserRating
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import com.torlera.snb.sabri.review.ReviewModel
import kotlin.LazyThreadSafetyMode

/**
 * navController, view, internal and activity are passed unchanged to every holder.bind call, and
 * viewInterface receives the edit and delete actions.
 */
class ReviewsAdapter(
    val navController: NavController,
    val view: View?, val internal: NavigationEnum,
    val viewInterface: ViewEditAndDelete,
    val activity: FragmentActivity?
) :
    PagedListAdapter<UserRating, ReviewViewHolder>(diffCallback) {
    /**
     * Assigned from the parent on every onCreateViewHolder. It is cast to FragmentActivity for the
     * view models and observers, so a parent whose context is not a FragmentActivity throws
     * ClassCastException.
     */
    lateinit var context: Context
    var pDialog: SweetAlertDialog? = null
    /**
     * Built on first access with no locking, from a ViewModelProvider scoped to the activity, so
     * the instance is shared with other users of that activity.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        context = parent.context
        val layoutInflater = LayoutInflater.from(parent.context)
        return ReviewViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        // Recomputed on every bind because holders are reused, so a recycled row never keeps the
        // previous item's button state.
        if (Consts.logged_user_id == getItem(position)?.user?.id)
            holder.mBtnMenu?.visibility = View.VISIBLE
        else
            holder.mBtnMenu?.visibility = View.GONE
        // The position is read from the holder when tapped, so the click acts on the item this row
        // currently shows.
        holder.mBtnMenu?.setOnClickListener {
            // adapterPosition is NO_POSITION while the row is being removed or the data change is
            // not yet laid out, and the tap is then ignored.
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            holder.popupMenu = PopupMenu(context, holder.mBtnMenu, Gravity.END)
            // Ownership is checked again at tap time because the item at this position may differ
            // from the one seen at bind.
            if (Consts.logged_user_id == getItem(currentPosition)?.user?.id) {
                showCardMenu(context, holder.popupMenu!!, currentPosition, currentList?.get(currentPosition)?.id)
            }
        }
        holder.bind(getItem(position), navController, view, internal, activity)
    }

    private fun showCardMenu(context: Context, popupMenu: PopupMenu, position: Int, id: String?) {

        // The menu is shown before the titles arrive. Indexes 0 and 1 are replaced by the Edit and
        // Delete translations, so the first two entries in menu_reviewedit must be in that order.
        popupMenu.menuInflater?.inflate(R.menu.menu_reviewedit, popupMenu.menu)
        popupMenu.show()
        translatevariable("%Edit%").observe(context as FragmentActivity) {
            popupMenu.menu.getItem(0)
                .setTitle(it)
        }
        translatevariable("%Delete%")
            .observe(context) { popupMenu.menu.getItem(1).setTitle(it) }


        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.delete -> {
                    // The confirmation dialog opens inside the observer, so it appears once the
                    // translation arrives and again on every later emission of that LiveData.
                    translatevariable("%deletereview%").observe(context) {
                        getItem(position)?.id?.let { it1 ->
                            SweetDialogAlertDeleteReview(
                                it,
                                it1
                            )
                        }
                    }

                }
                R.id.edit -> {
                    // The rating goes through as a Float. message and fullName go through
                    // toString, so a null value arrives as the text "null".
                    viewInterface.reviewEdit(
                        getItem(position)?.rating?.toFloat(),
                        getItem(position)?.message.toString(),
                        getItem(position)?.user?.fullName().toString()
                    )

                }

            }
            // Returning true marks the menu click as handled.
            true
        }
    }

    /**
     * Writes each emitted substitution straight into the given TextView for as long as the
     * activity's lifecycle keeps the observer active.
     */
    fun translatevariable(id: String, textView: TextView) {
        translateModel.getListTranslateString(id).observe(context as FragmentActivity) {
            textView.text = it.substitution
        }

    }

    /**
     * Returns a new LiveData that relays each substitution. The inner observer is tied to the
     * activity's lifecycle, not to whoever observes the returned value.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(context as FragmentActivity) {
            finalString.value = it.substitution
        }
        return finalString
    }

    private fun SweetDialogAlert(alertMsg: String) {

        val alertDialogBuilder = android.app.AlertDialog.Builder(
            context
        )
        translatevariable(
            "%Accept%", R.string.accept
        ).observe(context as FragmentActivity) { accept ->
            translatevariable(
                "%Cancel%", R.string.accept
            ).observe(context as FragmentActivity) { cancel ->
                alertDialogBuilder.setMessage(alertMsg).setCancelable(false)
                    .setPositiveButton(
                        accept
                    ) { _, _ ->
                    }

                alertDialogBuilder.setNegativeButton(cancel) { _, _ -> }

                val alert = alertDialogBuilder.create()
                // AlertDialog buttons can be fetched only once the dialog is showing, so the
                // colours are set in the show listener.
                alert.setOnShowListener { dialogInterface: DialogInterface? ->
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(context.resources.getColor(R.color.red_btn_bg_color, null))
                    alert.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(context.resources.getColor(R.color.app_light_blue, null))
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setBackgroundColor(context.resources.getColor(R.color.white, null))
                    alert.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setBackgroundColor(context.resources.getColor(R.color.white, null))
                }
                alert.show()

            }
        }

    }

    private fun SweetDialogAlertDeleteReview(
        alertMsg: String, id: String
    ) {
        val alertDialogBuilder = android.app.AlertDialog.Builder(
            context
        )
        // The dialog is built only after the Accept label arrives and then the Cancel label,
        // because the Cancel observer is registered inside the Accept one.
        translatevariable(
            "%Accept%", R.string.accept
        ).observe(context as FragmentActivity) { accept ->
            translatevariable(
                "%Cancel%", R.string.accept
            ).observe(context as FragmentActivity) { cancel ->
                alertDialogBuilder.setMessage(alertMsg).setCancelable(false)
                    .setPositiveButton(
                        accept
                    ) { _, _ ->
                        viewInterface.deleteReview(id)
                    }
                // The negative button does nothing beyond the default dismiss, so cancelling
                // leaves the review untouched.
                alertDialogBuilder.setNegativeButton(cancel) { _, _ -> }

                val alert = alertDialogBuilder.create()
                alert.setOnShowListener { dialogInterface: DialogInterface? ->
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(context.resources.getColor(R.color.red_btn_bg_color, null))
                    alert.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(context.resources.getColor(R.color.app_light_blue, null))
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setBackgroundColor(context.resources.getColor(R.color.white, null))
                    alert.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setBackgroundColor(context.resources.getColor(R.color.white, null))
                }

                alert.show()
            }
        }
    }

    /**
     * Same relay as the single-argument version, but it also logs every substitution under the tag
     * "Debug".
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(context as FragmentActivity) {
            Log.e("Debug", "substitution:" + it.substitution)
            finalString.value = it.substitution
        }
        return finalString
    }


    companion object {
        /**
         * Rows are matched by rating id. Contents are compared with UserRating's equals, and a
         * mismatch causes the row to be rebound.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<UserRating>() {
            override fun areItemsTheSame(oldItem: UserRating, newItem: UserRating): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: UserRating, newItem: UserRating): Boolean =
                oldItem == newItem

        }
    }
}
