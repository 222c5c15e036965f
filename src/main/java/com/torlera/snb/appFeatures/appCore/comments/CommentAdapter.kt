/*
 * A paged RecyclerView adapter that shows product comments and gives the logged-in author an edit
 * and delete popup on their own comments. onBindViewHolder shows the menu button only when
 * Consts.logged_user_id equals the comment's user id; a tap reads that row's fields from
 * currentList and passes them to showCardMenu. Menu titles, the delete prompt and the dialog
 * button labels arrive as LiveData from a TranslateModel scoped to the hosting FragmentActivity. A
 * chosen edit, or a delete confirmed in the dialog, goes to the ViewEditAndDelete callback. The
 * context field is set in onCreateViewHolder, so the translation and dialog methods can only run
 * after a holder has been created.
 */
package com.torlera.snb.appFeatures.appCore.comments

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import java.util.ArrayList

/**
 * navController, enumaction and activity are only forwarded to CommentViewHolder.bind, while
 * commentsView receives the edit and delete actions.
 */
class CommentAdapter(
    val navController: NavController?,
    val enumaction: NavigationEnum,
    val activity: FragmentActivity?,
    val commentsView: ViewEditAndDelete
) : PagedListAdapter<ProductComment, CommentViewHolder>(diffCallback) {
    /**
     * Assigned from the parent in onCreateViewHolder; reading it earlier throws
     * UninitializedPropertyAccessException, and the casts below require it to be a
     * FragmentActivity.
     */
    lateinit var context: Context

    companion object{
        /**
         * Rows are matched by comment id, and a matched row is redrawn only when ProductComment
         * equality reports a change.
         */
        private val diffCallback =object: DiffUtil.ItemCallback<ProductComment>(){
            override fun areItemsTheSame(
                oldItem: ProductComment,
                newItem: ProductComment
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ProductComment,
                newItem: ProductComment
            ): Boolean {
                return oldItem==newItem
            }

        }
    }
    var myTmpCurrentList: List<ProductComment> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val layoutInflator = LayoutInflater.from(parent.context)
        context = parent.context
        return CommentViewHolder(layoutInflator, parent)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val logged_user_id = Consts.logged_user_id
        // Both branches set visibility because holders are recycled, so a button shown for the
        // user's own comment would otherwise stay visible on someone else's.
        if (logged_user_id == getItem(position)?.user?.id) holder.mBtnMenu?.visibility =
            View.VISIBLE else holder.mBtnMenu?.visibility = View.GONE
        holder.mBtnMenu?.setOnClickListener{
            // A new PopupMenu is built on every tap, anchored at the end edge of the button, and
            // kept on the holder.
            val popupMenu = PopupMenu(context, holder.mBtnMenu, Gravity.END)
            holder.popupMenu = popupMenu!!
            // The position is read again at tap time because the list may have shifted since
            // binding; NO_POSITION means the holder is being removed, and the ownership check is
            // repeated for the item now at that position.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            if (Consts.logged_user_id != getItem(pos)?.user?.id) return@setOnClickListener
            // Fields are read from currentList at the holder's position at tap time, so they match
            // the comment currently shown in this row.
            val id = currentList?.get(pos)?.id
            val message = currentList?.get(pos)?.message
            val parentID = currentList?.get(pos)?.parentID
            val fullName = currentList?.get(pos)?.user?.fullName()
            val profilePictureURL = currentList?.get(pos)?.user?.profilePictureURL
            showCardMenu(
                context,
                popupMenu,
                pos,
                id,
                message,
                parentID,
                fullName,
                profilePictureURL
            )
        }
        holder.bind(getItem(position), context, navController, enumaction,activity)
    }

    /**
     * Created on first use with no locking, so it must be first touched on the main thread; the
     * ViewModel is shared with anything else using the same activity's store.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as FragmentActivity).get(
            TranslateModel::class.java)}
    /**
     * Returns a fresh LiveData with no value that is updated each time the source emits; every
     * call adds an observer that lives as long as the activity.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id)
            .observe(context as FragmentActivity
            ) { wordEntity ->
                finalString.value = wordEntity.substitution
            }
        return finalString
    }

    /**
     * The dialog is built only after both the accept and cancel labels have arrived, and a later
     * emission of either label builds and shows another dialog. Confirming calls deleteReview(id);
     * cancelling does nothing, and the dialog cannot be dismissed any other way.
     */
    private fun SweetDialogAlertDeleteReview(alertMsg: String, id:String) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        translatevariable("%Accept%", R.string.accept).observe(context as FragmentActivity) { suc0 ->
            translatevariable("%Cancel%", R.string.accept).observe(context as FragmentActivity) { canc0 ->
                alertDialogBuilder.setMessage(alertMsg).setCancelable(false).setPositiveButton(suc0
                ) { dialogInterface, i -> commentsView.deleteReview(id) }
                alertDialogBuilder.setNegativeButton(canc0
                ) { dialogInterface, i -> }
                val alert = alertDialogBuilder.create()
                // The colours are applied in the show listener because the dialog's buttons are
                // available only once it is shown.
                alert.setOnShowListener {
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(
                            context.resources.getColor(
                                R.color.red_btn_bg_color,
                                null
                            )
                        )
                    alert.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(
                            context.resources.getColor(
                                R.color.app_light_blue,
                                null
                            )
                        )
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setBackgroundColor(context.resources.getColor(R.color.white, null))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setBackgroundColor(context.resources.getColor(R.color.white, null))
                }
                alert.show()
            }
        }
    }
    /**
     * The menu is shown at once with its inflated titles, which are then replaced as translations
     * arrive; this relies on edit being item 0 and delete being item 1 in menu_reviewedit.
     */
    private fun showCardMenu(
        context: Context,
        popupMenu: PopupMenu,
        position: Int,
        commentID: String?,
        message: String?,
        parentId: String?,
        fullName: String?,
        profilePictureURL: String?
    ) {
        popupMenu.menuInflater?.inflate(R.menu.menu_reviewedit, popupMenu!!.menu)
        popupMenu.show()
        translatevariable("%Edit%").observe(context as FragmentActivity) { suc3 -> popupMenu!!.menu.getItem(0).title  = suc3 }
        translatevariable("%Delete%").observe(context) { suc2 -> popupMenu!!.menu.getItem(1).title  = suc2 }
        popupMenu!!.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                // Edit is forwarded only for comments with a parentID; for others the tap is
                // consumed and nothing happens.
                R.id.edit -> if (parentId != null) {
                    commentsView.commentEdit(
                        message.toString(),
                        parentId,
                        commentID,
                        fullName,
                        profilePictureURL
                    )
                }
                R.id.delete ->{
                    // When the prompt arrives, the id is looked up again through getItem(position)
                    // rather than taken from the commentID parameter.
                    translatevariable("%deletecomment%").observe(context){ msg->
                        getItem(position)?.id?.let { commentId ->
                            SweetDialogAlertDeleteReview(msg, commentId)
                        }
                    }
                }
            }
            // Every menu click is reported as handled, including edits ignored because there is no
            // parentID.
            true
        }
    }
    /**
     * localID is not read; this behaves like the one-argument overload but also logs each
     * substitution.
     */
    fun translatevariable(id:String, localID:Int):MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id)
            .observe(context as FragmentActivity
            ) { wordEntity ->
                Log.e("Debug","substitution:" + wordEntity.substitution)
                finalString.value = wordEntity.substitution
            }
        return finalString
    }
}
