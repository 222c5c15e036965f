package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParent
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.shareUtils.ShareUtils

class UserProfile : Fragment(), ViewEditAndDelete, ViewProductViewHolderAction, PopUpAddAddress {

    private fun setSweetDialogText(dialogView: View, text: String) {
        dialogView.findViewById<TextView>(R.id.set_text).setText(text)
    }

    private fun dismissPopupFirst(pw : PopupWindow, dialogView: View) {
        pw.dismiss()
    }
    private fun dismissPopupSecond(pw : PopupWindow, dialogView: View) {
        pw.dismiss()
    }
    private fun navigateToEditAfterDismiss(pw : PopupWindow, dialogView: View) {
        pw.dismiss()
        navController.navigate(HomeParentDirections.actionDestinationHomeParentToEditUserProfile(Consts.logged_user_id))
    }
    private fun SweetDialogAlert(alertMsg: String, title: Int, hasBd: Int = 0) {
        var builder = AlertDialog.Builder(context)

        // The two button labels come from nested observers, so the dialog is only built and shown
        // once both translations have arrived. A later emission on either one builds and shows
        // another dialog.
        translatevariable("%Accept%" , R.string.accept).observe(requireActivity() as LifecycleOwner){ it->
            val acceptBtnTxt = it
            translatevariable("%Cancel%" , R.string.accept).observe(requireActivity() as LifecycleOwner){ it->
                val cancelBtnTxt = it

                builder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(acceptBtnTxt) { dialog, id ->
                        if (hasBd != -1)
                            navController.navigate(
                                HomeParentDirections.actionDestinationHomeParentToEditUserProfile(
                                    Consts.logged_user_id
                                )
                            )
                    }

                builder.setNegativeButton(cancelBtnTxt) { di: DialogInterface?, i: Int -> onSweetDialogNegative(di, i) }
                val alert = builder.create()
                alert.setOnShowListener(SweetDialogOnShowListener(alert, this))
                alert.show()

            }
        }
    }

