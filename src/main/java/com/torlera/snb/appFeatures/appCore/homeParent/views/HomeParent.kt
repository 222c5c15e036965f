/*
 * Hosts the main tabbed home screen and the global settings it loads at startup. onViewCreated
 * restores currency, address and country ids from default shared preferences into Consts. It then
 * checks Remote Config for a forced update and, for a signed-in user, starts loading profile
 * flags, the notification count and the unread-chat count. The pager, tab icons and toolbar are
 * built only after the AuthViewModel login check reports SUCCESS, and each page change rebuilds
 * the toolbar menu and titles from translations. Emissions of Consts.viewCountrySet lead through
 * an info popup to a currency picker, whose confirmation saves the currency and publishes it to
 * ID_Cuurency. Text shared into the activity is scanned for https links, stored in Consts, and the
 * pager jumps to page 3.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.views

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.facebook.FacebookSdk
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.card.MaterialCardView
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.adapters.HomeParentPagerAdapter
import com.torlera.snb.appFeatures.appCore.homeParent.pageTransformers.ZoomOutPageTransformer
import com.torlera.snb.databinding.FragmentHomeParentBinding
import com.torlera.snb.mvvm.entities.AuthEntity
import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.ProductCategoriesViewModel
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.Consts.ID_Country
import com.torlera.snb.others.Consts.ID_Cuurency
import com.torlera.snb.others.Consts.IS_AUTHENTICATED
import com.torlera.snb.others.Consts.IS_VERIFIED_USER
import com.torlera.snb.others.Consts.ableToRecivePayment
import com.torlera.snb.others.Consts.addressId
import com.torlera.snb.others.Consts.current_Text
import com.torlera.snb.others.Consts.current_full_Text
import com.torlera.snb.others.Consts.stop
import com.torlera.snb.others.Consts.logged_user_Pic
import com.torlera.snb.others.Consts.logged_user_def_name
import com.torlera.snb.others.Consts.logged_user_email
import com.torlera.snb.others.Consts.logged_user_id
import com.torlera.snb.others.Consts.taxValue
import com.torlera.snb.sabri.CountryWhilePekerRecyclerView
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.myFirebaseMessagingService.UpdateToken
import java.util.ArrayList

/**
 * State shared between the chained popups lives in fields. pDialog is the alert reused by the
 * helper methods, and popUpselectCountry and isCountryWheelOpend decide whether the next
 * viewCountrySet emission opens the currency prompt.
 */
class HomeParent : Fragment() {

    private val TAG = "HomeParent"

    /**
     * Set to true when scrollWhileCountry builds the picker, and back to false when a selection is
     * confirmed or the picker is closed with a selection. While it is true, the next
     * viewCountrySet emission only resets it and opens nothing.
     */
    var popUpselectCountry=false
    /**
     * Created without synchronization. Every read shown happens in lifecycle methods or in UI and
     * LiveData callbacks.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    private val productCategoriesViewModel: ProductCategoriesViewModel by lazy {
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(context?.applicationContext as Application, this)
        )[ProductCategoriesViewModel::class.java]
    }

    private val mAuth: FirebaseAuth by lazy {
        FirebaseAuth.getInstance()
    }

    private val viewModel by lazy {
        ViewModelProvider(this).get(AuthViewModel::class.java)
    }

    private val navController by lazy {
        findNavController()
    }

    private var homeParentPagerAdapter by autoCleared<HomeParentPagerAdapter>()
    var binding by autoCleared<FragmentHomeParentBinding>()

    var isPaused = false
    /**
     * Reused alert. scrollWhileCountry and the viewCountrySet handler assign a new PROGRESS_TYPE
     * instance before the helpers show it, and changeAlertType then switches it to the requested
     * style.
     */
    private var pDialog: SweetAlertDialog? = null
    /**
     * Checked by the viewCountrySet handler; while it is true, the change-currency prompt is not
     * built.
     */
    private var isCountryWheelOpend = false

    /**
     * Read once, when the fragment object is constructed. onViewCreated uses this value to decide
     * whether to refresh the token and load user data.
     */
    val user = mAuth.currentUser

