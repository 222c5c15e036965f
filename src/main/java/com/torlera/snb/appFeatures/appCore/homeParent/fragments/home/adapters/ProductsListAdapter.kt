/*
 * Shows a paged list of products and gives each card an overflow menu for sharing, reporting or
 * deleting the product, and adding it to or removing it from favorites. PagedListAdapter compares
 * items through diffCallback. onCreateViewHolder stores the parent's context, and every later
 * popup, dialog, ViewModel lookup and translation observer depends on it, so the lazy models work
 * only after a holder has been created. Menu titles and dialog texts arrive asynchronously from
 * translatevariable, which turns a translation key into LiveData observed on the hosting
 * FragmentActivity. Report and favorite actions go to ReviewModel when Consts.IS_AUTHENTICATED is
 * set, and otherwise open a login popup.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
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

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.viewHolders.ProductViewHolder
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.ReportUser
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.IViewShareResponce
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.review.ReviewModel
import com.torlera.snb.sabri.shareUtils.ShareUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.LazyThreadSafetyMode

/**
 * Binds ProductsEntity pages to ProductViewHolder cards and receives the share callback of
 * IViewShareResponce. The NavController handles the login and back navigation started from its
 * popups and dialogs.
 */
class ProductsListAdapter(
    private val navController: NavController,
    val viewProductViewHolderAction: ViewProductViewHolderAction
) : PagedListAdapter<ProductsEntity, ProductViewHolder>(diffCallback),IViewShareResponce {
    /**
     * Assigned in onCreateViewHolder. Reading it before any holder exists throws
     * UninitializedPropertyAccessException, and the casts below need it to be a FragmentActivity.
     */
    lateinit var context: Context
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so first access must happen on one thread.
     * The ViewModel is scoped to the activity, so it is shared with other activity-level users of
     * ReviewModel.
     */
    private val reviewModel by lazy(LazyThreadSafetyMode.NONE) {  ViewModelProvider(context as FragmentActivity).get(ReviewModel::class.java) }
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(context as FragmentActivity).get(TranslateModel::class.java) }
    var detatched: Boolean? = false
    /**
     * Points to the share_item_number view of the most recently bound card. SweetDialogAlertDelete
     * reads its context, so a bind must have happened before that dialog is shown.
     */
    var itemView: TextView? = null
    /**
     * Created in showReportPoup before any report outcome can reach SweetDialogAlert, which calls
     * show on it without creating it.
     */
    private lateinit var pDialog: SweetAlertDialog


    companion object {
        /**
         * Items count as the same product when their ids match. An unchanged id with different
         * fields, compared by ProductsEntity's equals, causes a rebind instead of a
         * remove-and-insert.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ProductsEntity>() {
            override fun areItemsTheSame(oldItem: ProductsEntity, newItem: ProductsEntity): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ProductsEntity, newItem: ProductsEntity): Boolean {
                return oldItem == newItem
            }
        }
    }


    /**
     * Derives a Long from the String hash of the id. A null item or a null id gives 0, and two ids
     * with equal 32-bit hash codes get the same item id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id?.hashCode()?.toLong() ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Keeps the parent's context for all later dialog, popup and ViewModel work in this
        // adapter.
        this.context = parent.context
        return ProductViewHolder(LayoutInflater.from(parent.context), parent)
    }

    private val defaultExtraLayoutSpace = 600
    private var extraLayoutSpace = -1

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Looks up the item by holder.adapterPosition instead of the position argument.
        // Placeholders in the paged list return null, and those are skipped.
        getItem(holder.adapterPosition)?.let {
            holder.bind(it, context, navController, holder.adapterPosition, viewProductViewHolderAction)

        }
        // Overwritten on every bind, so it refers to the last bound card, not to the card whose
        // menu was tapped.
        itemView = holder.itemView?.findViewById<TextView>(R.id.share_item_number)
        this.context = context

        holder.mBtnMenu?.setOnClickListener {
            // The position is read at click time, so the lookup follows items that moved after
            // binding. NO_POSITION means the holder is being removed, and the click is ignored.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            holder.popupMenu = PopupMenu(context, it, Gravity.END)

            // Passes the item's isFavored flag, its id and its owner's id from currentList at the
            // clicked position.
            showCardMenu(context,currentList?.get(pos)?.isFavored,holder.popupMenu,pos,currentList?.get(pos)?.id,
                currentList?.get(pos)?.user?.id
            )

        }
    }

    /**
     * Inflates and shows the card menu, then replaces titles as their translations arrive. The
     * product's owner sees the report entry relabeled as Delete. The second menu item is retitled
     * from share, which carries isFavored: 1 gives the remove-from-favorites title, while 0 or
     * null gives the add title.
     */
    private fun showCardMenu(
        context: Context,
        share: Int?,
        popupMenu: PopupMenu?,
        position: Int,
        id:String?,
        userId:String?

    ) {


        popupMenu?.menuInflater?.inflate(R.menu.menu_product_card, popupMenu.menu)
        popupMenu?.show()
        Log.e("mylog","share"+share)
        // Applies only to a logged-in user whose id equals the product owner's id. The same check
        // below decides between delete and report.
        if(Consts.IS_AUTHENTICATED&&Consts.logged_user_id==userId) {
            translatevariable("%Delete%").observe(context as FragmentActivity) {
                popupMenu?.menu?.findItem(R.id.report)?.title = it
            }
        }
        if (share == 1) {

            translatevariable("%DeleteFromFavorite%").observe(context as FragmentActivity) {
                popupMenu?.menu?.getItem(1)?.title = it
            }

        }
        else {

            translatevariable("%AddToFavorite%").observe(context as FragmentActivity) {
                popupMenu?.menu?.getItem(1)?.title = it
            }

        }
        // Returns true for every item, so each click counts as handled.
        popupMenu?.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.share -> {
                    val shareUtils = ShareUtils()
                    // Starts on the Main dispatcher in a standalone scope that is not tied to any
                    // lifecycle.
                    CoroutineScope(Dispatchers.Main).launch {
                            // Null fields become the literal text "null" through toString on a
                            // nullable value.
                            shareUtils.shareLink(
                                context as Activity,
                                currentList?.get(position)?.name.toString(), currentList?.get(position)?.description.toString(),
                                currentList?.get(position)?.correctedProductPhotoUrl().toString(),
                                currentList?.get(position)?.id.toString()
                            )

                    }

                }
                // There are three outcomes: the owner gets a delete confirmation, another
                // logged-in user gets the report form, and a guest gets the login popup.
                R.id.report -> {
                    if(Consts.IS_AUTHENTICATED){
                        if(Consts.logged_user_id==userId)
                        {
                            translatevariable("%DeleteCurrentProductMsg%").observe(context) {
                                SweetDialogAlertDelete(it,
                                    id
                                )
                            }
                        }
                        else
                        {
                            showReportPoup(context,id)
                        }
                    }
                    else{
                        showPlzLogin()
                    }
                }
                R.id.favorie -> {
                    if(Consts.IS_AUTHENTICATED){
                        // A null isFavored counts as not favored, so it takes the add path.
                        // Example: 0 adds the favorite on the server and sets the local flag to 1.
                        if(currentList?.get(position)?.isFavored!=1)
                        {
                            reviewModel.addUserToFavorite(
                                Consts.logged_user_id,currentList?.get(position)?.id.toString()
                            )
                            translatevariable("%AddToFavorite%").observe(context) {
                                popupMenu.menu.getItem(1).title = it
                            }
                            // Changes the entity inside currentList directly, so no diff runs. The
                            // next menu opening reads the new flag without a reload.
                            currentList?.get(position)?.isFavored=1
                        }
                        else
                        {
                            reviewModel.setToUnFavorite(
                                Consts.logged_user_id,currentList?.get(position)?.id.toString()
                            )
                            translatevariable("%DeleteFromFavorite%").observe(context) {
                                popupMenu.menu.getItem(1).title = it
                            }
                            currentList?.get(position)?.isFavored=0
                        }
                    }

                    else{
                        showPlzLogin()
                    }

                }

            }

            true
        }
    }
    /**
     * Opens a full-screen login prompt. The login button navigates to the login destination and
     * closes the popup; the close icon only closes it.
     */
    fun showPlzLogin()
    {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.log_in_popup, null)

        val width = WindowManager.LayoutParams.MATCH_PARENT
        val height = WindowManager.LayoutParams.MATCH_PARENT
        // A non-focusable window does not take input focus, so its own buttons are the way to
        // close it.
        val focusable = false