    /**
     * The popup fills the whole screen and is focusable, so touches outside it do not reach the
     * screen behind it until it is dismissed.
     */
    private fun confirmPopUp(it: String) {
        // Initialize a new instance of LayoutInflater service
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflate the custom layout/view
        val dialogView = inflater.inflate(R.layout.update_up_pop_up_view,null)
        // Initialize a new instance of popup window
        val pw = PopupWindow(
            dialogView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        // Display the popup window
        pw.showAtLocation(dialogView, Gravity.CENTER, 0, 0)

        translatevariable("%Correct%" ,R.string.deletfav).observe(requireActivity() as LifecycleOwner){ it->
            dialogView.findViewById<TextView>(R.id.cancel_text).setText(it)
        }
        translatevariable("%Continue%" ,R.string.deletfav).observe(requireActivity() as LifecycleOwner){ it->
            setSweetDialogText(dialogView, it)
        }
        // The title is hidden here, so the translated text set below never shows unless something
        // makes the view visible again.
        dialogView.findViewById<TextView>(R.id.supportChatPopupTitle).visibility  = View.GONE
        translatevariable("%AddNewProductWarningTitle%" , R.string.deletfav).observe(requireActivity() as LifecycleOwner){ it->
            dialogView.findViewById<TextView>(R.id.supportChatPopupTitle).setText(it)
        }


        // With ScrollingMovementMethod, a long explanation scrolls inside this text view and the
        // buttons stay in place.
        dialogView.findViewById<TextView>(R.id.text_update_description).movementMethod = ScrollingMovementMethod()
        dialogView.findViewById<TextView>(R.id.text_update_description).setTextColor(resources.getColor(R.color.app_light_blue,null))
        dialogView.findViewById<TextView>(R.id.text_update_description).setText(it)

        dialogView.findViewById<ImageView>(R.id.close_popup).setOnClickListener({
            pw.dismiss()
        })
        dialogView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener({
            pw.dismiss()
        })



        // The popup is dismissed before the request starts. Only a success result navigates, so on
        // an error or while loading the user stays on this screen with no further prompt.
        dialogView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            // delete user
            pw.dismiss()
            viewModel.deleteUserAccount().observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        // Navigating to this same destination rebuilds the screen, so it reflects
                        // the account's new state.
                        navController.navigate(HomeParentDirections.actionDestinationHomeParentSelf())
                    }
                }
            }
        }

    }
    private fun initActionView() {
        // This fragment must be hosted inside HomeParent; with any other parent the cast throws
        // when the action view is set up.
        var parentt = (parentFragment as HomeParent)
        translatevariable("%ChangeCurrency%" , R.string.deletfav).observe(viewLifecycleOwner){
            parentt.binding.toolbar.menu?.findItem(R.id.select_country)?.title = it
        }
        translatevariable("%SuspendAccountButton%" ,R.string.deletfav).observe(viewLifecycleOwner){
            parentt.binding.toolbar.menu?.findItem(R.id.delete_account)?.title = it
        }
        translatevariable("%termsAndConditions%" , R.string.deletfav).observe(viewLifecycleOwner){
            parentt.binding.toolbar.menu?.findItem(R.id.term_condition)?.title = it
        }
        translatevariable("%DeliveryAdresses%" , R.string.deletfav).observe(viewLifecycleOwner){
            parentt.binding.toolbar.menu?.findItem(R.id.selected_adress)?.title = it
        }
        translatevariable("%DeliveryAdresses%" , R.string.deletfav).observe(viewLifecycleOwner){
            parentt.binding.toolbar.menu?.findItem(R.id.selected_adress)?.title = it
        }
        // The overflow icon is replaced on the parent's shared toolbar, so the change stays after
        // the user leaves this tab.
        parentt.binding.toolbar.overflowIcon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.menu_item_profile_image
        )
        // One listener serves every menu item. Branches that end without a value fall through to
        // the final true, so any id listed here counts as handled and only unknown ids return
        // false.
        parentt.binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.Boost_history -> {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToUserBoostedProductFragment()
                    )
                }
                /*AccountVerificationFragment*/
                R.id.account_verification -> {
                    // IS_VERIFIED_USER is read at the moment of the click, so a verified user sees
                    // a notice instead of being sent back to the verification flow.
                    if(Consts.IS_VERIFIED_USER)
                        translatevariable("%AccountIsVerified%" , R.string.accept).observe(viewLifecycleOwner){
                            SweetDialogAlertDelete(it)
                        }
                    else
                        navController.navigate(
                            HomeParentDirections.actionDestinationHomeParentToAccountVerification()
                        )




                }
                R.id.app_bar_search -> {
                    // Returning true marks the search item as handled, so the toolbar does no
                    // default handling of its own.
                    Consts.ACTION.setValue(true)
                    true
                }
                R.id.badges_history -> {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToBadgesHistory()
                    )
                }
                R.id.delete_account -> {
                    // This observer is tied to the activity, not to the view, so it stays active
                    // after this fragment's view is destroyed. Each new value opens another
                    // confirmation popup.
                    translatevariable("%SuspendAccountExplaination%", R.string.deletfav).observe(requireActivity() as LifecycleOwner){ it->
                        confirmPopUp(it)
                    }

                }
                R.id.donate ->{
                    donationPopUp()
                }
                R.id.edit -> {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToEditUserProfile(Consts.logged_user_id)
                    )
                }

                // Logout clears the stored user id, the in-memory session fields and the Firebase
                // session before the fragment navigates to itself. The navigation comes last so
                // the fresh screen is built in the logged-out state.
                R.id.logout -> {
                    viewModel.deleteAuth()
                    viewModel.logout()

                    val sharedPreferences =  requireContext().getSharedPreferences("User", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.remove("userId")
                    editor.apply()
                    Consts.IS_AUTHENTICATED = false
                    Consts.logged_user_Token = ""
                    Consts.logged_user_id = ""
                    FirebaseAuth.getInstance().signOut()
                    navController.navigate(HomeParentDirections.actionDestinationHomeParentSelf())
                }
                R.id.payment_history -> {
                    navController.navigate(
                        HomeParentDirections
                            .actionDestinationHomeParentToPaymentHistoryFragment()
                    )
                }
                R.id.select_country -> {
                    // Setting stop to false before posting 1 to viewCountrySet lets an observer of
                    // that value reopen the country picker on every click.
                    Consts.stop = false
                    Consts.viewCountrySet.setValue(1)
                    Log.e("Home", "select_country: ")
                }
                R.id.selected_adress -> {
                    // A new observer is added each time this item is clicked. All of them stay
                    // alive until the view is destroyed, so each later update of the address list
                    // shows the address list again once per click.
                    viewModel.getUserAdresss().observe(
                        viewLifecycleOwner, { adresses ->
                            showUserAddresses(adresses)

                        }
                    )
                }
                R.id.share -> {
                    val data : ShareUtils = ShareUtils()
                    // Each of these fields must be non-null for a link to be built; if any one is
                    // null the item still counts as handled but nothing is shared.
                    val userName = Consts.logged_user_Name ?: return@setOnMenuItemClickListener true
                    val userDes = Consts.logged_user_Des ?: return@setOnMenuItemClickListener true
                    val userPic = Consts.logged_user_Pic ?: return@setOnMenuItemClickListener true
                        data.shareLinkUserProfile(this.context as Activity,userName,userDes,userPic,Consts.logged_user_id
                        )
                }
                R.id.stories_history -> {
                    navController.navigate(
                        HomeParentDirections
                            .actionDestinationHomeParentToStoriesHistory()
                    )
                }
                R.id.term_condition -> {
                    // The terms text is fetched on each click, and each result that arrives opens
                    // the terms view.
                    translateModel.getListTranslateString("%TermsAndConditionsOfUse%").observe(viewLifecycleOwner){
                           showTermsEntity(it)

                    }
                }
                R.id.upgrade -> {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToUpgradeUser()
                    )
                }
                else -> return@setOnMenuItemClickListener false


            }
            true
        }
    }
}
