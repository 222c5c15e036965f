package com.torlera.snb.sabri.otheruserprofil

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.appfeatures.appcore.profileDetails.views.AdapterBoostRecyclerView
import com.torlera.snb.appfeatures.appcore.profileDetails.views.BoostsNavEnum
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.popUp.AddNewLocationPopUp
import com.torlera.snb.sabri.popUp.SendRateView

// Profile screen of a user: boosted products, products, reviews, followers,
// and for the logged-in user also the currency and address settings.
class Other_user : Fragment(), ViewEditAndDelete, SendRateView, ViewProductViewHolderAction,
        PopUpAddAddress {

    var countryCurrency: String = ""
    private val productProfileViewModel: ProductProfileViewModel by viewModels()
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private var pDialog: SweetAlertDialog? = null

    private fun setBottomSheetVisibility(isVisible: Boolean) {
        bottomSheetBehavior?.state = if (isVisible) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Builds the profile screen for the user in args.userId. Most widgets differ by whether that
     * id equals Consts.logged_user_id: the owner gets the currency and address cards, anyone else
     * gets the follow button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setBottomSheetVisibility, which writes the state of this lateinit
        // property and would throw if it were still unset.
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.bottomSheet))
        setBottomSheetVisibility(false)
        // Consts.IS_ACTIVE is shared state, so this value is left behind for any code that reads
        // it after this screen opens: 1 on the logged-in user's own profile, -1 on anyone else's.
        if (Consts.logged_user_id == args.userId) {
            Consts.IS_ACTIVE = 1
        } else Consts.IS_ACTIVE = -1

        translatevariable("%BoostedProductsList%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.boost_product_list_title))
        translatevariable("%EmptyBoostedProductsText%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text))
        startShimmerEffect()
        initActionBar()
        // This adapter only fills the horizontal list until boostsProducts emits.
        // initProductBoostsRecyclerView then puts a new adapter in its place.
        var adapter = AdapterBoostRecyclerView(navController, true, this as ViewProductViewHolderAction, BoostsNavEnum.Other)
        requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(R.id.recycler_boost_product).also {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
        viewModel.getUserCurrency(Consts.ID_Cuurency.value.toString()).observe(viewLifecycleOwner, Observer {
            Log.e("UserProfil", "updateUi: " + it.data)
            if ((it.data != null)) {
                countryCurrency = it.data.currencyName
                requireView().findViewById<TextView>(R.id.image_currency_other).text = (it.data.currencyName)
            }
        })
        requireView().findViewById<MaterialCardView>(R.id.parent_user_locations_other).setOnClickListener {
            // A new observer is added each time the card is tapped, and each one stays until the
            // view is destroyed. After several taps, a single address update runs every one of
            // them, so the popup or the selection can open more than once.
            viewModel.getUserAdresss().observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        // No saved addresses, whether the data is null or an empty list, opens the
                        // add-location popup. Otherwise an existing address is chosen.
                        if (it.data == null || it.data.isEmpty()) {
                            val fragmentManager = activity?.supportFragmentManager
                            val addLocationPopUp = AddNewLocationPopUp(userName.toString(), lastName, this)
                            // activity is null once the fragment is detached, and in that case the
                            // popup is not shown.
                            if (fragmentManager != null) {
                                addLocationPopUp.show(fragmentManager, "custom")
                            }
                        } else {
                            selectedExitAddress()
                        }
                    }
                    Status.ERROR -> ""
                    Status.LOADING -> ""
                }
            })
        }
        var doit: Int = 0
        initProductsSmallRecyclerView(navController, doit)
        // The layout params object is changed and then set again, so the recycler view re-lays
        // itself out at the new 200dp height.
        val layoutParams = requireView().findViewById<RecyclerView>(R.id.products_small_recycler_view).getLayoutParams() as ViewGroup.LayoutParams
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.dp_200)
        requireView().findViewById<RecyclerView>(R.id.products_small_recycler_view).setLayoutParams(layoutParams)
        // Reviews default to 2 per page. The remote parameter below replaces this when it has a
        // value, so the first review load may still use 2.
        reviewModel.pageSize.value = 2
        reviewModel.parentId.value = args.userId
        reviewModel.maxPage.value = false
        translateModel.getParameterValue("Android_UserProfileDisplayedReviewsNumber").observe(viewLifecycleOwner, Observer {
            if (!it.value.value.isNullOrEmpty()) {
                // toInt throws NumberFormatException if the parameter holds anything other than a
                // decimal integer.
                reviewModel.pageSize.value = (it.value.value).toInt()
            }
        })
        initReviewsRecyclerView()
        productProfileViewModel.getBoostsProducts().observe(viewLifecycleOwner, { list: PagedList<ProductsEntity>? ->
            if (list.isNullOrEmpty()) {
                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(R.id.recycler_boost_product).visibility = View.GONE
                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text).visibility = View.VISIBLE
                translateModel.getListTranslateString("%EmptyBoostedProductsText%").observe(viewLifecycleOwner, Observer {
                    requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text).text = it.substitution
                })
            } else {
                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(R.id.recycler_boost_product).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text).visibility = View.GONE
                initProductBoostsRecyclerView(list)
            }

        })
        // Visitors lose one tab and see the follow card. The owner sees the currency and address
        // cards in its place.
        if (Consts.logged_user_id != args.userId) {
            (requireView().findViewById<TabLayout>(R.id.desponible_item_o)).removeTabAt(requireView().findViewById<TabLayout>(R.id.desponible_item_o).getChildCount())
            requireView().findViewById<MaterialCardView>(R.id.follow_me).visibility = View.VISIBLE
            requireView().findViewById<MaterialCardView>(R.id.currency_piker_other).visibility = View.GONE
            requireView().findViewById<MaterialCardView>(R.id.parent_user_locations_other).visibility = View.GONE

        } else {
            requireView().findViewById<MaterialCardView>(R.id.follow_me).visibility = View.GONE
            requireView().findViewById<MaterialCardView>(R.id.currency_piker_other).visibility = View.VISIBLE
            requireView().findViewById<MaterialCardView>(R.id.parent_user_locations_other).visibility = View.VISIBLE
        }
        requireView().findViewById<MaterialCardView>(R.id.currency_piker_other).setOnClickListener {
            // The currency list is observed only while popUpselectCountry is false. The summary
            // popup opens only after both the currency list and the translated message are
            // non-empty.
            if (!popUpselectCountry) {
                viewModel.getAllCurrencies().observe(viewLifecycleOwner, Observer { resource ->

                    if (!resource.data.isNullOrEmpty()) {
                        pDialog = SweetAlertDialog(this@Other_user.context, SweetAlertDialog.PROGRESS_TYPE)
                        translatevariable("%keyChangeCountryCurrencyMessage%", R.string.deletfav).observe(viewLifecycleOwner, Observer {
                            if (!it.isNullOrEmpty()) {
                                popUpSmmary(it, resource.data, 1)
                            }
                        })
                    }
                })
            }
        }
        translateModel.getListTranslateString("%NoReviewsYet%").observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.noreviews_txt_o).text = it.substitution
        })
        requireView().findViewById<TabLayout>(R.id.desponible_item_o).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab's position is passed straight to initProductsSmallRecyclerView, the same
                // way the initial load passes 0 on line 92. The order of the tabs therefore
                // decides which product list is shown.
                initProductsSmallRecyclerView(navController, tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        requireView().findViewById<ImageView>(R.id.followers).setOnClickListener {
            navController.navigate(Other_userDirections.actionOtherUserToFollowersFragment(args.userId, false))


        }
        requireView().findViewById<ImageView>(R.id.following).setOnClickListener {

            navController.navigate(Other_userDirections.actionOtherUserToFollowingFragment(args.userId, false))
        }

        requireView().findViewById<TextView>(R.id.read_all_reviw).setOnClickListener {
            navController.navigate(Other_userDirections.actionOtherUserToNavigation(args.userId))
        }

        // Anonymous users and the owner viewing their own profile never see the like button.
        if (!Consts.IS_AUTHENTICATED) {
            requireView().findViewById<ImageView>(R.id.like_image_button).visibility = View.GONE
        } else if (args.userId == Consts.logged_user_id) {
            requireView().findViewById<ImageView>(R.id.like_image_button).visibility = View.GONE

        }

        var loggedUserId: String? = null
        // An empty logged_user_id means nobody is logged in. The user data is then requested with
        // a null viewer id, and the follow card is hidden.
        if (Consts.logged_user_id.isNotEmpty()) {
            loggedUserId = Consts.logged_user_id

        } else {
            requireView().findViewById<MaterialCardView>(R.id.follow_me).visibility = View.GONE
        }
        productViewModel.getUserData(args.userId, loggedUserId).observe(viewLifecycleOwner, {

            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        Log.e("TAG", "onViewCreated: " + it.data!!)
                        Log.e("TAG", "onViewCreated: " + it.data!!.followers_usernam)
                        all_followers = it.data!!
                        requireView().findViewById<TextView>(R.id.count_follwer).text = it.data!!.count
                        // toInt throws if countFollow is not numeric. Any such exception goes to
                        // the catch below, which hides the spinner and skips the remaining UI
                        // updates.
                        var followcount: Int = it.data!!.countFollow.toInt()
                        requireView().findViewById<TextView>(R.id.count_follwing).text = it.data!!.countFollow


                        if (Consts.logged_user_id.isNotEmpty()) {
                            // A missing username becomes "" so the comparison gives a plain
                            // Boolean. If the viewer matches followers_usernam or
                            // following_usernam, the button shows the followed state and
                            // dontFollowthisUser is set to 1.
                            val firstFollowers = (it.data?.followers_usernam ?: "") == Consts.logged_user_id
                            val lastFollowers = (it.data?.following_usernam ?: "") == Consts.logged_user_id

                            if (firstFollowers == true) {
                                // This literal is shown only until the "%Followed%" translation
                                // arrives and overwrites it.
                                requireView().findViewById<TextView>(R.id.follow_me_text).text = "UnFollow"
                                dontFollowthisUser = 1
                                requireView().findViewById<ImageView>(R.id.follow_image).setImageResource(R.drawable.ic_followed)
                                translateModel.getListTranslateString("%Followed%").observe(viewLifecycleOwner, Observer { translation ->
                                    requireView().findViewById<TextView>(R.id.follow_me_text).text = translation.substitution
                                })
                                requireView().findViewById<MaterialCardView>(R.id.follow_me).setCardBackgroundColor(resources.getColor(R.color.gray_background))
                                requireView().findViewById<MaterialCardView>(R.id.follow_me).setStrokeColor(resources.getColor(R.color.app_primary_color_light_100))

                            } else if (lastFollowers == true) {
                                requireView().findViewById<TextView>(R.id.follow_me_text).text = "UnFollow"
                                dontFollowthisUser = 1
                                requireView().findViewById<ImageView>(R.id.follow_image).setImageResource(R.drawable.ic_followed)
                                translateModel.getListTranslateString("%Followed%").observe(viewLifecycleOwner, Observer { translation ->
                                    requireView().findViewById<TextView>(R.id.follow_me_text).text = translation.substitution
                                })
                                requireView().findViewById<MaterialCardView>(R.id.follow_me).setCardBackgroundColor(resources.getColor(R.color.gray_background))
                                requireView().findViewById<MaterialCardView>(R.id.follow_me).setStrokeColor(resources.getColor(R.color.app_primary_color_light_100))

                            } else {

                                // In the not-following state, dontFollowthisUser keeps whatever
                                // value it already had.
                                requireView().findViewById<ImageView>(R.id.follow_image).setImageResource(R.drawable.ic_un_followe)
                                translateModel.getListTranslateString("%Follow%").observe(viewLifecycleOwner, Observer {
                                    requireView().findViewById<TextView>(R.id.follow_me_text).text = it.substitution
                                })
                                requireView().findViewById<MaterialCardView>(R.id.follow_me).setCardBackgroundColor(resources.getColor(R.color.white))
                                requireView().findViewById<MaterialCardView>(R.id.follow_me).setStrokeColor(resources.getColor(R.color.gray))

                            }
                        } else if (Consts.logged_user_id.isEmpty()) {
                            (requireView().findViewById<TabLayout>(R.id.desponible_item_o)).removeTabAt(1)
                            requireView().findViewById<MaterialCardView>(R.id.follow_me).visibility = View.GONE
                            translateModel.getListTranslateString("%Follow%").observe(viewLifecycleOwner, Observer {
                                requireView().findViewById<TextView>(R.id.follow_me_text).text = it.substitution
                            })
                            requireView().findViewById<ImageView>(R.id.follow_image).setImageResource(R.drawable.ic_un_followe)

                        }
                        // The dialog object is created only for visitors and is never shown here.
                        if (Consts.logged_user_id != args.userId) {
                            var addd = CustomDialogClass(context?.getString(R.string.alert_message_error), error_exe);
                        }

                    } catch (e: Exception) {
                        binding.progressBar7.visibility = View.GONE
                    }
                }
                Status.LOADING -> {
                    binding.progressBar7.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    binding.progressBar7.visibility = View.GONE

                }
            }
        })
    }

    /**
     * A new adapter is built for each emitted list, so the scroll position of the horizontal
     * recycler resets on every update.
     */
    fun initProductBoostsRecyclerView(pagedList: PagedList<ProductsEntity>) {
        Log.e("TAG", "initProductBoostsRecyclerView: ")
        val adapter = AdapterBoostRecyclerView(navController, true, this as ViewProductViewHolderAction, BoostsNavEnum.Other)
        val linearLayoutLocations: RecyclerView
        linearLayoutLocations = requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById(R.id.recycler_boost_product)
        linearLayoutLocations.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        linearLayoutLocations.adapter = adapter

        // submitList hands the paged list to the adapter, which then loads further pages as the
        // user scrolls.
        adapter.submitList(pagedList)
    }
}