// create the popup window
        val popupWindow = PopupWindow(view, width, height, focusable)

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        view.findViewById<MaterialButton>(         R.id.login_btn).setOnClickListener {
            navController.navigate(HomeParentDirections.actionDestinationHomeParentToDestinationLogin())
            popupWindow.dismiss()

        }
        view.findViewById<ImageView>(R.id.close_button).setOnClickListener{
            popupWindow.dismiss()

        }
    }

    /**
     * Opens a full-screen report form for product id. pDialog is created first so that every
     * status branch and the empty-text branch have a dialog to reuse.
     */
    fun showReportPoup(context: Context,id:String?) {
        pDialog =   SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE)

        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.popup_report, null)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val focusable = true // lets taps outside the popup also dismiss it

// create the popup window
        val popupWindow = PopupWindow(view, width, height, focusable)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        val closeButton = view.findViewById<ImageView>(R.id.close)

        closeButton.setOnClickListener { popupWindow.dismiss() }

        val buttonReport = view.findViewById<Button>(R.id.button)

        // Reads the text field at tap time, so whatever the user has typed when pressing the
        // button is what gets sent.
        buttonReport.setOnClickListener { _: View? ->
            val reportText = view.findViewById<TextInputLayout>(R.id.editText5).findViewById<TextInputEditText>(
                R.id.report_edit_text
            ).text
            // Non-empty text posts a ReportUser made of the logged-in user id, the product id and
            // the text. Empty text shows an error alert asking for a reason.
            if (!reportText!!.isEmpty()) {
                val reportModel = ReportUser(Consts.logged_user_id, id.toString(), reportText.toString())
                ReportUser(Consts.logged_user_id, id.toString(), reportText.toString())
                // postReport returns LiveData whose status moves through LOADING to SUCCESS or
                // ERROR, observed for the activity's lifetime.
                reviewModel.postReport(reportModel)
                    .observe(this.context as FragmentActivity, Observer {
                        it?.let {
                            when (it.status) {
                                Status.SUCCESS -> {

                                    // Closes the form before the result alert appears.
                                    // SweetDialogAlert then reuses pDialog and changes its type to
                                    // success.
                                    popupWindow.dismiss()
                                    translatevariable("%ReportSuccess%").observe(context as FragmentActivity) {
                                        SweetDialogAlert(it,SweetAlertDialog.SUCCESS_TYPE )
                                    }
                                }
                                Status.LOADING -> {

                                    // Replaces pDialog with a new non-cancelable progress dialog,
                                    // so the later success or error alert changes this dialog's
                                    // type.
                                    pDialog = SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE)
                                    pDialog.progressHelper?.barColor = ContextCompat.getColor(context, R.color.app_light_blue)
                                    pDialog.setTitleText(context.getString(R.string.loading))
                                    pDialog.setCancelable(false)
                                    pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                                    pDialog.show()

                                }
                                Status.ERROR -> {
                                    popupWindow.dismiss()
                                    translatevariable("%ReportFailed%").observe(context as FragmentActivity) {
                                        SweetDialogAlert(it,SweetAlertDialog.ERROR_TYPE )
                                    }
                                }
                            }
                        }
                    })

            } else {
                // Shows a progress dialog right away. When the reason-title translation arrives,
                // SweetDialogAlert turns the same dialog into an error alert.
                pDialog = SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog.progressHelper?.barColor = ContextCompat.getColor(context, R.color.app_light_blue)
                pDialog.setTitleText(context.getString(R.string.loading))
                pDialog.setCancelable(false)
                pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog.show()
                translatevariable("%ReportReasonTitle%").observe(context as FragmentActivity) { SweetDialogAlert(it,SweetAlertDialog.ERROR_TYPE) }
            }
        }

    }
    /**
     * Builds the delete confirmation only after both button labels have been translated. Accept
     * deletes through ReviewModel and navigates up; Cancel does nothing. id must not be null when
     * Accept is pressed, or the non-null assertion throws.
     */
    private fun SweetDialogAlertDelete( alertMsg: String, id:String?) {
        val alertDialogBuilder = AlertDialog.Builder(this.context)
        // the dialog is built once both button labels are translated
        translatevariable("%Accept%").observe(context as FragmentActivity) { acceptBtn ->
            translatevariable("%Cancel%").observe(context as FragmentActivity) { canccelBtn ->
                alertDialogBuilder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(
                        acceptBtn)
                    { dialog: DialogInterface?, id1: Int ->
                        reviewModel.deleteProduct(id!!)
                        navController.navigateUp()

                    }

                alertDialogBuilder.setNegativeButton(canccelBtn,
                    DialogInterface.OnClickListener { dialog, which ->})
                val alert = alertDialogBuilder.create()
                // AlertDialog.getButton returns the buttons only after the dialog is shown, so the
                // colors are applied in the show listener.
                alert.setOnShowListener {
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(itemView!!.context, R.color.red_btn_bg_color))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(itemView!!.context, R.color.app_light_blue))
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setBackgroundColor(ContextCompat.getColor(itemView!!.context, R.color.white))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setBackgroundColor(ContextCompat.getColor(itemView!!.context, R.color.white))
                }

                // Showing Alert Message
                alert.show()
            }
        }

    }

    /**
     * Reuses the existing pDialog and changes its alert type in place, for example from progress
     * to SUCCESS_TYPE or ERROR_TYPE. The title comes from R.string.report and the body is the
     * translated message.
     */
    private fun SweetDialogAlert( alertMsg: String,alertType:Int) {

        pDialog.show()
        pDialog.changeAlertType(alertType)
        pDialog.setTitleText(pDialog.context.getString(R.string.report))
        pDialog.setContentText(alertMsg)
        pDialog.setOnDismissListener { pDialog.dismiss() }
    }
    /**
     * Share-count callback from IViewShareResponce; it only logs the current itemView.
     */
    override fun incremantItemLink(item:Int) {
        Log.e("Debug", "ViewNumber" + itemView)

    }

    /**
     * Fills the given TextView with the translated text for key when it arrives, observed on the
     * view's own activity.
     */
    fun translateByid(key:String,itemView:TextView)
    {
        translateModel.getListTranslateString(key).observe(itemView.context as FragmentActivity, Observer {
            itemView.setText(it.substitution)
        })
    }

    /**
     * Returns a new LiveData that stays empty until the translation for id emits its substitution.
     * Each call adds an observer tied to the activity's lifecycle, which stays registered until
     * the activity is destroyed.
     */
    fun translatevariable(id:String):MutableLiveData<String>{
        val finalString =MutableLiveData<String>()
        Log.e("TAG", "translatevariable: $id" )
        translateModel.getListTranslateString(id).observe((context as FragmentActivity), Observer {

            finalString.value=it.substitution

        }    )

        return finalString
    }

    /**
     * Sends plain text through ACTION_SEND without a chooser. Example: name "Chair" yields
     * "Product name:Chair ,description:…, Image:<url>".
     */
    private fun shareLink(fullURL: String, name: String, description: String) {
        val sendIntent = Intent()
        sendIntent.type = "text/plain"
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Product name:$name ,description:$description, Image:$fullURL"
        )
        context.startActivity(sendIntent)

    }

}
