package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.appfeatures.appcore.profileDetails.views.AdapterBoostRecyclerView
import com.torlera.snb.appfeatures.appcore.profileDetails.views.BoostsNavEnum
import com.torlera.snb.mvvm.entities.AdressUserList
import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.mvvm.entities.EditAddressEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.CurrencyWhilePekerRecyclerView
import com.torlera.snb.sabri.popUp.AddNewLocationPopUp
import kotlin.jvm.internal.Ref

class UserProfile : Fragment(), ViewEditAndDelete, ViewProductViewHolderAction, PopUpAddAddress {

    private var ispausedView: Boolean = false
    private var pDialog: SweetAlertDialog? = null

    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    private var userName = ""
    private var lastName = ""
    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    private fun setupCountryList(
        memberAdapter: Ref.ObjectRef<CurrencyWhilePekerRecyclerView?>,
        view: View,
        profile: UserProfile,
        resource: Resource<out List<CurrencyEntity>>
    ) {
        // Stays null when the currency resource has no data, and the RecyclerView then gets a null
        // adapter. Consts.ID_Cuurency.value is force-unwrapped and throws if it has not been set.
        memberAdapter.element = resource.data?.let {
            CurrencyWhilePekerRecyclerView(it, Consts.ID_Cuurency.value!!)
        }
        val countryCurrency = view.findViewById<RecyclerView>(R.id.courntry)
        countryCurrency.layoutManager = LinearLayoutManager(profile.activity as Context?)
        countryCurrency.adapter = memberAdapter.element

    }

    private fun showCancelAddressText(address: View, cancel_adress_text: String?) {
        address.findViewById<TextView>(R.id.cancel_adress_text).text = cancel_adress_text
    }

    private fun onCancelAddressClicked(pw: PopupWindow, profile: UserProfile, view: View) {
        pw.dismiss()

        profile.selectedExitAddress()
    }

    private fun onCloseAddressClicked(pw: PopupWindow, profile: UserProfile, view: View) {
        pw.dismiss()
        profile.selectedExitAddress()
    }

    private fun onSaveAddressClicked(
        uiValidators: UIValidators,
        view: View,
        memberAdapter: Ref.ObjectRef<CurrencyWhilePekerRecyclerView?>,
        profile: UserProfile,
        selectedItem: AdressUserList,
        pw: PopupWindow,
        view1: View
    ) {
        val isValidList = listOf(
            uiValidators.isNotEmpty(
                view.findViewById<TextInputLayout>(R.id.city),
                view.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString()
            ),
            uiValidators.isNotEmpty(
                view.findViewById<TextInputLayout>(R.id.adreese_location_text_field),
                view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString()
            ),
            uiValidators.isNotEmpty(
                view.findViewById<TextInputLayout>(R.id.adreese_location_text_field_second),
                view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).text.toString()
            ),
            uiValidators.isNotEmpty(
                view.findViewById<TextInputLayout>(R.id.phone_text_field),
                view.findViewById<TextInputEditText>(R.id.phone_edit_text).text.toString()
            )
        )

