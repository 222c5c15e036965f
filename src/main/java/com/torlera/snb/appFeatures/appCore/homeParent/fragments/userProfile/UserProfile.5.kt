package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.CountriesEntity
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import timber.log.Timber
import xyz.schwaab.avvylib.AvatarView

class UserProfile : Fragment(), ViewEditAndDelete, ViewProductViewHolderAction, PopUpAddAddress {
    private var pDialog: SweetAlertDialog? = null
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    // Shows "Add Story" when the user has no stories, otherwise opens the first story.
    private fun showStoryControls(thi: UserProfile, it: Resource<*>) {
        // A null list counts as empty, so a failed or not-yet-loaded story result shows "Add
        // Story" rather than crashing on the cast below.
        if ((it.data as Collection<*>?).isNullOrEmpty()) {
            // Every lookup here uses !!, so calling this after the fragment's view is destroyed
            // throws instead of silently doing nothing.
            thi.view?.findViewById<SimpleDraweeView>(R.id.imageButton)!!.visibility =
                View.INVISIBLE
            thi.view?.findViewById<TextView>(R.id.add_story)!!.setText("Add Story")
            thi.view?.findViewById<AvatarView>(R.id.imageButton_sub)!!.setAnimating(false)
            thi.view?.findViewById<MaterialCardView>(R.id.add_story_parent)!!
                .setOnClickListener {
                    thi.navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToAddStoryPostFirst())
                }
        } else {
            thi.view?.findViewById<TextView>(R.id.add_story)!!.text = "View Story"
            thi.view?.findViewById<AvatarView>(R.id.imageButton_sub)!!.setAnimating(true)
            // Safe to index 0 only because the empty and null cases were handled above; the id is
            // captured now, so the click opens this story even if the list later changes.
            val id = (it.data as List<StoryItemsEntity>)[0].id

            thi.view?.findViewById<MaterialCardView>(R.id.add_story_parent)!!
                .setOnClickListener {
                    thi.navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToViewStoryUserFragment(id))
                }
        }
    }

    // Shows the boosted products list, or a translated empty text when there are none.
    private fun showBoostProducts(
        thi: UserProfile,
        it: PagedList<ProductsEntity>?,
    ) {
        if (it.isNullOrEmpty()) {
            thi.view?.findViewById<View>(R.id.parent_iem_boosts)!!
                .findViewById<RecyclerView>(R.id.recycler_boost_product).visibility =
                View.GONE
            thi.view?.findViewById<View>(R.id.parent_iem_boosts)!!
                .findViewById<TextView>(R.id.empty_text).visibility = View.VISIBLE
            // The empty text is filled in later when the translation arrives; observing with the
            // view lifecycle owner stops updates once the view is gone.
            thi.translateModel.getListTranslateString("%EmptyBoostedProductsText%")
                .observe(thi.viewLifecycleOwner) { it1 ->
                    thi.view?.findViewById<View>(R.id.parent_iem_boosts)!!
                        .findViewById<TextView>(R.id.empty_text).text = it1.substitution
                }
        } else {
            thi.view?.findViewById<View>(R.id.parent_iem_boosts)!!
                .findViewById<RecyclerView>(R.id.recycler_boost_product).visibility =
                View.VISIBLE
            thi.view?.findViewById<View>(R.id.parent_iem_boosts)!!
                .findViewById<TextView>(R.id.empty_text).visibility = View.GONE
            // The recycler is only initialised when there is at least one product, so an empty
            // list never reaches the adapter setup.
            thi.initProductBoostsRecyclerView(it)
        }
    }

    private fun setBottomSheetVisibility(isVisible: Boolean) {
        // Any value other than true collapses the sheet; there is no hidden state, so the sheet
        // always stays peekable.
        bottomSheetBehavior?.state =
            if (isVisible) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    }

    fun scrollWhileCountry(countryList: List<CountriesEntity>) {
        var inflater: LayoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val lytCountryPicker: View = inflater.inflate(R.layout.while_country_picker, null)

        val width = LinearLayout.LayoutParams.FILL_PARENT;
        val height = LinearLayout.LayoutParams.FILL_PARENT;

        // The last argument makes the popup focusable, so it takes key and touch input until it is
        // dismissed.
        val pop = PopupWindow(lytCountryPicker, width, height, true);
        pop.showAtLocation(lytCountryPicker, Gravity.CENTER, 0, 0);
    }

    private fun SweetDialogAlertSucc(alertMsg: String, type: Int) {
        // Does nothing until a LOADING status has created pDialog; a SUCCESS alert before that is
        // never shown.
        pDialog?.show()
        pDialog?.changeAlertType(type)
        pDialog?.apply {
            // The title is set asynchronously and observed on the activity, so it can keep
            // updating after this fragment's view is gone.
            translatevariable("%Success%", R.string.report).observe(requireActivity()) {
                setTitleText(it)
            }
            setContentText(alertMsg)
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
        }
    }

    fun getUIData() {
        // The trailing true and null arguments are passed through unchanged to getUserData for the
        // logged-in user id.
        productViewModel.getUserData(Consts.logged_user_id, null, true)
            .observe(viewLifecycleOwner, Observer { it1 ->
                if (it1 != null) {
                    when (it1.status) {
                        Status.SUCCESS -> {
                            Log.e("TAG", "getUIData ableToRecivePayment: "+(it1.data as UserProfileEntity?)?.ableToRecivePayment)
                            (it1.data as UserProfileEntity?)?.ableToRecivePayment?.let {
                                Consts.ableToRecivePayment = it
                            }

                            Timber.e(
                                "MTF Observed productViewModel.fetchAlltId SUCCESS: ${
                                 (it1.data as UserProfileEntity?)?.fullName()
                                }"
                            )

                            Log.e("phone", "getUIData: "+(it1.data as UserProfileEntity?)?.phone )
                            userName= (it1.data as UserProfileEntity?)?.userName.toString()
                            lastName= (it1.data as UserProfileEntity?)?.lastName.toString()
                            // isNullOrBlank already covers the empty case, so a blank or missing
                            // phone triggers the warning popup.
                            if ((it1.data as UserProfileEntity?)?.phone.isNullOrEmpty()
                                || (it1.data as UserProfileEntity?)?.phone.isNullOrBlank())
                                translatevariable(
                                    "%#WelcomeWarningPopUp%",
                                    R.string.gpsisnot
                                ).observe(
                                    requireActivity(),
                                    { trnaslate ->
                                        SweetDialogAlert(trnaslate)

                                    }
                                )
                            // A phone holding the text "null" gets the same warning; if it is also
                            // blank-checked above, both observers can fire and show the dialog
                            // twice.
                            if ((it1.data as UserProfileEntity?)?.phone?.contains("null") == true ){
                                translatevariable(
                                    "%#WelcomeWarningPopUp%",
                                    R.string.gpsisnot
                                ).observe(
                                    requireActivity(),
                                    { trnaslate ->
                                        SweetDialogAlert(trnaslate)

                                    }
                                )
                            }
                           // The UI is updated after the warnings are queued, and ratings are
                           // stored only on SUCCESS.
                           updateUi((it1.data as UserProfileEntity?))
                            productViewModel.insertRating((it1.data as UserProfileEntity?)?.userRatings)

                        }
                        Status.LOADING -> {
                            // A new dialog is built on every LOADING emission and replaces the
                            // previous reference without dismissing it; it is configured here but
                            // only shown by SweetDialogAlertSucc.
                            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                            pDialog?.progressHelper?.barColor =
                                ContextCompat.getColor(context!!, R.color.app_light_blue)
                            pDialog?.setCancelable(false)
                            pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                        }
                        else -> {}

                    }
                }
            })
    }

    private fun setlimitToMaxCharacter(textView: TextView?, sting: String) {
        textView?.text = sting
    }

    private fun setDesponibleItemAtTablePostion(
        tablayout: TabLayout?,
        index: Int,
        id: String,
        dataString: String,
    ) {
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) {
                Log.e("debug", "it : translate:" + id)
                Log.e("debug", "it : translate:" + it.substitution)

                // Each tab label becomes the translated text followed by the count in brackets,
                // e.g. "Products(12)".
                tablayout?.getTabAt(index)?.setText(it.substitution + "(${dataString})")
            }
    }

    private fun popUpSmmaryWarrning(message: String) {
        var inflater: LayoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val lytCountryPicker: View =
            inflater.inflate(R.layout.update_up_pop_up_alert_warning, null)
        val width = LinearLayout.LayoutParams.FILL_PARENT;
        val height = LinearLayout.LayoutParams.FILL_PARENT;

        // Full-screen focusable popup anchored to its own inflated view, centred with no offset.
        val pop = PopupWindow(lytCountryPicker, width, height, true);
        pop.showAtLocation(lytCountryPicker, Gravity.CENTER, 0, 0);

        // The cancel button is hidden, so only the close icon and the update button can dismiss
        // this warning, although all three get dismiss listeners.
        lytCountryPicker.findViewById<MaterialCardView>(R.id.cancel_button_warrning).visibility =
            View.GONE;
        translatevariable("%Accept%", R.string.deletfav).observe(viewLifecycleOwner) {
            lytCountryPicker.findViewById<TextView>(R.id.set_text_warrning).text = it.toString()
        }

        lytCountryPicker.findViewById<TextView>(R.id.text_update_description_warrning).text =
            message;
        lytCountryPicker.findViewById<ImageView>(R.id.close_popup_warrning).setOnClickListener {
            pop.dismiss()
        }
        lytCountryPicker.findViewById<MaterialCardView>(R.id.cancel_button_warrning)
            .setOnClickListener {
                pop.dismiss()
            }
        lytCountryPicker.findViewById<MaterialCardView>(R.id.update_button_warrning)
            .setOnClickListener {
                pop.dismiss()
            }


    }

    private fun showImage(uri: List<Uri>) {
        // The string list is built but only the Uri array is passed to the navigation action.
        var url_img = ArrayList<String>();
        uri.forEach {
            url_img.add(it.toString())
        }
        navController.navigate(
            HomeParentDirections.actionDestinationHomeParentToAddStoryImageFragment(uri.toTypedArray())
        )
    }
}