    /**
     * Built through SavedStateViewModelFactory from the application context, so the first read
     * must happen while the fragment is attached; with a null context the cast to Application
     * fails.
     */
    private val productViewModel by lazy {
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(context?.applicationContext as Application, this)
        )[UserProfileViewModel::class.java]
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        Log.e(TAG, "onPause: ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_home_parent,
            container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before Remote Config, Auth tokens and Firestore are used below. It is skipped when
        // the fragment has no context.
        getContext()?.let { FirebaseApp.initializeApp(it) };


        Log.e("Debug", "User ID_Cuurency:" + ID_Cuurency.value)
        val prefs = getContext()?.let { PreferenceManager.getDefaultSharedPreferences(it) }
        // The currency id defaults to 1 when the key is missing. Here it only gates the addressId
        // read; ID_Cuurency is published from this key further down.
        var retrivedIntIDCurrency = prefs?.getInt("CuurencyId", 1)
        retrivedIntIDCurrency?.let { it ->

            addressId  = prefs?.getInt("addressId", 0)!!
        }

        // countryId defaults to 1. The value -1 hides the picker's close button in
        // scrollWhileCountry. prefs is null only without a context, and then the !! throws.
        val cntryID = prefs?.getInt("countryId", 1)
        ID_Country = cntryID!!


        Log.e("Debug", "User ID_Cuurency complete:" + ID_Cuurency.value + "  adresse id currency:" + addressId)

        val manager = getContext()?.getPackageManager()
        var info: PackageInfo? = null
        manager?.let {
            info = it.getPackageInfo(
                requireActivity().getPackageName(),
                0
            )
        }

        // The installed version name is compared as a plain string with the remote
        // "force_update_current_version" value.
        val versionName = info!!.versionName

        // The defaults make "no server value" a no-op: the current version defaults to the
        // installed versionName, so the comparison below finds them equal, and
        // force_update_required defaults to false.
        val remoteConfigDefaults: MutableMap<String, Any?> =
            HashMap()
        remoteConfigDefaults["force_update_store_url"] =
            "https://play.google.com/store/apps/details?id=com.torlera.snb"
        remoteConfigDefaults["force_update_required"] = false
        remoteConfigDefaults["force_update_current_version"] = versionName

        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {

            // A zero interval makes each fetchAndActivate go to the server instead of reusing an
            // earlier fetch, so a newly published forced update is picked up on the next start.
            minimumFetchIntervalInSeconds = 0
        }

        // Copies the PaymentTax parameter into Consts.taxValue. For example, "0.15" becomes 0.15f.
        // A null or empty value leaves the previous taxValue, and a non-numeric string makes
        // toFloat throw NumberFormatException.
        translateModel.getParameterValue("PaymentTax").observe(viewLifecycleOwner) {
            if(!it.value.value.isNullOrEmpty()) {
                taxValue = it.value.value.toFloat()
                Log.e(TAG, "onViewCreated TaxValue: " + it.value.value)
            }
        }

        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(remoteConfigDefaults)


        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.e(TAG, "onViewCreated: " + remoteConfig.getString("force_update_required"))
                    // The popup shows only after a successful fetch, when the remote version
                    // differs from versionName and the required flag reads exactly "true". For
                    // example, installed "1.2", remote "1.3" and required "true" shows it. Equal
                    // versions, or required "false", do nothing.
                    if (versionName != remoteConfig.getString("force_update_current_version")
                        && remoteConfig.getString("force_update_required")=="true") {
                        // The fetch completes later, so the popup is shown only if the fragment
                        // still has a view at that moment.
                        getView()?.let {

                            val urlStore = remoteConfig.getString("force_update_store_url")
                            SweetDialogAlertSuccPopup("Please, update app to new version to continue reposting.",
                                urlStore
                            )
                        }
                    }
                }
                task.addOnFailureListener {
                    Log.e("TAG", "HomeParent: "+it.message )

                }
            }.addOnFailureListener {
                Log.e("TAG", "HomeParent: "+it.message )

            }

        // The stored currency (default 1) is published first. For a signed-in user,
        // setUserCurrency below can then replace it with the id the server returns.
        retrivedIntIDCurrency = prefs?.getInt("CuurencyId", 1)
        ID_Cuurency.value = retrivedIntIDCurrency!!
        Log.e(TAG, "onViewCreated: "+ID_Cuurency.value )
        // Forces a token refresh. When it succeeds, addTokenCompleteListener copies the user's
        // email, uid, name and photo into Consts.
        user?.getIdToken(true)?.addOnCompleteListener(addTokenCompleteListener)

        if (user != null) {
            getConversationNumber()

            // getUserData and getConversationNumber read logged_user_id as Consts holds it right
            // now. The token listener above updates it only when its task completes. On SUCCESS
            // each of the three profile flags is copied only when it is non-null.
            productViewModel.getUserData(logged_user_id, null, true)
                .observe(viewLifecycleOwner) {
                    if (it != null && it.status == Status.SUCCESS) {
                        Log.e("TAG", "getUIData ableToRecivePayment: " + it.data?.ableToRecivePayment)
                        it.data?.isVerified?.let {
                            IS_VERIFIED_USER = it
                        }
                        it.data?.profilePictureURL?.let {
                            logged_user_Pic = it
                        }
                        it.data?.ableToRecivePayment?.let {
                            ableToRecivePayment = it
                        }
                    }

                }



            // A positive count shows the badge circle with the number (count 3 shows "3"). Zero
            // hides both views. A null data value leaves them as they are.
            viewModel.getNotifications()
                .observe(viewLifecycleOwner) {

                    Log.e(TAG, "onViewCreated count: "+it.data )
                    if (it.data != null) {
                        if (it.data.count > 0) {
                            view!!.findViewById<ImageView>(R.id.imageView_circle).visibility = View.VISIBLE
                            view!!.findViewById<TextView>(R.id.notif_count).visibility = View.VISIBLE
                            view!!.findViewById<TextView>(R.id.notif_count)!!.text = it.data.count.toString() + ""
                        } else {
                            view!!.findViewById<ImageView>(R.id.imageView_circle).visibility = View.GONE
                            view!!.findViewById<TextView>(R.id.notif_count).visibility = View.GONE

                        }
                    }

                }


            // Sends the stored currency id as a string. On SUCCESS the id returned by the server
            // is converted with toInt and becomes ID_Cuurency.value, so observers of ID_Cuurency
            // see the server's choice.
            viewModel.setUserCurrency(
                retrivedIntIDCurrency.toString()
            )
                .observe(viewLifecycleOwner) {
                    if (it.status == Status.SUCCESS) {
                        ID_Cuurency.value = it.data?.id?.toInt()
                    }
                }




        }

        // Lets data-bound expressions in the layout observe LiveData for as long as the view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner

        // The pager and tabs are built only after the auth check delivers SUCCESS, so the screen
        // stays empty until then.
        initHomeParentAdapters(binding)

        initAddProductBtn(binding)
        // Caches translated price texts in Consts so other screens can read them without their own
        // lookup. Empty results keep the previous text.
        translatevariable("%keyPriceAfterTax%", R.string.deletfav).observe(viewLifecycleOwner)
        {
            if(!it.isNullOrEmpty())
                Consts.pricesTaxText=it
        }
        translatevariable("%UnderstandingTheFinalPriceTitle%", R.string.deletfav).observe(viewLifecycleOwner)
        {
            if(!it.isNullOrEmpty())
                Consts.pricesTaxStringText=it
        }

        // The emission opens the currency prompt only when stop is false and no picker was just
        // shown; otherwise it clears the matching flag and does nothing, so each flag suppresses
        // exactly one emission.
        Consts.viewCountrySet.observe(
            viewLifecycleOwner,
            { integerResponce ->

                if (!stop) {
                    // open country dialog

                    if (!popUpselectCountry) {
                        // Each emission starts a fresh currency request, and only a non-empty list
                        // goes further. pDialog is replaced here so later alerts in the chain have
                        // a dialog to reuse.
                        viewModel.getAllCurrencies().observe(viewLifecycleOwner) { response ->
                            if (!response.data.isNullOrEmpty()) {
                                pDialog = SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE)

                                // only when the country picker is not already open
                                if (!isCountryWheelOpend) {

                                    // The translated message opens popUpSmmary with the currency
                                    // list and the emitted integer. That integer travels on as
                                    // intResponce, and only the value 1 closes the picker after a
                                    // successful server save.
                                    translatevariable("%keyChangeCountryCurrencyMessage%", R.string.deletfav).observe(
                                        viewLifecycleOwner
                                    ) {
                                        if(!it.isNullOrEmpty()) {
                                            popUpSmmary(
                                                it,
                                                response.data,
                                                integerResponce
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Consumes the single emission that follows opening the picker, so the
                        // picker's own currency change does not reopen the prompt.
                        popUpselectCountry = false
                    }


                } else {
                    // stop likewise suppresses exactly one emission and is then cleared.
                    stop = false
                }
            }
        )

        // Reads the activity's current intent. onResume calls this again, and nothing here clears
        // the intent, so the same shared content is handled again on each resume.
        shareActivityResult()
    }



    /**
     * Full-screen focusable popup whose texts all come from translations. The close icon and the
     * cancel card only dismiss it. The update card dismisses it and opens urlStore.
     */
    private fun SweetDialogAlertSuccPopup(alertMsg: String, urlStore: String) {


        val LayoutInflater =
            context?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val vieew: View = LayoutInflater.inflate(R.layout.update_up_pop_up, null)
        val popUpwindowBid = PopupWindow(
            vieew,
            ViewGroup.LayoutParams.MATCH_PARENT,  // width
            ViewGroup.LayoutParams.MATCH_PARENT,  // height
            true
        )
        popUpwindowBid.showAtLocation(vieew, Gravity.CENTER, 0, 0)
        val cancel =
            vieew.findViewById<TextView>(R.id.cancel_text)
        translatevariable("%AskMeLater%", R.string.deletfav).observe(viewLifecycleOwner)
        {
            if(it!=null) {
                cancel.setText(it.toString())
            }
        }
        val set =
            vieew.findViewById<TextView>(R.id.set_text)

        translatevariable("%UpdateNow%", R.string.deletfav).observe(viewLifecycleOwner)
        {
            if(it!=null) {
                set.setText(it.toString())
            }
        }
        val sec =
            vieew.findViewById<TextView>(R.id.text_update_description)
        // ScrollingMovementMethod lets a long translated description scroll inside its TextView
        // instead of being cut off.
        sec.isSelected = true
        sec.movementMethod = ScrollingMovementMethod()
        translatevariable("%newUpdatePopupMessage%", R.string.deletfav).observe(viewLifecycleOwner)
        {
            if(it!=null) {
                sec.setText(it.toString())
            }
        }

        translatevariable("%newUpdateTitle%", R.string.deletfav).observe(viewLifecycleOwner)
        {
            if(it!=null) {
                vieew.findViewById<TextView>(R.id.title_update_pop_up).setText(it.toString())
            }
        }


        val close_popup =
            vieew.findViewById<ImageView>(R.id.close_popup)
        close_popup.setOnClickListener { v: View? ->
                popUpwindowBid.dismiss()
        }
        val cancel_button =
            vieew.findViewById<MaterialCardView>(R.id.cancel_button)
        cancel_button.setOnClickListener { v: View? ->
            popUpwindowBid.dismiss()


        }


        val update_button =
            vieew.findViewById<MaterialCardView>(R.id.update_button)
        // Dismisses before redirecting so the popup does not stay over the fragment when the store
        // opens.
        update_button.setOnClickListener(View.OnClickListener { v: View? ->
            popUpwindowBid.dismiss()
            redirectStore(urlStore)


        })


    }

    /**
     * isLoggedIn starts the check, and the result arrives through authResponse. Every emission is
     * handled, so a repeated SUCCESS builds the pager again.
     */
    private fun initHomeParentAdapters(binding: FragmentHomeParentBinding) {
        viewModel.isLoggedIn()
        viewModel.authResponse.observe(viewLifecycleOwner, Observer {
            onUserAuthenticationCheckComplete(it, binding)
        })
    }

    private fun onUserAuthenticationCheckComplete(
        authResponse: Resource<AuthEntity>?,
        binding: FragmentHomeParentBinding
    ) {
        // Only SUCCESS builds the screen; a null status is ignored.
        when (authResponse?.status) {
            Status.SUCCESS -> {
                if (authResponse?.data != null) {
                    // An access_token that is non-empty marks the session authenticated; a null
                    // token leaves the session unauthenticated.
                    if ((authResponse?.data?.access_token?.length ?: 0) > 0) {
                        IS_AUTHENTICATED = true
                    }
                }
                // Runs on every SUCCESS, whether or not an access token was present.
                UpdateToken(viewModel)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create channel to show notifications.
                    val channelId = getString(R.string.default_notification_channel_id)
                    // Notification channels are required from API 26. Calling
                    // createNotificationChannel again with the same id does not create a second
                    // channel.
                    val channelName: CharSequence = "Msg"
                    val notificationManager = FacebookSdk.getApplicationContext()
                        .getSystemService(NotificationManager::class.java)
                    notificationManager.createNotificationChannel(
                        NotificationChannel(
                            channelId,
                            channelName, NotificationManager.IMPORTANCE_HIGH
                        )
                    )
                }

                // Built with childFragmentManager so the page fragments are owned by this fragment
                // rather than by the activity.
                homeParentPagerAdapter = HomeParentPagerAdapter(childFragmentManager)

                binding.viewPager.adapter = homeParentPagerAdapter
                binding.viewPager.setPageTransformer(true, ZoomOutPageTransformer())
                // Keeps one page on each side of the current one alive while the user swipes.
                binding.viewPager.offscreenPageLimit = 1
                binding.tabLayout.setupWithViewPager(binding.viewPager)

                // Tab 2 gets no icon; it is reached through btnAddProduct instead.
                binding.tabLayout.getTabAt(0)?.setIcon(R.drawable.btn_home)
                binding.tabLayout.getTabAt(1)?.setIcon(R.drawable.btn_bell)
                binding.tabLayout.getTabAt(3)?.setIcon(R.drawable.btn_chat)
                binding.tabLayout.getTabAt(4)?.setIcon(R.drawable.btn_profile)

                binding.toolbar.inflateMenu(R.menu.menu_home)
                // Only registers the page listener. The first toolbar build for the current page
                // happens in onResume, because onPageSelected does not fire for the initial page.
                toolbarSelectedPager()
            }
            Status.ERROR -> TODO()
            Status.LOADING -> TODO()
            null -> {}
        }
    }



    private fun initAddProductBtn(binding: FragmentHomeParentBinding) {

        binding.btnAddProduct.setOnClickListener {
            // Opens page 2, the tab that has no icon.
            binding.viewPager.currentItem = 2
        }
    }

    private fun toolbarSelectedPager() {
        binding.viewPager?.addOnPageChangeListener(initViewPagerListener)
    }

    /**
     * Only onPageSelected reacts; the listener is removed again in onDestroyView.
     */
    val initViewPagerListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {


            }

            override fun onPageSelected(position: Int) {
                toolBarChangedAsPager(position)
            }
        }

    override fun onResume() {
        super.onResume()
        // Resyncs the toolbar with whichever page is current, because leaving and returning to the
        // fragment fires no page-selected event.
        toolBarChangedAsPager(binding.viewPager.currentItem)
        shareActivityResult()
        Log.e(TAG, "onResume: ")

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the listener before the view is gone so later page events do not reach a
        // destroyed binding.
        binding.viewPager?.removeOnPageChangeListener(initViewPagerListener)

    }

    /**
     * Clears the menu and hides search, then rebuilds both for the given page. Every position
     * first requests the "%PleaseLogin%" title. Authenticated users also request a per-page title,
     * and whichever translation arrives last is shown.
     */
    fun toolBarChangedAsPager(position: Int) {
        binding.toolbar.menu.clear()
        binding.searchView.visibility = View.GONE

        translatevariable("%PleaseLogin%", R.string.please_Login,  binding.toolbar)

        when (position) {
            // Page 0 is the only page that shows the search view and the logo, and it sets its
            // title from a local string immediately.
            0 -> {
                binding.toolbar.inflateMenu(R.menu.menu_home)
                binding.toolbar.title= getString(R.string.home)
                binding.searchView.visibility = View.VISIBLE

                binding.toolbar.findViewById<ImageView>(R.id.logo_items).visibility=View.VISIBLE
            }
            1 -> {
                binding.toolbar.findViewById<ImageView>(R.id.logo_items).visibility=View.GONE
                // On pages 1 to 5 the menu and the translated title are added only when
                // IS_AUTHENTICATED is true; otherwise only the login title request remains.
                if (IS_AUTHENTICATED) {
                    translatevariable("%Notifications%", R.string.notifications,  binding.toolbar)
                }
            }
            2 -> {
                binding.toolbar.findViewById<ImageView>(R.id.logo_items).visibility=View.GONE
                if (IS_AUTHENTICATED) {
                    translatevariable("%AddProduct%", R.string.add_product,  binding.toolbar)

                }

            }
            3 -> {
                binding.toolbar.findViewById<ImageView>(R.id.logo_items).visibility=View.GONE

                if (IS_AUTHENTICATED) {
                    binding.toolbar.inflateMenu(R.menu.menu_product_chat_conversations)
                    translatevariable("%Conversations%", R.string.conversations,  binding.toolbar)
                }
            }
            4 -> {

                binding.toolbar.findViewById<ImageView>(R.id.logo_items).visibility=View.GONE
                if (IS_AUTHENTICATED) {
                    binding.toolbar.inflateMenu(R.menu.menu_user_profile_owner)
                    translatevariable("%UserProfile%", R.string.profileuser,  binding.toolbar)

                    // The menu just inflated supplies these items. Each title is filled in when
                    // its translation arrives, and items the menu lacks are skipped through the
                    // safe calls.
                    translatevariable("%keyShareUserProfile%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        Log.e("Debug", "keyShareUserProfile:"+it)

                        binding.toolbar.menu?.findItem(R.id.share)?.setTitle(it.toString())
                    }
                    translatevariable("%keyStoriesHistory%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        binding.toolbar.menu?.findItem(R.id.stories_history)?.setTitle(it.toString())
                      }

                    translatevariable("%BoostHistory%",R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        Log.e("Debug", "keyShareUserProfile:"+it)

                        binding.toolbar.menu?.findItem(R.id.Boost_history)?.setTitle(it.toString())
                        }

                    translatevariable("%keycopyLink%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        binding.toolbar.menu?.findItem(R.id.stories_history)?.setTitle(it.toString())
                    }
                    translatevariable("%Upgrade%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        binding.toolbar.menu?.findItem(R.id.upgrade)?.setTitle(it.toString())
                    }
                    translatevariable("%EditProfile%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        Log.e("TAG", "initSearch edit: "+it )

                        binding.toolbar.menu?.findItem(R.id.edit)?.setTitle(it.toString())
                    }




                }

            }

            // Page 5 inflates the same owner-profile menu as page 4 and also titles the
            // select_country item.
            5 -> {


                binding.toolbar.findViewById<ImageView>(R.id.logo_items).visibility=View.GONE
                if (IS_AUTHENTICATED) {
                    binding.toolbar.inflateMenu(R.menu.menu_user_profile_owner)

                    translatevariable("%keycopyLink%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        binding.toolbar.menu?.findItem(R.id.stories_history)?.setTitle(it.toString())
                    }


                    translatevariable("%Upgrade%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        binding.toolbar.menu?.findItem(R.id.upgrade)?.setTitle(it.toString())
                    }

                    translatevariable("%EditProfile%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        Log.e("TAG", "initSearch edit: "+it )

                        binding.toolbar.menu?.findItem(R.id.edit)?.setTitle(it.toString())
                    }


                    translatevariable("%Profile%", R.string.profile,  binding.toolbar)
                    translatevariable("%keyShareUserProfile%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        Log.e("Debug", "keyShareUserProfile:"+it)

                        binding.toolbar.menu?.findItem(R.id.share)?.setTitle(it.toString())
                    }


                    translatevariable("%BoostHistory%",R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        Log.e("Debug", "keyShareUserProfile:"+it)

                        binding.toolbar.menu?.findItem(R.id.Boost_history)?.setTitle(it.toString())
                    }


                    translatevariable("%keycopyLink%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        binding.toolbar.menu?.findItem(R.id.stories_history)?.setTitle(it.toString())
                    }

                    translatevariable("%ChangeCurrency%", R.string.deletfav).observe(viewLifecycleOwner)
                    {
                        binding.toolbar.menu?.findItem(R.id.select_country)?.setTitle(it.toString())
                    }

                }
            }
        }
    }

    /**
     * Sets the toolbar title directly from the translation's substitution text. Null results are
     * ignored.
     */
    fun translatevariable(id: String,localId:Int,toolbar: Toolbar) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner)
        {
            if(it!=null) {
                toolbar.setTitle(it.substitution)
            }
        }
    }
    /**
     * Returns a new LiveData for each call, fed by an observer bound to viewLifecycleOwner. It
     * emits the substitution text each time a non-null translation arrives and never emits
     * otherwise. Even when callers observe the result with the activity, updates stop once the
     * view is destroyed.
     */
    fun translatevariable(id: String, localId:Int):MutableLiveData<String> {

        var finalString=MutableLiveData<String>()

        translateModel.getListTranslateString(id).observe(viewLifecycleOwner)
        {


            if(it!=null) {
                finalString.value=it.substitution

            }
        }

return finalString
    }



    /**
     * Handles ACTION_SEND, and ACTION_MAIN carrying EXTRA_TEXT. In both cases the full text goes
     * to current_full_Text and the first https link to current_Text, and the pager moves to page
     * 3. A shared image is only logged before the pager moves.
     */
    fun shareActivityResult()
    {
        // get action
        val action :String?= activity?.intent?.action
        // get intent type
        val type :String?= activity?.intent?.type

        // check action and type
        if (action == Intent.ACTION_SEND  ) {


            if (type!!.startsWith("text/")) {
                // handle text being sent
                val receivedtext = activity?.intent?.getStringExtra(Intent.EXTRA_TEXT)
                Log.e("DebugShare", "Share receivedImage:$receivedtext")
                if (receivedtext != null) {

                 var links= extractUrls(receivedtext)
                    current_full_Text = receivedtext
                    // Without any https link, current_Text keeps its previous value while
                    // current_full_Text is still replaced.
                    if (links.isNotEmpty()) {
                        current_Text = links[0]
                    }
                    // Page 3 is the tab with the chat icon and the conversations menu.
                    binding.viewPager.setCurrentItem(3)
                }
            }
                else if(type.startsWith("image/"))
                {
                    // handle an image being sent
                    val imageUri = activity?.intent?.getParcelableExtra(Intent.EXTRA_STREAM) as Uri


                    // Only the image URI is logged; nothing from it is stored in Consts.
                    Log.e("DebugShare", "Share receivedImage:$imageUri")

                    binding.viewPager.setCurrentItem(3)

                }
    }
        else if (action == Intent.ACTION_MAIN  ) {

                // This branch also runs on a normal launch. Without EXTRA_TEXT it changes nothing
                // but the log.
                var rec = activity?.intent?.getStringExtra(Intent.EXTRA_TEXT)

                Log.e("DebugShare", "Share receivedImage:$rec")
                if (rec != null) {
                var links= extractUrls(rec)
                    current_full_Text = rec
                    if (links.isNotEmpty()) {
                        current_Text = links[0]
                    }
                    binding.viewPager.setCurrentItem(3)
                }

            Log.e("Debug", "onSharedIntent: nothing shared")
        }
    }
    fun extractUrls(input: String): List<String> {
        val result = ArrayList<String>()

        val words = input.split("\\s+".toRegex())
        for (word in words) {
            Log.e("DebugShare", "Share extractUrls word:$word")

            if (Patterns.WEB_URL.matcher(word).find()) {
                if (word.toLowerCase().contains("https://") && word.toLowerCase().contains("https:")) {
                    result.add(word)
                }
            }
        }
        return result
    }

    override fun onStart() {
        super.onStart()
        Log.e("TAGHome", "onStart: ", )
        isTrigred=false
    }


    private fun SweetDialogAlertSucc(alertMsg: String, type: Int, UpdateUrl: String) {
        pDialog?.show()
        pDialog?.changeAlertType(type)

        pDialog?.let {
            translatevariable("%Success%",R.string.report).observe(viewLifecycleOwner)
            { title ->
                it.setTitleText(title)

            }
            it.setContentText(alertMsg)
        }



        pDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            pDialog?.dismiss()

            redirectStore(UpdateUrl)
        })


    }

    /**
     * Opens the given URL with whatever app handles ACTION_VIEW. NEW_TASK starts it in its own
     * task.
     */
    private fun redirectStore(UpdateUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(UpdateUrl)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Listens to Chat/Users/<logged_user_id>/Beacon and drives the chat badge on every change.
     */
    fun getConversationNumber() {
        val db = FirebaseFirestore.getInstance()
        var docReffirst: DocumentReference? = null
        try {
            // When logged_user_id is not a valid collection id, Firestore throws
            // IllegalArgumentException, docReffirst stays null and no listener is attached.
            docReffirst =
                db.collection("Chat").document("Users").collection(logged_user_id).document("Beacon")
        } catch (i: IllegalArgumentException) {
        }
        if (docReffirst != null) {
            docReffirst.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.w("Chat", "Listen failed.", e)
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    Log.d("Chat", "Current data: " + snapshot.data)
                    // toString turns a missing "Unread" field into "null", which this check
                    // filters out, so a missing count changes nothing.
                    var beaconView = (snapshot.data?.get("Unread")).toString()
                    if (!beaconView.isNullOrBlank() && beaconView != "null") {
                        // A non-zero Long shows the badge with its number (Unread 4 shows "4").
                        // Zero hides both views.
                        var beaconNotifNumber = (snapshot.data?.get("Unread")) as Long?
                        if(beaconNotifNumber?.toInt()!=0) {
                            // The views are looked up through getView each time, so updates that
                            // arrive after the view is gone change nothing.
                            if (getView()?.findViewById<TextView>(R.id.chat_notif) != null) {
                                if (getView()?.findViewById<ImageView>(R.id.imageView8) != null) {
                                    getView()!!.findViewById<TextView>(R.id.chat_notif).visibility =
                                        View.VISIBLE;
                                    getView()!!.findViewById<ImageView>(R.id.imageView8).visibility =
                                        View.VISIBLE;
                                    getView()!!.findViewById<TextView>(R.id.chat_notif).text =
                                        beaconNotifNumber.toString()
                                }
                            }
                        }
                        else{
                            if (getView()?.findViewById<TextView>(R.id.chat_notif) != null) {
                                if (getView()?.findViewById<ImageView>(R.id.imageView8) != null) {
                                    getView()!!.findViewById<TextView>(R.id.chat_notif).visibility =
                                        View.GONE;
                                    getView()!!.findViewById<ImageView>(R.id.imageView8).visibility =
                                        View.GONE;
                                }
                            }
                        }

                    }
                } else {
                    Log.d("Chat", "Current data: null")
                }
            }
        }
    }


    val addTokenCompleteListener =
        OnCompleteListener<GetTokenResult> { task ->
            if (task.isSuccessful) {
                // Getting user data
                logged_user_email = mAuth.currentUser?.email
                // uid.toString() turns a missing user into the text "null", and
                // photoUrl.toString() does the same for a missing photo. These values feed
                // getUserData and the Firestore path.
                logged_user_id = mAuth.currentUser?.uid.toString()
                logged_user_def_name = mAuth.currentUser?.displayName
                logged_user_Pic = mAuth.currentUser?.photoUrl.toString()
            }
        }

    var isTrigred=false
    /**
     * Callers must assign pDialog first; this only switches its type, shows it and sets the
     * translated title and the given message.
     */
    private fun SweetDialogAlert( alertMsg: String,type: Int) {
        pDialog?.show()
        pDialog?.changeAlertType(type)

        pDialog?.let {
            translatevariable("%Success%",R.string.report).observe(requireActivity())
            { title ->
                it.setTitleText(title)

            }
            it.setContentText(alertMsg)
        }


            pDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
                pDialog?.dismiss()

        })

    }

    /**
     * Always creates its own dialog. The content is the translated feedback followed by the
     * currency name; for example, name "Euro" gives "<feedback> Euro".
     */
    private fun SweetDialogAlertSucced(currency: Int,
                                       name: String?, type: Int) {
        pDialog = SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE)

        pDialog?.show()
        pDialog?.changeAlertType(type)

        pDialog?.let {


            translatevariable("%Success%",R.string.report).observe(requireActivity())
            { title ->
                it.setTitleText(title)
            }

            translatevariable("%ChangeCurrencyFeedback%", R.string.report).observe(requireActivity())
            { feedback ->
                it.setContentText(feedback +" $name")
            }
        }


        // The chosen currency reaches ID_Cuurency only when this dialog is dismissed, together
        // with the jump back to page 0.
        pDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            pDialog?.dismiss()
            binding.viewPager.setCurrentItem(0)

            ID_Cuurency.value = currency
        })

    }

    private fun SweetDialogAlertWar(alertMsg: String, type: Int,countryList:List<CurrencyEntity>?,intResponce:Int=1) {
        isCountryWheelOpend = true
        pDialog?.show()
        pDialog?.changeAlertType(type)

        pDialog?.let {
            it.setTitleText(this.getResources().getString(R.string.information))


            it.setContentText(alertMsg)
        }

        pDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            pDialog?.dismiss()
            isCountryWheelOpend = false

        })

    }

    /**
     * Info popup that leads into the picker. The close icon and the continue card both open
     * scrollWhileCountry with the same list and intResponce.
     */
    private fun popUpSmmary(alertMsg: String,countryList: List<CurrencyEntity>?,intResponce:Int=1) {

        val LayoutInflater =
            context?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val vieew: View = LayoutInflater.inflate(R.layout.update_up_pop_up_alert_title, null)
        val popUpwindowBid = PopupWindow(
            vieew,
            ViewGroup.LayoutParams.MATCH_PARENT,  // width
            ViewGroup.LayoutParams.MATCH_PARENT,  // height
            true
        )
        popUpwindowBid.showAtLocation(vieew, Gravity.CENTER, 0, 0)
        val cancel =
            vieew.findViewById<TextView>(R.id.cancel_text)
        translatevariable("%Cancel%", R.string.deletfav).observe(requireActivity())
        {
            if(it!=null) {
                cancel.setText(it.toString())
                return@observe
            }
        }
        val set =
            vieew.findViewById<TextView>(R.id.set_text)

        translatevariable("%Continue%",R.string.deletfav).observe(requireActivity())
        {
            if(it!=null) {
                set.setText(it.toString())
                return@observe
            }
        }
        val sec =
            vieew.findViewById<TextView>(R.id.text_update_description)

        sec.setText(alertMsg)

        val title =
            vieew.findViewById<TextView>(R.id.title_alert_popup)
        translatevariable("%keyInformation%", R.string.deletfav).observe(requireActivity())
        {
            if(it!=null) {
                title.setText(it.toString())
            }
        }


        val close_popup =
            vieew.findViewById<ImageView>(R.id.close_popup)
        close_popup.setOnClickListener { v: View? ->
            popUpwindowBid.dismiss()

            scrollWhileCountry(intResponce, countryList)
        }
        val cancel_button =
            vieew.findViewById<MaterialCardView>(R.id.cancel_button)
        // The cancel card is hidden, so closing or continuing are the only ways out, and both lead
        // to the picker.
        cancel_button.setVisibility(View.GONE);
        cancel_button.setOnClickListener { v: View? ->
            popUpwindowBid.dismiss()

            scrollWhileCountry(intResponce, countryList)
        }


        val update_button =
            vieew.findViewById<MaterialCardView>(R.id.update_button)
        update_button.setOnClickListener(View.OnClickListener { v: View? ->
            popUpwindowBid.dismiss()

            scrollWhileCountry(intResponce, countryList)



        })


    }

    /**
     * Currency picker popup. The adapter receives the currency list and the current ID_Cuurency
     * value, and the confirm and close handlers read its selection.
     */
    fun scrollWhileCountry(intResponce:Int=1,currencyList: List<CurrencyEntity>?) {

        val LayoutInflater =
            getContext()?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val vieew: View = LayoutInflater.inflate(R.layout.while_country_picker, null)
        val popUpwindowBid = PopupWindow(
            vieew,
            ViewGroup.LayoutParams.MATCH_PARENT,  // width
            ViewGroup.LayoutParams.MATCH_PARENT,  // height
            true
        )
        popUpwindowBid.showAtLocation(vieew, Gravity.CENTER, 0, 0)

        var countryAdapter: CountryWhilePekerRecyclerView?=null
        if (currencyList != null) {
             // The adapter exists only when a list was passed; the confirm and close handlers
             // dereference it.
             countryAdapter = CountryWhilePekerRecyclerView(currencyList, ID_Cuurency.value!!)
        }



        translatevariable("%keyTitleForChangeCurrency%", R.string.deletfav).observe(requireActivity())
        {
            if(it!=null) {
                vieew.findViewById<TextView>(R.id.select_country_title)!!
                    .setText(it.toString())
            }
        }


        translatevariable("%keyMessageForChangeCurrency%",R.string.deletfav).observe(requireActivity())
        {
            if(it!=null) {
                vieew.findViewById<TextView>(R.id.country_des_title)!!
                    .setText(it.toString())
            }
        }


        var spinner = vieew.findViewById<RecyclerView>(R.id.number_item)
        spinner.setLayoutManager(LinearLayoutManager(activity))
        spinner.setAdapter(countryAdapter)

        val close_popup =vieew.findViewById<ImageView>(R.id.close_popup)

        // The close icon is hidden only when ID_Country is -1, so the user must confirm a
        // currency. With the stored default of 1 it is shown.
        if(Consts.ID_Country==-1){close_popup.visibility = View.GONE
        }
         else{ close_popup.visibility = View.VISIBLE }


       // Makes the next viewCountrySet emission, caused by this change, be consumed instead of
       // reopening the prompt.
       popUpselectCountry=true

        val searchView = vieew.findViewById<SearchView>(R.id.searchView_country)


        searchView.isFocusable=true
        searchView.isClickable=true

        // filter the currency list shown in the picker
        searchView.setOnQueryTextListener(ScrollWhileCountryQueryListener(countryAdapter, currencyList.orEmpty()))

        translatevariable("%ConfirmYourChoice%",R.string.deletfav).observe(requireActivity())
        {
            if(it!=null) {
       vieew.findViewById<Button>(R.id.set_country).setText(it.toString())
            }
        }

        vieew.findViewById<Button>(R.id.set_country).setOnClickListener { v: View? ->


            if (countryAdapter!!.selectedPosition == -1) {
                // selectedPosition -1 means nothing is chosen. A fresh pDialog is created because
                // SweetDialogAlert only shows an existing one.
                pDialog = SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE)

                SweetDialogAlert("Plz select a country before continue", SweetAlertDialog.ERROR_TYPE)
                return@setOnClickListener
            }



         // Authenticated users save the choice on the server first. Guests get the success dialog
         // at once, and the currency is applied locally when it is dismissed.
         if (IS_AUTHENTICATED)

            {
                viewModel.setUserCurrency(
                    countryAdapter!!.getDataIdCurrency().toString()
                )
                    .observe(viewLifecycleOwner) {
                        if (it.status == Status.SUCCESS) {
                            // Only intResponce 1 closes the picker and shows the success dialog;
                            // any other value leaves the picker open after the save.
                            if (intResponce == 1) {
                                popUpwindowBid.dismiss()
                                SweetDialogAlertSucced(
                                    countryAdapter!!.getDataIdCurrency(), countryAdapter!!.getDataNameCurrency(),
                                    SweetAlertDialog.SUCCESS_TYPE
                                )

                            }

                        }

                    }
            }
         else
         {
             popUpwindowBid.dismiss()
                SweetDialogAlertSucced(
                    countryAdapter!!.getDataIdCurrency(), countryAdapter!!.getDataNameCurrency(),
                    SweetAlertDialog.SUCCESS_TYPE
                )
         }
            // Cleared as soon as the confirm button is handled, before any server response
            // arrives.
            popUpselectCountry = false


        }


            // Closing requires a selection just like confirming. With a selection it clears the
            // flag and dismisses without saving the currency.
            vieew.findViewById<ImageView>(R.id.close_popup).setOnClickListener { v: View? ->


                if (countryAdapter!!.selectedPosition == -1) {
                    pDialog = SweetAlertDialog(
                        getContext(),
                        SweetAlertDialog.PROGRESS_TYPE
                    )

                    SweetDialogAlert("Plz select a country before continue", SweetAlertDialog.ERROR_TYPE)
                    return@setOnClickListener
                }
                    popUpselectCountry = false
                popUpwindowBid.dismiss()
            }


    }
}
