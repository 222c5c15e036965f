/*
 * Shows one user's profile page and picks owner or visitor mode by comparing the navigation
 * argument userId with Consts.logged_user_id; it also hosts the owner's account menu and the
 * address, currency and donation flows. onViewCreated wires the fixed views, the toolbar, the
 * product tabs, the boosted products and the reviews, then requests the profile;
 * handleUserResource passes a successful result to updateUi, which fills the header, installs most
 * click listeners and stops the shimmer skeleton last. Most labels get a literal or resource text
 * first and are overwritten when translateModel delivers the %Key% substitution. The shared
 * pDialog is replaced and retyped by many flows, olreadyHaveReview gates the review popups, and
 * popUpselectCountry marks the currency picker as open. Popups are built on demand, and several
 * reopen the next one on close, as in the chain donationPopUp, popUpSmmary, setPaymentOption,
 * popUpBoostsPayments and popUpAddCard.
 */
package com.torlera.snb.sabri.otheruserprofil

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBody
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBodyResponce
import com.torlera.snb.sabri.payments.PaymentsCards
import com.torlera.snb.sabri.popUp.ReviewPopUp
import com.torlera.snb.sabri.popUp.SendRateView
import com.torlera.snb.sabri.review.ReviewModel
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import kotlin.LazyThreadSafetyMode
import timber.log.Timber
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.appfeatures.appcore.profileDetails.views.AdapterBoostRecyclerView
import com.torlera.snb.appfeatures.appcore.profileDetails.views.BoostsNavEnum
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.sabri.popUp.AddNewLocationPopUp
import android.view.Gravity
import android.view.MenuInflater
import android.widget.Button
import android.widget.PopupMenu
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.mvvm.entities.ReportUserProfiler
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.utils.Resource
import xyz.schwaab.avvylib.AvatarView
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import androidx.core.os.bundleOf
import com.torlera.snb.GlideApp
import com.torlera.snb.others.extentions.limitToMaxCharacter
import android.Manifest
import android.content.pm.PackageManager
import android.text.Html
import android.widget.RatingBar
import com.facebook.drawee.view.SimpleDraweeView
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.others.utils.CallService
import com.torlera.snb.sabri.Product.ProductSmallViewAdapterHorizontal
import com.torlera.snb.sabri.following.paging.FollowBodyResponse
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.widget.LinearLayout
import android.widget.Toast
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.adapterts.ReviewsAdapter
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import com.google.firebase.auth.FirebaseAuth
import com.torlera.snb.sabri.shareUtils.ShareUtils
import com.google.android.material.button.MaterialButton
import com.jsibbold.zoomage.ZoomageView
import com.torlera.snb.mvvm.entities.AdressUserList
import com.torlera.snb.sabri.AdressePekerRecyclerView
import com.torlera.snb.sabri.popUp.EditNewLocationPopUp
import android.preference.PreferenceManager
import androidx.lifecycle.MutableLiveData
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.Build
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import android.widget.ImageButton
import com.torlera.snb.mvvm.entities.AddCardPaymentEntity
import com.torlera.snb.mvvm.entities.AddCharityPurchase
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.CharityObject
import com.torlera.snb.mvvm.entities.MobilePaymentEntity
import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities
import com.torlera.snb.sabri.payments.PaymentsCard.RecyclerViewPayment
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentMethod
import android.os.Handler
import android.widget.GridLayout
import android.widget.SearchView
import androidx.activity.ComponentActivity
import com.bumptech.glide.Glide
import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.sabri.CountryWhilePekerRecyclerView
import com.stripe.android.model.Address
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardInputWidget

/**
 * Serves as the callback target for the widgets it creates: ReviewPopUp, ReviewsAdapter, the
 * product adapters and the address popups all receive this fragment and call back into the
 * overrides below, such as startSendRateView, deleteReview, reviewEdit, addLike, shareItem and the
 * address callbacks.
 */
