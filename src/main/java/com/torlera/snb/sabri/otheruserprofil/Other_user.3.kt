package com.torlera.snb.sabri.otheruserprofil

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.ReportUser
import com.torlera.snb.mvvm.entities.ReportUserProfiler
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.popUp.SendRateView
import timber.log.Timber
import xyz.schwaab.avvylib.AvatarView

class Other_user : Fragment(), ViewEditAndDelete,SendRateView, ViewProductViewHolderAction,PopUpAddAddress {
    private lateinit var pDialog: SweetAlertDialog

    private fun handleUserResource(res: Resource<*>?) {
        Timber.e("MTF Observed Other User:" + res?.status)
        when (res?.status) {
            Status.LOADING->{
            }
            Status.ERROR -> {
            }
            Status.SUCCESS -> {
               // The payload is cast to a nullable UserProfileEntity, so a missing data field
               // gives null instead of throwing. The rating insert then receives null as well.
               val UserProfileItem = res?.data as UserProfileEntity?
                Timber.e("MTF Observed productViewModel.fetchAlltId SUCCESS: "+UserProfileItem?.fullName())
                updateUi(res?.data as UserProfileEntity?)
                // Ratings are stored only after updateUi has been given the same entity, and only
                // on SUCCESS. LOADING and ERROR leave both the UI and the stored ratings
                // untouched.
                getProductViewModel().insertRating(UserProfileItem?.userRatings)
            }
            else -> {

            }
        }
    }

    private fun showCardMenu(context: Context, popup: PopupMenu
    ) {
        val inflater: MenuInflater? = popup.getMenuInflater()
        inflater?.inflate(com.torlera.snb.R.menu.menu_resourse, popup.getMenu())
        popup.show()
        // The listener is attached after show(); it still catches every selection because no item
        // can be tapped before this call returns. Returning true marks every item, including
        // unknown ids, as handled.
        popup.setOnMenuItemClickListener { item ->

            when (item.itemId) {
                // The reported user is always the one passed in the fragment arguments, not any id
                // taken from the menu item.
                R.id.report-> showReportPoup(context, getArgs().userId)
            }
            true
        }
    }

