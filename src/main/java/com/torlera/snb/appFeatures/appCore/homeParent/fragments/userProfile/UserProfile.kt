/*
 * Shows the signed-in user's own profile screen. It fills the name, badge, rating, counts and
 * verification state from one user-data request, lists the user's products in three tabs and the
 * user's reviews, and shows boosted products in a horizontal list whose emptiness drives a bottom
 * sheet. Nearly every label comes from translatevariable, which returns a LiveData that receives
 * the translation later, so most text appears after the view is built. The parent's toolbar menu
 * starts the other flows as full-screen PopupWindows and AlertDialogs: managing delivery
 * addresses, a donation chain (amount, summary, payment choice, card or mobile money), account
 * suspension, logout and sharing. State is shared through Consts (logged user id, name, picture,
 * verification flag, default address id) and through pDialog, which several flows replace and
 * reuse.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.appfeatures.appcore.profileDetails.views.AdapterBoostRecyclerView
import com.torlera.snb.appfeatures.appcore.profileDetails.views.BoostsNavEnum
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.CurrencyWhilePekerRecyclerView
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.payments.PaymentsCards
import com.torlera.snb.sabri.review.ReviewModel
import kotlin.LazyThreadSafetyMode
import android.content.DialogInterface
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import com.torlera.snb.mvvm.entities.EditAddressEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.sabri.AdressePekerRecyclerView
import com.torlera.snb.sabri.popUp.EditNewLocationPopUp
import android.app.AlertDialog
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.WindowManager
import com.torlera.snb.mvvm.entities.AdressUserList
import kotlin.jvm.internal.Ref
import android.animation.ObjectAnimator
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.sabri.popUp.AddNewLocationPopUp
import android.net.Uri
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.mvvm.entities.CountriesEntity
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.entities.UserProfileEntity
import timber.log.Timber
import xyz.schwaab.avvylib.AvatarView
import android.content.Intent
import android.widget.RatingBar
import com.google.android.material.button.MaterialButton
import com.torlera.snb.GlideApp
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParent
import android.text.Html
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.facebook.shimmer.ShimmerFrameLayout
import com.jsibbold.zoomage.ZoomageView
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.adapterts.ReviewsAdapter
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.Product.ProductSmallViewAdapterHorizontal
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import android.app.Activity
import android.text.method.ScrollingMovementMethod
import com.google.firebase.auth.FirebaseAuth
import com.torlera.snb.sabri.shareUtils.ShareUtils
import android.annotation.SuppressLint
import android.os.Build
import android.widget.Toast
import com.torlera.snb.mvvm.entities.TranslateListEntity
import android.widget.ImageButton
import com.torlera.snb.mvvm.entities.AddCharityPurchase
import com.torlera.snb.mvvm.entities.AddCardPaymentEntity
import com.torlera.snb.mvvm.entities.CharityObject
import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities
import com.torlera.snb.sabri.payments.PaymentsCard.RecyclerViewPayment
import android.os.Handler
import android.widget.PopupMenu
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardInputWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The three interfaces are how adapters and address popups call back into this fragment. Examples
 * are the address-insert and close callbacks that reopen the saved-address list, and addLike and
 * shareItem from the product and review rows.
 */
class UserProfile : Fragment(), ViewEditAndDelete, ViewProductViewHolderAction , PopUpAddAddress{

    /**
     * getUIData fills userName and lastName from the fetched profile. Until that SUCCESS arrives
     * they stay empty. They are passed to every add or edit address popup and copied into each
     * EditAddressEntity, and a null profile field arrives here as the text "null" because of
     * toString().
     */
    var userName = ""
    var lastName = ""