class Other_user : Fragment(), ViewEditAndDelete, SendRateView, ViewProductViewHolderAction,
    PopUpAddAddress {
    /**
     * Set from profilePictureURL in updateUi; the owner's share item needs it non-null, and
     * popUpRatingUpdate passes it to the edit-review popup.
     */
    var currentUserImages: String? = null
    /**
     * One dialog shared by every flow. SweetDialogAlert and SweetDialogAlertPopup show and retype
     * whatever instance is held here, so each caller first assigns a fresh SweetAlertDialog,
     * usually created as a progress dialog and later switched to success, error or warning.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Full name cached by updateUi; both share menus read it, and the visitor menu sends an empty
     * string while it is null or empty.
     */
    var userName: String? = null
    /**
     * Holds the review count formatted as "(12)" once updateUi sees a rating other than -1; the
     * reviews observer also copies it into writereviews_txt whenever it is non-null.
     */
    var rating: String? = null
    /**
     * Profile description cached for sharing; the owner menu sends it through toString, so a null
     * value is sent as the text "null".
     */
    var userDesc: String? = null
    /**
     * Read only by onRequestPermissionsResult, which retries makeCall with it after the call
     * permission is granted.
     */
    var phoneNumber: String? = null
    /**
     * First name from the profile (the text "null" when absent), passed with lastName to the add
     * and edit address popups.
     */
    var userNameItem: String = ""
    /**
     * Bound to the R.id.bottomSheet layout at the start of onViewCreated; setBottomSheetVisibility
     * switches it between expanded and collapsed.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Keeps the most recent login popup so onDestroyView and onDestroy can dismiss it; older login
     * popups are not tracked.
     */
    var plzLogin: PopupWindow? = null
    /**
     * True while the currency picker built by scrollWhileCountry is open. The currency card
     * ignores clicks while it is true, and the owner's select_country item only clears it instead
     * of opening a second picker.
     */
    private var popUpselectCountry: Boolean = false
    var lastName: String = ""

    /**
     * Fragment-scoped view model, created on first access; it serves the user's currency,
     * addresses, account deletion, verification state and the donation request.
     */
    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this).get(AuthViewModel::class.java)
    }
    /**
     * Created without locking, so it must only be touched from the main thread, which holds for
     * the lifecycle callbacks and click listeners here.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }

    /**
     * userId selects whose profile is shown and is sent with every request made on behalf of that
     * profile.
     */
    private val args: Other_userArgs by navArgs()

    /**
     * Compared with false before any review popup opens. The reviews observer sets it to true when
     * a listed review belongs to the logged-in user, initReview sets it after posting, and
     * deleteReview clears it.
     */
    var olreadyHaveReview: Boolean? = false

    /**
     * The LiveData that currently feeds the small products list; initProductsSmallRecyclerView
     * removes its observers before subscribing to the next tab's source, so an older tab can no
     * longer overwrite the list.
     */
    private var productsLiveData: LiveData<*>? = null

    /**
     * Built with SavedStateViewModelFactory from the application context, so the first access must
     * happen while the fragment is attached; a detached fragment makes the cast of a null context
     * fail.
     */
    private val productViewModel: UserProfileViewModel by lazy {
        ViewModelProvider(
            this, SavedStateViewModelFactory(
                context?.applicationContext as Application,
                this
            )
        ).get(UserProfileViewModel::class.java)
    }
    /**
     * onViewCreated sets its pageSize, parentId and maxPage before initReviewsRecyclerView
     * observes replayReview; it also carries the follow, like, share and report requests.
     */
    private val reviewModel: ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReviewModel::class.java)
    }

    /**
     * Called by the reviews adapter with the review id, which must be non-null because of the !!.
     * LOADING opens a progress dialog in pDialog; SUCCESS dismisses it, clears olreadyHaveReview
     * so the user may review again, and refreshes the list; ERROR turns the same dialog into an
     * error with a translated message.
     */
    override fun deleteReview(id: String?) {
        productViewModel.deleteReview(id!!)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer { result ->
                when (result.status) {
                    Status.SUCCESS -> {
                        val data = result.data
                        Timber.d("MTF Replay ${data?.id}")
                        pDialog.dismiss()
                        olreadyHaveReview = false
                        reviewModel.refresh()
                    }
                    Status.ERROR -> {
                        // SweetDialogAlert reuses the pDialog created by the LOADING branch, so
                        // the progress dialog changes into the error alert instead of a second
                        // dialog opening.
                        translatevariable(
                            "%reviewUndeletable%",
                            R.string.reasonreeport
                        ).observe(viewLifecycleOwner, Observer {
                            SweetDialogAlert(it, SweetAlertDialog.ERROR_TYPE)
                        })
                    }
                    Status.LOADING -> {
                        // A new dialog replaces pDialog on each LOADING emission, and later
                        // branches act on that latest instance.
                        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                        pDialog.progressHelper?.barColor =
                            ContextCompat.getColor(requireContext(), R.color.app_light_blue)
                        pDialog.titleText = "Loading"
                        pDialog.setCancelable(false)
                        pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                        pDialog.show()
                        Timber.d("MTF Replay Loading")
                    }
                }
            })
    }

    /**
     * Reopens the review popup prefilled with the existing rating and text. The name shown comes
     * from the user_name view, not from the fullName argument, and rating must be non-null.
     */
    override fun reviewEdit(rating: Float?, msgReview: String, fullName: String) {
        val ctx = context
        if (ctx != null) {
            popUpRatingUpdate(ctx, currentUserImages, view!!.findViewById<TextView>(R.id.user_name).text.toString(), rating!!, msgReview)
        }
    }

    /**
     * Mode 1 tells ReviewPopUp that it edits a review, so its answer comes back through
     * startSendRateView state 1 into updatetReview.
     */
    private fun popUpRatingUpdate(
        context: Context,
        currentUserImages: String?,
        userName: String,
        rating: Float,
        msgReview: String
    ) {
        val manger = this.activity?.supportFragmentManager
        val up = ReviewPopUp(
            context,
            currentUserImages,
            userName,
            rating,
            msgReview,
            this,
            1
        )
        // Shown only while the fragment has an activity; otherwise the popup is dropped silently.
        if (manger != null) {
            up.show(manger, "custom")
        };

    }

    /**
     * Ignores a zero rating. The float is truncated for the request, so 3.5 stars are sent as 3;
     * the logged-in user is the reviewer and args.userId is the reviewed profile.
     */
    private fun updatetReview(rating: Float, text: String) {
        if (rating != 0f) {
            productViewModel.editReview(
                Consts.logged_user_id, ReviewBody(
                    Consts.logged_user_id.toString(),
                    text,
                    rating.toInt(),
                    args.userId
                )
            )
                .observe(viewLifecycleOwner, androidx.lifecycle.Observer { result ->
                    when (result.status) {
                        Status.SUCCESS -> {
                            val data = result.data
                            Timber.d("MTF Replay ${data?.id}")
                            reviewModel.refresh()
                            // Each lookup tolerates null, so when popupreplaytextfiled is not in
                            // the view the clearing step is skipped.
                            view?.findViewById<View>(R.id.popupreplaytextfiled)
                                ?.findViewById<EmojiconEditText>(R.id.editText)?.setText("")
                        }
                        Status.ERROR -> {
                            Timber.d("MTF Replay ${result.message}")
                        }
                        Status.LOADING -> {
                            Timber.d("MTF Replay Loading")
                        }
                    }
                })
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_other_user, container, false)
    }

    /**
     * Resolved on first use and cached; later calls return the same controller.
     */
    private val navController: NavController by lazy {
        findNavController()
    }

    /**
     * Does nothing when the view is null; otherwise each click navigates with the given
     * directions.
     */
    private fun actionClicked(followers: View?, actionDestination: NavDirections) {
        followers?.setOnClickListener {
            navController.navigate(
                actionDestination
            )
        }
    }

    /**
     * Scoped to the hosting activity, so its boosted-products data is shared with other fragments
     * of that activity; the host must be a FragmentActivity for the cast.
     */
    private val productProfileViewModel: ProductProfileViewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(ProductProfileViewModel::class.java)

    }
    /**
     * Filled from the currency lookup in onViewCreated; the label image_currency_other gets the
     * same name.
     */
    private var countryCurrency: String = ""
    /**
     * Activity-scoped view model for the donation payment requests: the saved cards, adding a card
     * and the two mobile payment routes.
     */
    private val paymentsCards: PaymentsCards by lazy {
        ViewModelProvider(context as FragmentActivity).get(PaymentsCards::class.java)
    }

    /**
     * Sets the resource "unfollow" text first, then the %Following% translation once it arrives.
     * That observer is bound to the activity, so it can fire after this view is gone, when view?.
     * makes it a no-op.
     */
    private fun changeButtonToUnFollow() {
        view?.findViewById<TextView>(R.id.text_follow_me)?.text =
            context?.getString(R.string.unfollow)
        translateModel.getListTranslateString(
            "%Following%"
        ).observe(context as FragmentActivity) {
            if (it != null) {
                view?.findViewById<TextView>(R.id.text_follow_me)?.text = it.substitution
            }
        }

    }

    /**
     * After an address is saved, the saved-address list opens again so the new entry shows.
     */
    override fun adddressInsertSucced() {
        selectedExitAddress()
    }

    /**
     * Only state 1 reopens the address list; any other value just leaves the address popup closed.
     */
    override fun closeAddressInterface(stateView: Int) {
        if (stateView == 1) selectedExitAddress()
    }



    /**
     * The state change animates the sheet; collapsed is the starting state set in onViewCreated.
     */
    private fun setBottomSheetVisibility(isVisible: Boolean) {
        bottomSheetBehavior?.state = if (isVisible) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Order matters here: the bottom sheet is bound before it is collapsed, the action bar and the
     * product lists are set up before any data arrives, and the profile request comes last so
     * updateUi runs on a fully wired view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.bottomSheet))
        setBottomSheetVisibility(false)
        // Global flag that other screens can read: 1 while the logged-in user views their own
        // profile, -1 on anyone else's.
        if (Consts.logged_user_id == args.userId) {
            Consts.IS_ACTIVE = 1
        } else Consts.IS_ACTIVE = -1

        // Both boost labels use the same resource id; only the translated substitution ever
        // reaches the text views.
        translatevariable("%BoostedProductsList%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.boost_product_list_title))
        translatevariable("%EmptyBoostedProductsText%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text))
        // The skeleton keeps running until updateUi calls stopShimmerEffect; a profile request
        // that never succeeds leaves it running.
        startShimmerEffect()
        initActionBar()
        // Starts the boosts list with an empty adapter; initProductBoostsRecyclerView swaps in a
        // new adapter each time a non-empty list arrives.
        var adapter = AdapterBoostRecyclerView(navController, true, this as ViewProductViewHolderAction, BoostsNavEnum.Other)
        requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(R.id.recycler_boost_product).also {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
        // The currency id is turned into text with toString, so an unset id is sent as "null".
        // When data is present, both countryCurrency and the currency label take its name.
        viewModel.getUserCurrency(Consts.ID_Cuurency.value.toString()).observe(viewLifecycleOwner, Observer {
            Log.e("UserProfil", "updateUi: " + it.data)
            if ((it.data != null)) {
                countryCurrency = it.data.currencyName.toString()
                requireView().findViewById<TextView>(R.id.image_currency_other).text = (it.data.currencyName)
            }
        })
        // This card is visible only on the owner's profile. No saved addresses opens the
        // add-address popup; otherwise the saved-address list opens. ERROR and LOADING do nothing.
        requireView().findViewById<MaterialCardView>(R.id.parent_user_locations_other).setOnClickListener {
            viewModel.getUserAdresss().observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        if (it.data == null || it.data.isEmpty()) {
                            val fragmentManager = activity?.supportFragmentManager
                            val addLocationPopUp = AddNewLocationPopUp(userName.toString(), lastName, this)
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
        // 0 selects the Available tab, the same index the tab listener passes for the first tab.
        var doit: Int = 0
        initProductsSmallRecyclerView(navController, doit)
        // Starts the list at the fixed dp_200 height; the show*Products functions later set it to
        // dp_0 or dp_200 depending on whether the list is empty.
        val layoutParams = requireView().findViewById<RecyclerView>(R.id.products_small_recycler_view).getLayoutParams() as ViewGroup.LayoutParams
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.dp_200)
        requireView().findViewById<RecyclerView>(R.id.products_small_recycler_view).setLayoutParams(layoutParams)
        // Two reviews per page unless the remote parameter is non-empty; a value of "5" replaces
        // the size with 5 once it arrives.
        reviewModel.pageSize.value = 2
        reviewModel.parentId.value = args.userId
        reviewModel.maxPage.value = false
        translateModel.getParameterValue("Android_UserProfileDisplayedReviewsNumber").observe(viewLifecycleOwner, Observer {
            if (!it.value.value.isNullOrEmpty()) {
                reviewModel.pageSize.value = (it.value.value).toInt()
            }
        })
        // updateUi calls this again. Each call binds a fresh adapter and adds another observer to
        // replayReview.
        initReviewsRecyclerView()
        // A null or empty page hides the recycler and shows the translated empty text; a non-empty
        // page reverses that and hands the list to a new adapter.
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
        // Visitors see the follow card; only the owner sees the currency and location cards.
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
        // Fetches the currencies and, when the list is non-empty, shows the translated explanation
        // through popUpSmmary in mode 1, which then opens scrollWhileCountry.
        requireView().findViewById<MaterialCardView>(R.id.currency_piker_other).setOnClickListener {
            // Skipped while the picker is open. A click registers a new observer on every call;
            // each emission runs it again.
            if (!popUpselectCountry) {
                viewModel.getAllCurrencies().observe(viewLifecycleOwner, Observer { resource ->

                    if (!resource.data.isNullOrEmpty()) {
                        // Prepares pDialog so the picker's later error and success alerts have an
                        // instance to retype.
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
        // Only the text is set here; the reviews observer decides when this label becomes visible.
        translateModel.getListTranslateString("%NoReviewsYet%").observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.noreviews_txt_o).text = it.substitution
        })
        // Tab positions map to data sources: 0 available products, 1 sold products, 2 favorites.
        // Reselecting a tab does not reload it.
        requireView().findViewById<TabLayout>(R.id.desponible_item_o).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                initProductsSmallRecyclerView(navController, tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The false argument is passed unchanged to both the followers and following screens.
        requireView().findViewById<ImageView>(R.id.followers).setOnClickListener {
            navController.navigate(Other_userDirections.actionOtherUserToFollowersFragment(args.userId, false))


        }
        requireView().findViewById<ImageView>(R.id.following).setOnClickListener {

            navController.navigate(Other_userDirections.actionOtherUserToFollowingFragment(args.userId, false))
        }

        requireView().findViewById<TextView>(R.id.read_all_reviw).setOnClickListener {
            navController.navigate(Other_userDirections.actionOtherUserToNavigation(args.userId))
        }

        // The follow icon is hidden for anonymous viewers and on one's own profile; any other case
        // keeps the layout's visibility.
        if (!Consts.IS_AUTHENTICATED) {
            requireView().findViewById<ImageView>(R.id.like_image_button).visibility = View.GONE
        } else if (args.userId == Consts.logged_user_id) {
            requireView().findViewById<ImageView>(R.id.like_image_button).visibility = View.GONE

        }

        // An empty logged_user_id means nobody is signed in, so the profile is requested with a
        // null viewer id and the follow card is hidden.
        var loggedUserId: String? = null
        if (Consts.logged_user_id.isNotEmpty()) {
            loggedUserId = Consts.logged_user_id

        } else {
            requireView().findViewById<MaterialCardView>(R.id.follow_me).visibility = View.GONE
        }
        // Every emission of the profile resource goes through handleUserResource, including
        // LOADING and ERROR, which change nothing.
        productViewModel.getUserData(args.userId, loggedUserId).observe(viewLifecycleOwner, {
            handleUserResource(it)
        })
    }

    /**
     * Called for each non-empty page emission; each call builds a new adapter and layout manager
     * rather than resubmitting to the existing one.
     */
    fun initProductBoostsRecyclerView(pagedList: PagedList<ProductsEntity>) {
        Log.e("TAG", "initProductBoostsRecyclerView: ")
        val adapter = AdapterBoostRecyclerView(navController, true, this as ViewProductViewHolderAction, BoostsNavEnum.Other)
        val linearLayoutLocations: RecyclerView
        linearLayoutLocations = requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById(R.id.recycler_boost_product)
        linearLayoutLocations.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        linearLayoutLocations.adapter = adapter

        adapter.submitList(pagedList)
    }


    /**
     * Only SUCCESS changes the screen: the payload is cast to UserProfileEntity, shown by updateUi
     * and its ratings stored with insertRating. LOADING, ERROR and a null resource leave the
     * shimmer skeleton in place.
     */
    private fun handleUserResource(res: Resource<*>?) {
        Timber.e("MTF Observed Other User:" + res?.status)
        when (res?.status) {
            Status.LOADING->{
            }
            Status.ERROR -> {
            }
            Status.SUCCESS -> {
               val UserProfileItem = res?.data as UserProfileEntity?
                Timber.e("MTF Observed productViewModel.fetchAlltId SUCCESS: "+UserProfileItem?.fullName())
                updateUi(res?.data)
                productViewModel.insertRating(UserProfileItem?.userRatings)
            }
            else -> {

            }
        }
    }

    /**
     * Inflates menu_resourse into the given PopupMenu; only the report item does anything, and
     * every click is consumed by returning true.
     */
    private fun showCardMenu(context: Context, popup: PopupMenu
    ) {
        val inflater: MenuInflater? = popup.getMenuInflater()
        inflater?.inflate(com.torlera.snb.R.menu.menu_resourse, popup.getMenu())
        popup.show()
        popup.setOnMenuItemClickListener { item ->

            when (item.itemId) {
                R.id.report-> showReportPoup(context, args.userId)
            }
            true
        }
    }

    /**
     * Opens a full-screen focusable report form. A non-empty reason is posted as a report; an
     * empty one shows the translated %ReportReasonTitle% as an error. The context argument must be
     * non-null for the inflater cast.
     */
    fun showReportPoup(context: Context?,userId:String) {
        // pDialog exists before any request so the error branch for an empty reason has an
        // instance to show.
        pDialog = SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE)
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
            // The reason is checked only for null or empty text, so a reason of spaces is still
            // sent.
            if (!text.isNullOrEmpty()) {
                // The ReportUserProfiler built here is posted, carrying the logged-in user as
                // reporter and userId as the reported account. The observer is tied to
                // viewLifecycleOwner, so it stops once the fragment's view is destroyed.
                reviewModel.postUserReport(ReportUserProfiler(Consts.logged_user_id,userId,text.toString())).observe(viewLifecycleOwner) { res ->
                    when (res.status) {
                        Status.SUCCESS -> {
                           popupWindow.dismiss()
                            translateModel.getListTranslateString("%ReportSuccess%").observe(viewLifecycleOwner, {
                                Log.e("Debug", "substitution:" + it.substitution)
                                SweetDialogAlert(it.substitution,SweetAlertDialog.SUCCESS_TYPE) })
                        }
                        // The progress dialog is created on LOADING and later turned into the
                        // success or error alert by SweetDialogAlert.
                        Status.LOADING -> {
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
                            translateModel.getListTranslateString("%ReportFailed%").observe(viewLifecycleOwner, {
                                Log.e("Debug", "substitution:" + it.substitution)
                                                  SweetDialogAlert(it.substitution,SweetAlertDialog.ERROR_TYPE) })
                        }

                    }
                }




            }
            else{
                // Shows a progress dialog first, which the translated reason prompt then turns
                // into an error alert once it arrives.
                pDialog = SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog.getProgressHelper()?.setBarColor(ContextCompat.getColor(context!!, com.torlera.snb.R.color.app_light_blue))
                pDialog.setTitleText(getString(com.torlera.snb.R.string.loading))
                pDialog.setCancelable(false)
                pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog.show()
                translateModel.getListTranslateString("%ReportReasonTitle%").observe(viewLifecycleOwner, {
                    SweetDialogAlert(it.substitution,SweetAlertDialog.ERROR_TYPE) })

            }
        }

    }

    /**
     * show shimmer effect
     */
    private fun startShimmerEffect() {
        // Runs from onViewCreated, where the view exists; view!! throws if it is ever called
        // without one.
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).startShimmer()

    }

    /**
     * Stops the animation and removes the placeholder backgrounds drawn behind each header field
     * while loading, so the real values no longer sit on grey blocks.
     */
    private fun stopShimmerEffect() {
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).stopShimmer()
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
     * Only sets the text; no length limit is applied here, and a null view is skipped.
     */
    private fun setlimitToMaxCharacter(editText: TextView?, scting: String) {
        if (editText != null) {
            editText.setText(scting)
        }
    }
    /**
     * Full-screen warning that shows the given text; the cancel card is hidden, and the close icon
     * and the confirm card both just dismiss it.
     */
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
        x.visibility= View.GONE
        // The confirm label stays at the layout's text until the %Accept% translation arrives.
        val textstring = translatevariable("%Accept%",R.string.deletfav)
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






    /**
     * Each of these getters runs findViewById on requireView on every access, so they throw
     * IllegalStateException when used after the view is destroyed.
     */
    private val user_name get() = requireView().findViewById<TextView>(R.id.user_name)
    private val created_at_other get() = requireView().findViewById<TextView>(R.id.created_at_other)
    private val badge_names get() = requireView().findViewById<TextView>(R.id.badge_names)
    private val profile_pic get() = requireView().findViewById<AvatarView>(R.id.profile_pic)
    private val desponible_item_o get() = requireView().findViewById<TabLayout>(R.id.desponible_item_o)
    private val user_rate_to get() = requireView().findViewById<RatingBar>(R.id.user_rate_to)
    private val payment_validation_other get() = requireView().findViewById<LinearLayout>(R.id.payment_validation_other)
    private val title_sheet get() = requireView().findViewById<TextView>(R.id.title_sheet)
    private val imageView16 get() = requireView().findViewById<ImageView>(R.id.imageView16)
    private val txt_follers get() = requireView().findViewById<TextView>(R.id.txt_follers)
    private val txt_foing get() = requireView().findViewById<TextView>(R.id.txt_foing)
    private val txt_pros get() = requireView().findViewById<TextView>(R.id.txt_pros)
    private val txt_o_prod get() = requireView().findViewById<TextView>(R.id.txt_o_prod)
    private val pop_up_review get() = requireView().findViewById<TextView>(R.id.pop_up_review)
    private val textView39 get() = requireView().findViewById<TextView>(R.id.textView39)
    private val member_title_other get() = requireView().findViewById<TextView>(R.id.member_title_other)
    private val payment_secure get() = requireView().findViewById<TextView>(R.id.payment_secure)
    private val reviews_txt get() = requireView().findViewById<TextView>(R.id.reviews_txt)
    private val read_all_reviw get() = requireView().findViewById<TextView>(R.id.read_all_reviw)
    private val raiting_account get() = requireView().findViewById<TextView>(R.id.raiting_account)
    private val isverified get() = requireView().findViewById<ImageView>(R.id.isverified)
    private val desc_title get() = requireView().findViewById<TextView>(R.id.desc_title)
    private val desc_text get() = requireView().findViewById<TextView>(R.id.desc_text)
    private val read_more_view get() = requireView().findViewById<TextView>(R.id.read_more_view)
    private val writereviews_txt get() = requireView().findViewById<TextView>(R.id.writereviews_txt)
    private val ratingBar4 get() = requireView().findViewById<RatingBar>(R.id.ratingBar4)
    private val user_image get() = requireView().findViewById<TextView>(R.id.user_image)
    private val edit_profile_text get() = requireView().findViewById<TextView>(R.id.edit_profile_text)
    private val edit_user_parent get() = requireView().findViewById<LinearLayout>(R.id.edit_user_parent)
    private val call_button get() = requireView().findViewById<ImageView>(R.id.call_button)
    private val add_story get() = requireView().findViewById<TextView>(R.id.add_story)
    private val imageButton_items get() = requireView().findViewById<SimpleDraweeView>(R.id.imageButton_items)
    private val followers_number get() = requireView().findViewById<TextView>(R.id.followers_number)
    private val following_number get() = requireView().findViewById<TextView>(R.id.following_number)
    private val products_number get() = requireView().findViewById<TextView>(R.id.products_number)
    private val follow_me get() = requireView().findViewById<MaterialCardView>(R.id.follow_me)
    private val products get() = requireView().findViewById<ImageView>(R.id.products)
    private val like_image_button get() = requireView().findViewById<ImageView>(R.id.like_image_button)

    /**
     * Fills the header, caches the fields that sharing and the popups need, then installs the
     * listeners, and stops the shimmer at the very end. From the rating check onward, data is
     * dereferenced with !!, so the entity, its rating and isVerified must be non-null.
     */
    private fun updateUi(data: UserProfileEntity?) {
        // The full name is shortened by limitToMaxCharacter with a limit of 26 before display;
        // userName keeps the full value.
        user_name.text = data?.fullName()
            ?.limitToMaxCharacter(26)
        currentUserImages = data?.profilePictureURL
        userName = data?.fullName()
        userDesc = data?.description
        created_at_other.text = data?.createdAtHumanized
        badge_names.text = data?.badge?.name
        // toString on a null last name stores the text "null".
        lastName = data?.lastName.toString()
        userNameItem = data?.firstName.toString()
        // A missing badge becomes the text "null", which is why the check below also rejects
        // "null".
        val badgeName = data?.badge?.name.toString()
        val userID = data?.id

        // An empty story result offers to add a story, otherwise the first story opens.
        userID?.let {
            // The story state arrives asynchronously; onStoriesLoaded then sets the story card,
            // the add_story label and the avatar ring.
            viewModel.getIfUserHadStory(it)
                .observe(viewLifecycleOwner) { data ->
                    onStoriesLoaded(it, data)
                }
        }
        // For signed-in users this first listener does nothing, and anonymous users get the login
        // popup.
        profile_pic.setOnClickListener {
            if (Consts.IS_AUTHENTICATED) {

            } else {
                showPlzLogin(navController, false)
            }

        }

        // Without a badge, the %NoBadge% translation fills the label instead.
        if (!badgeName.isNullOrEmpty() && badgeName != "null")
            setlimitToMaxCharacter(badge_names, badgeName)
        else {
            translatevariable("%NoBadge%", R.string.no_badge, badge_names)
        }

        // Each tab reads "<translation>(<count>)", for example "Sold(4)"; a null count prints
        // "(null)".
        setDesponibleItemAtTablePostion(desponible_item_o, 0,
            "%Available%",
            data?.availableProducts)
        setDesponibleItemAtTablePostion(desponible_item_o, 1,
            "%Sold%",
            data?.unAvailableProducts)
        setDesponibleItemAtTablePostion(desponible_item_o, 2,
            "%Favorite%",
            data?.favorites)


        // A touch on the rating opens the user's reviews.
        user_rate_to?.setOnTouchListener { v, event -> onRatingTouched(v, event) }

        // A null flag leaves the validation strip at its layout visibility.
        data?.ableToRecivePayment?.let {
            if (it) {
                payment_validation_other.visibility = View.VISIBLE
            } else {
                payment_validation_other.visibility = View.GONE
            }
        }

        title_sheet.text = data?.userName


        // A click on the payment validation strip expands the bottom sheet.
        payment_validation_other.setOnClickListener { onPaymentValidationClicked(it) }

        // A null or failing badge URL falls back to the silver badge icon.
        GlideApp.with(this)
            .load(data?.badge?.iconURL)
            .placeholder(R.drawable.icon_badge_silver)
            .error(R.drawable.icon_badge_silver)
            .into(imageView16)

        //Translate Profile details
        translatevariable("%Followers%", R.string.no_badge, txt_follers)
        translatevariable("%keyFollowings%", R.string.no_badge, txt_foing)
        translatevariable("%Products%", R.string.no_badge, txt_pros)
        translatevariable("%Products%", R.string.no_badge, txt_o_prod)
        translatevariable("%WriteReview%", R.string.no_badge, pop_up_review)
        translatevariable("%RateThisUser%", R.string.no_badge, textView39)
        translatevariable("%AccountAge%", R.string.no_badge, member_title_other)
        translatevariable("%PaymentSecuredSeller%",
            R.string.deletfav).observe(viewLifecycleOwner) {
            payment_secure.text = it
        }
        translatevariable("%RatingAndReviews%", R.string.no_badge, reviews_txt)
        translatevariable("%SeeAllReviews%", R.string.no_badge, read_all_reviw)


        // -1 marks a profile without ratings. A rating of 4.5 with 12 reviews shows 4.5 stars,
        // "(12)" and the see-all link; -1 shows 0 stars, "(0)" and hides the link.
        if (data?.rating != -1f) {
            user_rate_to?.rating = data?.rating!!
            rating = "(${data!!.ratingCount})"
            if (rating != null) {
                raiting_account.text = rating
            }
            read_all_reviw.visibility = View.VISIBLE

        } else {
            user_rate_to?.rating = 0f
            raiting_account.text = "(0)"
            read_all_reviw.visibility = View.GONE
        }

        // Rebinds the reviews list with the cached rating string now available to the observer.
        initReviewsRecyclerView()
        // true shows the verified mark and false hides it further down; null throws here because
        // of the !!.
        if (data.isVerified!!) {
            isverified.visibility = View.VISIBLE
        }
        // A null or empty description hides both views. The literal text "null" also hides them,
        // but descriptionView still writes into the hidden text view.
        if (data.description.isNullOrEmpty()) {
            desc_title.visibility = View.GONE
            desc_text.visibility = View.GONE
        } else {
            if (data.description == "null") {
                desc_title.visibility = View.GONE
                desc_text.visibility = View.GONE
            }

            data.description?.let {
                descriptionView(desc_text,
                    read_more_view,
                    it)
            }
        }

        if (data.isVerified == false) {
            isverified.visibility = View.GONE
        }

        // This first block is overwritten by the next one, so writereviews_txt ends up visible
        // exactly when the viewer is not the profile owner.
        if (Consts.IS_AUTHENTICATED) {
            writereviews_txt.visibility = View.VISIBLE
        } else {
            writereviews_txt.visibility = View.GONE
        }


        // Anonymous visitors of someone else's profile therefore also see writereviews_txt.
        if (Consts.logged_user_id != args.userId) {
            writereviews_txt.visibility = View.VISIBLE
        } else {
            writereviews_txt.visibility = View.GONE
        }

        if (Consts.IS_AUTHENTICATED) {
            ratingBar4.visibility = View.VISIBLE
        } else {
            ratingBar4.visibility = View.GONE
        }


        if (Consts.IS_AUTHENTICATED) {
            textView39.visibility = View.VISIBLE
        } else {
            textView39.visibility = View.GONE
        }

        user_image.setOnClickListener { showZoomedProfilePicture(data, it) }
        translatevariable("%EditProfile%",
            R.string.deletfav).observe(viewLifecycleOwner) { editProfile_translated ->
            edit_profile_text.text = editProfile_translated.toString()
        }

        edit_user_parent.setOnClickListener {
            if (Consts.logged_user_id == args.userId) {
                onEditProfileClicked(it)
            }
        }
        // Compares with data.id rather than args.userId. The owner loses the call button and the
        // review controls and gets edit access; visitors get the reverse.
        if (Consts.logged_user_id == data.id) {
            textView39.visibility = View.GONE
            call_button.visibility = View.GONE
            ratingBar4.visibility = View.GONE
            pop_up_review.visibility = View.GONE
            // onStoriesLoaded may also set this label's text and visibility when the story result
            // arrives, and whichever runs last wins.
            add_story.text = "Add Story"
            edit_user_parent.visibility = View.VISIBLE
            imageButton_items.visibility = View.VISIBLE
        } else {
            call_button.visibility = View.VISIBLE
            ratingBar4.visibility = View.VISIBLE
            pop_up_review.visibility = View.VISIBLE
            textView39.visibility = View.VISIBLE
            edit_user_parent.visibility = View.INVISIBLE
            imageButton_items.visibility = View.GONE
            add_story.text = "View Story"
        }

        // Acts only on ACTION_UP with a non-zero rating. Returning false lets the RatingBar still
        // handle every event, so the stars move as usual.
        ratingBar4.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) {
                    if (ratingBar4.rating != 0f) {
                        context?.let {
                            if (Consts.IS_AUTHENTICATED) {
                                Log.e("Debug", "olreadyHaveReview:${olreadyHaveReview}")
                                // With no review yet, a visitor gets the review popup and the
                                // owner gets the already-added warning; with an existing review,
                                // everyone gets the warning.
                                if (olreadyHaveReview == false) {
                                    if (args.userId != Consts.logged_user_id) {
                                        popUpRating(it,
                                            data.correctedProfilePictureUrl(),
                                            data.fullName(),
                                            ratingBar4.rating)
                                    } else {
                                        // The fresh progress dialog is what SweetDialogAlert turns
                                        // into the warning.
                                        pDialog =
                                            SweetAlertDialog(it, SweetAlertDialog.PROGRESS_TYPE)
                                        Log.e("Debug", "Is Start")
                                        translatevariable("%ReviewAlreadyAdded%",
                                            R.string.allreadyhavereview).observe(requireActivity()) {
                                            SweetDialogAlert(it, SweetAlertDialog.WARNING_TYPE)
                                        }
                                    }
                                } else {
                                    Log.e("Debug", "Is Start")
                                    pDialog = SweetAlertDialog(it, SweetAlertDialog.PROGRESS_TYPE)
                                    translatevariable("%ReviewAlreadyAdded%",
                                        R.string.accept).observe(requireActivity()) {
                                        SweetDialogAlert(it, SweetAlertDialog.WARNING_TYPE)
                                    }
                                }
                            } else {
                                showPlzLogin(navController, false)
                            }
                        }

                    }
                }
                return false
            }

        })

        // Same checks as the rating bar, except that the owner just gets nothing when no review
        // exists yet.
        pop_up_review.setOnClickListener {
            if (Consts.IS_AUTHENTICATED) {
                if (olreadyHaveReview == false) {
                    if (args.userId != Consts.logged_user_id) {
                        popUpRating(requireContext(),
                            data.correctedProfilePictureUrl(),
                            data.fullName(),
                            ratingBar4.rating)
                    }
                } else {
                    pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
                    translatevariable("%ReviewAlreadyAdded%",
                        R.string.allreadyhavereview).observe(requireActivity()) {
                        SweetDialogAlert(it, SweetAlertDialog.WARNING_TYPE)
                    }
                }
            } else {
                showPlzLogin(navController, false)
            }
        }

        call_button.setOnClickListener { onCallClicked(data, it) }

        followers_number.text = data.followers
        following_number.text = data.following

        // Shows unAvailableProducts plus availableProducts, for example 3 sold and 5 available
        // give 8; it expects unAvailableProducts to be non-null once the other two are.
        if (data.activeProducts != null && data.availableProducts != null) {
            Log.e("Debug", "Products activeProducts:${data.activeProducts}")
            Log.e("Debug", "Products availableProducts:${data.availableProducts}")
            val index = data.unAvailableProducts !!.toInt()
            val count = data.availableProducts!!.toInt()
            val userProduct = index + count
            products_number.text = userProduct.toString()
        }

        Log.e("Debug", "Products Other:${data.products}")



        Log.e("TAG", "updateUi isFollowing: ${data.isFollowing}")
        // 0 means the viewer does not follow this user; any other value shows the Following label.
        if (data.isFollowed == 0) {
            translateModel.getListTranslateString("%follow me%").observe(viewLifecycleOwner) {
                showFollowLabel(it)
            }
        } else {
            translateModel.getListTranslateString("%Following%").observe(viewLifecycleOwner) {
                showFollowingLabel(it)
            }

        }


        GlideApp.with(this)
            .load(data.correctedProfilePictureUrl())
            .placeholder(R.drawable.unkown_profile)
            .into(profile_pic)

        // Replaces the listener set earlier on profile_pic, so the authentication check there no
        // longer applies; the picture opens zoomed.
        profile_pic.setOnClickListener { showZoomedProfilePicture(data, it) }


        // The three counts go to the products screen in tab order: available, sold, favorites.
        // Each must be non-null and numeric.
        val userArrayIndexs = intArrayOf(
            data.availableProducts !!.toInt(),
            data.unAvailableProducts !!.toInt(),
            data.favorites !!.toInt()
        )

        products.setOnClickListener { onProductsClicked(userArrayIndexs, it) }


        // Only 1 shows the followed icon; every other value shows the follow icon.
        if (data.isFollowed == 1) {
            like_image_button.setImageResource(R.drawable.btn_followed)
        } else {
            like_image_button.setImageResource(R.drawable.btn_follow)
        }


        // Following starts at once; unfollowing asks for confirmation first.
        like_image_button.setOnClickListener {
            if (Consts.IS_AUTHENTICATED) {
                onFollowButtonClicked(data, it)
            } else {
                showPlzLogin(navController, false)
            }


        }


        follow_me.setOnClickListener {
            if (Consts.IS_AUTHENTICATED) {
                onFollowCardClicked(data, it)
            } else {
                showPlzLogin(navController, false)

            }
        }
        // Runs last, so the skeleton covers the header until every field and listener above is in
        // place.
        stopShimmerEffect()
    }





    /**
     * imageButton_items becomes INVISIBLE in both branches. With no stories the ring stops
     * animating, add_story shows only on one's own profile, and the card opens the add-story
     * screen; otherwise the ring animates and the card opens the first story.
     */
    private fun onStoriesLoaded(id: String, resource: Resource<List<StoryItemsEntity>>) {
        val isEmpty = resource.data.isNullOrEmpty()
        if (isEmpty) {
            view?.findViewById<SimpleDraweeView>(R.id.imageButton_items)!!.visibility = View.INVISIBLE
            if (Consts.logged_user_id == id) {
                view?.findViewById<TextView>(R.id.add_story)!!.visibility = View.VISIBLE
            } else {
                view?.findViewById<TextView>(R.id.add_story)!!.visibility = View.GONE
            }
            view?.findViewById<AvatarView>(R.id.profile_pic)!!.animating = false
            view?.findViewById<MaterialCardView>(R.id.add_story_parent)!!.setOnClickListener {
                val action = Other_userDirections.actionOtherUserToAddStoryPostFirst()
                navController.navigate(action)
            }
        } else {
            view?.findViewById<SimpleDraweeView>(R.id.imageButton_items)!!.visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.add_story)!!.visibility = View.GONE
            view?.findViewById<AvatarView>(R.id.profile_pic)!!.animating = true
            view?.findViewById<TextView>(R.id.add_story)!!.text = "View Story"
            // Only the first story's id is used; the viewer screen gets that id.
            val storyId = (resource.data as List<StoryItemsEntity>)[0].id

            view?.findViewById<MaterialCardView>(R.id.add_story_parent)!!.setOnClickListener {
                val action = Other_userDirections.actionOtherUserToViewStoryUserFragment(storyId)
                navController.navigate(action)
            }
        }
    }
    private fun onPaymentValidationClicked(v: View?) {
        setBottomSheetVisibility(true)
    }
    /**
     * Navigates to the reviews for every touch event it receives, and returns false so the
     * RatingBar still sees the event.
     */
    private fun onRatingTouched(v: View?, event: MotionEvent): Boolean {
        val action = Other_userDirections.actionOtherUserToNavigation(args.userId)
        navController.navigate(action)
        return false
    }
    private fun showPaymentSecuredPopup(text: String) {
        popUpSmmaryWarrning(text.toString())
    }
    private fun onPaymentSecuredClicked(v: View?) {
        translatevariable("%PaymentSecuredSellerPopup%", R.string.deletfav).observe(
                viewLifecycleOwner,
                Observer {it3 -> showPaymentSecuredPopup(  it3) } )
    }
    /**
     * Each "1/" in the text becomes a line break before HTML parsing, so "a1/b" shows as two
     * lines, "a" and "b".
     */
    private fun showViewsNumber(text: String) {
        view?.findViewById<TextView>(R.id.number_vue_num_text_other)!!.text =
                Html.fromHtml(text.toString().replace("1/", "<br/>"))
    }
    private fun showZoomedProfilePicture(user: UserProfileEntity, v: View?) {
        context?.let {
            popUpZoom(it, user.correctedProfilePictureUrl())
        }
    }
    private fun setEditProfileUserText(text: String) {
        view?.findViewById<TextView>(R.id.edit_profile_user)!!.text = text
    }
    private fun onEditProfileClicked(v: View?) {
        val action = Other_userDirections.actionOtherUserToEditUserProfile(args.userId)
        navController.navigate(action)
    }
    private fun showReviewAlreadyAddedAlert(title: String) {

        SweetDialogAlert(title, SweetAlertDialog.WARNING_TYPE)
    }
    /**
     * Anonymous users get the login popup with isDetatch true. Visitors without a review get the
     * popup prefilled with the current ratingBar4 value.
     */
    private fun onRateUserClicked(user: UserProfileEntity, v: View?) {
        context?.let {
            if (Consts.IS_AUTHENTICATED) {
                Log.e("Debug", "olreadyHaveReview"+olreadyHaveReview)
                if (olreadyHaveReview == false) {
                    if (args.userId != Consts.logged_user_id)
                        popUpRating(it, user.correctedProfilePictureUrl(), user.fullName(), view?.findViewById<RatingBar>(R.id.ratingBar4)!!.rating)

                } else {
                    // dialog type 5 (progress)
                    pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                    translatevariable("%ReviewAlreadyAdded%",R.string.accept).observe(requireActivity(), Observer {
                        showReviewAlreadyAddedAlert( it) })
                }
            } else showPlzLogin(navController, true)
        }
    }
    /**
     * Anonymous users must log in first; one's own profile and an empty or null phone do nothing.
     */
    private fun onCallClicked(user: UserProfileEntity, v: View?) {
        if (!Consts.IS_AUTHENTICATED) {
            navController?.let { showPlzLogin(navController, true) }
        } else if (Consts.logged_user_id != user.id) {
            if (user.phone != null && (user.phone?.length ?: 0) > 0) {
                Timber.e("Phone:" + user.phone)
                makeCall(user.phone!!)

            }
        }
    }
    private fun showFollowLabel(entity: TranslateListEntity) {
        view?.findViewById<TextView>(R.id.text_follow_me)!!.text = entity.substitution
    }
    private fun showFollowingLabel(entity: TranslateListEntity) {
        view?.findViewById<TextView>(R.id.text_follow_me)!!.text = entity.substitution
    }
    private fun showBottomSheet(v: View?) {
        setBottomSheetVisibility(true)
    }
    private fun onProductsClicked(numbers: IntArray, v: View?) {
        val directions = Other_userDirections.actionOtherUserToProductCurrentUserFragment(args.userId,  numbers)
                    navController.navigate(directions)
    }
    /**
     * LOADING marks the entity as followed so the next click opens the unfollow confirmation.
     * SUCCESS switches the label to Following and ERROR restores the follow icon.
     */
    private fun onFollowButtonResult(user: UserProfileEntity, resource: Resource<FollowBodyResponse>) {

        when (resource.status) {
            Status.SUCCESS -> {
                Timber.d("MTF Comment " + resource.data?.followerId)
                view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_followed)
                changeButtonToUnFollow()
            }
            Status.LOADING -> {
                user.isFollowed = 1
                Timber.d("MTF Comment Loading")
            }

            Status.ERROR -> {
                Timber.d("MTF Comment " + resource.message)
                view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_follow)
            }

        }
    }
    /**
     * The followed icon is set before the request answers; onFollowButtonResult restores it on
     * error. isFollowed 1 asks for confirmation before unfollowing, and other values do nothing.
     */
    private fun onFollowButtonClicked(user: UserProfileEntity, v: View?) {
        Timber.e("Data Send Followers" + user.isFollowed)
        if (user.isFollowed == 0) {
            view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_followed)

            reviewModel.postFollowers(Consts.logged_user_id, args.userId).observe(
                    viewLifecycleOwner,
                    Observer {it3 -> onFollowButtonResult(  user, it3) } )

        } else if (user.isFollowed == 1) {
            Timber.e("Data Send Followers Start")
            context?.let {
                popUpUnFollowing(it, user.correctedProfilePictureUrl(), user.fullName(),args.userId,user)
            }

        }

    }
    private fun restoreFollowLabel(entity: TranslateListEntity) {
        view?.findViewById<TextView>(R.id.text_follow_me)!!.text = entity.substitution
    }
    /**
     * Same as onFollowButtonResult, except that ERROR also restores the translated "follow me"
     * label on the card.
     */
    private fun onFollowCardResult(user: UserProfileEntity, resource: Resource<FollowBodyResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                Timber.d("MTF Comment " + resource.data?.followerId)
                view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_followed)

                changeButtonToUnFollow()
            }
            Status.LOADING -> {
                user.isFollowed = 1
                Timber.d("MTF Comment Loading")
            }

            Status.ERROR -> {
                Timber.d("MTF Comment " + resource.message)
                view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_follow)

                translateModel.getListTranslateString("%follow me%").observe(viewLifecycleOwner, Observer {entity ->
                    restoreFollowLabel( entity)
                } )

            }

        }
    }
    /**
     * Card variant of onFollowButtonClicked; the only difference is that results go through
     * onFollowCardResult.
     */
    private fun onFollowCardClicked(user: UserProfileEntity, v: View?) {
        if (user.isFollowed == 0) {
            view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_followed)

            reviewModel.postFollowers(Consts.logged_user_id, args.userId).observe(
                    viewLifecycleOwner,
                    Observer {it3 -> onFollowCardResult(  user, it3) } )
        } else if (user.isFollowed == 1) {
            Timber.e("Data Send Followers Start")
            context?.let {
                popUpUnFollowing(it, user.correctedProfilePictureUrl(), user.fullName(),args.userId,user)
            }
        }
    }
    /**
     * Without a context the permission value is null, which counts as not granted and goes to
     * CallService. When granted, a number such as " 12345 " is trimmed and dialed as "tel:12345".
     */
    private fun makeCall(number: String) {
        val permission = this.context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.CALL_PHONE) }
        val callService = CallService(this)
        if (permission != PackageManager.PERMISSION_GRANTED) { // permission not granted: ask for it
            callService.callPermission()
        } else { //call permission granted
            val phoneUri = "tel:" + number.trim()
            //Creating intent with action call and phone number data
            val callIntent = Intent(Intent.ACTION_CALL)
            callIntent.data = Uri.parse(phoneUri)
            startActivity(callIntent)
        }
    }
    /**
     * Each call builds a new adapter, detaches observers from the previous source, and then
     * subscribes to the source for the tab. Position 0 requests getUserProducts with 1, position 1
     * with 0, and position 2 the favorites; any other position leaves the new adapter empty.
     */
    private fun initProductsSmallRecyclerView(navController: NavController, productResource: Int) {
        val productsSmallListAdapter = ProductSmallViewAdapterHorizontal(navController, NavigationEnum.OtherUserAction, this)
        view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.also {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = productsSmallListAdapter
        }
        productsLiveData?.removeObservers(viewLifecycleOwner)
        when (productResource) {
            0 -> {
                productViewModel.getUserProducts(args.userId, 1).also { productsLiveData = it }.observe(viewLifecycleOwner, Observer {
                    showAvailableProducts(productsSmallListAdapter, it)
                })
            }
            1 -> {
                productViewModel.getUserProducts(args.userId, 0).also { productsLiveData = it }.observe(viewLifecycleOwner, Observer {
                    showSoldProducts(productsSmallListAdapter, it)
                })
            }
            2 -> {
                productViewModel.getFavoriteUserProducts(args.userId).also { productsLiveData = it }.observe(viewLifecycleOwner, Observer {
                    showFavoriteProducts(productsSmallListAdapter, it)
                })
            }
        }
    }






    // The three lists share one adapter and one RecyclerView; the list shown decides the sold flag,
    // and its emptiness alone decides whether the list collapses to zero height.
    private fun showAvailableProducts(productsSmallListAdapter: ProductSmallViewAdapterHorizontal, list: PagedList<ProductsEntity>) {
            if (list.isEmpty()) {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    // dp_0 collapses the row so an empty tab takes no vertical space; the else
                    // branch restores dp_200.
                    height = resources.getDimensionPixelSize(R.dimen.dp_0)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            } else {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_200)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            }

            productsSmallListAdapter.isSold = false
            productsSmallListAdapter.submitList(list)
    }

    private fun showSoldProducts(productsSmallListAdapter: ProductSmallViewAdapterHorizontal, list: PagedList<ProductsEntity>) {
            if (list.isEmpty()) {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_0)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            } else {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_200)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            }

            productsSmallListAdapter.isSold = true
            productsSmallListAdapter.submitList(list)
    }

    // Favorites share the unsold mode with available products.
    private fun showFavoriteProducts(productsSmallListAdapter: ProductSmallViewAdapterHorizontal, list: PagedList<ProductsEntity>) {
            if (list.isEmpty()) {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_0)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            } else {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_200)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            }

            productsSmallListAdapter.isSold = false
            productsSmallListAdapter.submitList(list)
    }




    /**
     * Binds a new ReviewsAdapter and observes the review page. The observer copies the cached
     * rating into writereviews_txt, marks olreadyHaveReview when the logged-in user wrote one of
     * the reviews, shows the no-reviews label for an empty page and scrolls back to the top.
     */
    private fun initReviewsRecyclerView() {
        val adapter = ReviewsAdapter(navController , view , NavigationEnum.OtherUserAction , this,this.activity)
        val layoutManger = LinearLayoutManager(this.activity)

        view?.findViewById<RecyclerView>(R.id.review_recycler_view)!!.apply {
            layoutManager = layoutManger
            this.adapter = adapter
        }

        Log.e("DebugRat" , "rating:$rating")


        // The observer never resets olreadyHaveReview to false and never hides noreviews_txt_o;
        // deleteReview and initReview handle those.
        reviewModel.replayReview.observe(viewLifecycleOwner) {
            if (rating != null) view?.findViewById<TextView>(R.id.writereviews_txt)!!.text = rating

            it?.forEach {
                Log.e("Debug" , "olreadyHaveReview${it.user?.id}")
                Log.e("Debug" , "olreadyHaveReview${Consts.logged_user_id}")
                if (it.user?.id == Consts.logged_user_id){
                   olreadyHaveReview = true
                }
            }


            if (it.size == 0){
                view?.findViewById<TextView>(R.id.noreviews_txt_o)!!.visibility = View.VISIBLE
            }

            adapter.submitList(it)

            if (view?.findViewById<RecyclerView>(R.id.review_recycler_view)!!.layoutManager != null)  view?.findViewById<RecyclerView>(R.id.review_recycler_view)!!.layoutManager!!.scrollToPosition(0)


        }


    }



    /**
     * Mode 0 and an empty message make ReviewPopUp a new review, answered through
     * startSendRateView state 0.
     */
    private fun popUpRating(
        context: Context,
        profilePictureURL: String,
        userName: String,
        rating: Float
    ) {
        val manager = activity?.supportFragmentManager
        val sendRate =
            ReviewPopUp(context, profilePictureURL, userName, rating, "", this, 0)
        if (manager != null) sendRate.show(manager, "custom")
    }


    /**
     * Stars are truncated to an Int, so 4.0 is sent as 4. On success the flag is set, the list
     * refreshed and the no-reviews label hidden.
     */
    private fun initReview(stars: Float, content: String) {
        if (stars == 0.0f) return  // make sure the user chose stars


        productViewModel.postReview(
            ReviewBody(
                Consts.logged_user_id.toString(),
                content,
                stars.toInt(),
                args.userId
            )
        ).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val response = it.data
                    Timber.d("MTF Replay ${response?.id}")
                      olreadyHaveReview = true

                    reviewModel.refresh()
                    view?.findViewById<TextView>(R.id.noreviews_txt_o)!!.visibility = View.GONE

                    view?.findViewById<View>(R.id.popupreplaytextfiled)?.findViewById<EmojiconEditText>(
                        R.id.editText
                    )?.setText("")


                }
                Status.ERROR -> {
                    Timber.d("MTF Replay ${it.message}")
                }
                Status.LOADING -> {
                    Timber.d("MTF Replay Loading")

                }

                else -> {}
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 123 is the request code compared here; the call is retried only when the first result is
        // granted and phoneNumber is non-empty.
        if (requestCode == 123) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ((phoneNumber?.length ?: 0) > 0) {
                    phoneNumber?.let { makeCall(it) }
                }
            }
        }
    }

    /**
     * Shows at most 450 characters through limitToMaxCharacter. A description of 450 characters or
     * more gets a "read more" link that shows the full text and then hides itself.
     */
    private fun descriptionView(
        descText: TextView?,
        readMoreView: TextView?,
        description: String
    ) {

        descText?.text = description.limitToMaxCharacter(450)

        if (description.length >= 450) {
            readMoreView?.visibility = View.VISIBLE
            readMoreView?.setOnClickListener {
                descText?.text = description
                readMoreView.visibility = View.GONE
            }
        }
    }

    /**
     * The builder is filled and shown inside the %Accept% observer, so the dialog appears only
     * once the translation arrives; each later emission builds and shows another one.
     */
    private fun tremAndConditionsPopUp(alertMsg: String) {

        val alertDialogBuilder = AlertDialog.Builder(context)
        translatevariable("%Accept%" , R.string.accept).observe(viewLifecycleOwner) {
            alertDialogBuilder.setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(it) { _, _ ->
                }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.setOnShowListener(object : DialogInterface.OnShowListener {
                override fun onShow(dialog: DialogInterface?) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(resources.getColor(R.color.app_light_blue))
                    requireView().findViewById<TextView>(android.R.id.message)?.movementMethod =
                        ScrollingMovementMethod()
                    requireView().findViewById<TextView>(android.R.id.message)
                        ?.setTextColor(resources.getColor(R.color.app_light_blue))
                }
            })
            alertDialog.show()
        }
    }

    /**
     * Full-screen confirmation for suspending the account. The title is hidden even though its
     * translation is filled in; cancel and close only dismiss, and the confirm card sends the
     * deletion request.
     */
    private fun confirmPopUp(alertMsg: String) {
        val inflater: LayoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.update_up_pop_up_view, null)
        val popUp = PopupWindow(
            popupView,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            true
        )
        popUp.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        translatevariable("%Correct%" , R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        }

        translatevariable("%Continue%" , R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.set_text).text = it.toString()
        }

        popupView.findViewById<TextView>(R.id.title_update).visibility = View.GONE
        translatevariable("%AddNewProductWarningTitle%" , R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.title_update).text = it.toString()
        }


        popupView.findViewById<TextView>(R.id.text_update_description)
            .movementMethod = ScrollingMovementMethod()
        popupView.findViewById<TextView>(R.id.text_update_description).setTextColor(resources.getColor(R.color.app_light_blue,null))
        popupView.findViewById<TextView>(R.id.text_update_description).text = alertMsg
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popUp.dismiss()
        }

        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popUp.dismiss()
        }

        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popUp.dismiss()

            //delete user account
            viewModel.deleteUserAccount().observe(viewLifecycleOwner) { response ->
                when (response.status) {
                    Status.LOADING -> {
                    }
                    Status.SUCCESS -> {
                        Toast.makeText(context, R.string.delete_user_account_success, Toast.LENGTH_SHORT).show()
                        val activity = context as Activity
                        // After a successful deletion the app restarts; the context must be an
                        // Activity for the cast.
                        com.torlera.snb.others.helpers.versionCheck.restartApplication(activity,true)
                    }
                    Status.ERROR -> {
                        Toast.makeText(context, R.string.delete_user_account_failure, Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }
    }




    // The profile owner gets the account menu; other visitors get share and report.
    fun initActionBar() {
        // Owner and visitor menus differ; in both, the toolbar titles come from translations and
        // every handled click returns true.
        if (Consts.logged_user_id == args.userId) {
            view?.findViewById<Toolbar>(R.id.toolbaruser)!!.inflateMenu(R.menu.menu_user_profile_owner)
            view?.findViewById<Toolbar>(R.id.toolbaruser)!!.overflowIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.menu_item_profile_image)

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

                    // Logout clears the session in order: view model auth and logout, the saved
                    // "userId" preference, the static session fields, the Firebase session, and
                    // finally navigation to the home screen.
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
                        // A verified account only gets an info dialog; otherwise the verification
                        // screen opens.
                        if (Consts.IS_VERIFIED_USER)
                            translatevariable("%AccountIsVerified%", R.string.accept).observe(viewLifecycleOwner, Observer<String> { mess ->
                                SweetDialogAlertDelete(mess)
                            })
                        else
                            navController.navigate(Other_userDirections.actionOtherUserToAcountNotVerifiedFragment())


                    }
                    (R.id.select_country) -> {
                        // While the picker is flagged open, this click only clears the flag
                        // instead of opening a second picker.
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

                                    // No addresses opens the add form, which needs an activity;
                                    // without one the observer returns early.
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
                            if (it != null && !it.substitution.isNullOrEmpty())
                                tremAndConditionsPopUp(it.substitution)
                        }

                    }


                    (R.id.stories_history) -> {
                        navController.navigate(Other_userDirections.actionOtherUserToStoriesHistory())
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
                        // The owner's share stops and still consumes the click when the name or
                        // the picture is missing.
                        val name = userName ?: return@setOnMenuItemClickListener true
                        val images = currentUserImages ?: return@setOnMenuItemClickListener true
                        shareLink.shareLinkUserProfile(context as Activity, name, userDesc.toString(), images, args.userId)

                    }


                    // A menu item matched by this literal id opens the donation form.
                    2131362529 -> {
                        donationPopUp()
                    }
                    else -> return@setOnMenuItemClickListener false
                }
                // Every handled item consumes the click; unmatched ids return false.
                return@setOnMenuItemClickListener true
            }
        } else {
            // Visitors only get share and report. Share substitutes empty strings for a missing
            // name, description or picture.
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
                return@setOnMenuItemClickListener true
            }
        }
        // The toolbar title follows the %UserProfile% translation; the resource id is not read by
        // that overload.
        translatevariable("%UserProfile%", R.string.profileuser, view?.findViewById<Toolbar>(R.id.toolbaruser)!!)

        view?.findViewById<Toolbar>(R.id.toolbaruser)!!.navigationIcon = (resources.getDrawable(R.drawable.ic_btn_back, null))
        view?.findViewById<Toolbar>(R.id.toolbaruser)!!.setNavigationOnClickListener {
            navController.navigateUp()
        }
    }


    /**
     * pDialog must already be assigned. It is shown, switched to the given type, titled with the
     * %Report% translation for every kind of alert, and given the message.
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


        // The dismiss listener only calls dismiss again; nothing else runs when the alert closes.
        pDialog.setOnDismissListener { pDialog.dismiss() }
    }




    /**
     * Full-screen zoomable picture; a tap on the container closes it.
     */
    private fun popUpZoom(context: Context, profilePictureURL: String) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.popupzooom, null)


        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        GlideApp.with(this)
            .load(profilePictureURL)
            .into(popupView.findViewById<ZoomageView>(R.id.imageButtonZOOM))
        popupView.findViewById<ConstraintLayout>(R.id.zoomlauout).setOnClickListener {
            popupWindow.dismiss()
        }
    }

    /**
     * Unlike the other popups, this window is created non-focusable. The login button navigates
     * and closes it; the isDetatch argument is not read.
     */
    fun showPlzLogin(navController: NavController,isDetatch: Boolean) {


        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.log_in_popup, null)

        // create the popup window
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, false)

        // show the popup window
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        // Only the latest login popup is kept, for the teardown dismissals below.
        plzLogin=popupWindow


        popupView.findViewById<MaterialButton>(R.id.login_btn).setOnClickListener {
            navController.navigate(Other_userDirections.actionOtherUserToDestinationLogin())

            popupWindow.dismiss()
        }
        popupView.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            popupWindow.dismiss()

        }
    }

    /**
     * Dismisses the login popup with the view so the window does not outlive it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        plzLogin?.dismiss()
    }

    override fun onDestroy() {
        plzLogin?.dismiss()
        super.onDestroy()
    }

    /**
     * Saved-address list. The adapter starts empty and is filled when the addresses arrive; edit,
     * delete, set-default and add-new each start from the selected row or the add form.
     */
    private fun selectedExitAddress() {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.select_payment_exist_adress, null)

        // create the popup window
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
        }

        this.translatevariable("%DeliveryAdresses%", R.string.accept)
            .observe(requireActivity()){popupView.findViewById<TextView>(R.id.adresse_exist).text=it}
        this.translatevariable("%ListOfSavedAddresses%", R.string.accept)
            .observe(requireActivity()){popupView.findViewById<TextView>(R.id.list_of_your_saved_addresses).text=it}
        this.translatevariable("%ListOfAddressesText%", R.string.accept)
            .observe(requireActivity()){popupView.findViewById<TextView>(R.id.list_of_your_saved_addresses2).text=it}
        this.translatevariable("%SetAsDefault%", R.string.accept)
            .observe(requireActivity()){popupView.findViewById<TextView>(R.id.default_address_text).text=it}
        this.translatevariable("%AddNewAddress%", R.string.deletfav)
            .observe(requireActivity()){popupView.findViewById<TextView>(R.id.New_bayment_method).text=it.toString()}

        // One adapter serves the whole popup. Its edit and delete LiveData report row actions, and
        // getSelectedItem gives the row they apply to.
        val adressePeker = AdressePekerRecyclerView(emptyList(),true)
        // Nothing happens without a selected row with a non-null id; otherwise the translated
        // confirmation goes to setdefaultAddressAlertDailoge.
        popupView.findViewById<MaterialCardView>(R.id.make_select_as_default_btn).setOnClickListener {
            this.translatevariable("%AddressSetAsDefaultPopoup%", R.string.accept)
                .observe(requireActivity()){a->
                    adressePeker.getSelectedItem()?.let { ad ->
                        ad.id?.let { id ->
                            setdefaultAddressAlertDailoge(a, id, adressePeker)
                        }
                    }
                }
        }
        viewModel.getUserAdresss().observe(viewLifecycleOwner) { a ->
            val b = a.data
            b?.let { value ->
                val recycler =popupView.findViewById<RecyclerView>(R.id.adresse_recycler)
                recycler.layoutManager=LinearLayoutManager(activity)

                recycler.adapter=adressePeker
                adressePeker.setItems(value)
            }

        }
        // Editing closes this list first and opens the edit form for the selected address.
        adressePeker.edit.observe(viewLifecycleOwner) { e ->
            if (e) {
                popupWindow.dismiss()
                adressePeker.getSelectedItem()?.let {
                    val pop = EditNewLocationPopUp(userNameItem,lastName,this,it)
                    activity?.supportFragmentManager?.let { fm -> pop.show(fm,"custom") }
                }
            }

        }

        // A true delete signal asks for confirmation through deleteAlertDailoge before anything is
        // removed.
        adressePeker.delete.observe(viewLifecycleOwner) {d ->
            if (d) this.translatevariable("%DeleteAddressVerificationPopup%", R.string.accept)
                .observe(requireActivity()){a->
                    adressePeker.getSelectedItem()?.let { ad ->
                        ad.id?.let { id ->
                            deleteAlertDailoge(a, id, adressePeker)
                        }
                    }
                }
        }

        // Mode 1 is passed to the add form; closeAddressInterface reopens this list only when it
        // receives state 1.
        popupView.findViewById<MaterialCardView>(R.id.select_address).setOnClickListener {
            popupWindow.dismiss()
            val pop = AddNewLocationPopUp(userNameItem,lastName,this,1)
            activity?.supportFragmentManager?.let { fm -> pop.show(fm,"custom") }

        }
    }
    /**
     * The dialog is built only after both the %Accept% and %Cancel% translations arrive, inside
     * nested observers, so each later emission of either builds and shows another dialog. Accept
     * sends the deletion, and Cancel closes the dialog.
     */
    fun deleteAlertDailoge(alertMsg: String, id:String, address: AdressePekerRecyclerView) {

        val alertDialogBuilder = AlertDialog.Builder(context)

        this.translatevariable("%Accept%", R.string.accept)
            .observe(requireActivity()){a->
                this.translatevariable("%Cancel%", R.string.accept)
                    .observe(requireActivity()){ n->
                        alertDialogBuilder
                            .setMessage(alertMsg)
                            .setCancelable(false)
                            .setPositiveButton(a) { dialog: DialogInterface?, which: Int ->
                                viewModel.deleteUserAddress(id).observe(viewLifecycleOwner) {
                                    when (it.status) {

                                        Status.ERROR -> {

                                        }
                                        Status.SUCCESS -> {
                                            Log.e("TAG", "SUCCESS: $it")

                                            // The address list is reloaded only on the SUCCESS
                                            // branch; on ERROR the adapter keeps its current items.
                                            viewModel.getUserAdresss().observe(viewLifecycleOwner) { a ->
                                                val b = a.data
                                                b?.let { value ->
                                                    address.setItems(value)
                                                }

                                            }
                                        }
                                        Status.LOADING -> {

                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }
                            .setNegativeButton(n) { dialog: DialogInterface?, which: Int -> dialog!!.cancel() }


                        //Creating dialog box
                        val alert = alertDialogBuilder.create()
                        alert.setOnShowListener(object : DialogInterface.OnShowListener {
                            override fun onShow(arg0: DialogInterface?) {
                                alert.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_btn_color))
                                alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_btn_color))
                            }
                        })
                        alert.show()
                    }




            }

    }

    /**
     * Same nested-translation construction as deleteAlertDailoge; Accept sends
     * updateDfaultAddress, and its result is only logged on error.
     */
    fun setdefaultAddressAlertDailoge(alertMsg: String, id:String,address: AdressePekerRecyclerView) {

        val alertDialogBuilder = AlertDialog.Builder(context)

        this.translatevariable("%Accept%", R.string.accept)
            .observe(requireActivity()){a->
                this.translatevariable("%Cancel%", R.string.accept)
                    .observe(requireActivity()){ n->
                        alertDialogBuilder
                            .setMessage(alertMsg)
                            .setCancelable(false)
                            .setPositiveButton(a) { dialog: DialogInterface?, which: Int ->

                                viewModel.updateDfaultAddress(id).observe(viewLifecycleOwner) {
                                    when (it.status) {

                                        Status.SUCCESS -> {

                                        }
                                        Status.ERROR -> {
                                            Log.e("TAG", "SUCCESS: $it")
                                        }
                                        Status.LOADING -> {

                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }
                            .setNegativeButton(n) { dialog: DialogInterface?, which: Int -> dialog!!.cancel() }

                        //Creating dialog box
                        val alert = alertDialogBuilder.create()
                        alert.setOnShowListener(object : DialogInterface.OnShowListener {
                            override fun onShow(arg0: DialogInterface?) {
                                alert.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_btn_color))
                                alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_btn_color))
                            }
                        })
                        alert.show()
                    }




            }

    }


    /**
     * Confirmation before unfollowing. The name appears three times, the last with " ?" appended;
     * cancel only dismisses.
     */
    private fun popUpUnFollowing(context: Context, image: String, userName: String, id: String?,data : UserProfileEntity) {

        //<--------------------PopUp View -------------------->//

        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popView: View = inflater.inflate(R.layout.followingnotifications, null)

        //<--------------------PopUp Window -------------------->//

        val popUp = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

        GlideApp.with(context).load("${image}").into(popView.findViewById<CircleImageView>(R.id.userimage))
        popView.findViewById<TextView>(R.id.username).setText(userName)
        popView.findViewById<TextView>(R.id.usernamehint).setText(userName)
        popView.findViewById<TextView>(R.id.usernameset).setText("$userName ?")

        translatevariable("%Unfollow%",R.string.unfollow,popView.findViewById<TextView>(R.id.unffolow))

        translatevariable("%Unfollow%",R.string.unfollow,popView.findViewById<TextView>(R.id.unfollowhint))


        popView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            popUp.dismiss()
        }

        popView.findViewById<TextView>(R.id.unffolow).setOnClickListener {
            // The request uses args.userId; id only decides whether the request is sent at all.
            if(id != null){
                reviewModel.postUnFollowers(Consts.logged_user_id,args.userId).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                    when (it.status) {
                        Status.SUCCESS -> {
                            val videoBody = it.data
                            Timber.d("MTF Comment " + videoBody?.followerId)


                            view?.findViewById<ImageView>(R.id.like_image_button)?.setImageResource(R.drawable.btn_follow)

                            translateModel.getListTranslateString("%follow me%").observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                                view?.findViewById<TextView>(R.id.text_follow_me)!!.setText(it.substitution)
                            })


                            popUp.dismiss()
                        }
                        // On failure the icon and label go back to the followed state and the
                        // popup closes.
                        Status.ERROR -> {
                            Timber.d("MTF Comment " + it.message)
                            view?.findViewById<ImageView>(R.id.like_image_button)?.setImageResource(R.drawable.btn_followed)

                            changeButtonToUnFollow()

                            popUp.dismiss()
                        }
                        // Marks the entity as not followed while the request runs, so the next
                        // follow click starts a follow.
                        Status.LOADING -> {
                            data?.isFollowed = 0
                            Timber.d("MTF Comment Loading")
                        }
                    }

                })
            }
        }


        popUp.showAtLocation(popView, Gravity.CENTER, 0, 0)

    }

    /**
     * Nothing is requested without a logged-in user. The status decides the outcome: 0 and 1 both
     * show the %AccountIsVerified% dialog, 2 opens the verification screen, and an ERROR with code
     * 404 opens it too.
     */
    fun validationRequest() {
        if(Consts.logged_user_id.length>0) {
            viewModel.userVerificationState(Consts.logged_user_id)
                .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                    if (it==null) return@Observer
                    when (it.status) {
                        Status.SUCCESS -> {
                            val verificationUpdate = it?.data?.status
                            // A missing status is stored as 0, which then shows the verified
                            // dialog.
                            Consts.IS_VERIFIED = verificationUpdate?.toInt() ?:0
                            when(Consts.IS_VERIFIED){
                                0->{
                                    translatevariable("%AccountIsVerified%",R.string.accept).observe(
                                        requireActivity(),
                                        androidx.lifecycle.Observer {
                                            SweetDialogAlertDelete(it)
                                        }
                                    )
                                }
                                1->{
                                    translatevariable("%AccountIsVerified%",R.string.accept).observe(
                                        requireActivity(),
                                        androidx.lifecycle.Observer {
                                            SweetDialogAlertDelete(it)
                                        }
                                    )
                                }
                                2->{
                                    navController.navigate(Other_userDirections.actionOtherUserToAccountVerification())
                                }
                            }
                        }
                        Status.ERROR -> {
                            when (it?.code) {
                                404 -> {
                                    navController.navigate(Other_userDirections.actionOtherUserToAccountVerification())
                                }
                            }
                        }
                        Status.LOADING -> {
                        }


                    }
                })





           }
    }

    /**
     * Only a positive button is added, and its handler is empty, so pressing it just closes the
     * dialog. The dialog is built inside the %Accept% observer and rebuilt on every emission.
     */
    private fun SweetDialogAlertDelete(alertMsg: String) {
        val alertDialogBuilder = AlertDialog.Builder(context)

        translatevariable("%Accept%",R.string.accept).observe(
            requireActivity(),
            androidx.lifecycle.Observer {
                alertDialogBuilder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(it,DialogInterface.OnClickListener { dialog, id ->
                        sweetDialogAlertDeleteClick(dialog, id)
                    })

                val alert = alertDialogBuilder.create()

                alert.setOnShowListener(DialogInterface.OnShowListener {

                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.app_orange, null))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.app_light_blue, null))
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(resources.getColor(R.color.white, null))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(resources.getColor(R.color.white, null))

                })
                alert.show()
            }
        )

    }

    /**
     * Sets the text view each time the translation emits; localID is not read.
     */
    fun translatevariable(id: String, localID: Int, textView: TextView){
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            textView?.setText(it.substitution)
        })
    }

    /**
     * Toolbar variant of the overload above; it sets the title each time the translation emits.
     */
    fun translatevariable(id: String, localID: Int, toolbar: Toolbar){
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            toolbar?.setTitle(it.substitution)
        })
    }

    /**
     * The observer runs later, after this method has already returned: the translation is Room's
     * LiveData, which never delivers during observe(). So the result is null; callers that need
     * the text observe translatevariable instead.
     */
    fun getTranslatevariable(id: String, localID: Int,lastItem:String = ""): String?{
        var finalString:String? = null
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // lastItem is appended to the substitution, so "Sold" with ":" gives "Sold:".
            finalString = it.substitution+lastItem
        })

        return finalString
    }

    /**
     * Writes "<translation>(<count>)" into the tab at tabIndex, for example "Available(3)"; a
     * missing tab or a null layout is skipped.
     */
    private fun setDesponibleItemAtTablePostion(tablayout: TabLayout?, tabIndex: Int, translateID: String, glabalItem: String?) {
        translateModel.getListTranslateString(translateID).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            Log.e("debug", "it : translate:" + translateID)
            Log.e("debug", "it : translate:" + it.substitution)
            tablayout?.getTabAt(tabIndex)?.setText(it.substitution+"("+glabalItem+")")
        })
    }

    /**
     * Returns a new empty LiveData on every call that receives the substitution each time the
     * translation emits. The inner observer follows viewLifecycleOwner, while many callers observe
     * the result with the activity.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        var ref = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            Log.e("Debug","substitution:"+it.substitution)
            ref.value = it.substitution
        })
        return ref
    }

    /**
     * State 0 posts a new review and state 1 edits the existing one; other states are ignored.
     */
    override fun startSendRateView(rating: Float, comment: String, state: Int) {
        when (state) {
            0 -> {
                initReview(rating,comment)
            }
            1->{
                updatetReview(rating,comment)
            }
        }
    }


    /**
     * State 0 removes the like and state 1 adds it, always on behalf of the logged-in user.
     */
    override fun addLike(state: Int, id: String) {
        when (state) {
            0 -> {
                reviewModel.setUnLikeToUser(Consts.logged_user_id, id)
            }
            1->{
                reviewModel.addLikeToUser(Consts.logged_user_id, id)
            }
        }
    }

    /**
     * Records the share for the logged-in user, then builds and sends the share link on the main
     * dispatcher, provided the fragment still has an activity.
     */
    override fun shareItem(id: String, name: String, desc: String, photoUrl: String) {
        val shareUtils = ShareUtils()

        if(Consts.logged_user_id != null){
            reviewModel.shareItem(Consts.logged_user_id,id)
        }

        this?.activity?.let {
            CoroutineScope(Dispatchers.Main).launch {
                shareItemLink(shareUtils, it, name, desc, photoUrl, id)
            }
        }


    }



	/**
	 * Donation form. The amount field must be non-empty; the comment may be empty. A valid form
	 * closes and opens the summary with both values.
	 */
	private fun donationPopUp() {

		val PopUpView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
			.inflate(R.layout.donation_and_charity_pop_up, null)
		val popupWindow = PopupWindow(PopUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
		popupWindow.showAtLocation(PopUpView, Gravity.CENTER, 0, 0)
		translateModel.getListTranslateString("%CharityTitle%").observe(viewLifecycleOwner) {
				if (it?.substitution != null) if (it.substitution.isNotEmpty()) {
					PopUpView.findViewById<TextView>(R.id.title_sharity_pop_up).text = it.substitution

				}


			}



		translateModel.getListTranslateString("%CharityMessage%").observe(viewLifecycleOwner) {
			if (it?.substitution != null) if (it.substitution.isNotEmpty()) {
				PopUpView.findViewById<TextView>(R.id.des_text).text = it.substitution

			}


		}
		translateModel.getListTranslateString("%Comment%").observe(viewLifecycleOwner) {
			if (it?.substitution != null) if (it.substitution.isNotEmpty()) {
				PopUpView.findViewById<TextInputLayout>(R.id.comment_text_layout).hint = it.substitution

			}


		}

		translateModel.getListTranslateString("%Amount%").observe(viewLifecycleOwner) {
			if (it?.substitution != null) if (it.substitution.isNotEmpty()) {
				PopUpView.findViewById<TextInputLayout>(R.id.ammont_text_layout).hint = it.substitution

			}


		}

		PopUpView.findViewById<ImageView>(R.id.donation_close_popup).setOnClickListener {
			popupWindow.dismiss()

		}

		PopUpView.findViewById<MaterialCardView>(R.id.donation_button).setOnClickListener {
			val validationocation=UIValidators()
			val isValidUsername = validationocation.isNotEmpty(
				PopUpView.findViewById<TextInputLayout>(R.id.ammont_text_layout),
				PopUpView.findViewById<TextInputEditText>(R.id.ammount_edit_text).text.toString(),
			)
			// A single validation result; isAllTrue lets more checks be added to the list.
			if (listOf(isValidUsername).isAllTrue()) {
				popupWindow.dismiss()

				popUpSmmary(PopUpView.findViewById<TextInputEditText>(R.id.ammount_edit_text).text.toString(),
					PopUpView.findViewById<TextInputEditText>(R.id.comment_edit_text).text.toString())
			}
		}







	}

/**
 * Donation summary for the given amount and comment. Close and cancel go back to the form, and
 * continue opens setPaymentOption with the same values.
 */
private	fun popUpSmmary(ammont:String, comment:String){
	val PopUpView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
		.inflate(R.layout.update_up_pop_up_alert_title, null)
	val popupWindow = PopupWindow(PopUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
	popupWindow.showAtLocation(PopUpView, Gravity.CENTER, 0, 0)

	translatevariable("%Cancel%", R.string.deletfav).observe(requireActivity()) {
		PopUpView.findViewById<TextView>(R.id.cancel_text).text = it.toString() }

	translatevariable("%Continue%", R.string.deletfav).observe(requireActivity()) {
		PopUpView.findViewById<TextView>(R.id.set_text).text = it.toString() }

	// The summary text is built from three translated parts around the amount and the comment.
	translatevariable("%CharityDonationSammuryTextPart1%", R.string.deletfav).observe(requireActivity()) {
		val text1=it
		translatevariable("%CharityDonationSammuryTextPart2%", R.string.deletfav).observe(requireActivity()) {
			val text2=it
			translatevariable("%CharityDonationSammuryTextPart3%", R.string.deletfav).observe(requireActivity()) {
			val text3=it
				// With parts "You give", "for" and "thanks", amount 10 and comment "x", the text
				// reads: You give << 10 $ >> for << x >> thanks, with the amount and the comment
				// in bold green.
				val formattedText= "$text1 << <font color='green' style='font-size:21px'> <bold>$ammont $ </bold></font> >> $text2 << " +
						"<font color='green' style='font-size:21px'><bold>$comment</bold></font> >> $text3"
				// From Android N on, the flag-taking fromHtml overload is used, with legacy mode.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					PopUpView.findViewById<TextView>(R.id.text_update_description)
						.text = Html.fromHtml(formattedText, Html.FROM_HTML_MODE_LEGACY)
				} else {
					PopUpView.findViewById<TextView>(R.id.text_update_description)
						.text = Html.fromHtml(formattedText)
				}

			}


		}


	}




	translatevariable("%CharityDonationSammuryTitle%", R.string.deletfav).observe(requireActivity()) {
		PopUpView.findViewById<TextView>(R.id.title_alert_popup).text = it.toString() }


	PopUpView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
		popupWindow.dismiss()
		donationPopUp()
	}

	PopUpView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
		popupWindow.dismiss()

		donationPopUp()

	}

	PopUpView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {

		popupWindow.dismiss()

		setPaymentOption(ammont,comment)
	}


}

	/**
	 * Offers three routes for the donation: card payment, the UB pay mobile route and the other
	 * mobile route. The literal card and mobile titles stay until their translations arrive.
	 */
	fun setPaymentOption(ammount: String,comment:String) {

		val PopUpView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
			.inflate(R.layout.select_sayment_option, null)
		val popupWindow = PopupWindow(PopUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

		GlideApp.with(requireContext()).load(R.drawable.mobile_payment_image).into(PopUpView.findViewById<ImageView>(R.id.mobile_view_image))
		GlideApp.with(requireContext()).load(R.drawable.mobile_payment_image).into(PopUpView.findViewById<ImageView>(R.id.mobile_view_image_uplay))
		translatevariable("%MobileMoneyUBPay%", R.string.no_badge).observe(requireContext() as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.mobile_view_title_uplay).text = it }

		translatevariable("%MobileMoneyMaxiCash%", R.string.no_badge).observe(requireContext() as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.mobile_view_title).text = it }
		translatevariable("%BoostedProductsDescription%", R.string.no_badge).observe(context as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.title_desc)?.text = it }
		PopUpView.findViewById<TextView>(R.id.mobile_view_title).text = "Mobile payments"
		translatevariable("%priceHours%", R.string.no_badge).observe(context as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.textView22)?.text = it }
		translatevariable("%Back%", R.string.no_badge).observe(context as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.cancel_text)?.text = it }
		translatevariable("%CardPayments%", R.string.no_badge).observe(context as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.card_view_title)?.text = it }
		translatevariable("%Next%", R.string.no_badge).observe(context as FragmentActivity) {
			PopUpView.findViewById<TextView>(R.id.set_text)?.text = it }
		GlideApp.with(requireContext()).load(R.drawable.card_payment_image).into(PopUpView.findViewById<ImageView>(R.id.card_view_image))
		PopUpView.findViewById<TextView>(R.id.card_view_title).text = "Card payments"
		popupWindow.showAtLocation(PopUpView, Gravity.CENTER, 0, 0)

		// The card route opens the saved-cards popup without closing this one.
		PopUpView.findViewById<MaterialCardView>(R.id.parent_card_view).setOnClickListener {

		popUpBoostsPayments(ammount,comment)
		}

		PopUpView.findViewById<MaterialCardView>(R.id.parent_mobile_view_uplay).setOnClickListener {



			// The UB pay route opens the returned URL in a browser; no data means nothing opens.
			paymentsCards.setCharityPurchaseUbPay(Consts.logged_user_id,comment,ammount).observe(viewLifecycleOwner){
				it.data?.let {
					startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
				}
			}

		}


		PopUpView.findViewById<MaterialCardView>(R.id.parent_mobile_view).setOnClickListener {
			popupWindow.dismiss()
			payWithMobileCharity(this, comment, ammount, it)
		}

		PopUpView.findViewById<MaterialCardView>(R.id.cancel_select).setOnClickListener {
			popupWindow.dismiss()
			donationPopUp()
		}

		PopUpView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
			popupWindow.dismiss()
			donationPopUp()
		}

	}

    /**
     * Assigned only in the LOADING branch of the donation flow. SweetDialogAlertPopup uses it,
     * so calling it before that assignment throws UninitializedPropertyAccessException;
     * popUpAddCard only dismisses it once it has been assigned.
     */
    private fun payWithMobileCharity(
        other_user: Other_user,
        comment: String,
        ammount: String,
        view: View
    ) {
        // Opens the payment page only when the data is a MobilePaymentEntity; any other result,
        // including loading and errors without data, does nothing.
        other_user.paymentsCards
            .settPaymentMobileCharity(
                Consts.logged_user_id, comment,
                ammount
            )
            .observe(
                other_user.viewLifecycleOwner
            ) { it1 ->
                // Opens the payment page returned by the server
                when (it1.data) {
                    is MobilePaymentEntity -> {
                        other_user.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    it1.data
                                        .url
                                )
                            )
                        )

                    }
                }
            }
    }

    /**
     * Closes the given popup and returns to the donation form.
     */
    private fun dismissAndDonate(
        pw: PopupWindow,
        other_user: Other_user,
        view: View
    ) {
        pw.dismiss()
        other_user.donationPopUp()
    }

    /**
     * Same steps as dismissAndDonate.
     */
    private fun dismissAndDonateAgain(
        pw: PopupWindow,
        other_user: Other_user,
        view: View
    ) {
        pw.dismiss()
        other_user.donationPopUp()
    }

    /**
     * Saved-card picker for a donation. The hint shows when the account has no cards; confirm
     * builds an AddCharityPurchase from the selected card and starts the donation, and the add
     * icon requests a setup secret for popUpAddCard.
     */
    fun popUpBoostsPayments(ammount: String, comment: String) {
        val inflater: LayoutInflater =
            context?.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
        val view: View = inflater.inflate(
            R.layout.fragment_payment_card,
            null
        )
        val pw: PopupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        pw.showAtLocation(
            view,
            Gravity.CENTER,
            0,
            0
        )
        var cardRecyclerViewPayment: RecyclerViewPayment? =
            RecyclerViewPayment(
                emptyList()
            )
        this.paymentsCards.getPaymentMethods().observe(
            viewLifecycleOwner
        ) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Shows the "payment methods" hint only when there are no saved cards
                    if (it.data
                            ?.cards
                            .isNullOrEmpty()
                    ) view.findViewById<TextView>(R.id.paymentmethodes).visibility = View.VISIBLE
                    else view.findViewById<TextView>(R.id.paymentmethodes).visibility = View.GONE
                    it.data?.cards?.let { it1 ->
                        cardRecyclerViewPayment?.submitList(
                            it1
                        )
                    }
                }

                Status.ERROR -> {
                    Timber.e("Get Secret  ERROR")

                }

                Status.LOADING -> {
                    Timber.e("Get Secret d LOADING")

                }
            }
        }

        val rv_empList: RecyclerView =
            view.findViewById(R.id.carditems)
        rv_empList.layoutManager = LinearLayoutManager(
            rv_empList.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        rv_empList.adapter = cardRecyclerViewPayment
        var other_user: Other_user = this
        // The popup closes first; with no card selected nothing further happens. The amount goes
        // through Integer.parseInt, so "25" is sent as 25.
        view.findViewById<ImageButton>(R.id.confirmpayment).setOnClickListener {
            pw.dismiss()
            cardRecyclerViewPayment?.getSelectedCard()?.let { it1 ->
                AddCharityPurchase(
                    CharityObject(
                        Consts.logged_user_id,
                        comment,
                        Integer.parseInt(ammount)

                    ),
                    PaymentMethodEntities(
                        it1.brand,
                        it1.lastFour,
                        it1.expiryMonth,
                        it1.expiryYear
                    )
                )
            }?.let {
                other_user.viewModel.startDonationProcess(Consts.logged_user_id, it)
                    .observe(
                        other_user.viewLifecycleOwner
                    ) { resourceLoading ->
                        when (resourceLoading.status) {
                            Status.SUCCESS -> {
                                translatevariable(
                                    "%CharitySuccessfulPopup%", R.string.no_badge
                                ).observe(
                                    other_user.context as FragmentActivity
                                ) {
                                    other_user.SweetDialogAlertPopup(it, SweetAlertDialog.SUCCESS_TYPE)
                                }
                            }

                            Status.ERROR -> {
                                translatevariable(
                                    "%CharityFailurePopup%", R.string.no_badge
                                ).observe(
                                    other_user.context as FragmentActivity
                                ) {
                                    other_user.SweetDialogAlert(it, SweetAlertDialog.ERROR_TYPE)
                                }

                            }

                            // LOADING replaces pDialog with a progress dialog, which SUCCESS then
                            // turns into the success alert.
                            Status.LOADING -> {
                                pw.dismiss()

                                other_user.pDialog = SweetAlertDialog(
                                    other_user.context,
                                    SweetAlertDialog.PROGRESS_TYPE
                                ).apply {
                                    progressHelper?.barColor = ContextCompat.getColor(
                                        other_user.requireContext(),
                                        R.color.app_light_blue
                                    )
                                    titleText = "Loading"
                                    setCancelable(false)
                                }
                                other_user.pDialog.show()
                            }
                        }
                    }

            }
        }
        view.findViewById<ImageView>(R.id.addcards).setOnClickListener {
            pw.dismiss()
            other_user.paymentsCards
                .addPaymentsMethods()

                .observe(other_user.viewLifecycleOwner) { it1 ->
                    when (it1.status) {
                        Status.SUCCESS -> {
                            it1.data?.secret?.let {
                                // Only a non-null secret opens the add-card form.
                                other_user.popUpAddCard(it, ammount, comment)
                            }

                            Timber.e("Get Secret Success" + it1.data?.secret)

                        }

                        Status.ERROR -> {
                            Timber.e("Get Secret  ERROR")

                        }

                        Status.LOADING -> {
                            Timber.e("Get Secret d LOADING")

                        }
                    }
                }
        }
        view.findViewById<ImageView>(R.id.closepayment).setOnClickListener {
            pw.dismiss()
        }

    }

    /**
     * Shows and retypes the existing pDialog. Only the warning and success types get a translated
     * title; other types keep whatever title it had.
     */
    private fun SweetDialogAlertPopup(alertMsg: String, type: Int) {
        pDialog.show()
        pDialog.changeAlertType(type)
        pDialog.apply {
            when (type) {
                SweetAlertDialog.WARNING_TYPE -> {
                    translatevariable("%error%", R.string.report).observe(
                        requireActivity()
                    ) { str ->
                        this.setTitleText(str)
                    }

                }

                SweetAlertDialog.SUCCESS_TYPE -> {
                    translatevariable("%Success%", R.string.report).observe(
                        requireActivity()
                    ) { str ->
                        this.setTitleText(str)
                    }

                }

            }
            this.setContentText(alertMsg)
        }
        pDialog.setOnDismissListener { di: DialogInterface? ->
            pDialog.dismiss()
        }
    }

    /**
     * Dismisses pDialog only if it was already assigned; see its declaration.
     */
    fun popUpAddCard(secret: String, ammount: String, comment: String) {
        if (::pDialog.isInitialized) pDialog.dismiss()
        val inflater: LayoutInflater =
            context?.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
        val view: View = inflater.inflate(
            R.layout.fragment_payments_cards_add,
            null
        )
        val pw: PopupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        pw.showAtLocation(
            view,
            Gravity.CENTER,
            0,
            0
        )
        // Builds a Stripe client with the publishable key from PaymentConfiguration, which must
        // have been initialized beforehand.
        var stripe: Stripe =
            Stripe(
                context!!,
                PaymentConfiguration.getInstance(context!!)
                    .publishableKey
            )
        // Empty billing details are attached to every card created from this form.
        var details = PaymentMethod.BillingDetails.Builder().build()
        var other_user: Other_user = this
        view.findViewById<ImageButton>(R.id.addcard).setOnClickListener {
            popUpAddCardAddClick(view, details, secret, stripe, other_user, pw, ammount, comment, it)
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            popUpAddCardCloseClick(other_user, ammount, comment, pw, it)
        }
    }





    /**
     * Saves the card typed into the form: the setup intent is confirmed with Stripe, then the saved
     * cards open again.
     */
    private fun popUpAddCardAddClick(
        view: View,
        billingDetails: PaymentMethod.BillingDetails,
        secret: String,
        stripe: Stripe,
        other_user: Other_user,
        pw: PopupWindow,
        ammount: String,
        comment: String,
        it: View
    ) {
            // Confirms the setup intent only when the card widget produced parameters. Either way
            // a progress dialog shows for a fixed 3000 ms, then the saved-card picker reopens.
            val params =
                view.findViewById<CardInputWidget>(R.id.cardInputWidget).paymentMethodCreateParams
            if
                    (params != null) {
                val params1 = view.findViewById<CardInputWidget>(R.id.cardInputWidget).paymentMethodCard
                    ?.let { it1 ->
                        PaymentMethodCreateParams.create(
                            it1,
                            billingDetails, // billing info
                            null
                        )
                    }
                // The card from the widget must be non-null here, because the !! throws otherwise.
                val confirmParams = ConfirmSetupIntentParams.create(params1!!, secret)
                Consts.stripe = stripe
                stripe.confirmSetupIntent(
                    activity!! as ComponentActivity,
                    confirmParams
                )
            }
            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog.progressHelper?.barColor =
                ContextCompat.getColor(context!!, R.color.app_light_blue)
            pDialog.titleText = "Loading"
            pDialog.setCancelable(false)
            pDialog.show()
            // The fixed delay gives the confirmation time before the card list is reloaded; the
            // picker reopens whatever the setup result.
            Handler().postDelayed(
                {
                    pDialog.dismiss()
                    popUpBoostsPayments(ammount, comment)
                }, 3000
            )
            pw.dismiss()
    }

    // Closing the card form goes straight back to the saved cards with the same amount and comment.
    private fun popUpAddCardCloseClick(other_user: Other_user, ammount: String, comment: String, pw: PopupWindow, it: View) {
            popUpBoostsPayments(ammount, comment)
            pw.dismiss()
    }

    /**
     * Click handler with no action; pressing the button only closes the dialog.
     */
    private fun sweetDialogAlertDeleteClick(dialog: DialogInterface, which: Int) {
    }


    /**
     * Information popup before the currency picker. The cancel card is hidden, and closing,
     * cancelling and continuing all open scrollWhileCountry with the same mode and list.
     */
    private fun popUpSmmary(
        alertMsg: String,
        countryList: List<CurrencyEntity>?,
        intResponce: Int = 1
    ) {
        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater.inflate(
            R.layout.update_up_pop_up_alert_title,
            null
        )
        //instantiate popup window
        val pw =
            PopupWindow(view, GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.MATCH_PARENT, true)
        //display the popup window
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        translatevariable("%Cancel%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.cancel_text).text =
                itemNew.toString()
        }
        translatevariable("%Continue%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.set_text).text =
                itemNew.toString()
        }

        view.findViewById<TextView>(R.id.text_update_description).text = alertMsg

        translatevariable("%keyInformation%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.title_alert_popup).text =
                itemNew.toString()
        }
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            pw.dismiss()
            scrollWhileCountry(intResponce, countryList)
        }
        view.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        view.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            pw.dismiss()
            scrollWhileCountry(intResponce, countryList)
        }
        view.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            pw.dismiss()
            scrollWhileCountry(intResponce, countryList)
        }

    }

    /**
     * Currency picker. It preselects Consts.ID_Cuurency, hides the close icon while no country is
     * set (ID_Country -1), filters through the search box and marks popUpselectCountry. Confirming
     * without a selection shows an error and keeps the picker open.
     */
    fun scrollWhileCountry(intResponce: Int = 1, currencyList: List<CurrencyEntity>?) {
        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater.inflate(
            R.layout.while_country_picker,
            null
        )
        //instantiate popup window
        val pw =
            PopupWindow(view, GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.MATCH_PARENT, true)
        //display the popup window
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        // Left null when no currency list is given; the search listener still gets an empty list.
        var cou: CountryWhilePekerRecyclerView? = null
        if (currencyList != null) {
            // The current currency id must be set, because the !! throws otherwise.
            cou = CountryWhilePekerRecyclerView(currencyList, Consts.ID_Cuurency.value!!)
        }
        translatevariable("%keyTitleForChangeCurrency%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.title).text =
                itemNew.toString()
        }
        translatevariable("%keyMessageForChangeCurrency%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            view.findViewById<TextView>(R.id.country_des_title).text =
                itemNew.toString()
        }


        val rvNumbers = view.findViewById<RecyclerView>(R.id.number_item)
        rvNumbers.layoutManager = LinearLayoutManager(activity)
        rvNumbers.adapter = cou

        if (Consts.ID_Country == -1) {
            view.findViewById<ImageView>(R.id.close_popup).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.close_popup).visibility = View.VISIBLE
        }
        popUpselectCountry = true

        val searchViews = view.findViewById<SearchView>(R.id.searchView_country)
        searchViews.isFocusable = true
        searchViews.isClickable = true

        searchViews.setOnQueryTextListener(CountryQueryTextListener(cou, currencyList.orEmpty()))

        var con = view.findViewById<TextView>(R.id.confirm)
        translatevariable("%ConfirmYourChoice%", R.string.deletfav).observe(requireActivity()) { itemNew ->
            con.text = itemNew.toString()
        }
        con.setOnClickListener {
            if (cou!!.selectedPosition == -1) {
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                SweetDialogAlert("Plz select a country before continue", SweetAlertDialog.ERROR_TYPE)
                return@setOnClickListener
            } else {
                // Signed-in users save the choice on the server first; anonymous users only get
                // the success alert, which stores the id locally on dismiss.
                if (Consts.IS_AUTHENTICATED) {
                    // The adapter's own selected currency id is sent, so a search-filtered list
                    // cannot make it pick another row of currencyList.
                    viewModel.setUserCurrency(cou.getDataIdCurrency().toString())
                        .observe(viewLifecycleOwner) {
                            when (it.status) {
                                Status.SUCCESS -> {
                                    if (intResponce == 1) {
                                        pw.dismiss()
                                        SweetDialogAlertSucced(
                                            cou.getDataIdCurrency(),
                                            cou.getDataNameCurrency(),
                                            SweetAlertDialog.SUCCESS_TYPE
                                        )
                                    }
                                }
                                else -> {}
                            }

                        }
                } else {
                    pw.dismiss()
                    SweetDialogAlertSucced(cou.getDataIdCurrency(), cou.getDataNameCurrency(), SweetAlertDialog.SUCCESS_TYPE)

                }
            }
            // Reached after every confirm with a selection; the early return above keeps the flag
            // set when nothing was selected.
            popUpselectCountry = false

        }
        // The close icon also refuses to close while nothing is selected.
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            if (cou!!.selectedPosition == -1) {
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                SweetDialogAlert("Plz select a country before continue", SweetAlertDialog.ERROR_TYPE)
            } else {
                popUpselectCountry = false
                pw.dismiss()
            }
        }
    }

    private fun deleteAlertDailogeClick(dialog: DialogInterface, which: Int) {
    }

    private fun setdefaultAddressAlertDailogeClick(dialog: DialogInterface, which: Int) {
    }


    /**
     * Success alert for a currency change, reading "<%ChangeCurrencyFeedback%> <name>". The new id
     * is stored and the home screen opened only when the alert is dismissed.
     */
    private fun SweetDialogAlertSucced(currency: Int, name: String?, type: Int) {
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.show()
        pDialog.changeAlertType(type)
        pDialog.apply {
            translatevariable("%Success%", R.string.report).observe(requireActivity()) { itemNew ->
                titleText = itemNew
            }
            translatevariable("%ChangeCurrencyFeedback%", R.string.report).observe(requireActivity()) { itemNew ->
                contentText = "$itemNew $name"
            }
        }
        pDialog.setOnDismissListener {
            pDialog.dismiss()
            Consts.ID_Cuurency.value = currency
            navController.navigate(
                Other_userDirections.actionOtherUserToDestinationHomeParent()
            )
        }
    }

    /**
     * Click handler with no action.
     */
    private fun tremAndConditionsPopUpClick(dialog: DialogInterface, which: Int) {}
    /**
     * Required by an implemented interface; it does nothing on this screen.
     */
    override fun commentEdit(
        msgReview: String,
        fullName: String,
        id: String?,
        fullName1: String?,
        profilePicture: String?
    ) {
    }

    /**
     * Required by an implemented interface; the product menu does nothing on this screen.
     */
    override fun showMenu(
        mBtnMenu: ImageView?,
        favored: Int?,
        popupMenu: PopupMenu?,
        adapterPosition: Int,
        id: String?,
        userId: String?
    ) {

    }
}