    fun showReportPoup(context: Context?,userId:String) {
        pDialog = SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE)
        // The cast requires a non-null context; calling this while detached throws here before any
        // popup is built.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(com.torlera.snb.R.layout.popup_report, null)
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
// show the popup window
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        var x = popupView.findViewById<ImageView>(R.id.close)
        x.setOnClickListener {
            popupWindow.dismiss()

        }
        var y = popupView.findViewById<Button>(R.id.button)
        y.setOnClickListener {
            var su = popupView.findViewById<TextInputLayout>(R.id.editText5).findViewById<TextInputEditText>(
                R.id.report_edit_text)
            var text = su.getText()
            // An empty report never reaches postUserReport; instead a progress dialog is shown and
            // the translated "reason" prompt is raised as an alert of type 1.
            if (!text.isEmpty()) {
                val ReportUserEntity = ReportUser(Consts.logged_user_id,userId,text.toString())
                // Only the ReportUserProfiler built here is posted, carrying the logged-in user as
                // reporter and userId as the reported account. The observer is tied to
                // viewLifecycleOwner, so it stops once the fragment's view is destroyed.
                getReviewModel().postUserReport(ReportUserProfiler(Consts.logged_user_id,userId,text.toString())).observe(viewLifecycleOwner) { res ->
                    when (res.status) {
                        Status.SUCCESS -> {
                           popupWindow.dismiss()
                            // The popup is dismissed before the success text is fetched, so the
                            // alert (type 2) appears over the profile rather than the report form.
                            getTranslateModel().getListTranslateString("%ReportSuccess%").observe(viewLifecycleOwner, {
                                Log.e("Debug", "substitution:" + it.substitution)
                                SweetDialogAlert(it.substitution,2) })
                        }
                        Status.LOADING -> {
                            // A fresh progress dialog replaces pDialog on each LOADING emission.
                            // The one created at the start of showReportPoup is never shown.
                            pDialog = SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE)
                            pDialog.getProgressHelper()?.setBarColor(ContextCompat.getColor(context!!, com.torlera.snb.R.color.app_light_blue))
                            pDialog.setTitleText(getString(com.torlera.snb.R.string.loading))
                            pDialog.setCancelable(false)
                            pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                            pDialog.show()
                        }
                        Status.ERROR -> {
                            Log.e("TAG", "showReportPoup: ERROR" )
                            popupWindow.dismiss()
                            // Errors also close the report form. The user sees the translated
                            // failure text as an alert of type 1 and must reopen the menu to try
                            // again.
                            getTranslateModel().getListTranslateString("%ReportFailed%").observe(viewLifecycleOwner, {
                                Log.e("Debug", "substitution:" + it.substitution)
                                                  SweetDialogAlert(it.substitution,1) })
                        }

                    }
                }




            }
            else{
                pDialog = SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog.getProgressHelper()?.setBarColor(ContextCompat.getColor(context!!, com.torlera.snb.R.color.app_light_blue))
                pDialog.setTitleText(getString(com.torlera.snb.R.string.loading))
                pDialog.setCancelable(false)
                pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog.show()
                val textstring = getTranslatevariable("%ReportReasonTitle%",R.string.reasonreeport)
                if (textstring != null) {
                    SweetDialogAlert(textstring,1)
                }

            }
        }

    }

    /**
     * show shimmer effect
     */
    private fun startShimmerEffect() {
        // view!! throws if called before onCreateView or after the view is destroyed, so callers
        // must stay within the view lifecycle.
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).startShimmer()

    }

    private fun stopShimmerEffect() {
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).stopShimmer()
        // Clearing the shimmer and the placeholder backgrounds means the skeleton look cannot be
        // restored by startShimmerEffect alone.
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).setShimmer(null)
        view!!.findViewById<AvatarView>(R.id.profile_pic).setBackground(null)
        view!!.findViewById<TextView>(R.id.user_name).setBackground(null)
        view!!.findViewById<TextView>(R.id.badge_names).setBackground(null)
        view!!.findViewById<TextView>(R.id.followers_number).setBackground(null)
        view!!.findViewById<TextView>(R.id.following_number).setBackground(null)
        view!!.findViewById<TextView>(R.id.products_number).setBackground(null)
        view!!.findViewById<TextView>(R.id.desc_text).setBackground(null)


    }

    /**
     * Despite its name, this only sets the text; no length limit is applied, and a null view is
     * silently skipped.
     */
    private fun setlimitToMaxCharacter(editText: TextView?, scting: String) {
        if (editText != null) {
            editText.setText(scting)
        }
    }
    private fun popUpSmmaryWarrning(text:String){

        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(com.torlera.snb.R.layout.update_up_pop_up_alert_warning, null)
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
// show the popup window
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        var x = popupView.findViewById<MaterialCardView>(R.id.cancel_button_warrning)
        // The cancel card is hidden, so the close icon and the confirm card are the only ways out.
        // Both just dismiss the popup.
        x.visibility= View.GONE
        val textstring = translatevariable("%Accept%",R.string.deletfav)
        // The title text arrives asynchronously; until the translation emits, the layout's default
        // text stays visible.
        textstring.observe(viewLifecycleOwner) { text ->

            popupView.findViewById<TextView>(R.id.set_text_warrning).setText(
                text.toString())
        }
        var y = popupView.findViewById<TextView>(R.id.text_update_description_warrning)
        y.setText(text)
        var z = popupView.findViewById<ImageView>(R.id.close_popup_warrning)
        z.setOnClickListener {
            popupWindow.dismiss()
        }
        var cancel = popupView.findViewById<MaterialCardView>(R.id.cancel_button_warrning)
        cancel.setOnClickListener {
            popupWindow.dismiss()
        }
        var confirm = popupView.findViewById<MaterialCardView>(R.id.update_button_warrning)
        confirm.setOnClickListener {
            popupWindow.dismiss()
        }
    }

}
