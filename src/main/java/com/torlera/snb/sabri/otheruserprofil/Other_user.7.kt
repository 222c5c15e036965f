package com.torlera.snb.sabri.otheruserprofil

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.popUp.AddNewLocationPopUp
import com.torlera.snb.sabri.popUp.SendRateView
import com.torlera.snb.sabri.shareUtils.ShareUtils

class Other_user : Fragment(), ViewEditAndDelete, SendRateView, ViewProductViewHolderAction, PopUpAddAddress {

    private lateinit var pDialog: SweetAlertDialog

    var userName: String? = ""
    var userDesc: String? = ""
    var currentUserImages: String? = ""

    // The profile owner gets the account menu; other visitors get share and report.
    fun initActionBar() {
        // Ownership is decided by comparing the logged-in id with the profile id from the
        // navigation arguments. An empty logged-in id never matches a real profile id, so the
        // visitor menu is shown.
        if (Consts.logged_user_id == args.userId) {
            view?.findViewById<Toolbar>(R.id.toolbaruser)!!.inflateMenu(R.menu.menu_user_profile_owner)
            view?.findViewById<Toolbar>(R.id.toolbaruser)!!.overflowIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.menu_item_profile_image)

            // Some title observers are tied to the activity and others to the view lifecycle, so
            // the activity-bound ones can outlive this fragment's view.
            translatevariable("%keyShareUserProfile%", R.string.deletfav).observe(requireActivity(), Observer<String> { mess ->
                view?.findViewById<Toolbar>(R.id.toolbaruser)!!.menu?.findItem(R.id.share)?.setTitle(mess.toString())
            })
            translatevariable("%ChangeCurrency%", R.string.deletfav).observe(viewLifecycleOwner, Observer<String> { mess ->
                view?.findViewById<Toolbar>(R.id.toolbaruser)!!.menu?.findItem(R.id.select_country)?.setTitle(mess.toString())
            })


            translatevariable("%SuspendAccountButton%", R.string.deletfav).observe(viewLifecycleOwner, Observer<String> { mess ->
                view?.findViewById<Toolbar>(R.id.toolbaruser)!!.menu?.findItem(R.id.delete_account)?.setTitle(mess.toString())
            })
            view?.findViewById<Toolbar>(R.id.toolbaruser)!!.setOnMenuItemClickListener {
                when (it.itemId) {

                    // Logout clears state in layers: the view model's auth, the stored user id,
                    // the static session values, then the Firebase session. The navigation comes
                    // last, so the next screen starts with no logged-in user.
                    R.id.logout -> {
                        //Auth Logout
                        viewModel.deleteAuth()
                        viewModel.logout()
                        //SP Logout
                        requireContext().getSharedPreferences("User", Context.MODE_PRIVATE).edit {
                            remove("userId")
                        }
                        //Logout Static vars
                        Consts.IS_AUTHENTICATED = false
                        Consts.logged_user_Token = ""
                        Consts.logged_user_id = ""
                        FirebaseAuth.getInstance().signOut()
                        navController.navigate(Other_userDirections.actionOtherUserToDestinationHomeParent())
                    }
                    R.id.upgrade -> {
                        navController.navigate(Other_userDirections.actionOtherUserToUpgradeUser())
                    }
                    R.id.account_verification -> {
                        // Verified users only get a confirmation message; unverified users are
                        // taken to the verification screen.
                        if (Consts.IS_VERIFIED_USER)
                            translatevariable("%AccountIsVerified%", R.string.accept).observe(viewLifecycleOwner, Observer<String> { mess ->
                                SweetDialogAlertDelete(mess)
                            })
                        else
                            navController.navigate(Other_userDirections.actionOtherUserToAcountNotVerifiedFragment())


                    }
                    (R.id.select_country) -> {
                        // This flag acts as a one-shot skip: when it is already set, the click
                        // only clears it and no currency list is loaded.
                        if (!popUpselectCountry) {
                            viewModel.getAllCurrencies().observe(viewLifecycleOwner) { it2 ->
                                if (!it2.data.isNullOrEmpty()) {
                                    pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                                    translatevariable("%keyChangeCountryCurrencyMessage%", R.string.deletfav)
                                        .observe(viewLifecycleOwner, Observer<String> { keyChangeCountryCurrencyMessage ->
                                            if (!keyChangeCountryCurrencyMessage.isNullOrEmpty())
                                                popUpSmmary(keyChangeCountryCurrencyMessage, it2.data, 1)
                                        })
                                }
                            }
                        } else popUpselectCountry = false
                    }
                    (R.id.delete_account) -> {
                        translatevariable("%SuspendAccountExplaination%", R.string.deletfav).observe(requireActivity(), Observer<String> { mess ->
                            confirmPopUp(mess)
                        })
                    }
                    (R.id.edit) -> {
                        navController.navigate(Other_userDirections.actionOtherUserToEditUserProfile(Consts.logged_user_id))
                    }
                    (R.id.selected_adress) -> {
                        viewModel.getUserAdresss().observe(viewLifecycleOwner) {
                            when (it.status) {
                                Status.SUCCESS -> {

                                    // With no saved address the user is sent to add one first;
                                    // otherwise an existing address is picked. If the fragment is
                                    // no longer attached to an activity, the observer returns
                                    // without showing anything.
                                    if (it.data.isNullOrEmpty())
                                        AddNewLocationPopUp(userNameItem, lastName, this)
                                            .show(activity?.supportFragmentManager ?: return@observe, "custom")
                                    else {
                                        selectedExitAddress()
                                    }
                                }
                                Status.LOADING -> {

                                }
                                Status.ERROR -> {

                                }
                            }
                        }
                    }
                    (R.id.term_condition) -> {

                        translateModel.getListTranslateString("%TermsAndConditionsOfUse%").observe(viewLifecycleOwner) {
                            // The popup needs a non-null result with a non-empty substitution;
                            // otherwise the tap does nothing.
                            if (it != null && !it.substitution.isNullOrEmpty())
                                tremAndConditionsPopUp(it.substitution)
                        }

                    }


                    (R.id.stories_history) -> {
                        navController.navigate(Other_userDirections.actionOtherUserToPaymentHistoryFragment())
                    }

                    (R.id.payment_history) -> {
                        navController.navigate(Other_userDirections.actionOtherUserToPaymentHistoryFragment())
                    }
                    (R.id.Boost_history) -> {
                        navController.navigate(Other_userDirections.actionOtherUserToUserBoostedProductFragment())

                    }

                    (R.id.badges_history) -> {
                        navController.navigate(Other_userDirections.actionOtherUserToBadgesHistory())

                    }

                    (R.id.share) -> {
                        val shareLink = ShareUtils()
                        Log.e("Debug", "Current User: try to share" + userName)
                        Log.e("Debug", "Current User: try to share" + userDesc)
                        Log.e("Debug", "Current User: try to share" + currentUserImages)
                        // A null name or image list ends the handler early, still reporting the
                        // click as handled, so nothing is shared; a null description is passed on
                        // through toString().
                        val name = userName ?: return@setOnMenuItemClickListener true
                        val images = currentUserImages ?: return@setOnMenuItemClickListener true
                        shareLink.shareLinkUserProfile(context as Activity, name, userDesc.toString(), images, args.userId)

                    }


                    2131362529 -> {
                        donationPopUp()
                    }
                    else -> return@setOnMenuItemClickListener false
                }
                // Every listed owner item reports the click as handled; only ids outside the list
                // fall through as unhandled.
                return@setOnMenuItemClickListener true
            }
        } else {
            view?.findViewById<Toolbar>(R.id.toolbaruser)!!.inflateMenu(R.menu.menu_resourse_share)
            view?.findViewById<Toolbar>(R.id.toolbaruser)!!.overflowIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.menu_item_profile_image)