    /**
     * onPause sets this flag to true and onDestroyView sets it back to false. onViewCreated runs
     * its one-time loading block (shimmer, product tabs, reviews, user data) only while it is
     * false.
     */
    var ispausedView = false
    /**
     * Shared SweetAlertDialog. The LOADING branch of getUIData creates it without showing it, and
     * updateUi shows it for a suspended account. The donation flow replaces it with a visible
     * progress dialog, and popUpAddCard dismisses it. Every show() or changeAlertType() acts on
     * whichever instance was assigned last, and nothing happens while it is null.
     */
    private var pDialog: SweetAlertDialog? = null
    /**
     * Holds the product-list LiveData of the tab shown now. currentItemToObserve removes this
     * fragment's observers from it before observing the next tab's list, so only one tab ever
     * feeds the small products adapter.
     */
    private var productsLiveData: LiveData<*>? = null
    /**
     * Assigned at the start of onViewCreated. setBottomSheetVisibility and the boosted-products
     * observer need it, so it must be assigned before either runs, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>



    /**
     * Fragment-scoped UserProfileViewModel, created through SavedStateViewModelFactory with the
     * application. It is built on first use, which has to happen while the fragment is attached,
     * because the Application cast fails when context is null. It provides user data, the user's
     * product lists and rating storage.
     */
    private val productViewModel by lazy {
        ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))[UserProfileViewModel::class.java]
    }



    /**
     * Called by the add-address popup after a successful insert. It reopens the saved-address list
     * so the new entry shows.
     */
    override fun adddressInsertSucced() {

        selectedExitAddress()
    }

    /**
     * Called when an address popup closes. A stateView of 1 reopens the saved-address list; any
     * other value only lets the popup close.
     */
    override fun closeAddressInterface(stateView: Int) {
        if (stateView == 1) {
            selectedExitAddress()
        }
    }


    /**
     * All translation lookups in this fragment go through this fragment-scoped model. NONE skips
     * lazy synchronisation, which holds as long as it is first touched on the main thread, as
     * every caller here is.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TranslateModel::class.java]
    }


    /**
     * Same owner and class as reviewModels below, so ViewModelProvider hands both properties the
     * same stored ReviewModel instance. Likes and shares written here and review paging set there
     * act on one model.
     */
    val reviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ReviewModel::class.java]
    }



    override fun commentEdit(
        msgReview: String,
        fullName: String,
        id: String?,
        fullName1: String?,
        profilePicture: String?
    ) {
        TODO("not implemented")
    }


    /**
     * Fragment-scoped AuthViewModel. It serves addresses, countries and currencies, story
     * presence, account deletion, logout and the start of a card donation.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[AuthViewModel::class.java]
    }



    /**
     * for nav graph destination to navigate to a desired destination
     */
    private val navController by lazy {
        // Resolved on first use from the navigation host of this fragment. Every navigate call in
        // this class goes through this one controller.
        findNavController()
    }


    /**
     * Drives review paging (pageSize, parentId, maxPage) and supplies replayReview, which
     * initReviewsRecyclerView observes.
     */
    private val reviewModels by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ReviewModel::class.java]
    }


    /**
     * Only inflates the layout. All lookups, observers and listeners are attached in
     * onViewCreated, once the view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_profile, container, false)
    }


    /**
     * Sets the review paging inputs on ReviewModel. The page size starts at 2 and is then replaced
     * by the server parameter once it arrives. The parent id is always the logged user from
     * Consts, and maxPage is reset to false so paging starts over.
     */
    fun addValueMuitableForReview(
        pageSiz: Int,
        loggedUserId: String,
        maxPageOrNot: Boolean
    ) {
        reviewModels.pageSize.value = 2
        // The parameter value replaces the default page size only when it is non-empty. For
        // example "5" makes pageSize 5. toInt() throws NumberFormatException for a value that is
        // not a whole number.
        translateModel.getParameterValue("Android_UserProfileDisplayedReviewsNumber").observe(viewLifecycleOwner){

            if (!it.value.value.isNullOrEmpty()){
                reviewModels.pageSize.value = it.value.value.toInt()

            }

        }
        reviewModels.parentId.value = Consts.logged_user_id
        reviewModels.maxPage.value = false

    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Marks the fragment as paused. onViewCreated checks this flag before its one-time loading
     * block.
     */
    override fun onPause() {
        super.onPause()
        ispausedView = true

    }

    override fun onDestroyView() {
        super.onDestroyView()
        ispausedView = false
    }


    /**
     * Registered on the bottom sheet in onViewCreated. Both callbacks are empty, so dragging or
     * state changes trigger nothing here, and only setBottomSheetVisibility changes the state.
     */
    val bottomSheetCallback = object :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {

        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }

    }

    /**
     * Changes the height on the RecyclerView's existing LayoutParams and assigns them back, which
     * makes the view request a new layout. currentItemToObserve uses it to shrink the products row
     * to dp_40 when a tab is empty and to restore dp_200 otherwise.
     */
    private fun ViewLayoutParams(recyclerView: RecyclerView, height: Int) {
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = height
        recyclerView.layoutParams = layoutParams
    }

     /**
      * Builds a new AdapterBoostRecyclerView on every call and replaces the adapter of the
      * boosted-products row, so items already shown are dropped in favour of pagedList. Only
      * showBoostProducts calls it.
      */
     fun initProductBoostsRecyclerView(pagedList: PagedList<ProductsEntity>) {
        Log.e("TAG", "initProductBoostsRecyclerView: ", )
        val productBoostAdapter = AdapterBoostRecyclerView(
            navController,
            true,
            this ,
            BoostsNavEnum.Me
        )
        // The double lookup goes through the included boosts block. The !! throws a
        // NullPointerException if the fragment has no view at that moment.
        val recyclerView = view?.findViewById<View>(R.id.parent_iem_boosts)!!.findViewById<RecyclerView>(R.id.recycler_boost_product)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = productBoostAdapter
        productBoostAdapter.submitList(pagedList)
    }



    /**
     * Set from the currency observer in onViewCreated to the currency name of Consts.ID_Cuurency.
     * It stays empty until that data arrives.
     */
    var countryCurrency = ""


    /**
     * Scoped to the host activity through the context cast, so other fragments of the same
     * activity share this ProductProfileViewModel. onViewCreated reads the boosted products from
     * it.
     */
    private val productProfileViewModel by lazy {
        ViewModelProvider(context as FragmentActivity)[ProductProfileViewModel::class.java]


    }

    /**
     * Activity-scoped payments model. It lists the saved cards, requests a setup secret for a new
     * card, and starts both mobile-money donations.
     */
    private val paymentsCards by lazy {
        ViewModelProvider(context as FragmentActivity)[PaymentsCards::class.java]
    }

    /**
     * Opens the full-screen form for a new delivery address. The state argument chooses what the
     * close icon does: 0 only dismisses, while 1 dismisses and reopens the saved-address list. The
     * country list loads asynchronously into memberAdapter, and the save click reads that variable
     * when tapped, so a tap before the list arrives passes null and gets the select-country
     * warning.
     */
    fun getLocationDeliver(state:Int =0) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.select_payment_location, null)
        val pw = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        var memberAdapter: CurrencyWhilePekerRecyclerView? = null
        // The when has only an else branch, so every emission, LOADING included, rebuilds the
        // adapter and reattaches it. A null data leaves memberAdapter null and attaches no
        // adapter. Consts.ID_Cuurency.value!! throws if no currency id has been set, and it is
        // passed as the adapter's second argument.
        viewModel.getAllCountryAndCurrency().observe(viewLifecycleOwner, {
            when (it) {

                else -> {

                    memberAdapter  = it.data?.let { it1 ->
                        CurrencyWhilePekerRecyclerView(it1, Consts.ID_Cuurency.value!!

                        )
                    }
                    val recyclerView = view.findViewById<RecyclerView>(R.id.courntry)
                    recyclerView.layoutManager = LinearLayoutManager(activity)
                    recyclerView.adapter = memberAdapter

                }

            }


        })
        // The comment label and comment field in this layout are hidden; the address form fills
        // only city, two address lines, phone and country.
        val textView = view.findViewById<TextView>(R.id.comment_seller)
        val edittext = view.findViewById<TextInputLayout>(R.id.comment_seller_text_field)

        textView.visibility = View.GONE
        edittext.visibility = View.GONE



        // These labels are observed with the activity as owner, so each observer stays registered
        // until the activity is destroyed, even after the popup is dismissed.
        translatevariable("%Country%", R.string.deletfav).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.textView69).text = it.toString()
        }

        translatevariable("%AddNewAddressFields%", R.string.deletfav).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.text_add_address).text = it.toString()
        }

        translatevariable("%InsertAddressDetails%", R.string.deletfav).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.title_desc).text = it.toString()
        }


        translatevariable("%Cancel%", R.string.deletfav).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        }

        translatevariable("%Save%", R.string.deletfav).observe(requireActivity()) {
            view.findViewById<MaterialCardView>(R.id.comment_now).contentDescription = it.toString()
            view.findViewById<TextView>(R.id.txt_view_submit).text = it.toString()
        }

        // One validator instance is handed to the save handler, which checks the four text fields
        // with it on each tap.
        val uiValidators = UIValidators()

        // The select-address card is hidden, so its listener below fires only if some other code
        // makes the card visible. It would dismiss the form and navigate to the delivery-location
        // screen with a close id from Consts and a fixed location label.
        view.findViewById<MaterialCardView>(R.id.select_address).visibility = View.GONE
        view.findViewById<MaterialCardView>(R.id.select_address).setOnClickListener {

            pw.dismiss()
            val email = Bundle()
            email.putInt("CLOSE_ID_PRODUCT", Consts.Close_Location_Deliver)
            email.putString("Location_Deli", "Park")

            navController.navigate(R.id.action_userProfile_to_locationDeliver, email)
        }

        // Only states 0 and 1 are handled. Any other state value makes the close icon do nothing,
        // and the popup stays open.
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            when(state){
                0 ->{
                    pw.dismiss()
                }
                1 -> {

                    pw.dismiss()
                    selectedExitAddress()

                }
            }

        }

        view.findViewById<MaterialCardView>(R.id.comment_now)
            .setOnClickListener {


                // this is passed as the profile, and the adapter is read as it stands at click
                // time, so an observer emission that arrives later does not change a save already
                // in progress.
                onSaveAddressClicked(uiValidators, view, memberAdapter, this, pw, it)





            }

    }










    private fun setTranslatedSetText(view: View, s: String) {
        view.findViewById<TextView>(R.id.set_text)
            .text = "$s"
    }

    /**
     * Closes the current popup and shows the saved-address list in its place.
     */
    private fun onExistingAddressClicked(pw: PopupWindow, profile: UserProfile, view: View) {
        pw.dismiss()
        profile.selectedExitAddress()
    }

    /**
     * Closes the popup. An i of 1 also reopens the saved-address list; any other value just
     * closes.
     */
    private fun onLocationPopupClosed(pw: PopupWindow, i: Int, profile: UserProfile, view: View) {
        pw.dismiss()
        if (i == 1){
            profile.selectedExitAddress()
        }
    }

    /**
     * Saves a new address from the add form. All four isNotEmpty calls run before anything is
     * checked, because listOf evaluates every element, so each empty field gets marked at once.
     * The country check comes first and returns early. Only when all four fields pass is the form
     * dismissed and the address posted with id "0". The address text is the city and both lines
     * joined by single spaces, and the phone is the picker's "+code" followed by the number.
     */
    private fun onSaveAddressClicked(uiValidators: UIValidators, view: View, memberAdapter: CurrencyWhilePekerRecyclerView?, profile: UserProfile, pw: PopupWindow, view1: View) {
        val fieldList: List<Boolean> = listOf(
            uiValidators.isNotEmpty(view.findViewById(R.id.city), view.findViewById<TextInputEditText>(
                R.id.city_location_edit_text).text.toString()),
            uiValidators.isNotEmpty(view.findViewById(R.id.adreese_location_text_field), view.findViewById<TextInputEditText>(
                R.id.adreese_location_edit_text).text.toString()),
            uiValidators.isNotEmpty(view.findViewById(R.id.adreese_location_text_field_second), view.findViewById<TextInputEditText>(
                R.id.adreese_location_edit_text_second).text.toString()),
            uiValidators.isNotEmpty(view.findViewById(R.id.phone_text_field), view.findViewById<TextInputEditText>(
                R.id.phone_edit_text).text.toString())
        )
        if (memberAdapter==null || memberAdapter.getSelectPeack()== -1){
            // Replaces the shared pDialog with a new progress dialog that is not shown. The
            // warning the user sees is the AlertDialog built by SweetDialogAlert, and because of
            // the -1 its accept button only closes it.
            profile.pDialog = SweetAlertDialog(profile.context, SweetAlertDialog.PROGRESS_TYPE)
            // A country must be picked before anything else is checked: a null adapter (list not
            // loaded) or selectPeack of -1 stops the save with a warning even when every text
            // field is filled.
            profile.translatevariable("%SelectCountryWarning%",R.string.deletfav).observe(profile.requireActivity() as LifecycleOwner) { s ->
                profile.SweetDialogAlert(s,SweetAlertDialog.WARNING_TYPE,-1)
            }
            return
        }

        // A single empty field leaves the form open and posts nothing. Worked example: city
        // "Paris", lines "12 Rue" and "B" are sent as the address "Paris 12 Rue B".
        if (fieldList.isAllTrue()) {
            pw.dismiss()

            // The id "0" marks a new record, whereas the edit form sends the selected address's
            // id. The sixth argument is always empty.
            profile.viewModel
                .postAddress(
                    EditAddressEntity(
                        "0",
                        Consts.logged_user_id,
                        memberAdapter?.getDataNameCurrency().toString(),
                        profile.userName,
                        profile.lastName,
                        view.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString() + " " + view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString() + " " + view.findViewById<TextInputEditText>(
                            R.id.adreese_location_edit_text_second
                        ).text.toString(),
                        "",
                        view.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus + "" + view.findViewById<TextInputEditText>(
                            R.id.phone_edit_text
                        ).text
                    )
                ).observe(
                    profile.viewLifecycleOwner,
                    Observer { it1 ->
                        Log.e("TAG", "getLocationDeliver: " + it1)
                        // The saved-address dialog is built only when the returned status is
                        // SUCCESS; any other status produces no dialog.
                        if (it1.status == Status.SUCCESS) {

                            // The message, accept text and cancel text are each observed inside
                            // the previous one. The dialog is built only after all three strings
                            // have arrived. Each new emission of an outer string registers fresh
                            // inner observers, which can build and show another dialog.
                            profile.translatevariable(
                                "%DeliveryAddressSavedSuccssfully%",
                                R.string.accept
                            )
                                .observe(
                                    profile.requireActivity() as LifecycleOwner
                                ) { s ->
                                    val alertDialogBuilder =
                                        android.app.AlertDialog.Builder(profile.context)
                                    profile.translatevariable("%Accept%", R.string.accept)
                                        .observe(
                                            profile.requireActivity() as LifecycleOwner
                                        ) { s1 ->
                                            profile.translatevariable("%Cancel%", R.string.accept)
                                                .observe(
                                                    profile.requireActivity() as LifecycleOwner
                                                ) { s4 ->

                                                    // set dialog message
                                                    alertDialogBuilder.setMessage(s)
                                                        .setCancelable(false)
                                                        .setPositiveButton(s1) { _, _ ->
                                                            profile.selectedExitAddress()
                                                        }

                                                    // Cancel only cancels the dialog, while accept
                                                    // reopens the saved-address list.
                                                    alertDialogBuilder.setNegativeButton(
                                                        s4
                                                    ) { dialog, id ->

                                                        profile.onSavedAddressDialogCancel(dialog, id)
                                                    }


                                                    // create dialog box
                                                    val alert = alertDialogBuilder.create()

                                                    // getButton returns the dialog's buttons only after
                                                    // the dialog is shown, which is why the colours are
                                                    // applied in the show listener rather than right
                                                    // after create().
                                                    alert.setOnShowListener { dialog ->
                                                        // Getting references buttons from Alert dialog

                                                        val button_no: Button =
                                                            alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                                                        val button_yes: Button =
                                                            alert.getButton(DialogInterface.BUTTON_POSITIVE)

                                                        // Setting Text color to Buttons
                                                        button_no.setTextColor(
                                                            profile.resources.getColor(
                                                                R.color.white,
                                                                null
                                                            )
                                                        )
                                                        button_yes.setTextColor(
                                                            profile.resources.getColor(
                                                                R.color.app_light_blue,
                                                                null
                                                            )
                                                        )

                                                        // Setting Background color to Buttons
                                                        button_no.setBackgroundColor(
                                                            profile.resources.getColor(
                                                                R.color.white,
                                                                null
                                                            )
                                                        )
                                                        button_yes.setBackgroundColor(
                                                            profile.resources.getColor(
                                                                R.color.white,
                                                                null
                                                            )
                                                        )
                                                    }
                                                    alert.show()

                                                }
                                        }
                                }

                        }
                    })
        }
    }


    /**
     * Shows the saved-address list in a full-screen popup. One adapter is created empty and filled
     * when getUserAdresss delivers data. The mark-default card, the adapter's edit and delete
     * events and the add card all read the adapter's current selection. Edit and add dismiss this
     * popup and open their own forms, which call back to reopen this list.
     */
    private fun selectedExitAddress() {

        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.select_payment_exist_adress, null)

        // create the popup window
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true
        val pw = PopupWindow(popupView, width, height, focusable)

        // show the popup window
        pw.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            pw.dismiss()
        }
        //translate
        translatevariable("%DeliveryAdresses%", R.string.accept).observe(
            requireActivity() as LifecycleOwner
        ) { s1 ->
            popupView.findViewById<TextView>(R.id.adresse_exist).text = s1
        }
        translatevariable("%ListOfSavedAddresses%", R.string.accept).observe(
            requireActivity() as LifecycleOwner
        ) { s1 ->
            popupView.findViewById<TextView>(R.id.list_of_saved_addresses_text).text = s1
        }
        translatevariable("%ListOfAddressesText%", R.string.accept).observe(
            requireActivity() as LifecycleOwner
        ) { s1 ->
            popupView.findViewById<TextView>(R.id.align_text_adrese).text = s1
        }
        translatevariable("%SetAsDefault%", R.string.accept).observe(
            requireActivity() as LifecycleOwner
        ) { s1 ->
            popupView.findViewById<TextView>(R.id.text_default).text = s1
        }

        translatevariable("%AddNewAddress%", R.string.deletfav).observe(
            requireActivity() as LifecycleOwner
        ) { s1 ->
            popupView.findViewById<TextView>(R.id.add_location).text = "$s1"
        }
        val profile = this
        // A single adapter is shared by every listener below, so getSelectedItem returns the same
        // row whichever action the user takes.
        var address = AdressePekerRecyclerView(emptyList(), true)
        // Each tap observes a new translation LiveData. If no row is selected, or the selected row
        // has no id, the confirmation dialog is never built.
        popupView.findViewById<MaterialCardView>(R.id.mark_default).setOnClickListener {
            translatevariable("%AddressSetAsDefaultPopoup%", R.string.accept).observe(
                profile.requireActivity() as LifecycleOwner
            ) { s1 ->

                address.getSelectedItem()?.id?.let { it3 ->
                    setdefaultAddressAlertDailoge(
                        s1,
                        it3,address
                    )
                }
            }
        }
        // A null data leaves the list without an adapter. Each non-null emission reassigns the
        // layout manager and adapter and replaces the items.
        viewModel.getUserAdresss().observe(viewLifecycleOwner) {
            val data = it.data
            if (data != null) {
                val recycler = popupView.findViewById<RecyclerView>(R.id.adresse_recycler)
                recycler.layoutManager = LinearLayoutManager(activity)
                recycler.adapter = address
                address.setItems(data)
            }
        }

        // A true edit event closes the list and opens EditNewLocationPopUp for the selected row,
        // passing this fragment as its callback. With no selection the list still closes and no
        // form opens.
        address.edit.observe(viewLifecycleOwner) {
            if (it) {
                pw.dismiss()
                address.getSelectedItem()?.let {
                    val manager = activity?.supportFragmentManager
                    val newFragment =
                        EditNewLocationPopUp(userName, lastName, this, it)
                    manager?.let { it1 -> newFragment.show(it1, "custom") }
                }


            }
        }
        address.delete.observe(viewLifecycleOwner) {
            onAddressDeleteChanged(profile, address, it)
        }

        // Opens the add-address form with state 1, so closing that form brings this list back.
        popupView.findViewById<MaterialCardView>(R.id.select_address).setOnClickListener { view1 ->
            onSelectAddressClicked(pw, profile, view1)
        }
    }


    /**
     * Confirms deletion of one saved address. The dialog is built after both the accept and cancel
     * translations arrive, and on confirm deleteUserAddress runs. The address parameter is the
     * open list's adapter, so a successful delete refreshes that same list in place.
     */
    fun deleteAlertDailoge(alertMsg: String, id: String, address: AdressePekerRecyclerView) {
        var alertDialogBuilder = AlertDialog.Builder(context)


        translatevariable("%Accept%", R.string.accept).observe(
            requireActivity()
        ) { acceptText ->

            translatevariable("%Cancel%", R.string.accept).observe(
                requireActivity()
            ) {
                val accept = acceptText
                val cancel = it

                alertDialogBuilder
                    .setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(accept) { dialog, which ->
                        // delete the address; on SUCCESS the address list is reloaded

                        viewModel.deleteUserAddress(id)
                            .observe(
                                viewLifecycleOwner
                            ) {

                                // Only the SUCCESS status does anything: it logs the result and
                                // observes the address list again, pushing any non-null list into
                                // the picker. ERROR and LOADING leave the picker as it is.
                                when (it.status) {
                                    Status.SUCCESS -> {

                                        Log.e("TAG", "SUCCESS: $it")

                                        viewModel
                                            .getUserAdresss()
                                            .observe(
                                                viewLifecycleOwner,
                                                Observer {

                                                    // A null list from the refresh leaves the picker
                                                    // showing its previous items.
                                                    it.data.let {
                                                        if (it != null) {
                                                            address.setItems(it)
                                                        }
                                                    }

                                                }

                                            )

                                    }
                                    Status.LOADING -> {

                                    }
                                    Status.ERROR -> {

                                    }

                                }


                            }
                    }

                alertDialogBuilder.setNegativeButton(
                    cancel

                ) { dialog, id ->
                    onDeleteAlertNegative(dialog, id)

                }

                // The dialog's show-time styling is handed to DeleteAlertOnShow together with this
                // fragment.
                var alertDialog = alertDialogBuilder.create()
                alertDialog.setOnShowListener(
                    DeleteAlertOnShow(
                        alertDialog,
                        this
                    )
                )
                alertDialog.show()


            }
        }
    }


    /**
     * Confirms making one address the default. On accept the id is kept in Consts.addressId and in
     * the default SharedPreferences under "addressId". id.toInt() throws NumberFormatException for
     * an id that is not a whole number, and then nothing is stored.
     */
    fun setdefaultAddressAlertDailoge(alertMsg: String, id: String, address: AdressePekerRecyclerView) {
        var alertDialogBuilder = AlertDialog.Builder(context)


        translatevariable("%Accept%", R.string.accept).observe(
            requireActivity()
        ) { acceptText ->

            translatevariable("%Cancel%", R.string.accept).observe(
                requireActivity()
            ) {
                val accept = acceptText
                val cancel = it

                alertDialogBuilder
                    .setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(accept) { dialog, which ->
                                    val prefs: SharedPreferences =
                                        PreferenceManager.getDefaultSharedPreferences(context)

                                     // Consts is updated before the preference write, so code that
                                     // reads Consts.addressId sees the new default at once.
                                     Consts.addressId = id.toInt()


                                    //Shared Preference

                                    val editor = prefs.edit()
                                    editor?.putInt("addressId", Consts.addressId)
                                    // apply() queues an asynchronous write and commit() then
                                    // writes the same value synchronously on the main thread; both
                                    // store the same key and value.
                                    editor?.apply()
                                    editor?.commit()


                    }

                // Cancel leaves both Consts.addressId and the stored preference unchanged.
                alertDialogBuilder.setNegativeButton(
                    cancel

                ) { dialog, id ->
                    onSetDefaultAlertNegative(dialog, id)
                }

                // As in deleteAlertDailoge, show-time styling goes to a separate listener object
                // that receives the dialog and this fragment.
                var alertDialog = alertDialogBuilder.create()
                alertDialog.setOnShowListener(
                    SetDefaultAddressOnShow(
                        alertDialog,
                        this
                    )
                )
                alertDialog.show()


            }
        }
    }


    /**
     * Opens the edit form for an existing address, pre-filled from selectedItem. The country list
     * loads asynchronously into a shared holder, cancel and close both reopen the saved-address
     * list, and save validates and sends an edit with selectedItem's id.
     */
    private fun editExistAdress(selectedItem: AdressUserList) {

        val inflater = context?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater


        //inflate the popup layout
      val  popupView = inflater.inflate(R.layout.edit_payment_location, null)

        // create the popup window
         val width = WindowManager.LayoutParams.MATCH_PARENT
         val height = WindowManager.LayoutParams.MATCH_PARENT
        // A focusable popup takes key and touch focus, so the text fields can receive input.
        val focusable = true // lets taps outside the popup also dismiss it

        val popupWindow = PopupWindow(popupView, width, height, focusable)


        // show the popup window
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        //Country And Currency

        // holder for the adapter that the country and currency observer fills in
        val spinnerAdapter = Ref.ObjectRef<CurrencyWhilePekerRecyclerView?>()

        translatevariable("%Country%", R.string.deletfav).observe(
            requireActivity()
        ) {

            popupView.findViewById<TextView>(R.id.textView69).setText(it.toString())

        }
        //Add address fields
        translatevariable("%AddNewAddressFields%", R.string.deletfav).observe(
            requireActivity()
        ) {

            popupView.findViewById<TextView>(R.id.add_new_address_text).setText(it.toString())

        }

        translatevariable("%InsertAddressDetails%", R.string.deletfav).observe(
            requireActivity()
        ) {

            popupView.findViewById<TextView>(R.id.title_desc).setText(it.toString())

        }

        translatevariable("%Cancel%", R.string.deletfav).observe(
            requireActivity()
        ) {

            popupView.findViewById<TextView>(R.id.cancel_address_text).setText(it.toString())

        }

        translatevariable("%Save%", R.string.deletfav).observe(
            requireActivity()
        ) {
            popupView.findViewById<TextView>(R.id.save_address_text).setText(it.toString())
        }




        // Pre-filling splits the stored address at its first and last space. Worked example:
        // "Paris 12 Rue B" gives city "Paris", line one " 12 Rue" and line two " B", keeping the
        // leading spaces. An address with no space makes indexOf return -1, and substring then
        // throws StringIndexOutOfBoundsException.
        if (selectedItem.adress != null && selectedItem.phoneNumber!=null) {
            var cityData = selectedItem.adress.substring(0,selectedItem.adress.indexOf(" ")).toString()

            var address1Data = selectedItem.adress.substring(selectedItem.adress.indexOf(" "),selectedItem.adress.lastIndexOf(" ")).toString()

            var address2Data = selectedItem.adress.substring(selectedItem.adress.lastIndexOf(" "),selectedItem.adress.length).toString()
            popupView.findViewById<TextInputEditText>(R.id.city_location_edit_text).setText(cityData)
            popupView.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).setText(address1Data)
            popupView.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).setText(address2Data)
            // The first four characters are dropped before the number is shown, for example
            // "+123456789" becomes "456789". A phone number shorter than four characters throws.
            popupView.findViewById<TextInputEditText>(R.id.phone_edit_text).setText(selectedItem.phoneNumber.substring(4).toString())


        }
        // Country And Currency

        viewModel.getAllCountryAndCurrency().observe(viewLifecycleOwner, {
            // Every emission replaces the adapter held in spinnerAdapter, so the save click always
            // reads the latest country list.
            setupCountryList(spinnerAdapter, popupView, this, it)
        })


        val formValidator = UIValidators()

        // This sets cancel_adress_text, a different view id from the cancel_address_text label
        // filled above.
        translatevariable("%Cancel%", R.string.deletfav).observe(
            requireActivity()
        ) {
            showCancelAddressText(popupView, it)
        }


        // Cancel and the close icon behave the same: both dismiss the form and reopen the
        // saved-address list.
        popupView.findViewById<MaterialCardView>(R.id.cancel_address)
            .setOnClickListener { view -> onCancelAddressClicked(popupWindow, this, view) }

        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener { view ->
            onCloseAddressClicked(
                popupWindow,
                this,
                view
            )
        }


        // popupView is passed as the form, and the click's own view is passed last.
        popupView.findViewById<MaterialCardView>(R.id.save_address)
            .setOnClickListener { view ->
                onSaveAddressClicked(
                    formValidator,
                    popupView,
                    spinnerAdapter,
                    this,
                    selectedItem,
                    popupWindow,
                    view
                )
            }

    }





    /**
     * Puts a new country adapter, built from resource.data, into the holder and attaches it to the
     * list. A null data stores null in the holder and clears the list's adapter.
     * Consts.ID_Cuurency.value!! throws if the currency id is unset.
     */
    private fun setupCountryList(
        memberAdapter: Ref.ObjectRef<CurrencyWhilePekerRecyclerView?>,
        view: View,
        profile: UserProfile,
        resource: Resource<out List<CountriesEntity>>
    ) {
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

    /**
     * Saves edits to an existing address. Field checks and the address and phone formats match the
     * add form. This form, however, stays open until the server answers with SUCCESS, and the
     * request carries selectedItem.id instead of "0".
     */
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
        if (memberAdapter.element?.getSelectPeack() == -1) {
            // As in the add form, pDialog is only replaced and not shown. The visible warning is
            // the AlertDialog whose accept button only closes it.
            profile.pDialog = SweetAlertDialog(profile.context, SweetAlertDialog.PROGRESS_TYPE)
            profile.translatevariable("%SelectCountryWarning%", R.string.deletfav)
                .observe(profile.requireActivity(), Observer {
                    profile.SweetDialogAlert(
                        it,
                        SweetAlertDialog.WARNING_TYPE, -1
                    )
                })
            return
        }
        if (isValidList.isAllTrue()) {
            // Sent only when all four fields are non-empty. With any field empty, the form stays
            // open with the empty fields marked.
            profile.viewModel.editAddresse(
                EditAddressEntity(
                    selectedItem.id,
                    Consts.logged_user_id,
                    memberAdapter.element?.getDataNameCurrency().toString(),
                    profile.userName,
                    profile.lastName,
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
                        // Only a success dismisses the popup and returns to the address selection.
                        // Error and loading leave the popup open.
                        Status.SUCCESS -> {

                            pw.dismiss()
                            profile.selectedExitAddress()
                        }
                        Status.LOADING -> {

                        }
                        Status.ERROR -> {

                        }
                    }


                }
            )
        }
    }


    /**
     * Setup order matters here. The bottom sheet behaviour is bound first, because
     * setBottomSheetVisibility and the boosted-products observer need it. The toolbar is wired
     * next, then the boosted row gets its adapter before data arrives, and the click, currency and
     * story observers follow. The heavier loading block runs only when ispausedView is false.
     */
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
        // The sheet starts collapsed. The boosted-products observer sets its final state once the
        // list arrives.
        setBottomSheetVisibility(false)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        initActionView()
        // From here on, the local name AdapterBoostRecyclerView refers to this adapter instance,
        // not the class. Both the recycler's adapter assignment and the submitList call below use
        // this instance.
        val AdapterBoostRecyclerView =
            AdapterBoostRecyclerView(
                this.navController,
                true,
                this,
                BoostsNavEnum.Me
            )

        translatevariable(
            "%BoostedProductsList%", R.string.view_all,
            view.findViewById<View>(R.id.parent_iem_boosts)
                .findViewById<TextView>(R.id.boost_product_list_title)
        )

        // Each tap observes a new address LiveData. On SUCCESS, a null or empty list opens the
        // add-address dialog and a non-empty list opens the saved-address picker. LOADING and
        // ERROR do nothing.
        view.findViewById<MaterialCardView>(R.id.parent_user_locations)
            .setOnClickListener {
                viewModel.getUserAdresss().observe(this.viewLifecycleOwner) { resource ->
                    when (resource.status) {
                        Status.LOADING -> {

                        }
                        Status.ERROR -> {

                        }
                        Status.SUCCESS -> {
                            if (resource.data == null || resource.data.isEmpty()) {
                                var fragmentManager =
                                    activity?.getSupportFragmentManager()
                                var dialogExample = AddNewLocationPopUp(
                                    userName,
                                    lastName,
                                    this@UserProfile
                                )
                                // The dialog is shown only while the host activity's fragment
                                // manager is available.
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
                // The adapter is attached before any data exists. submitList later fills the same
                // instance, so the adapter is never reassigned.
                adapter = AdapterBoostRecyclerView
            }

        // Looks up the currency of Consts.ID_Cuurency. A non-null result sets countryCurrency and
        // the currency label, and a null result changes neither.
        viewModel.getUserCurrency(Consts.ID_Cuurency.value.toString())
            .observe(this.viewLifecycleOwner) {

                Log.e("UserProfil", "updateUi: " + it.data)

                if (it.data != null) {
                    countryCurrency = it.data.currencyName.toString()
                    requireView().findViewById<TextView>(R.id.image_currency).text =
                        it.data.currencyName
                }

            }


        // The add-story card starts hidden. When the user already has stories it stays hidden, the
        // square view turns once, and the parent_user click listener is removed. An empty list or
        // a non-SUCCESS status leaves everything as it is.
        requireView().findViewById<MaterialCardView>(R.id.add_story_parent).visibility = View.GONE
        viewModel.getIfUserHadStory(Consts.logged_user_id).observe(viewLifecycleOwner, Observer {

            when (it.status) {

                Status.SUCCESS -> {
                    if (it.data?.isNotEmpty() == true) {
                        requireView().findViewById<MaterialCardView>(R.id.add_story_parent).visibility = View.GONE

                        // One almost full counter-clockwise turn, from 0 to -359 degrees over 2000
                        // ms, played once.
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
        productProfileViewModel
            .getBoostsProducts().observe(viewLifecycleOwner) { value ->
                value?.let {
                    // The paged list is handed to the adapter, which loads further pages as it scrolls.
                    AdapterBoostRecyclerView.submitList(value)
                    // An empty boosted list expands the bottom sheet and a non-empty one collapses
                    // it. A null value changes neither the list nor the sheet.
                    setBottomSheetVisibility(value.isEmpty())

                }
            }


        // Runs only while ispausedView is false. It starts the shimmer placeholder, which updateUi
        // stops once user data arrives, loads tab 0, sets the review paging inputs, gives the
        // products row its full height, attaches the reviews list, listens for tab changes, and
        // finally requests the user data.
        if (ispausedView != true) {

            Consts.IS_ACTIVE = 1
            startShimmerEffect()

            initProductsSmallRecyclerView(navController, 0)
            addValueMuitableForReview(1, Consts.logged_user_id, false)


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
                            // Tab position maps straight to initProductsSmallRecyclerView's state:
                            // 0 available, 1 sold, 2 favorites. Reselecting a tab reloads nothing.
                            initProductsSmallRecyclerView(navController, tab.position)
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {

                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    }
                )
            getUIData()
        }

    }


    // Shows "Add Story" when the user has no stories, otherwise opens the first story.
    private fun showStoryControls(thi: UserProfile, it: Resource<*>) {
        // When the story list is null or empty, the screen offers "Add Story", stops the avatar
        // animation and routes the card to story creation. Otherwise it shows "View Story",
        // animates the avatar and routes the card to the first story's id. it.data must be a
        // collection, because the cast throws for anything else.
        if ((it.data as Collection<*>?).isNullOrEmpty()) {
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
        // Hides the boosted recycler and shows the translated empty text for a null or empty list.
        // For a non-empty list it shows the recycler and rebinds it through
        // initProductBoostsRecyclerView. Each view lookup uses !! and throws if the view is gone.
        if (it.isNullOrEmpty()) {
            thi.view?.findViewById<View>(R.id.parent_iem_boosts)!!
                .findViewById<RecyclerView>(R.id.recycler_boost_product).visibility =
                View.GONE
            thi.view?.findViewById<View>(R.id.parent_iem_boosts)!!
                .findViewById<TextView>(R.id.empty_text).visibility = View.VISIBLE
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
            thi.initProductBoostsRecyclerView(it)
        }
    }

    /**
     * true expands the bottom sheet and false collapses it. No other state is ever set from this
     * fragment.
     */
    private fun setBottomSheetVisibility(isVisible: Boolean) {
        bottomSheetBehavior?.state =
            if (isVisible) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Shows the while_country_picker layout as a full-screen focusable popup. No listeners or list
     * are wired to it here.
     */
    fun scrollWhileCountry(countryList: List<CountriesEntity>) {
        var inflater: LayoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val lytCountryPicker: View = inflater.inflate(R.layout.while_country_picker, null)

        val width = LinearLayout.LayoutParams.FILL_PARENT;
        val height = LinearLayout.LayoutParams.FILL_PARENT;

        val pop = PopupWindow(lytCountryPicker, width, height, true);
        pop.showAtLocation(lytCountryPicker, Gravity.CENTER, 0, 0);
    }

    /**
     * Reuses the current pDialog. It shows the dialog, switches its type, sets the content at once
     * and sets the title when the "%Success%" translation arrives. With pDialog null, nothing is
     * shown.
     */
    private fun SweetDialogAlertSucc(alertMsg: String, type: Int) {
        pDialog?.show()
        pDialog?.changeAlertType(type)
        pDialog?.apply {
            translatevariable("%Success%", R.string.report).observe(requireActivity()) {
                setTitleText(it)
            }
            setContentText(alertMsg)
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
        }
    }

    /**
     * Fetches the logged user's profile. SUCCESS stores the payment flag and names, warns when the
     * phone number is missing, fills the screen through updateUi, and hands the ratings to the
     * view model. LOADING prepares an unshown progress dialog in pDialog, which a later suspension
     * check can show. Other statuses are ignored.
     */
    fun getUIData() {
        productViewModel.getUserData(Consts.logged_user_id, null, true)
            .observe(viewLifecycleOwner, Observer { it1 ->
                if (it1 != null) {
                    when (it1.status) {
                        Status.SUCCESS -> {
                            // Only a non-null flag overwrites Consts.ableToRecivePayment; a null
                            // one keeps the previous value.
                            Log.e("TAG", "getUIData ableToRecivePayment: "+it1.data?.ableToRecivePayment)
                            it1.data?.ableToRecivePayment?.let {
                                Consts.ableToRecivePayment = it
                            }

                            Timber.e(
                                "MTF Observed productViewModel.fetchAlltId SUCCESS: ${
                                 it1.data?.fullName()
                                }"
                            )

                            Log.e("phone", "getUIData: "+it1.data?.phone )
                            userName= it1.data?.userName.toString()
                            lastName= it1.data?.lastName.toString()
                            // isNullOrBlank already covers the empty case. At most one of this
                            // check and the "null" check below fires for a phone value: a null or
                            // blank phone never contains "null", and a phone that contains "null"
                            // is neither blank nor empty.
                            if (it1.data?.phone.isNullOrEmpty()
                                || it1.data?.phone.isNullOrBlank())
                                translatevariable(
                                    "%#WelcomeWarningPopUp%",
                                    R.string.gpsisnot
                                ).observe(
                                    requireActivity(),
                                    { trnaslate ->
                                        SweetDialogAlert(trnaslate)

                                    }
                                )
                            if (it1.data?.phone?.contains("null") == true ){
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
                           // updateUi runs before insertRating, so the screen is filled even if
                           // storing the ratings takes longer.
                           updateUi(it1.data)
                            productViewModel.insertRating(it1.data?.userRatings)

                        }
                        Status.LOADING -> {
                            // context!! throws if the fragment is detached when LOADING arrives.
                            // The dialog is configured but not shown here.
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

    /**
     * Sets the text exactly as given; no length limit is applied despite the name.
     */
    private fun setlimitToMaxCharacter(textView: TextView?, sting: String?) {
        textView?.text = sting
    }

    /**
     * Titles one tab with its translated label followed by the count in parentheses. For example
     * "Available" and "3" give "Available(3)", and a null count gives "Available(null)". An index
     * with no tab is skipped.
     */
    private fun setDesponibleItemAtTablePostion(
        tablayout: TabLayout?,
        index: Int,
        id: String,
        dataString: String?,
    ) {
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) {
                Log.e("debug", "it : translate:" + id)
                Log.e("debug", "it : translate:" + it.substitution)

                tablayout?.getTabAt(index)?.setText(it.substitution + "(${dataString})")
            }
    }

    /**
     * Full-screen warning popup showing message. The cancel card is hidden, so the close icon and
     * the update card are the ways out; every listener only dismisses.
     */
    private fun popUpSmmaryWarrning(message: String) {
        var inflater: LayoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val lytCountryPicker: View =
            inflater.inflate(R.layout.update_up_pop_up_alert_warning, null)
        val width = LinearLayout.LayoutParams.FILL_PARENT;
        val height = LinearLayout.LayoutParams.FILL_PARENT;

        val pop = PopupWindow(lytCountryPicker, width, height, true);
        pop.showAtLocation(lytCountryPicker, Gravity.CENTER, 0, 0);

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

    /**
     * Navigates to the add-story image screen, passing the URIs as an array.
     */
    private fun showImage(uri: List<Uri>) {
        var url_img = ArrayList<String>();
        uri.forEach {
            url_img.add(it.toString())
        }
        navController.navigate(
            HomeParentDirections.actionDestinationHomeParentToAddStoryImageFragment(uri.toTypedArray())
        )
    }



    // Fills the profile screen from a user entity: texts, badge, verification state,
    // ratings, product counts and click listeners.
    private fun updateUi(data: UserProfileEntity?) {

        // The shimmer is stopped first, so the placeholder backgrounds are cleared before real
        // content is written.
        stopShimmerEffect()
        setlimitToMaxCharacter(view?.findViewById<TextView>(R.id.user_name), data?.fullName())
        requireView().findViewById<TextView>(R.id.raiting_account_user).text = "${data?.rating}"
        requireView().findViewById<TextView>(R.id.writereviews).text = "${data?.rating}"
        requireView().findViewById<TextView>(R.id.created_at).text = data?.createdAtHumanized

        // If the badge URL is null or fails to load, the silver badge drawable is shown.
        GlideApp.with(this)
            .load(data?.badge?.iconURL)
            .placeholder(R.drawable.icon_badge_silver)
            .error(R.drawable.icon_badge_silver)
            .into(requireView().findViewById(R.id.imageView16))

        Log.e("Debug","Badges:"+data?.badge)

        // Each of these calls writes its translation into the given TextView when it arrives,
        // bound to the view lifecycle.
        translatevariable("%Followers%",R.string.no_badge,requireView().findViewById(R.id.textView24))
        translatevariable("%keyFollowings%",R.string.no_badge,requireView().findViewById(R.id.textView27))
        translatevariable("%Products%",R.string.no_badge,requireView().findViewById(R.id.textView28))
        translatevariable("%RatingAndReviews%",R.string.no_badge,requireView().findViewById(R.id.reviews))
        translatevariable("%SeeAllReviews%",R.string.no_badge,requireView().findViewById(R.id.read_all_reviw_user))
        translatevariable("%Products%",R.string.no_badge,requireView().findViewById(R.id.textView31))
        translatevariable("%AccountAge%",R.string.no_badge,requireView().findViewById(R.id.member_title))

        translatevariable("%PaymentSecuredSeller%", R.string.deletfav).observe(viewLifecycleOwner){
            requireView().findViewById<MaterialButton>(R.id.check_payment).text=it

        }

        // The listener consumes taps on the currency picker card so that nothing else reacts to
        // them.
        requireView().findViewById<MaterialCardView>(R.id.currency_piker)
            .setOnClickListener {
                // The click is consumed without an action.
            }

        data?.let {
            Consts.IS_VERIFIED_USER = it.isVerified!!
        }
        // The logged-user values in Consts are overwritten from this profile. A null field becomes
        // the text "null".
        Consts.logged_user_id = data?.id.toString()
        Consts.logged_user_Name = data?.fullName().toString()
        Consts.logged_user_Des = data?.description.toString()
        Consts.logged_user_Pic = data?.correctedProfilePictureUrl().toString()
        Consts.logged_user_Pic_live.value = data?.correctedProfilePictureUrl().toString()

        // A null badge or null name becomes the text "null" and fails the second check, so the
        // translated "%NoBadge%" is shown. For example, a badge named "Gold" is shown as "Gold".
        if (data?.badge?.name.toString().isNotEmpty() && data?.badge?.name.toString() != "null") {
            setlimitToMaxCharacter(view?.findViewById<TextView>(R.id.badge_names), "${data?.badge?.name}")
        } else {
            translatevariable("%NoBadge%",R.string.no_badge,requireView().findViewById(R.id.badge_names))
        }

        setDesponibleItemAtTablePostion(
            view?.findViewById<TabLayout>(R.id.desponible_item),
            0,
            "%Available%",
            data?.availableProducts
        )
        setDesponibleItemAtTablePostion(
            view?.findViewById<TabLayout>(R.id.desponible_item),
            1,
            "%Sold%",
            data?.unAvailableProducts
        )
        setDesponibleItemAtTablePostion(
            view?.findViewById<TabLayout>(R.id.desponible_item),
            2,
            "%Favorite%",
            data?.favorites
        )

        // A null flag leaves payment_validation at its layout visibility.
        data?.ableToRecivePayment?.let { ableToRecivePayment ->
            if (ableToRecivePayment) {
                requireView().findViewById<LinearLayout>(R.id.payment_validation).visibility =
                    View.VISIBLE

            } else {
                requireView().findViewById<LinearLayout>(R.id.payment_validation).visibility =
                    View.GONE

            }
        }

        // Opens the external support page with ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if no app on the device can open the link.
        requireView().findViewById<LinearLayout>(R.id.payment_validation).setOnClickListener {

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://support.stripe.com/?contact=true")
            startActivity(intent)

        }

        // Shows the shared pDialog as an error. If getUIData never created it, nothing is shown.
        // The title is first set from the string resource and replaced by the translation when it
        // arrives, because the returned LiveData has no value until the lookup emits.
        if (data?.suspended == true) {
            pDialog?.show()

            pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)

            pDialog?.apply {
                getTranslatevariable("%Suspended%",R.string.account_susppend,"\n").observe(requireActivity()){
                    setTitleText(it)
                }

                setTitleText(getString(R.string.Suspended))

                getTranslatevariable("%AccountIsSusspended%",R.string.account_susppend,"\n").observe(requireActivity()){
                    setContentText(it)
                }
            }

            // Confirming the suspension dialog signs the user out: the stored user id is removed
            // and the login screen opens.
            pDialog?.setConfirmClickListener { sDialog ->

                sDialog!!.dismiss()
                logOut(this, sDialog)
            }

        }
        // A null isVerified leaves the badge icon and Consts.IS_VERIFIED_USER unchanged.
        if (data?.isVerified != null) {
            if (data.isVerified!!) {
                requireView().findViewById<ImageView>(R.id.isverified).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.isverified).visibility = View.GONE
            }

            Consts.IS_VERIFIED_USER = data.isVerified!!
        }

        // Null or empty hides both description views. The literal text "null" hides them too, but
        // descriptionView still writes it into the hidden text view.
        if (data?.description.isNullOrEmpty()) {

            requireView().findViewById<TextView>(R.id.desc_title).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.desc_text).visibility = View.GONE

        } else {

            if (data?.description == "null") {
                requireView().findViewById<TextView>(R.id.desc_title).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.desc_text).visibility = View.GONE

            }
            data?.description?.let { description ->
                descriptionView(
                    view?.findViewById<TextView>(R.id.desc_text),
                    view?.findViewById<TextView>(R.id.read_more_view),
                    description
                )
            }
        }

        // Consts.logged_user_id was just set from data.id, so for any non-null id this hides the
        // call button.
        if (Consts.logged_user_id == data?.id) {
            requireView().findViewById<ImageView>(R.id.call_buttonuser).visibility = View.GONE
        }

        // A rating of -1 marks "no ratings". That case hides the see-all link and shows 0 stars
        // with "(0)". Otherwise the stars show the rating and both labels show the count, for
        // example 4.5 with "(12)". Both branches overwrite the two labels set to the bare rating
        // at the top of this method.
        if (data?.rating != (-1).toFloat()) {

            view?.findViewById<RatingBar>(R.id.user_rate)?.rating = data?.rating!!
            requireView().findViewById<TextView>(R.id.raiting_account_user).text =
                "(${data!!.ratingCount})"
            requireView().findViewById<TextView>(R.id.writereviews).text =
                "(${data.ratingCount})"
            requireView().findViewById<TextView>(R.id.read_all_reviw_user).visibility = View.VISIBLE
        } else {

            requireView().findViewById<TextView>(R.id.read_all_reviw_user).visibility = View.GONE
            view?.findViewById<RatingBar>(R.id.user_rate)?.rating = 0.toFloat()
            requireView().findViewById<TextView>(R.id.raiting_account_user).text = "(0)"
            requireView().findViewById<TextView>(R.id.writereviews).text = "(0)"
        }

        // From here on, data is dereferenced with !!, so a null profile throws a
        // NullPointerException at this point.
        Consts.USER_Photo = data!!.correctedProfilePictureUrl()
        requireView().findViewById<SimpleDraweeView>(R.id.imageButton).setOnClickListener {

            showProfilePicture(this, data, it)
        }

        requireView().findViewById<AvatarView>(R.id.imageButton_sub).setOnClickListener {

            showProfilePicture(this, data, it)

        }

        // The sheet title shows the user name field only.
        requireView().findViewById<TextView>(R.id.title_sheet).text = data.userName

        requireView().findViewById<TextView>(R.id.user_image).setOnClickListener {

            val directions =
                HomeParentDirections.actionDestinationHomeParentToEditUserProfile(data.id!!)
            findNavController().navigate(directions)
        }

        translatevariable("%EditProfile%",R.string.deletfav).observe(viewLifecycleOwner){
            requireView().findViewById<TextView>(R.id.textedit_profile).text=it

        }

        requireView().findViewById<MaterialCardView>(R.id.edit_user_parent).visibility = View.VISIBLE

        requireView().findViewById<MaterialCardView>(R.id.edit_user_parent).setOnClickListener {

            val directions =
                HomeParentDirections.actionDestinationHomeParentToEditUserProfile(Consts.logged_user_id)
            findNavController().navigate(directions)
        }

        GlideApp.with(this)
            .load(data.correctedProfilePictureUrl())
            .into(requireView().findViewById(R.id.imageButton_sub))

        // Product counts in tab order: available, sold, favorites. For example "4", "2" and "7"
        // give [4, 2, 7]. A missing count throws NullPointerException and a non-numeric one throws
        // NumberFormatException.
        val tableProducts =  intArrayOf(
            data.availableProducts?.toInt()!!,
            data.unAvailableProducts?.toInt()!!,
            data.favorites?.toInt()!!,
        )

        // Each actionClicked call only installs a click listener. Navigation happens when the user
        // taps the view.
        actionClicked(
            view?.findViewById(R.id.followers),
            HomeParentDirections.actionDestinationHomeParentToFollowersFragment(Consts.logged_user_id, true)
        )
        actionClicked(
            view?.findViewById(R.id.following),
            HomeParentDirections.actionDestinationHomeParentToFollowingFragment(Consts.logged_user_id, true)
        )

        actionClicked(
            view?.findViewById(R.id.products),
            HomeParentDirections.actionDestinationHomeParentToProductCurrentUserFragment(Consts.logged_user_id,tableProducts)
        )

        actionClicked(
            view?.findViewById(R.id.read_all_reviw_user),
            HomeParentDirections.actionDestinationHomeParentToReviewFragment(Consts.logged_user_id)
        )

        // Returning true consumes every touch, so the stars cannot be changed. Each touch installs
        // the review-list listener on the reviews view, which navigates on that view's next click.
        view?.findViewById<RatingBar>(R.id.user_rate)?.setOnTouchListener { v, event ->
            actionClicked(
                view?.findViewById(R.id.reviews),
                HomeParentDirections.actionDestinationHomeParentToReviewFragment(Consts.logged_user_id)
            )
            true
        }

        requireView().findViewById<TextView>(R.id.followers_number).text = data.followers
        requireView().findViewById<TextView>(R.id.following_number).text = data.following
        // The products total is sold plus available, for example "2" and "4" give "6". Favorites
        // are not counted.
        requireView().findViewById<TextView>(R.id.products_number).text = (data.unAvailableProducts?.toInt()!! + data.availableProducts?.toInt()!!).toString()

    }

    /**
     * Renders numberString as HTML after turning each "1/" into a line break. For example "12
     * 1/views" becomes "12 <br/>views". The view!! throws if the view is gone.
     */
    private fun setNumbre(number_view: UserProfile, numberString: String) {
        // Each "1/" marker becomes a line break in the rendered HTML
        val numberText = numberString.replace("1/", "<br/>")
        number_view.view!!.findViewById<TextView>(R.id.number_vue_num_text_user).text =
            (Html.fromHtml(numberText))
    }
    /**
     * Sets the same two Consts values as the select_country menu item.
     */
    private fun resetConsts(view:View){

        run {
            Consts.stop = false
            Consts.viewCountrySet.value = 1

        }
    }

    /**
     * Shows the secured-payment explanation in the warning popup once the translation arrives.
     */
    private fun showPaymentPopup(number_view: UserProfile, view: View) {
        number_view.translatevariable("%PaymentSecuredSellerPopup%", R.string.deletfav)
            .observe(number_view.viewLifecycleOwner) { value ->
                number_view.popUpSmmaryWarrning(value.toString())
            }
    }

    private fun setAlertTitle(
        warningAlert: SweetAlertDialog,
        alertMsg: String
    ) {
        warningAlert
            .setTitleText(alertMsg)
    }

    private fun setAlertContent(
        warningAlert: SweetAlertDialog,
        alertMsg: String
    ) {
        warningAlert
            .setContentText(
                alertMsg
            )
    }

    /**
     * Signs the user out after a suspension. It dismisses the dialog, clears the stored auth,
     * removes "userId" from the "User" preferences, marks the user unauthenticated and opens the
     * login screen. The token, Consts.logged_user_id and the Firebase session are not cleared
     * here, unlike the toolbar logout.
     */
    private fun logOut(number_view: UserProfile, sDialog: SweetAlertDialog) {

        run {
            number_view.pDialog?.dismissWithAnimation()
            number_view.viewModel.deleteAuth()
            val sharedPreferences: SharedPreferences =
                number_view.context!!.getSharedPreferences("User", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.remove("userId")
            editor.apply()
            Consts.IS_AUTHENTICATED = false
            number_view.navController.navigate(
                HomeParentDirections.actionDestinationHomeParentToDestinationLogin()
            )
        }
    }

    private fun openBottomSheet(number_view: UserProfile, view: View) {
        number_view.setBottomSheetVisibility(true)
    }
    private fun openBottomSheetAlt(number_view: UserProfile, view: View) {
        number_view.setBottomSheetVisibility(true)
    }
    /**
     * Opens the zoomable picture popup with the profile picture URL. It does nothing while the
     * fragment has no context.
     */
    private fun showProfilePicture(number_view:UserProfile,userProfilesEntity: UserProfileEntity,view: View)
    {
       number_view.context?.let {
            number_view.popUpZoom(it, userProfilesEntity.correctedProfilePictureUrl())
        }
    }

    private fun setEditProfileText(number_view:UserProfile,editProfileTextString: String)
    {
        number_view.view!!.findViewById<TextView>(R.id.edit_profile_user).text = editProfileTextString

    }
    private fun openEditProfile(number_view:UserProfile,view:View)
    {
        number_view.navController.navigate(
            HomeParentDirections.actionDestinationHomeParentToEditUserProfile(
                Consts.logged_user_id
            )
        )
    }
    /**
     * Navigates to the user's reviews and returns false, so the touch is not consumed and
     * continues to other listeners.
     */
    private fun openReviews(number_view: UserProfile, view: View, event: MotionEvent): Boolean  {
        number_view.navController.navigate(
            HomeParentDirections.actionDestinationHomeParentToReviewFragment(
                Consts.logged_user_id
            )
        )
        return false
    }

    /**
     * Installs a listener that navigates to actionDestination on click. A null view is skipped,
     * and a later call for the same view replaces the earlier listener.
     */
    private fun actionClicked(
        followers: View?,
        actionDestination: NavDirections,
    ) {
        followers?.setOnClickListener {
            Log.e("Debug", "Action start")
            navController.navigate(actionDestination)
        }
    }

    /**
     * Shows at most 450 characters at first. A longer description, say 600 characters, is cut, and
     * read-more is shown; tapping it writes the full text and hides the link. At 450 characters or
     * fewer, read-more's visibility is left unchanged.
     */
    private fun descriptionView(
        descText: TextView?,
        readMoreView: TextView?,
        description: String
    ) {
        descText?.text = description.limitToMaxCharacter(450)

        if (description.length > 450) {
            readMoreView?.visibility = View.VISIBLE
            readMoreView?.setOnClickListener {
                descText?.text = description
                readMoreView.visibility = View.GONE
            }
        }
    }


    /**
     * Switches the products row to currentItem. Observers are attached and removed with the
     * fragment as owner, which is why removeObservers(this) matches the earlier observe(this). An
     * empty list shrinks the row to dp_40 and shows the tab's empty text; a non-empty one restores
     * dp_200 and hides it.
     */
    private fun currentItemToObserve(
        currentItem: LiveData<PagedList<ProductsEntity>>,
        currentAdapter: ProductSmallViewAdapterHorizontal,
        currentState: Boolean,
        currentTranslateId: String
    ) {
        productsLiveData?.removeObservers(this)
        productsLiveData = currentItem
        currentItem.observe(this) {
            if (it.isEmpty()) {
                var ViewReference = view
                ViewLayoutParams(
                    ViewReference!!.findViewById(R.id.products_small_recycler_view),
                    resources.getDimensionPixelSize(R.dimen.dp_40)
                )
                view!!.findViewById<TextView>(R.id.noproductyet).visibility = View.VISIBLE
                ViewReference = view
                translatevariable(
                    currentTranslateId,
                    R.string.noproductava,
                    ViewReference?.findViewById(R.id.noproductyet) as TextView
                )
            } else {
                ViewLayoutParams(
                    view!!.findViewById(R.id.products_small_recycler_view),
                    resources.getDimensionPixelSize(R.dimen.dp_200)
                )
                view!!.findViewById<TextView>(R.id.noproductyet).visibility = View.GONE
            }
            // isSold is set before submitList, so the rows are bound already knowing whether this
            // is the sold tab.
            currentAdapter.isSold = currentState
            currentAdapter.submitList(it)
        }
    }

    /**
     * Attaches a fresh adapter on every call, then picks the source by tab. State 0 asks for
     * products with flag 1, state 1 with flag 0, and state 2 for favorites. Any other state leaves
     * the new adapter empty and does not switch the observed list.
     */
    private fun initProductsSmallRecyclerView(controller: NavController, state: Int) {
        val adapter = ProductSmallViewAdapterHorizontal(
            controller,
            NavigationEnum.HomeParentAction,
            this
        )
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.products_small_recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter

        when (state) {
            0 -> {
                val currentItem: LiveData<PagedList<ProductsEntity>> =
                    productViewModel.getUserProducts(Consts.logged_user_id, 1)
                currentItemToObserve(
                    currentItem,
                    adapter,
                    false,
                    "%NoProductsYet%"
                )
            }
            1 -> {
                val currentItem: LiveData<PagedList<ProductsEntity>> =
                    productViewModel.getUserProducts(Consts.logged_user_id, 0)
                currentItemToObserve(
                    currentItem,
                    adapter,
                    true,
                    "%NoSoldoutProductsYet%"
                )
            }
            2 -> {
                val currentItem: LiveData<PagedList<ProductsEntity>> =
                    productViewModel.getFavoriteUserProducts(Consts.logged_user_id)
                currentItemToObserve(
                    currentItem,
                    adapter,
                    false,
                    "%NoFavoriteProducts%"
                )
            }
        }
    }

    /**
     * Attaches the reviews adapter and feeds it every replayReview emission. An empty list hides
     * the noreviews view; a non-empty list leaves its visibility unchanged. The observer uses the
     * fragment as owner, not the view lifecycle.
     */
    private fun initReviewsRecyclerView() {
        val adapter = ReviewsAdapter(
            navController,
            view,
            NavigationEnum.HomeParentAction,
            this,
            activity
        )
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.review_recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        reviewModels.replayReview
            .observe(
                this@UserProfile
            ) {
                Timber.e("Current review is !!::$it")
                if (it.size == 0) {
                    view!!.findViewById<TextView>(R.id.noreviews).visibility = View.GONE
                }
                adapter.submitList(it)
            }
    }

    /**
     * Started in onViewCreated and stopped by updateUi once the profile data arrives.
     */
    private fun startShimmerEffect() {
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).startShimmer()
    }


    /**
     * Stopping alone keeps the shimmer drawing, so it is also cleared with setShimmer(null). The
     * placeholder backgrounds of the three text views are then removed.
     */
    private fun stopShimmerEffect() {
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).stopShimmer()

        // Close the background layout of each of the items
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).setShimmer(null)
        view!!.findViewById<TextView>(R.id.user_name).background = null
        view!!.findViewById<TextView>(R.id.desc_text).background = null
        view!!.findViewById<TextView>(R.id.badge_names).background = null

    }


    /**
     * Shows the image at arg in a zoomable view inside a full-screen popup. A tap on the
     * surrounding layout closes it.
     */
    private fun popUpZoom(context: Context, arg: String?) {


        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView: View = inflater.inflate(R.layout.popupzooom, null)
        val mPopupWindow = PopupWindow(
            customView,
            MATCH_PARENT,
            MATCH_PARENT,
            true
        )
        mPopupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0)
        GlideApp.with(this).load(arg)
            .into(customView.findViewById<ZoomageView>(R.id.imageButtonZOOM))
        customView.findViewById<ConstraintLayout>(R.id.zoomlauout).setOnClickListener {
            mPopupWindow.dismiss()
        }
    }
    /**
     * Writes the translation for id straight into textView on each emission, bound to the view
     * lifecycle. The lookup key is id alone.
     */
    fun translatevariable(
        id: String,
        localID: Int,
        textView: TextView
    ) {
        val myModel = translateModel.getListTranslateString(id)
        myModel
            .observe(viewLifecycleOwner)
            {
                textView.text = it.substitution
            }
    }
    /**
     * Returns a new LiveData that holds no value until the lookup for id emits, then mirrors each
     * substitution. Callers must observe it to see the text.
     */
    fun getTranslatevariable(
        id: String,
        localID: Int,
        lastItem: String,
    ) :MutableLiveData<String> {
        val myModel = translateModel.getListTranslateString(id)
        val finalString = MutableLiveData<String>()
        myModel
            .observe(viewLifecycleOwner)
            {

                Log.e("Debug","substitution:"+it.substitution)
                finalString.value = it.substitution
            }
        return finalString

    }
    /**
     * Most UI text goes through this method. It returns a fresh LiveData with no value, fed by the
     * lookup while the view lifecycle is active, and null lookups are skipped. Callers often
     * observe the result with the activity as owner, but updates stop once the view is destroyed,
     * because the inner observer is tied to viewLifecycleOwner.
     */
    fun translatevariable(
        id: String,
        localID: Int,
    ) : MutableLiveData<String> {
        val myModel = translateModel.getListTranslateString(id)
        val finalString = MutableLiveData<String>()
        myModel
            .observe(viewLifecycleOwner)
            {
                if (it != null) {
                    finalString.value = it.substitution
                }
            }
        return finalString

    }

    /**
     * Full-screen popup that shows alertMsg. The close icon and the cancel card are hidden, so
     * only the accept card closes it, and it only dismisses.
     */
    private fun SweetDialogAlert(
        alertMsg: String
    ) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_alert, null)
        val mPopupWindow = PopupWindow(
            view,
            MATCH_PARENT,
            MATCH_PARENT,
            true
        )
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)

        translatevariable(
            "%Cancel%",
            R.string.deletfav,
        )
            .observe(requireActivity() as LifecycleOwner)
            {

                view.findViewById<TextView>(R.id.cancel_text).text = "$it"
            }
        translatevariable(
            "%Accept%",
            R.string.deletfav,
        )
            .observe(requireActivity() as LifecycleOwner)
            {

                view.findViewById<TextView>(R.id.update_text).text = "$it"

            }

        view.findViewById<ImageView>(R.id.close_popup).visibility = View.GONE
        view.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE

        view.findViewById<TextView>(R.id.text_update_description).text = alertMsg
        view.findViewById<ImageView>(R.id.close_popup)
            .setOnClickListener {
                mPopupWindow.dismiss()
            }
        view.findViewById<MaterialCardView>(R.id.cancel_button)
            .setOnClickListener {
                mPopupWindow.dismiss()
            }
        view.findViewById<MaterialCardView>(R.id.update_button)
            .setOnClickListener {

                mPopupWindow.dismiss()
            }
    }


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
    /**
     * AlertDialog with translated accept and cancel buttons, built after both translations arrive.
     * Accept navigates to edit-profile unless hasBd is -1. For example, the select-country warning
     * passes -1 and just closes, while a call with the default 0 opens edit-profile. The title
     * argument is not read.
     */
    private fun SweetDialogAlert(alertMsg: String, title: Int, hasBd: Int = 0) {
        var builder = AlertDialog.Builder(context)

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
                // Show-time styling is handed to SweetDialogAlertOnShow with the dialog and this
                // fragment.
                alert.setOnShowListener(SweetDialogAlertOnShow(alert, this))
                alert.show()

            }
        }
    }

    /**
     * Confirmation popup for the suspend-account item, showing the explanation text it is given.
     * The title view is hidden even though its text is set. Close and cancel only dismiss; the
     * update card requests account deletion and, on SUCCESS, navigates back to the home parent
     * destination. Other statuses do nothing.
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
        dialogView.findViewById<TextView>(R.id.supportChatPopupTitle).visibility  = View.GONE
        translatevariable("%AddNewProductWarningTitle%" , R.string.deletfav).observe(requireActivity() as LifecycleOwner){ it->
            dialogView.findViewById<TextView>(R.id.supportChatPopupTitle).setText(it)
        }


        dialogView.findViewById<TextView>(R.id.text_update_description).movementMethod = ScrollingMovementMethod()
        dialogView.findViewById<TextView>(R.id.text_update_description).setTextColor(resources.getColor(R.color.app_light_blue,null))
        dialogView.findViewById<TextView>(R.id.text_update_description).setText(it)

        dialogView.findViewById<ImageView>(R.id.close_popup).setOnClickListener({
            pw.dismiss()
        })
        dialogView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener({
            pw.dismiss()
        })



        dialogView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            // delete user
            pw.dismiss()
            viewModel.deleteUserAccount().observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        navController.navigate(HomeParentDirections.actionDestinationHomeParentSelf())
                    }
                    else -> {}
                }
            }
        }

    }
    /**
     * Wires the parent's toolbar: translated menu titles, the overflow icon and a single click
     * handler. The parentFragment cast throws ClassCastException unless this fragment sits inside
     * HomeParent. Every handled item returns true and unknown items return false, so the toolbar
     * can pass them on.
     */
    private fun initActionView() {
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
        parentt.binding.toolbar.overflowIcon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.menu_item_profile_image
        )
        parentt.binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.Boost_history -> {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToUserBoostedProductFragment()
                    )
                }
                /*AccountVerificationFragment*/
                R.id.account_verification -> {
                    // A verified user gets a dialog with an accept-only button. An unverified user
                    // is sent to the verification screen.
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
                    // Only sets the shared search flag in Consts; no navigation happens here.
                    Consts.ACTION.setValue(true)
                    true
                }
                R.id.badges_history -> {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToBadgesHistory()
                    )
                }
                R.id.delete_account -> {
                    // The explanation is shown in confirmPopUp, whose confirm button performs the
                    // deletion.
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

                // Full sign-out. It clears the stored auth and session, removes "userId" from the
                // "User" preferences, blanks the token and user id in Consts, signs out of
                // Firebase, and then reloads the home parent destination.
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
                // Only changes two shared Consts values; nothing is shown from this fragment.
                R.id.select_country -> {
                    Consts.stop = false
                    Consts.viewCountrySet.setValue(1)
                    Log.e("Home", "select_country: ")
                }
                R.id.selected_adress -> {
                    viewModel.getUserAdresss().observe(
                        viewLifecycleOwner, { adresses ->
                            onAddressesResult(this, adresses)

                        }
                    )
                }
                R.id.share -> {
                    val data : ShareUtils = ShareUtils()
                    // When any of the three profile values is null, the click counts as handled
                    // and nothing is shared. The context cast to Activity throws if the fragment
                    // is not attached to an activity.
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
                    // The terms dialog opens only when a non-empty translation arrives, through
                    // onTermsTranslation.
                    translateModel.getListTranslateString("%TermsAndConditionsOfUse%").observe(viewLifecycleOwner){
                           onTermsTranslation(this, it)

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


    // Shows the terms popup once a non-empty translation arrives
    private fun onTermsTranslation(profile: UserProfile, data: TranslateListEntity?) {
        if (data != null) {
            if (!data.substitution.isNullOrEmpty()) {
                profile.tremAndConditionsPopUp(data.substitution)
            }
        }
    }

    // Asks for a new address when none is stored, otherwise selects an existing one
    private fun onAddressesResult(
        profile: UserProfile,
        it: Resource<out Collection<*>>
    ) {
        when (it.status) {
            Status.SUCCESS -> {
                if (it.data.isNullOrEmpty()) {
                    val ft = profile.activity?.supportFragmentManager
                    ft?.let { it1 ->
                        AddNewLocationPopUp(profile.userName, profile.lastName, profile)
                            .show(it1, "custom")
                    }
                } else {
                    profile.selectedExitAddress(
                    )
                }
            }
            else -> {}
        }
    }
    /**
     * Opens the donation form. Only the amount is required; the comment may be empty. Each
     * translated label is applied only when its substitution is non-empty, so the layout's text
     * remains otherwise. A valid tap closes the form and opens the summary with both values.
     */
    private fun donationPopUp() {
        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.donation_and_charity_pop_up, null)
        val cancelPop = PopupWindow(
            view, // Custom view to show in popup window
            LinearLayout.LayoutParams.MATCH_PARENT, // Width of popup window
            LinearLayout.LayoutParams.MATCH_PARENT, // Window height
            true // Focusable
        )
        cancelPop.showAtLocation(
            view, // Location to display popup window
            Gravity.CENTER, // Exact position of layout to display popup
            0, // X offset
            0 // Y offset
        )

        translateModel.getListTranslateString("%CharityTitle%").observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.substitution.isNullOrEmpty())
                    view.findViewById<TextView>(R.id.title_sharity_pop_up).text = it.substitution
            }

        }
        translateModel.getListTranslateString("%CharityMessage%").observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.substitution.isNullOrEmpty())
                    view.findViewById<TextView>(R.id.des_text).text = it.substitution
            }

        }

        translateModel.getListTranslateString("%Comment%").observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.substitution.isNullOrEmpty())
                    view.findViewById<TextInputLayout>(R.id.comment_text_layout).hint =
                        it.substitution
            }
        }

        translateModel.getListTranslateString("%Amount%").observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.substitution.isNullOrEmpty())
                    view.findViewById<TextInputLayout>(R.id.ammont_text_layout).hint =
                        it.substitution
            }
        }

        view.findViewById<ImageView>(R.id.donation_close_popup).setOnClickListener {
            // Dismiss the popup window
            cancelPop.dismiss()
        }


        // isNotEmpty checks only that the amount is present. The amount's format is not checked
        // until the card payment converts it with toInt().
        view.findViewById<MaterialCardView>(R.id.donation_button).setOnClickListener {
            var validation = false


            // [ Validations ]
            UIValidators().apply {
                val amountString = view.findViewById<TextInputEditText>(R.id.ammount_edit_text).text.toString()

                val amountValid = isNotEmpty(
                    view.findViewById<TextInputLayout>(
                        R.id.ammont_text_layout
                    ), amountString
                )



                val valid = listOf(
                    amountValid // amount
                )

                validation = valid.isAllTrue()
            }

            if (validation) {

                cancelPop.dismiss()
                popUpSmmary(view.findViewById<TextInputEditText>(R.id.ammount_edit_text).text.toString() , view.findViewById<TextInputEditText>(R.id.comment_edit_text).text.toString())
            }


        }

    }

    /**
     * Shows the donation summary before payment. Close and cancel reopen an empty donation form,
     * and the update card opens the payment choice with the same amount and comment.
     */
    @SuppressLint("SetTextI18n" , "FullScreenPopupSmmary")
    private fun popUpSmmary(
        ammont: String,
        comment: String
    ){
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_alert_title, null)
        val pop = PopupWindow(
            view,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            true
        )
        pop.showAtLocation(
            view, // Location to display popup window
            Gravity.CENTER, // Exact position of layout to display popup
            0, // X offset
            0 // Y offset
        )
        translatevariable("%Cancel%",R.string.deletfav).observe(requireActivity()){ text ->
            view.findViewById<TextView>(R.id.cancel_text).text = text
        }
        translatevariable("%Continue%",R.string.deletfav).observe(requireActivity()){ text ->
            view.findViewById<TextView>(R.id.set_text).text = text
        }
        // The summary is built after all three text parts arrive, each observed inside the
        // previous one. Each new emission of an outer part adds new inner observers.
        translatevariable("%CharityDonationSammuryTextPart1%", R.string.deletfav).observe(requireActivity()) { text ->
            translatevariable("%CharityDonationSammuryTextPart2%", R.string.deletfav).observe(requireActivity()) { text2 ->
                translatevariable("%CharityDonationSammuryTextPart3%", R.string.deletfav).observe(requireActivity()) { text3 ->

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Example: parts "You give", "for" and "." with amount "10" and comment
                        // "food" give "You give << 10 $ >> for << food >> .", with the amount and
                        // comment inside green font tags. From API 24 the two-argument fromHtml is
                        // used; older devices use the one-argument form.
                        val mainText = Html.fromHtml(
                            text + " << <font color='green' style='font-size:21px'> <bold>" + ammont + " $ </bold></font> >> "+ text2 +  " << <font color='green' style='font-size:21px'><bold>" + comment +"</bold></font> >> " + text3,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                        view.findViewById<TextView>(R.id.text_update_description).text = mainText
                    } else {
                        val mainText = Html.fromHtml(
                            text +  " << <font color='green' style='font-size:21px'> <bold>" + ammont + " $ </bold></font> >> "+ text2 +  " << <font color='green' style='font-size:21px'><bold>" + comment +"</bold></font> >> " + text3
                        )
                        view.findViewById<TextView>(R.id.text_update_description).text = mainText

                    }
                }
            }

        }


        translatevariable("%CharityDonationSammuryTitle%",R.string.deletfav).observe(requireActivity()){ text ->
            view.findViewById<TextView>(R.id.title_alert_popup).text = text
        }

        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            pop.dismiss()
            donationPopUp()

        }

        view.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            pop.dismiss()
            donationPopUp()

        }
        view.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {

            pop.dismiss()
            setPaymentOption(ammont, comment)

        }

    }

    /**
     * Shows the payment method choice for the given amount and comment. Card opens the saved
     * cards; both mobile options start a mobile-money charity purchase.
     */
    @SuppressLint("MissingInflatedId")
    fun setPaymentOption(
        ammount: String,
        comment: String
    ) {
        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.select_sayment_option, null)
        val popupWindow = PopupWindow(
            popupView,  // Custom view to show in popup window
            LinearLayout.LayoutParams.MATCH_PARENT,  // Width of popup window
            LinearLayout.LayoutParams.MATCH_PARENT, // Window height
            true // Focusable
        )

        // context!! throws if the fragment is detached while the popup is built.
        GlideApp.with(context!!).load(R.drawable.mobile_payment_image)
            .into(
                popupView.findViewById<ImageView>(R.id.mobile_view_image)
            )

        GlideApp.with(context!!).load(R.drawable.mobile_payment_image)
            .into(
                popupView.findViewById<ImageView>(R.id.mobile_view_image_uplay)
            )



        translatevariable("%MobileMoneyUBPay%", R.string.no_badge).observe(context!! as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.mobile_view_sub_title).text = ls
        }
        translatevariable("%MobileMoneyMaxiCash%", R.string.no_badge).observe(context!! as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.mobile_view_sub_title_uplay).text = ls
        }



        translatevariable(
            "%BoostedProductsDescription%",
            R.string.no_badge
        ).observe(context as FragmentActivity) {
                ls: String? ->
            popupView.findViewById<TextView>(R.id.mobile_view_description).text = ls
        }

        // These two titles are fixed English text rather than translations.
        popupView.findViewById<TextView>(
            R.id.mobile_view_title
        ).text = "Mobile payments"

        translatevariable("%priceHours%", R.string.no_badge).observe(
            context as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.two_hour_text).text = ls
        }


        translatevariable("%Back%", R.string.no_badge).observe(context as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.cancel_text).text = ls
        }


        translatevariable("%CardPayments%", R.string.no_badge).observe(context as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.card_view_description).text = ls
        }

        translatevariable("%Next%", R.string.no_badge).observe(context as FragmentActivity
        ) { ls: String? ->
            popupView.findViewById<TextView>(R.id.set_text).text = ls
        }

        GlideApp.with(context!!).load(R.drawable.card_payment_image)
            .into(
                popupView.findViewById<ImageView>(R.id.card_view_image)
            )

        popupView.findViewById<TextView>(
            R.id.card_view_title
        ).text = "Card payments"

        // The popup is shown only after every label and listener is set up.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)



        popupView.findViewById<MaterialCardView>(
            R.id.parent_card_view
        )
            .setOnClickListener { openBoostsPayments(this, ammount, comment, it) }

        // Both mobile-money options open the payment page that the server returns for the donation.
        popupView.findViewById<MaterialCardView>(
            R.id.parent_mobile_view_uplay
        )
            .setOnClickListener { chargeUbPay(this, comment, ammount, it) }

        popupView.findViewById<MaterialCardView>(
            R.id.parent_mobile_view
        )
            .setOnClickListener { chargeMobileCharity(this, comment, ammount, it) }

        // Back and the close icon both dismiss this popup and reopen an empty donation form.
        popupView.findViewById<MaterialCardView>(
            R.id.cancel_select
        ).setOnClickListener {
            popupWindow.dismiss()
            donationPopUp()
        }

        // Close popup when the close button is clicked
        popupView.findViewById<ImageView>(
            R.id.close_popup
        ).setOnClickListener {
            popupWindow.dismiss()
            donationPopUp()
        }
    }



    private fun setUplayTitle(view: View, str: String) {
        view.findViewById<TextView>(R.id.mobile_view_title_uplay).text = str
    }

    private fun setMobileTitle(view: View, str: String) {
        view.findViewById<TextView>(R.id.mobile_view_title).text = str
    }

    private fun setTitleDesc(popup: View?, str: String) {
        popup?.findViewById<TextView>(R.id.title_desc)?.text = str
    }

    private fun setTextView22(popup: View?, str: String) {
        popup?.findViewById<TextView>(R.id.textView22)?.text = str
    }

    private fun setCancelText(popup: View?, str: String) {
        popup?.findViewById<TextView>(R.id.cancel_text)?.text = str
    }

    private fun setCardViewTitle(popup: View?, str: String) {
        popup?.findViewById<TextView>(R.id.card_view_title)?.text = str
    }

    private fun setSetText(popup: View?, str: String) {
        popup?.findViewById<TextView>(R.id.set_text)?.text = str
    }

    /**
     * Opens the saved-card list for this donation.
     */
    private fun openBoostsPayments(profile: UserProfile, ammount: String, comment: String, view: View) {
        profile.popUpBoostsPayments(ammount, comment)
    }

    /**
     * Requests a mobile-money donation and opens the returned payment URL with ACTION_VIEW.
     * Emissions without data do nothing, while each emission with data starts another activity.
     */
    private fun chargeUbPay(profile: UserProfile,comment: String, ammount: String, view: View) {
        profile.paymentsCards.setCharityPurchaseUbPay(Consts.logged_user_id, comment, ammount).observe(profile.viewLifecycleOwner, Observer {
            val dataUrl = it.data
            dataUrl?.let {
                profile.startActivity(Intent(
                    Intent.ACTION_VIEW, Uri.parse(it.url)))
            }
        })
    }

    /**
     * Same path as chargeUbPay but through settPaymentMobileCharity: any emission that carries
     * data opens its URL.
     */
    private fun chargeMobileCharity(profile: UserProfile,comment: String, ammount: String, view: View) {
        profile.paymentsCards.settPaymentMobileCharity(Consts.logged_user_id, comment, ammount).observe(profile.viewLifecycleOwner, Observer {
            val dataUrl = it.data
            dataUrl?.let {
                profile.startActivity(Intent(
                    Intent.ACTION_VIEW, Uri.parse(it.url)))
            }
        })
    }

    /**
     * Closes the popup and opens an empty donation form.
     */
    private fun onDonateButtonClick(pw: PopupWindow, profile: UserProfile, view: View) {
        pw.dismiss()
        profile.donationPopUp()
    }

    /**
     * Same as onDonateButtonClick: the donation form reopens empty.
     */
    private fun onDonateCloseClick(pw: PopupWindow, profile: UserProfile, view: View) {
        pw.dismiss()
        profile.donationPopUp()
    }

    /**
     * Full-screen message popup. The cancel card is hidden, and close and accept only dismiss.
     */
    private fun popUpSmmarySecond(message: String, ammount: String, comment: String) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(com.torlera.snb.R.layout.update_up_pop_up_alert, null)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val focusable = true

        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        val updateButton = popupView.findViewById<com.google.android.material.card.MaterialCardView>(R.id.update_button)
        val cancelButton = popupView.findViewById<com.google.android.material.card.MaterialCardView>(R.id.cancel_button)
        cancelButton.visibility = View.GONE
        translatevariable("%Back%", com.torlera.snb.R.string.deletfav).observe(viewLifecycleOwner, Observer {
            popupView.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        })
        translatevariable("%Accept%", com.torlera.snb.R.string.deletfav).observe(viewLifecycleOwner, Observer {
            popupView.findViewById<TextView>(R.id.set_text).text = it.toString()
        })
        popupView.findViewById<TextView>(R.id.text_update_description).text = message
        val closeupdatePopup = popupView.findViewById<ImageView>(R.id.close_popup)
        closeupdatePopup.setOnClickListener {
            popupWindow.dismiss()
        }

        cancelButton.setOnClickListener {
            popupWindow.dismiss()
        }

        updateButton.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    /**
     * Lists the saved cards and pays the donation with the selected one. The list fills when
     * getPaymentMethods succeeds, and an empty list shows the no-methods text. Confirm sends the
     * selected card's brand, last four digits and expiry; the card number is not sent. The add
     * icon asks for a card-setup secret and opens the card form, and close only dismisses.
     */
    fun popUpBoostsPayments(ammount: String, comment: String) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.fragment_payment_card, null)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val focusable = true

        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)


        val cardsAdapter = RecyclerViewPayment(emptyList())
        paymentsCards.getPaymentMethods().observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data
                    // A null data or an empty card list shows paymentmethodes; any card hides it.
                    // Only a non-null list is submitted, so a null result keeps earlier rows.
                    if (data?.cards.isNullOrEmpty()){
                        popupView.findViewById<TextView>(R.id.paymentmethodes).visibility = View.VISIBLE}
                    else { popupView.findViewById<TextView>(R.id.paymentmethodes).visibility = View.GONE }
                    data?.cards?.let { selectedCards ->
                        cardsAdapter.submitList(selectedCards) }
                }
                Status.ERROR -> Timber.e("Get Secret  ERROR")
                Status.LOADING -> Timber.e("Get Secret d LOADING")
            }
        })
        popupView.findViewById<RecyclerView>(R.id.carditems).apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = cardsAdapter
        }
        popupView.findViewById<ImageButton>(R.id.confirmpayment).setOnClickListener {
            // With no card selected, the popup still closes and no donation starts.
            popupWindow.dismiss()
                cardsAdapter.getSelectedCard()?.let {
                    // ammount.toInt() accepts only whole numbers: "10" becomes 10, while "10.5" or
                    // "" throws NumberFormatException before the request is made.
                    viewModel.startDonationProcess(Consts.logged_user_id,
                        AddCharityPurchase(
                            CharityObject(
                                Consts.logged_user_id,
                                comment,
                                ammount.toInt()
                            ),
                            PaymentMethodEntities(
                                brand = it.brand,
                                lastFour = it.lastFour,
                                expiryMonth = it.expiryMonth,
                                expiryYear = it.expiryYear
                            )
                        )
                    ).observe(viewLifecycleOwner, Observer {
                        when (it.status) {
                            // LOADING shows a new progress dialog in pDialog. SUCCESS reuses that
                            // instance and turns it into a success dialog. ERROR instead shows an
                            // AlertDialog whose accept button opens edit-profile, because hasBd
                            // keeps its default 0.
                            Status.LOADING -> {
                                popupWindow.dismiss()
                                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).apply {
                                    progressHelper?.barColor = ContextCompat.getColor(this@UserProfile.context!!, R.color.app_light_blue)
                                    setTitleText("Loading")
                                    setCancelable(false)
                                    show()
                                }
                            }
                            Status.ERROR-> {
                                val msg = translatevariable("%CharityFailurePopup%", R.string.no_badge)
                                msg.observe(context as FragmentActivity, {
                                    SweetDialogAlert(it, 1)
                                })
                            }
                            Status.SUCCESS-> {
                                val msg = translatevariable("%CharitySuccessfulPopup%", R.string.no_badge)
                                msg.observe(context as FragmentActivity, {
                                    SweetDialogAlertPopup(it, SweetAlertDialog.SUCCESS_TYPE)
                                })

                            }
                        }
                    })


                }
        }
        // Closes the card list and requests a card-setup secret. When the secret arrives, the
        // card-entry form opens through handleAddPaymentsResult.
        val addcards = popupView.findViewById<ImageView>(R.id.addcards)
        addcards.setOnClickListener {
            popupWindow.dismiss()
            paymentsCards.addPaymentsMethods().observe(
                viewLifecycleOwner,
                { result ->
                    handleAddPaymentsResult(this, ammount,comment, result)
                }
            )
        }
        val close = popupView.findViewById<ImageView>(R.id.closepayment)
        close.setOnClickListener { onClosePaymentClick(popupWindow, it) }
    }




    /**
     * Turns the current pDialog into a result dialog. SUCCESS_TYPE and WARNING_TYPE get translated
     * titles, and any other type keeps its old title. The content is set at once, while titles
     * arrive later.
     */
    private fun SweetDialogAlertPopup(alertMsg: String, type: Int) {
        pDialog?.show()
        pDialog?.changeAlertType(type)
        pDialog?.apply {
            when (type) {
                SweetAlertDialog.SUCCESS_TYPE -> {
                    translatevariable("%Success%", R.string.report).observe(requireActivity()) { textString ->
                        titleText = textString
                    }
                }
                SweetAlertDialog.WARNING_TYPE -> translatevariable("%error%", R.string.report).observe(requireActivity()) { textString ->
                    titleText = textString
                }
            }

            contentText = alertMsg
        }
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
        }
    }

    /**
     * Card entry for a new saved card. If the widget holds valid card input, a setup intent is
     * confirmed with secret through the Stripe client, and that client is kept in Consts.stripe.
     * With or without valid input, the form closes, a loading dialog shows for 3000 ms, and then
     * the card list reopens. The delay does not wait for the confirmation result.
     */
    fun popUpAddCard(secret: String, ammount: String, comment: String) {
        pDialog?.dismiss()
        // Create a new popup window
        val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater
        val popUpViewCard = layoutInflater.inflate(R.layout.fragment_payments_cards_add, null)
        val popupWindow = PopupWindow(popUpViewCard,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true)

        // Show the popup window
        popupWindow.showAtLocation(popUpViewCard, Gravity.CENTER, 0, 0)

        // The client uses the publishable key of the app-wide PaymentConfiguration, read from
        // context!!.
        val stripe = Stripe(
                context!!,
                PaymentConfiguration.getInstance(context!!).publishableKey
        )


        // Empty billing details: only the card data goes into the payment method.
        val billingDetails = PaymentMethod.BillingDetails.Builder()
                .build()

        popUpViewCard.findViewById<ImageButton>(R.id.addcard).setOnClickListener {
            popUpViewCard.findViewById<CardInputWidget>(R.id.cardInputWidget).paymentMethodCreateParams
                    ?.let { params ->
                        val confirmParams = ConfirmSetupIntentParams
                                .create(PaymentMethodCreateParams.create(
                                        popUpViewCard.findViewById<CardInputWidget>(R.id.cardInputWidget).paymentMethodCard!!,
                                        billingDetails
                                ), secret)
                        Consts.stripe = stripe

                        // activity!! throws if the fragment is detached at the moment of the tap.
                        stripe.confirmSetupIntent(activity!!, confirmParams)
                    }

            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.progressHelper?.barColor = ContextCompat.getColor(context!!, R.color.app_light_blue)
            pDialog?.titleText = "Loading"
            pDialog?.setCancelable(false)
            pDialog?.show()

            // Handler() posts to the current thread's looper, which is the main thread inside a
            // click listener, so the reopened list is built on the UI thread.
            Handler().postDelayed({
                pDialog?.dismiss()
                popUpBoostsPayments(ammount, comment)
            }, 3000)

            popupWindow.dismiss()
        }

        // Closing the form reopens the card list without confirming anything.
        popUpViewCard.findViewById<ImageView>(R.id.close).setOnClickListener {
            popUpBoostsPayments(ammount, comment)
            popupWindow.dismiss()
        }

    }

    /**
     * Message dialog with only an accept button, which just closes it. It is built after the
     * accept translation arrives.
     */
    private fun SweetDialogAlertDelete(alertMsg: String) {
        val builder = AlertDialog.Builder(context)

        translatevariable("%Accept%", R.string.accept).observe(viewLifecycleOwner, Observer { textString ->
            builder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(textString) { dialog, id
                    -> }

            val alert = builder.create()
            alert.setOnShowListener(SweetDialogAlertDeleteOnShow(alert, this))
            alert.show()
        })

    }

    /**
     * Shows the terms text in a non-cancelable dialog whose accept button only closes it.
     */
    private fun tremAndConditionsPopUp(alertMsg: String) {
        val builder = AlertDialog.Builder(context)

        translatevariable("%Accept%", R.string.accept).observe(viewLifecycleOwner, Observer { textString ->
            builder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(textString) { dialog, id
                    -> }

            val alert = builder.create()
            alert.setOnShowListener(TremAndConditionsOnShow(alert, this))
            alert.show()
        })
    }

    /**
     * A state of 0 removes the like and 1 adds it, both attributed to the logged user. Other
     * values are ignored.
     */
    override fun addLike(state: Int, id: String) {
        when (state) {
            0 -> {
                reviewModel.setUnLikeToUser(Consts.logged_user_id, id)
            }
            1 -> {
                reviewModel.addLikeToUser(Consts.logged_user_id, id)
            }
        }
    }

    override fun deleteReview(id: String?) {

    }

    override fun reviewEdit(raiting: Float?, msgReview: String, fullName: String) {
    }

    /**
     * The share is recorded for the logged user and the item. Sharing itself runs in a main-thread
     * coroutine with the host activity, and only while the fragment has one.
     */
    override fun shareItem(id: String, name: String, desc: String, photoUrl: String) {
        val shareUtils = ShareUtils()
        if (Consts.logged_user_id != null) {
            reviewModel.shareItem(Consts.logged_user_id, id)

        }
        activity?.let {
            CoroutineScope(Dispatchers.Main).launch {
                ShareItemAction(shareUtils, it, name, desc, photoUrl, id).share()
            }
        }

    }

    override fun showMenu(
        mBtnMenu: ImageView?,
        favored: Int?,
        popupMenu: PopupMenu?,
        adapterPosition: Int,
        id: String?,
        userId: String?
    ) {

    }

    /**
     * Like the other negative-button handlers below, this one only cancels its dialog and makes no
     * other change.
     */
    private fun onSavedAddressDialogCancel(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    private fun onDeleteAlertNegative(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    private fun onSetDefaultAlertNegative(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    private fun onSweetDialogNegative(dialog: DialogInterface?, id: Int) {
        dialog?.cancel()
    }

    /**
     * A delete request from the saved-address list asks for confirmation of the selected address.
     */
    private fun onAddressDeleteChanged(profile: UserProfile, address: AdressePekerRecyclerView, delete: Boolean) {
        if (delete) profile.translatevariable("%DeleteAddressVerificationPopup%", R.string.accept)
            .observe(profile.requireActivity()) { s1 ->
                address.getSelectedItem()?.id?.let { id -> profile.deleteAlertDailoge(s1, id, address) }
            }
    }

    /**
     * Closes the saved-address list and opens the form for a new address, which returns to the
     * list when it closes.
     */
    private fun onSelectAddressClicked(pw: PopupWindow, profile: UserProfile, view: View) {
        pw.dismiss()
        profile.activity?.supportFragmentManager?.let { fm ->
            AddNewLocationPopUp(profile.userName, profile.lastName, profile, 1).show(fm, "custom")
        }
    }

    /**
     * The add-card form opens once the setup secret for the new card arrives.
     */
    private fun handleAddPaymentsResult(profile: UserProfile, ammount: String, comment: String, result: Resource<AddCardPaymentEntity>) {
        if (result.status == Status.SUCCESS) {
            result.data?.secret?.let { profile.popUpAddCard(it, ammount, comment) }
        }
    }

    private fun onClosePaymentClick(pw: PopupWindow, view: View) {
        pw.dismiss()
    }
}