        // A country has to be picked in the list before the address can be saved
        if (memberAdapter.element?.selectPeack == -1) {
            // pDialog is replaced before the warning is shown. The dialog is built in
            // PROGRESS_TYPE, but the text that arrives is passed on with WARNING_TYPE.
            profile.pDialog = SweetAlertDialog(profile.context, SweetAlertDialog.PROGRESS_TYPE)
            profile.translatevariable("%SelectCountryWarning%", R.string.deletfav)
                .observe(profile.requireActivity(), Observer {
                    profile.SweetDialogAlert(
                        it,
                        SweetAlertDialog.WARNING_TYPE, -1
                    )
                })
            // Returning here means the field validators already ran and flagged any empty fields,
            // yet nothing is sent while no country is picked.
            return
        }
        // All four fields must pass. isValidList is built eagerly, so every field gets its error
        // state even when an earlier one fails.
        if (isAllTrue(isValidList)) {
            profile.getViewModel().editAddresse(
                EditAddressEntity(
                    selectedItem.id,
                    Consts.logged_user_id,
                    memberAdapter.element?.dataNameCurrency.toString(),
                    profile.getUserName(),
                    profile.getLastName(),
                    view.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString() + " " +
                            view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString() + " " + view.findViewById<TextInputEditText>(
                        R.id.adreese_location_edit_text_second
                    ).text.toString(),
                    "",
                    view.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus + view.findViewById<TextInputEditText>(
                        R.id.phone_edit_text
                    ).text
                )
            ).observe(
                profile.viewLifecycleOwner, Observer { getValue ->
                    Log.e("TAG", "getLocationDeliver: " + getValue)
                    when (getValue.status) {
                        // Only an error dismisses the popup and returns to the address selection.
                        // Success and loading leave the popup open.
                        Status.ERROR -> {

                            pw.dismiss()
                            profile.selectedExitAddress()
                        }
                        Status.LOADING -> {

                        }
                        Status.SUCCESS -> {

                        }
                    }


                }
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("UserProfile", "onViewCreated: " + ispausedView)
        bottomSheetBehavior =
            BottomSheetBehavior.from(view.findViewById<ConstraintLayout>(R.id.bottomSheet))
        translatevariable(
            "%EmptyBoostedProductsText%", R.string.view_all,
            view.findViewById<View>(R.id.parent_iem_boosts)
                .findViewById<TextView>(R.id.empty_text)
        )
        // The sheet is hidden before the callback is attached, so this first change does not reach
        // bottomSheetCallback. bottomSheetCallback is lateinit and must be assigned before this
        // point or it throws.
        setBottomSheetVisibility(false)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        initActionView()
        val AdapterBoostRecyclerView =
            AdapterBoostRecyclerView(
                this.getNavController(),
                true,
                this,
                BoostsNavEnum.Me
            )

        translatevariable(
            "%BoostedProductsList%", R.string.view_all,
            view.findViewById<View>(R.id.parent_iem_boosts)
                .findViewById<TextView>(R.id.boost_product_list_title)
        )

        view.findViewById<MaterialCardView>(R.id.parent_user_locations)
            .setOnClickListener {
                // Each click adds another observer on viewLifecycleOwner, so earlier observers
                // stay active until the view is destroyed.
                getViewModel().getUserAdresss().observe(this.viewLifecycleOwner) { resource ->
                    when (resource.status) {
                        Status.LOADING -> {

                        }
                        Status.ERROR -> {

                        }
                        Status.SUCCESS -> {
                            // With no saved addresses the add-location dialog opens. Otherwise the
                            // existing address selection is shown.
                            if (resource.data == null || resource.data.isEmpty()) {
                                var fragmentManager =
                                    activity?.getSupportFragmentManager()
                                var dialogExample = AddNewLocationPopUp(
                                    getUserName(),
                                    getLastName(),
                                    this@UserProfile
                                )
                                // The dialog is skipped silently when the fragment has no
                                // activity.
                                if (fragmentManager != null) {
                                    dialogExample.show(fragmentManager, "custom")
                                }

                            } else {
                                selectedExitAddress()

                            }
                        }
                    }
                }


            }
        view.findViewById<View>(R.id.parent_iem_boosts)
            .findViewById<RecyclerView>(
                R.id.recycler_boost_product
            )
            .apply {
                layoutManager =
                    LinearLayoutManager(
                        activity as Context?,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                adapter = AdapterBoostRecyclerView
            }

        getViewModel().getUserCurrency(Consts.ID_Cuurency.value.toString())
            .observe(this.viewLifecycleOwner) {

                Log.e("UserProfil", "updateUi: " + it.data)

                // The currency label is updated only when data arrives. On null data the previous
                // text stays.
                if (it.data != null) {
                    setCountryCurrency(it.data.currencyName)
                    requireView().findViewById<TextView>(R.id.image_currency).text =
                        it.data.currencyName
                }

            }


        val archesExpansion = object {}
        val bouncingRotation = object {}

        // The add-story card starts hidden and stays hidden on every result. Only an active story
        // adds the rotation and clears the profile click.
        requireView().findViewById<MaterialCardView>(R.id.add_story_parent).visibility = View.GONE
        getViewModel().getIfUserHadStory(Consts.logged_user_id).observe(viewLifecycleOwner, Observer {

            when (it.status) {

                Status.SUCCESS -> {
                    if (it.data?.isHadActiveStory == true) {
                        requireView().findViewById<MaterialCardView>(R.id.add_story_parent).visibility = View.GONE

                        // Rotates the square one turn counter-clockwise, from 0 to -359 degrees,
                        // over 2000 ms.
                        ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.square), View.ROTATION, 0f, -359f).apply {
                            duration = 2000L
                            start()
                        }
                        requireView().findViewById<View>(R.id.parent_user)
                            .setOnClickListener(null)
                    }
                }

                else -> {
                }
            }


        })
        getProductProfileViewModel()
            .BoostsProducts.observe(viewLifecycleOwner) { value ->
                value?.let {
                    // A copy of the list is submitted, so later changes to the source list do not
                    // reach the adapter's diffing directly.
                    AdapterBoostRecyclerView.submitList(value.toList())
                    // The bottom sheet is shown only when the boosted list is empty, and hidden as
                    // soon as it holds items.
                    setBottomSheetVisibility(value.isEmpty())

                }
            }


        // Everything in this block runs only while ispausedView is not true, so a view rebuilt
        // after a pause keeps its tab listener and list setup from the first pass and does not
        // request the UI data again.
        if (ispausedView != true) {

            // Marks this screen as active through a shared global flag, before the shimmer effect
            // starts.
            Consts.IS_ACTIVE = 1
            startShimmerEffect()

            // Tab position 0 is loaded first. Later loads follow the selected tab's position.
            initProductsSmallRecyclerView(getNavController(), 0)
            addValueMuitableForReview(1, Consts.logged_user_id, false)


            // Sets the small products list to the dp_200 dimension in pixels.
            ViewLayoutParams(
                view.findViewById<RecyclerView>(R.id.products_small_recycler_view),
                resources.getDimensionPixelSize(R.dimen.dp_200)
            )
            initReviewsRecyclerView()

            requireView().findViewById<TabLayout>(R.id.desponible_item)
                .addOnTabSelectedListener(
                    object :
                        TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            initProductsSmallRecyclerView(getNavController(), tab.position)
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {

                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    }
                )
            getUIData()
        }

    }


}