            translatevariable("%Report%", R.string.deletfav).observe(requireActivity(), Observer<String> { mess ->
                Log.e("Debug", "keyShareUserProfile:" + mess)
                view?.findViewById<Toolbar>(R.id.toolbaruser)!!.menu?.findItem(R.id.report)?.setTitle(mess.toString())
            })

            translatevariable("%keyShareUserProfile%", R.string.deletfav).observe(requireActivity(), Observer<String> { mess ->
                view?.findViewById<Toolbar>(R.id.toolbaruser)!!.menu?.findItem(R.id.share)?.setTitle(mess.toString())
            })

            view?.findViewById<Toolbar>(R.id.toolbaruser)!!.setOnMenuItemClickListener {
                when (it.itemId) {
                    (R.id.share) -> {
                        val shareLink = ShareUtils()
                        // Here null or empty name, description and images are each replaced by an
                        // empty string, so sharing always goes ahead for another user's profile.
                        shareLink.shareLinkUserProfile(context as Activity, userName.isNullOrEmpty().let {
                            if (it) {
                                ""
                            } else userName.toString()
                        }, userDesc.isNullOrEmpty().let {
                            if (it) {
                                ""
                            } else userDesc.toString()
                        }, currentUserImages.isNullOrEmpty().let {
                            if (it) {
                                ""
                            } else currentUserImages.toString()
                        }, args.userId)

                        Log.e("Debug", "current user")
                    }
                    (R.id.report) -> {


                        showReportPoup(context, args.userId)

                    }
                }
                // The visitor menu always reports the click as handled, even for ids it does not
                // match.
                return@setOnMenuItemClickListener true
            }
        }
        // The toolbar title and the back navigation are set for both owners and visitors.
        translatevariable("%UserProfile%", R.string.profileuser, view?.findViewById<Toolbar>(R.id.toolbaruser)!!)

        view?.findViewById<Toolbar>(R.id.toolbaruser)!!.navigationIcon = (resources.getDrawable(R.drawable.ic_btn_back, null))
        view?.findViewById<Toolbar>(R.id.toolbaruser)!!.setNavigationOnClickListener {
            navController.navigateUp()
        }
    }


    /**
     * This reuses the shared pDialog, so it must already have been created before this is called.
     * Its title is filled in later, when the translation arrives.
     */
    private fun SweetDialogAlert(alertMsg: String, type: Int) {
        pDialog.show()
        pDialog.changeAlertType(type)
        pDialog.apply {
            translateModel.getListTranslateString("%Report%").observe(viewLifecycleOwner) {
                setTitleText(it.substitution)
            }
            setContentText(alertMsg)
        }


        // Dismissing from inside the dismiss listener has no further effect once the dialog is
        // already closing.
        pDialog.setOnDismissListener { pDialog.dismiss() }
    }


}
