package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.calroVo.ui.categorySelector.CategorySelector
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.models.Category
import com.torlera.snb.appFeatures.appCore.profileDetails.adapters.ImageSliderPagerAdapter
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.Coordinate
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.CommentsViewModels
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.utils.GpsTracker
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.payments.PaymentsCards
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import com.torlera.snb.sabri.review.ReviewModel
import com.torlera.snb.sabri.tags.TagsAdapter
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import android.text.TextUtils
import android.widget.RatingBar
import com.torlera.snb.others.extentions.ifToDay
import io.github.florent37.shapeofview.shapes.RoundRectView
import android.content.Intent
import android.net.Uri
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.torlera.snb.GlideApp
import com.torlera.snb.sabri.payments.PopupClass
import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.MapView
import com.google.android.material.snackbar.Snackbar
import com.torlera.snb.appfeatures.appcore.profileDetails.views.AdapterBoostRecyclerView
import com.torlera.snb.appfeatures.appcore.profileDetails.views.BoostsNavEnum
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import timber.log.Timber
import android.widget.CheckBox
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.CurrencyWhilePekerRecyclerView
import com.torlera.snb.sabri.popUp.AddNewLocationProductPopUp
import com.torlera.snb.sabri.popUp.GetNewLocationProductPopUp
import androidx.paging.PagedList
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.appFeatures.appCore.comments.CommentAdapter
import com.torlera.snb.appFeatures.appCore.profileDetails.adapters.ProductAttributesAdapter
import com.torlera.snb.mvvm.entities.ProductAttributes
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import java.text.NumberFormat
import java.util.Locale
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.sabri.shareUtils.ShareUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.Menu
import androidx.lifecycle.LifecycleOwner
import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.others.utils.CallService
import android.annotation.SuppressLint
import android.app.Activity
import android.widget.NumberPicker
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.torlera.snb.others.extentions.limitToMaxCharacter
import java.math.BigDecimal
import android.location.Address
import android.location.Geocoder
import android.widget.Button
import com.torlera.snb.mvvm.entities.ReportUser
import java.io.IOException
import kotlin.jvm.internal.Ref
import android.app.Activity.RESULT_OK
import android.widget.PopupMenu
import androidx.lifecycle.MutableLiveData
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.sabri.popUp.CommentPopUp
import com.torlera.snb.sabri.popUp.SendVideoAndImagePopUp
import com.sucho.placepicker.AddressData
import java.lang.ref.WeakReference

/**
 * Besides being the screen, the fragment passes itself to CommentAdapter,
 * AdapterBoostRecyclerView, CommentPopUp, SendVideoAndImagePopUp and the address popups, so those
 * classes reach it through the interface methods implemented near the end of the class; the map
 * reaches it through onMapReady.
 */
class ProductProfile : Fragment() , OnMapReadyCallback, ViewSendImageOrVideo, ViewEditAndDelete, EditCurrentComment, ViewProductViewHolderAction,
    PopUpAddAddressProductProfile {

    /**
     * Id of the product's owner, copied from data.user?.id on each load. It becomes the fourth
     * element of the chat navigation array; before the first load, or for a product without a
     * user, toString() turns the null into the text "null".
     */
    private var userProductId: String? = null
    /**
     * Navigation arguments; args.productId identifies the product for loading, comments,
     * favorites, deletion, boosts and payments throughout the class.
     */
    private val args: ProductProfileArgs by navArgs()
    /**
     * Scoped to this fragment and created on first use; in the delivery steps it supplies the
     * user's saved addresses and the country and currency list.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(AuthViewModel::class.java) }


    private var uploadedPhotosCount: Int = 0
    /**
     * Set to true in onPause and back to false in onResume; onViewCreated only logs it, so after a
     * pause the log shows whether the view is being rebuilt before the fragment resumed.
     */
    private var justReumed: Boolean = false
    /**
     * Seller phone from the last loaded product. The call button reads it, and
     * onRequestPermissionsResult reads it again to retry the call once request code 123 is
     * granted; null or empty means no call.
     */
    var phoneNumber: String? = null
    /**
     * Created in onViewCreated; productByID and the boost and similar lists come from it, and
     * PopupClass, the sold-state change and the boost menu use it, so none of these may run before
     * onViewCreated has assigned it.
     */
    private lateinit var productProfileViewModel: ProductProfileViewModel
    private var navController: NavController? = null
    /**
     * One shared SweetAlertDialog slot. Many handlers replace it with a new dialog before showing
     * it, so a later dismiss() reaches only the most recently stored dialog.
     */
    private var pDialog: SweetAlertDialog?=null
    /**
     * Assigned in onMapReady and set back to null in onDestroyView; configMap does nothing while
     * it is null.
     */
    private var gmap: GoogleMap? = null
    private var loctionActionButton: MaterialButton? = null
    private var gpsTracker: GpsTracker? = null
    /**
     * Reset to false whenever the purchase summary popup closes or its terms check runs.
     */
    private var isShowwing = false
    /**
     * Last user position: the GPS reading taken in configMap, or the place returned under request
     * code 100 in onActivityResult.
     */
    private var lastSelectUserLocation: LatLng? = null
    lateinit var categorySelector: CategorySelector
    /**
     * Product position last centered by configMap.
     */
    private var lastSelectProductLocation: LatLng? = null
    /**
     * Saved state for MapView.onCreate; read in onViewCreated and cleared in onDestroyView.
     */
    var mapViewBundle: Bundle? = null
    /**
     * Product coordinates from the last load. updateProductProfileUI replaces a missing value with
     * 0.0, 0.0, so after the first load configMap always finds one; before that, configMap returns
     * without touching the map.
     */
    private var coordinates: Coordinate? = null
    /**
     * The open login popup, if any; kept so onDestroy and onDestroyView can dismiss it instead of
     * leaving it on the window.
     */
    private var plzLogin: PopupWindow? = null
    /**
     * Visibility flag for the comment popup card; sendImage and sendVideo flip it and toggle
     * applies it, so two calls in a row hide the card again.
     */
    private var show = false
    /**
     * Whether the heart shows as liked. Seeded from data.isLiked in updateProductProfileUI and
     * flipped by each tap on parent_fav, which also uses it to pick the favorite or unfavorite
     * call.
     */
    private var liked = false
    /**
     * Obtained from the host activity's ViewModelProvider, so every fragment of that activity
     * shares one instance; the cast needs the fragment to be attached when it is first used.
     */
    private val paymentsCards: PaymentsCards by lazy {
        ViewModelProvider(context as FragmentActivity).get(
            PaymentsCards::class.java
        )
    }


    /**
     * Read-more state for the description: 1 until a description longer than 450 characters
     * arrives, then -1 while collapsed and 0 while expanded. With 1 the read-more click matches no
     * branch and does nothing. The value survives view rebuilds because it lives on the fragment.
     */
    private var descriptionState=1
    // While the comment field holds text, the attachment buttons give way to the back arrow
    private val textChangeListiner = object:TextWatcher{
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        // count is how many characters this edit inserted, so any edit that only removes text
        // takes the first branch and brings the attachment buttons back, while any insertion hides
        // them and switches the send icon to the active drawable.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (count == 0) {
                // The comment field is looked up on every keystroke; the !! would throw if the
                // watcher fired without a view, which is why onDestroyView removes this watcher.
                this@ProductProfile.view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.camera_button).visibility = View.VISIBLE
                this@ProductProfile.view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.video_button).visibility = View.VISIBLE
                this@ProductProfile.view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.image_button).visibility = View.VISIBLE
                this@ProductProfile.view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.arrow_back_item).visibility = View.GONE
                this@ProductProfile.view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.send_msg_btn).setImageResource( R.drawable.ic_send_current_msg_idle );
            } else {
                this@ProductProfile.view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.camera_button).visibility = View.GONE
                this@ProductProfile.view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.video_button).visibility = View.GONE
                this@ProductProfile.view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.image_button).visibility = View.GONE
                this@ProductProfile.view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.arrow_back_item).visibility = View.VISIBLE
                this@ProductProfile.view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.send_msg_btn).setImageResource( R.drawable.btn_send );
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }
    /**
     * Fragment-scoped comments source; NONE skips lazy locking because this class touches the
     * property only from the main thread.
     */
    private val commentsViewModels : CommentsViewModels by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this@ProductProfile)[CommentsViewModels::class.java]
    }
    /**
     * Created once per fragment instance with no tags and kept across view rebuilds; onViewCreated
     * attaches it to R.id.recyclerView, updateProductProfileUI fills it through listOfTags, and
     * onDestroyView detaches it.
     */
    private val tagsAdapter = TagsAdapter(emptyList())
    /**
     * Built in onViewCreated for each new view; the instance keeps the views it was given.
     */
    private lateinit var emojiIcon: EmojIconActions
    /**
     * Fragment-scoped model used for likes, favorites, shares, reports and deletion.
     */
    private val reviewModel : ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ReviewModel::class.java]
    }

    /**
     * Source of all remote labels and parameters; every translatevariable overload observes its
     * getListTranslateString with viewLifecycleOwner, so those helpers may only run while a view
     * exists.
     */
    private val translateModel : TranslateModel by lazy(LazyThreadSafetyMode.NONE){
        ViewModelProvider(this)[TranslateModel::class.java]
    }

    /**
     * Replaced by initImageSlider for each new view; updateProductProfileUI later hands it the
     * photo URLs.
     */
    private var imageSliderPagerAdapter: ImageSliderPagerAdapter? = null

    /**
     * Fixed list of eight categories; only the first entry is built with a fifth argument, set to
     * true.
     */
    private val categoriesList =
        listOf(
            Category(
                "1",
                "All",
                "",
                "",
                true
            ),
            Category(
                "2",
                "Cat1",
                "",
                ""
            ),
            Category(
                "3",
                "Cat2",
                "",
                ""
            ),
            Category(
                "4",
                "Cat3",
                "",
                ""
            ),
            Category(
                "5",
                "Cat4",
                "",
                ""
            ),
            Category(
                "6",
                "Cat5",
                "",
                ""
            ),
            Category(
                "7",
                "Cat6",
                "",
                ""
            ),
            Category(
                "8",
                "Cat7",
                "",
                ""
            )
        )

    /**
     * Built with SavedStateViewModelFactory from the application context, so the first access
     * needs the fragment attached; with a null context the cast to Application fails.
     */
    private val productViewModel : UserProfileViewModel by lazy{
        ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))
            .get(UserProfileViewModel::class.java)
    }


    /**
     * Shows the full terms text in a dialog that back presses and outside taps cannot cancel. The
     * dialog is built and shown from inside the observer of the translated accept label, so it
     * appears only after that label arrives; the accept button has an empty handler, so pressing
     * it just closes the dialog.
     */
    private fun tremAndConditionsPopUp(alertMsg:String){
        val alertDialogBuilder = AlertDialog.Builder(context)

        val msg = alertMsg
        val btnTitle = translatevariable("%Accept%",R.string.accept)

        btnTitle.observe(viewLifecycleOwner) {
            alertDialogBuilder.setMessage(
                msg
            )
                .setCancelable(false)
                .setPositiveButton(
                    it
                ) { dialog, id ->

                }
        // create alert dialog
        val alertDialog = alertDialogBuilder.create()

        // color the buttons once the dialog is shown
        alertDialog.setOnShowListener(DialogInterface.OnShowListener {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(resources.getColor(R.color.red_btn_bg_color,null))
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(resources.getColor(R.color.app_light_blue,null))
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setBackgroundColor(
                    resources.getColor(R.color.white,null)
                )
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setBackgroundColor(
                    resources.getColor(R.color.white,null)
                )
        })
        alertDialog.show()
    }
    }

    /**
     * Full-screen purchase summary popup with four translated texts. Its close icon and its main
     * card both just dismiss it, while the outline card fetches the terms text and opens it on
     * top.
     */
    private fun popUpSmmary(postProductPurchase:PostProductPurchase){
        val inflater  = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_alert_title_terme, null);

        // create the popup window
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val focusable = true
        val popupWindow = PopupWindow(view, width, height, focusable)

        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window tolken
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)


        // isSelected together with a ScrollingMovementMethod lets the long description scroll
        // inside its fixed box instead of being cut off.
        view.findViewById<TextView>(R.id.text_update_description).isSelected = true
        view.findViewById<TextView>(R.id.text_update_description).movementMethod =
            ScrollingMovementMethod()
        translatevariable("%InAppPurchaseTermsAndConditionsTitle%", R.string.deletfav).observe(
                requireActivity()
            ) {
                view.findViewById<TextView>(R.id.term_condition_text).text = it.toString()
            }

        translatevariable("%Continue%", R.string.deletfav).observe(
                requireActivity()
            ) {
                view.findViewById<TextView>(R.id.set_text).text = it.toString()
            }
        translatevariable("%InAppProductPurchasePopUp%", R.string.deletfav).observe(
                requireActivity()
            ) {
                view.findViewById<TextView>(R.id.text_update_description).text = it
            }
        translatevariable("%InAppPurchasePopUpTitle%", R.string.deletfav).observe(
                requireActivity()
            ) {
                view.findViewById<TextView>(R.id.title_alert_popup).text = it.toString()
            }

        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss();
            isShowwing = false
        }
        // The outline card is the terms link: it looks up %InAppPurchaseTermsAndConditions% and
        // shows the result with tremAndConditionsPopUp.
        view.findViewById<MaterialCardView>(R.id.outline).setOnClickListener {

            translatevariable("%InAppPurchaseTermsAndConditions%", R.string.deletfav).observe(requireActivity()) {
                tremAndConditionsPopUp(it)
            }

        }
        view.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            isShowwing = false
        }
    }


    /**
     * Inflates the screen without attaching it; all wiring waits for onViewCreated, where the view
     * exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_profile, container, false)
    }

    /**
     * Last purchase step: a full-screen choice between two mobile-money cards and card payment.
     * fromLocation is only carried back to setAmmountProductPayment when the user backs out, so
     * the quantity step returns to the same address origin; id, the saved address id when there is
     * one, is passed only to postOnlinePaymentUbPay.
     */
    fun setPaymentOption(
        postProductPurchase: PostProductPurchase,
        fromLocation: Int,
        id: String?
    ) {

        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.select_sayment_option, null)
        val popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )

        GlideApp.with(requireContext()).load(R.drawable.mobile_payment_image)
            .into(view.findViewById<ImageView>(R.id.mobile_view_image))
        GlideApp.with(requireContext()).load(R.drawable.mobile_payment_image)
            .into(view.findViewById<ImageView>(R.id.mobile_view_image_uplay))
        translatevariable("%MobileMoneyUBPay%", R.string.no_badge).observe(context as FragmentActivity) {
            view.findViewById<TextView>(R.id.mobile_view_title_uplay).setText(it)
        }
        translatevariable("%MobileMoneyMaxiCash%", R.string.no_badge).observe(context as FragmentActivity) {
            view.findViewById<TextView>(R.id.mobile_view_title).setText(it)
        }
        translatevariable("%Back%", R.string.no_badge).observe(context as FragmentActivity){
            view?.findViewById<TextView>(R.id.cancel_text)?.setText(it)
        }
        translatevariable("%BoostedProductsDescription%", R.string.no_badge).observe(context as FragmentActivity){
            view?.findViewById<TextView>(R.id.title_desc)?.setText(it)
        }
        translatevariable("%priceHours%", R.string.no_badge).observe(context as FragmentActivity){
            view?.findViewById<TextView>(R.id.textView22)?.setText(it)
        }
        translatevariable("%Back%", R.string.no_badge).observe(context as FragmentActivity){
            view?.findViewById<TextView>(R.id.cancel_text)?.setText(it)
        }
        translatevariable("%CardPayments%", R.string.no_badge).observe(context as FragmentActivity){
            view?.findViewById<TextView>(R.id.card_view_title)?.setText(it)
        }
        translatevariable("%Next%", R.string.no_badge).observe(context as FragmentActivity){
            view?.findViewById<TextView>(R.id.set_text)?.setText(it)
        }
        GlideApp.with(requireContext()).load(R.drawable.card_payment_image)
            .into(view.findViewById<ImageView>(R.id.card_view_image))
        // The layout's set_country card is hidden in this step, so the three provider cards, back
        // and close are the only ways out.
        view.findViewById<MaterialCardView>(R.id.set_country).visibility = View.GONE
        // This English title shows at once; the %CardPayments% observer above overwrites it when
        // the translation arrives.
        view.findViewById<TextView>(R.id.card_view_title).setText("Card payments")
        popupWindow.showAtLocation(
            view,
            Gravity.CENTER,
            0,
            0
        )

        // The parent_mobile_view card observes the payment request and, once a response with data
        // arrives, opens its url with ACTION_VIEW. This popup stays open behind the browser.
        view.findViewById<MaterialCardView>(R.id.parent_mobile_view).setOnClickListener {

            paymentsCards.postOnlinePaymentMaxiCash(
                postProductPurchase
            ).observe(viewLifecycleOwner,{
                val data = it.data
                val url = data?.url
                if(data != null)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            })

        }
        // Same pattern for the parent_mobile_view_uplay card, but this request also carries the
        // address id and the popup is dismissed before the returned url opens.
        view.findViewById<MaterialCardView>(R.id.parent_mobile_view_uplay).setOnClickListener {


            paymentsCards.postOnlinePaymentUbPay(
                postProductPurchase,
                id
            ).observe(viewLifecycleOwner,{
                val data = it.data
                val url = data?.url
                if(data != null) {
                    popupWindow.dismiss()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            })

        }
        // Card payments leave this popup and continue in PopupClass, which receives the shared
        // progress dialog, this fragment's view model, the product id and the view lifecycle.
        view.findViewById<MaterialCardView>(R.id.parent_card_view).setOnClickListener {
            popupWindow.dismiss()
            PopupClass(
                activity,
                pDialog,
                productProfileViewModel,
                localProductId = args.productId,
                viewLifecycleOwner
            )
                .popUpStripePayments(postProductPurchase)
        }
        // Back and close both reopen the quantity step with the same purchase object and origin,
        // so the chosen quantity and address are kept.
        view.findViewById<MaterialCardView>(R.id.cancel_select).setOnClickListener {
            popupWindow.dismiss()
            setAmmountProductPayment(postProductPurchase,fromLocation)
        }
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
            setAmmountProductPayment(postProductPurchase,fromLocation)
        }

    }

    /**
     * Sets the height of the given pager
     */
    private fun ViewLayoutParams(viewPager: ViewPager, pixelSize: Int) {
        val params = viewPager.layoutParams
                as ViewGroup.LayoutParams
        params.height =
            pixelSize
        // The changed params must be assigned again for the pager to request a new layout;
        // pixelSize is in pixels, not dp.
        viewPager.layoutParams = params
    }


    /**
     * toggle for showing the comment feature dialog
     */


    private fun toggle() {
        val transition: Transition = Slide(Gravity.BOTTOM)
        // 10000 ms, so the card slides in or out from the bottom over ten seconds.
        transition.duration = 10000
        transition.addTarget(R.id.popup_card_comment)
        // beginDelayedTransition has to run before the visibility change below so that change is
        // captured and animated; only popup_card_comment is targeted.
        TransitionManager.beginDelayedTransition(view?.findViewById<ViewGroup>(R.id.rootview), transition)
        view?.findViewById<MaterialCardView>(R.id.popup_card_comment)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }


    private fun onProductIdChanged(id: String?) {
    }

    /**
     * Writes the translated empty message into the similar-products section; used by the
     * similar-list observer in onViewCreated.
     */
    private fun onSimilarEmptyTextChanged(it: TranslateListEntity) {
        requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.empty_text).text = it.substitution
    }

    /**
     * Sets the screen up in a fixed order: dialog and lists first, then labels, permission,
     * shimmer and emoji keyboard, then the view model and its observers, and the map last. The
     * view model must exist before its observers are registered, and MapView.onCreate must run
     * before getMapAsync.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

        requireView().findViewById<View>(R.id.comment_msg_field).findViewById<EmojiconEditText>(R.id.editText).hint = resources.getString(R.string.texthintreplay)

        navController = findNavController()

        Log.e("TAG", "onViewCreated JustReumed: " + justReumed)
        // This first boosts adapter only stands in until getBoostsProducts emits;
        // initProductBoostsRecyclerView then installs a fresh adapter.
        val adapterBoosts =
            AdapterBoostRecyclerView(navController, true, this, BoostsNavEnum.Product)

        requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(R.id.recycler_boost_product).apply {

            layoutManager =
                LinearLayoutManager(this@ProductProfile.activity, RecyclerView.HORIZONTAL, false)
            // set the custom adapter to the RecyclerView
            adapter = adapterBoosts

        }


        // Horizontal tags list, filled later through tagsAdapter.listOfTags.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {

            layoutManager = LinearLayoutManager(this@ProductProfile.activity, RecyclerView.HORIZONTAL, false)

            // set the custom adapter to the RecyclerView
            adapter = tagsAdapter

        }


        // The slider adapter must exist before productByID delivers, because
        // updateProductProfileUI pushes the photo URLs into it.
        initImageSlider()
        initNavigatingToAllComments()

        // Translated labels
        translatevariable("%Description%", R.string.description, requireView().findViewById<TextView>(R.id.desc_title))
        translatevariable("%Imperfections%", R.string.imperfections, requireView().findViewById<TextView>(R.id.imerfiction_title))

        translatevariable("%Comments%", 0, requireView().findViewById<View>(R.id.include3).findViewById<TextView>(R.id.text_view_comments))
        translatevariable("%ViewAll%", R.string.view_all, requireView().findViewById<View>(R.id.include3).findViewById<TextView>(R.id.view_all))
        translatevariable("%BoostedProductsList%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.boost_product_list_title))
        translatevariable("%EmptyBoostedProductsText%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text))
        translatevariable("%EmptySimilarProductsText%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.empty_text))
        translatevariable("%SimilarProductsTitle%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.boost_product_list_title))
        translatevariable("%SimilarProductsTitle%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.boost_product_list_title))
        translatevariable("%BoostDetailsTitle%", R.string.view_all, requireView().findViewById<View>(R.id.include2).findViewById<TextView>(R.id.boost_product_desc))
        translatevariable("%NumberOfViews%", R.string.view_all, requireView().findViewById<View>(R.id.include2).findViewById<TextView>(R.id.number_vue_title))
        translatevariable("%BoostRemainingSeconds%", R.string.view_all, requireView().findViewById<View>(R.id.include2).findViewById<TextView>(R.id.second_title))
        translatevariable("%PayButton%", R.string.view_all, requireView().findViewById<TextView>(R.id.text_purchase))
        translatevariable("%PayButton%", R.string.view_all, requireView().findViewById<TextView>(R.id.text_purchase_second))
        translatevariable("%NoCommentsYet%", R.string.nocomments, requireView().findViewById<View>(R.id.include3).findViewById<TextView>(R.id.no_comment_yet))


        // Get user permission
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // Request code 101 is shared with onMapReady; onRequestPermissionsResult acts only on
            // 123, so a grant here is picked up when configMap next runs and checks the permission
            // itself.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                101
            )

        } else {
            // gmap is still null here, since getMapAsync is only called at the end of this method,
            // so this call returns at once; onMapReady and updateProductProfileUI run it again
            // later.
            configMap()
        }


        // Placeholders shimmer until updateProductProfileUI ends with stopShimmerEffect; if no
        // product ever loads they keep running.
        startShimmerEffect()


        // Bound to this view's root, edit text and emoji button, so it is rebuilt for every new
        // view; setIconsIds gives the button its two drawables.
        emojiIcon = EmojIconActions(
            context,
            this@ProductProfile.view?.findViewById<View>(R.id.rootview),
            this@ProductProfile.view?.findViewById<View>(
                R.id.comment_msg_field
            )!!.findViewById<EmojiconEditText>(R.id.editText),
            this@ProductProfile.view?.findViewById<View>(
                R.id.comment_msg_field
            )!!.findViewById<ImageView>(R.id.emojibutton)
        )
        emojiIcon.ShowEmojIcon()
        emojiIcon.setIconsIds(R.drawable.btn_emoji, R.drawable.smiley)


        // The back arrow restores the three attachment buttons without clearing the typed text or
        // resetting the send icon.
        requireView().findViewById<View>(R.id.comment_msg_field).findViewById<ImageView>(R.id.arrow_back_item).setOnClickListener({

            requireView().findViewById<View>(R.id.comment_msg_field).findViewById<ImageView>(R.id.camera_button).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.comment_msg_field).findViewById<ImageView>(R.id.video_button).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.comment_msg_field).findViewById<ImageView>(R.id.image_button).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.comment_msg_field).findViewById<ImageView>(R.id.arrow_back_item).visibility = View.GONE

        })

        // Added here and removed in onDestroyView, so the watcher never outlives the view it looks
        // up.
        requireView().findViewById<View>(R.id.comment_msg_field).findViewById<EmojiconEditText>(R.id.editText).addTextChangedListener(textChangeListiner)
        productProfileViewModel =
            ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))
                .get(ProductProfileViewModel::class.java)

        productProfileViewModel.productID.observe(viewLifecycleOwner) { onProductIdChanged(it) }


        // LOADING only logs; SUCCESS with data redraws the whole screen through
        // updateProductProfileUI; ERROR logs the message and shows a long Snackbar.
        productProfileViewModel.productByID.observe(viewLifecycleOwner) {

            when (it.status) {
                Status.LOADING -> {
                    Timber.d("MTF Observed productProfileViewModel.productByID LOADING")
                }
                Status.SUCCESS -> {
                    Timber.e("started")

                    it.data?.let { it1 ->
                        updateProductProfileUI(it1)
                    }
                    Timber.d("MTF Observed productProfileViewModel.productByID Success")


                }
                Status.ERROR -> {
                    Timber.d("MTF Observed productProfileViewModel.productByID ERROR ")
                    Timber.e(it.message)
                    Snackbar.make(view, "ERROR " + Consts.ID_Cuurency.value, Snackbar.LENGTH_LONG).show()

                }

            }
        }

        // The id is stored only after productID and productByID have observers, so whatever the
        // view model reports for it reaches the handlers above.
        productProfileViewModel.saveId(args.productId)


        // An empty or null list hides the carousel and shows the translated empty text; otherwise
        // a new adapter receives the paged list.
        productProfileViewModel.getBoostsProducts().observe(this.viewLifecycleOwner) {

            if (it.isNullOrEmpty()) {
                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(R.id.recycler_boost_product).visibility = View.GONE

                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text).visibility = View.VISIBLE
                translateModel.getListTranslateString("%EmptyBoostedProductsText%").observe(this.viewLifecycleOwner){

                    requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text).text = it.substitution
                }
            } else {

                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(R.id.recycler_boost_product).visibility = View.VISIBLE

                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text).visibility = View.GONE

                initProductBoostsRecyclerView(it)
            }

        }

        // Same pattern for similar products, requested for this product id; the empty text goes
        // through onSimilarEmptyTextChanged.
        productProfileViewModel.getSimailireProducts(args.productId).observe(this.viewLifecycleOwner) {

            if (it.isNullOrEmpty()) {
                requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<RecyclerView>(R.id.recycler_boost_product).visibility = View.GONE

                requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.empty_text).visibility = View.VISIBLE
                translateModel.getListTranslateString("%EmptySimilarProductsText%").observe(this.viewLifecycleOwner){

                    onSimilarEmptyTextChanged(it)
                }
            } else {

                requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<RecyclerView>(R.id.recycler_boost_product).visibility = View.VISIBLE

                requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.empty_text).visibility = View.GONE

                initProductSimilairesRecyclerView(it)
            }

        }
        // *************************************************************************
        // Map
        // *************************************************************************

        // Init map bundle
        if (savedInstanceState != null) {
            // A saved bundle under this key is restored for the MapView; otherwise mapViewBundle
            // stays null and the map starts fresh.
            mapViewBundle = savedInstanceState.getBundle("YOUR_GOOGLE_MAPS_API_KEY")
        }

        // Init map
        requireView().findViewById<MapView>(R.id.mapView).onCreate(mapViewBundle)
        // The GoogleMap arrives asynchronously in onMapReady, which stores it and runs configMap.
        requireView().findViewById<MapView>(R.id.mapView).getMapAsync(this)

    }


    /**
     * Terms step of the summary popup. An unchecked box shows the translated %readTermsOfUse%
     * alert and keeps the popup open; a null or empty substitution shows nothing. A checked box
     * closes it and loads the user's addresses: an empty result opens AddNewLocationProductPopUp
     * with state 1, any saved address opens the saved-address picker, and statuses other than
     * SUCCESS are ignored.
     */
    private fun popUpSmmaryTermsClick(
        productProfile: ProductProfile,
        view: View,
        pw: PopupWindow,
        postProductPurchase: PostProductPurchase,
        viewid: View
    ) {
        productProfile.isShowwing=false
        if (!view.findViewById<CheckBox>(R.id.checkBox).isChecked){
            translateModel.getListTranslateString("%readTermsOfUse%").observe(productProfile.viewLifecycleOwner){wordToTranslate->
                if (wordToTranslate!=null){
                    if (!wordToTranslate.substitution.isNullOrEmpty()){
                        SweetDialogAlert(wordToTranslate.substitution,SweetAlertDialog.NORMAL_TYPE)
                    }}}

        }else{
            pw.dismiss()
            viewModel.getUserAdresss().observe(productProfile.viewLifecycleOwner) { resource ->
                when (resource!!.status){

                    Status.SUCCESS -> {
                        val get_adress= resource.data
                        if (get_adress.isNullOrEmpty()) {
                            Log.e("TAG", "popUpSmmary:is null ")
                            val manager = activity?.supportFragmentManager
                            val up = AddNewLocationProductPopUp(
                                postProductPurchase,
                                productProfile as PopUpAddAddressProductProfile,
                                1
                            )
                            if (manager != null) {
                                up.show(manager, "custom")
                            }
                        } else {
                            Log.e("TAG", "popUpSmmary:is not null ")
                            selectedExitAddress(postProductPurchase)
                        }
                    }

                    else -> {}
                }
            }
        }
    }
    /**
     * Delivery address form, the step before quantity. It shows a country list, an option to reuse
     * a saved address when the user has one, and four required fields; a valid submit writes the
     * address into postProductPurchase and moves on with fromLocation 0. Closing it goes back to
     * the purchase summary.
     */
    fun getLocationDeliver(postProductPurchase: PostProductPurchase) {
        val inflater1 =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popView1 = inflater1.inflate(R.layout.select_payment_location, null)
        val width1 = LinearLayout.LayoutParams.FILL_PARENT
        val height1 = LinearLayout.LayoutParams.FILL_PARENT
        val focusable1 = true
        val pw = PopupWindow(popView1, width1, height1, focusable1)
        pw.showAtLocation(popView1, Gravity.CENTER, 0, 0)

        translatevariable("%Country%", R.string.deletfav).observe(requireActivity()) { t ->
            popView1.findViewById<TextView>(R.id.textView69).text = t.toString()
        }
        translatevariable("%InputYourDeliveryAddress%", R.string.deletfav).observe(requireActivity()){ t ->
            popView1.findViewById<TextView>(2131363358).text = t.toString()
        }
        translatevariable("%InsertAddressDetails%", R.string.deletfav).observe(requireActivity()) { t ->
            popView1.findViewById<TextView>(R.id.title_desc).text = t.toString()
        }
        translatevariable("%Next%", R.string.deletfav).observe(requireActivity()) { t ->
            popView1.findViewById<TextView>(2131363374).text = t.toString()
        }
        translatevariable("%SelectExistingAddress%", R.string.accept).observe(requireActivity()) { t ->
            popView1.findViewById<TextView>(2131362272).text = t
        }

        // Captured by the click handler below; it stays null until the country list arrives, and
        // each new emission replaces it with a fresh adapter.
        var memberAdapter:CurrencyWhilePekerRecyclerView?=null
        viewModel.getAllCountryAndCurrency().observe(viewLifecycleOwner) { resource ->
            val countryAndCurrency = resource!!.data
            // Consts.ID_Cuurency.value must be set before this list loads, or the !! throws; a
            // null data field leaves the adapter null.
            memberAdapter  = countryAndCurrency?.let { CurrencyWhilePekerRecyclerView(it, Consts.ID_Cuurency.value!!) }
            popView1.findViewById<RecyclerView>(R.id.courntry).apply {
                val linearLayoutManager = LinearLayoutManager(activity)
                layoutManager = linearLayoutManager
                adapter = memberAdapter
            }
        }

        // The reuse-address card appears only when the user has at least one saved address.
        viewModel.getUserAdresss().observe(viewLifecycleOwner) { resource ->
            val get_adress = resource!!.data
            if (get_adress.isNullOrEmpty()) {
                popView1.findViewById<MaterialCardView>(R.id.select_address).visibility = View.GONE
            } else {
                popView1.findViewById<MaterialCardView>(R.id.select_address).visibility = View.VISIBLE
            }
        }

        translatevariable("%SaveDefaultAddress%", R.string.deletfav).observe(requireActivity()) { t ->
            popView1.findViewById<TextView>(R.id.save_location_text).text = t.toString()
        }

        val uiValidators=UIValidators()

        popView1.findViewById<MaterialCardView>(R.id.select_address)
            .setOnClickListener {
            pw.dismiss()
            selectedExitAddress(postProductPurchase)
        }


        popView1.findViewById<ImageView>(R.id.close_popup)
            .setOnClickListener {
            pw.dismiss()
                popUpSmmary(postProductPurchase)
        }

        popView1.findViewById<MaterialCardView>(R.id.set_country)
            .setOnClickListener {
            // All four checks are collected in a list before isAllTrue looks at them, so every
            // field is checked on each tap rather than stopping at the first empty one.
            val validviews = listOf(
                uiValidators.isNotEmpty(
                    popView1.findViewById<TextInputLayout>(R.id.city),
                    popView1.findViewById<TextInputEditText>(R.id.city_location_edit_text)
                        .text.toString()
                ), uiValidators.isNotEmpty(
                    popView1.findViewById<TextInputLayout>(R.id.adreese_location_text_field),
                    popView1.findViewById<TextInputEditText>(R.id.adreese_location_edit_text)
                        .text.toString()
                ), uiValidators.isNotEmpty(
                    popView1.findViewById<TextInputLayout>(R.id.adreese_location_text_field_second),
                    popView1.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second)
                        .text.toString()
                ), uiValidators.isNotEmpty(
                    popView1.findViewById<TextInputLayout>(R.id.phone_text_field),
                    popView1.findViewById<TextInputEditText>(R.id.phone_edit_text)
                        .text.toString()
                )
            )
            // A selectPeack of -1, or a list not loaded yet, means no country is chosen. This
            // warning takes priority over field validation.
            if (memberAdapter==null || memberAdapter!!.getSelectPeack() == -1 ){
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                translatevariable("%SelectCountryWarning%", R.string.deletfav).observe(requireActivity()) { t ->
                    SweetDialogAlert(t,SweetAlertDialog.WARNING_TYPE)
                }

            }else{
                if (validviews.isAllTrue()) {
                    // The three address parts are joined with single spaces in the order city,
                    // first line, second line: "A", "B" and "C" give "A B C".
                    postProductPurchase.adress= popView1.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString()+" "+popView1.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString()+" "+popView1.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).text.toString()
                    postProductPurchase.comment= popView1.findViewById<TextInputEditText>(R.id.comment_seller_edit_text).text.toString()
                    // The adapter is never null here; the check above stops the save first.
                    postProductPurchase.contry= memberAdapter?.getDataNameCurrency().toString()
                    // The picker's code with its plus sign is put in front of the typed digits:
                    // "+46" and "701234567" give "+46701234567".
                    postProductPurchase.phoneNumber=popView1.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus +popView1.findViewById<TextInputEditText>(R.id.phone_edit_text).text
                    pw.dismiss()
                    // fromLocation 0 marks a freshly typed address, so backing out of the quantity
                    // step reopens AddNewLocationProductPopUp instead of the saved-address picker.
                    setAmmountProductPayment(postProductPurchase,0)

                }


            }

        }

    }

    /**
     * Opens the saved-address picker with this fragment as its PopUpAddAddressProductProfile;
     * without an activity nothing is shown.
     */
    private fun selectedExitAddress(postProductPurchase: PostProductPurchase) {
        val manager = activity?.supportFragmentManager
        val up = GetNewLocationProductPopUp(
            postProductPurchase,
            this as PopUpAddAddressProductProfile,
            1
        )
        if (manager != null) {
            up.show(manager, "custom")
        }
    }


    /**
     * A new adapter per emission; unlike the boosts list it is built with false and no
     * BoostsNavEnum.
     */
    private fun initProductSimilairesRecyclerView(list: PagedList<ProductsEntity>) {
        val productSimilairesAdapter = AdapterBoostRecyclerView(navController, false, this)
        view!!.findViewById<View>(R.id.parent_iem_similaire).findViewById<RecyclerView>(
            R.id.recycler_boost_product
        ).let {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = productSimilairesAdapter
        }

        productSimilairesAdapter.submitList(list)
    }

    /**
     * Both shimmer layouts start together and are stopped together by stopShimmerEffect.
     */
    private fun startShimmerEffect() {
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).startShimmer()
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout_app_bar).startShimmer()
    }

    /**
     * Besides stopping both shimmers and removing their shimmer settings, it clears the
     * backgrounds of the profile picture, texts and slider; it is the last step of
     * updateProductProfileUI.
     */
    private fun stopShimmerEffect() {
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).stopShimmer()
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).setShimmer(null)
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout_app_bar).stopShimmer()
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout_app_bar).setShimmer(null)
        view!!.findViewById<ImageView>(R.id.profile_pic).background = null
        view!!.findViewById<TextView>(R.id.owner_name).background = null
        view!!.findViewById<TextView>(R.id.badge_txt).background = null
        view!!.findViewById<ViewPager>(R.id.image_slider).background = null
        view!!.findViewById<TextView>(R.id.price_txt).background = null
        view!!.findViewById<TextView>(R.id.condition_txt).background = null
        view!!.findViewById<TextView>(R.id.address_txt).background = null
        view!!.findViewById<TextView>(R.id.description_txt).background = null
        view!!.findViewById<TextView>(R.id.imerfiction_des).background = null
    }

    /**
     * The view-all text opens the full comments screen for this product id.
     */
    private fun initNavigatingToAllComments() {
        view!!.findViewById<TextView>(R.id.view_all).setOnClickListener {
            navController?.navigate(
                ProductProfileDirections
                    .actionDestinationProductProfileToComments(args.productId)
            )
        }
    }

    private fun initImageSlider() {
        Timber.e("initImageSlider")
        imageSliderPagerAdapter = ImageSliderPagerAdapter(requireContext(), emptyList())
        view!!.findViewById<ViewPager>(R.id.image_slider).adapter = imageSliderPagerAdapter
        // Every scroll step writes the current page index into the adapter's selecMutablel
        // LiveData.
        view!!.findViewById<ViewPager>(R.id.image_slider).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                imageSliderPagerAdapter?.selecMutablel?.value = position
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Links the dot indicator to the pager; the true argument lets the tabs refresh when the
        // pager's content changes.
        view!!.findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(view?.findViewById<ViewPager>(R.id.image_slider), true)
    }

    /**
     * Vertical list of the product's attributes; the caller passes an empty list instead of null,
     * which gives an empty recycler.
     */
    private fun initAttributesRecyclerView(productAttributes: List<ProductAttributes>) {
        Timber.e("productAttributesList:" + productAttributes.isEmpty())
        view!!.findViewById<RecyclerView>(R.id.attribute_recycler_view).layoutManager =
            LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.attribute_recycler_view).adapter =
            ProductAttributesAdapter(productAttributes)
    }

    /**
     * Configures paging in commentsViewModels before observing it: page size 1, replaced by the
     * remote parameter Android_UserProfileDisplayedReviewsNumber when that is non-empty (for
     * example "3" gives 3), maxPage false and the product id as parent.
     */
    private fun initCommentsRecyclerView() {

        commentsViewModels.pageSize.value =  1
        translateModel.getParameterValue("Android_UserProfileDisplayedReviewsNumber")
            .observe(viewLifecycleOwner) {
                if (!it.value.value.isNullOrEmpty()) {
                    commentsViewModels.pageSize.value = it.value.value.toInt()
                }
            }
        commentsViewModels.maxPage.value = false
        commentsViewModels.parentId.value = args.productId
        // Each emission installs a new adapter and layout manager, hides the list when it is
        // empty, and scrolls back to the first comment.
        commentsViewModels.comments.observe(viewLifecycleOwner) { list ->
            val commentsAdapter = CommentAdapter(navController, NavigationEnum.HomeParentAction,activity, this)
            view!!.findViewById<RecyclerView>(R.id.comment_recycler_view).layoutManager = LinearLayoutManager(activity)
            view!!.findViewById<RecyclerView>(R.id.comment_recycler_view).adapter = commentsAdapter
            commentsAdapter.submitList(list)
            if (list.isNullOrEmpty()) {
                view!!.findViewById<RecyclerView>(R.id.comment_recycler_view).visibility = View.GONE
            } else {
                view!!.findViewById<RecyclerView>(R.id.comment_recycler_view).visibility = View.VISIBLE
            }
            view!!.findViewById<RecyclerView>(R.id.comment_recycler_view).layoutManager?.scrollToPosition(0)
        }
    }

    /**
     * Replaces the boosts adapter with a new one for each paged list it receives.
     */
    fun initProductBoostsRecyclerView(pagedList: PagedList<ProductsEntity>) {
        val productBoostsAdapter = AdapterBoostRecyclerView(navController, true, this, BoostsNavEnum.Product)
        view!!.findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(
            R.id.recycler_boost_product
        ).let {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = productBoostsAdapter
        }
        productBoostsAdapter.submitList(pagedList)
    }

    // get the corressponding local from ISO4217 currency code
    private fun getLocalFromISO(iso4217code: String): Locale? {
        val locales = NumberFormat.getAvailableLocales()
        for (loc in locales) {
            val currency = NumberFormat.getCurrencyInstance(loc).getCurrency()
            if (iso4217code == currency.currencyCode) return loc
        }
        return null
    }

    /**
     * Formats a numeric string as a currency amount with the first locale whose currency is SEK,
     * whatever the product's own currency. updateProductProfileUI removes the first "kr" from the
     * result and puts the currency name in front.
     */
    fun currencyFormatter(num: String): String {

        val num = num.toDouble()
        val format = NumberFormat.getCurrencyInstance(
            getLocalFromISO(
                "SEK"
            )
        )
        return format.format(num)
    }


    /**
     * Simple message popup with its cancel card hidden. state 0, the default used by the
     * view-count button, also shows the translated %PermanentNumberOfViewsTitle% line; any other
     * state hides it. Close and the main card dismiss it.
     */
    private fun popUpSmmary(message: String,state:Int=0) {
        var popupWindow: PopupWindow? = null

        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popUpView = inflater.inflate(R.layout.update_up_pop_up_sub, null)
        popupWindow = PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow?.showAtLocation(popUpView, Gravity.CENTER, 0, 0)
        translatevariable("%Back%",R.string.deletfav)
            .observe(viewLifecycleOwner){
                popUpView.findViewById<TextView>(R.id.cancel_text).text=it.toString()
            }
        popUpView.findViewById<MaterialCardView>(R.id.cancel_button).visibility=View.GONE

        translatevariable("%Accept%",R.string.deletfav)
            .observe(viewLifecycleOwner){
                popUpView.findViewById<TextView>(R.id.set_text).text=it.toString()
            }
        popUpView.findViewById<TextView>(R.id.text_update_description).text = message
        if (state==0){
            popUpView.findViewById<TextView>(2131363653).visibility = View.VISIBLE
        }else{
            popUpView.findViewById<TextView>(2131363653).visibility = View.GONE

        }
        translatevariable("%PermanentNumberOfViewsTitle%",R.string.deletfav)
            .observe(viewLifecycleOwner){
                popUpView.findViewById<TextView>(2131363653).text = it.toString()
            }

        popUpView.findViewById<ImageView>(R.id.close_popup).setOnClickListener { popupWindow?.dismiss() }
        popUpView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener { popupWindow?.dismiss() }
        popUpView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener { popupWindow?.dismiss() }
    }


    /**
     * Avatar and name both open the seller's profile; data.user must be set or the !! throws.
     */
    private fun navigateToSellerProfileFromAvatar(data: ProductsEntity, view: View) {
        this.navController?.navigate(
            ProductProfileDirections.actionDestinationProductProfileToOtherUser(data.user!!.id)
        )
    }

    private fun navigateToSellerProfileFromName(data: ProductsEntity, view: View) {
        this.navController?.navigate(
            ProductProfileDirections.actionDestinationProductProfileToOtherUser(data.user!!.id)
        )


    }

    /**
     * Logged-in users first record the share through reviewModel, then get the share flow; guests
     * see the login popup instead.
     */
    private fun onShareClicked(shareUtils: ShareUtils, data: ProductsEntity, view: View) {
        if (Consts.IS_AUTHENTICATED) {
            reviewModel.shareItem(Consts.logged_user_id, args.productId)
            // retry the share without the image details if the first attempt fails
            // The share runs on the main dispatcher because it needs the activity as its
            // context.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    ProductProfileShareButtonShare(shareUtils, this@ProductProfile, data).share()
                } catch (e: IndexOutOfBoundsException) {
                    ProductProfileShareButtonRetry(shareUtils, this@ProductProfile, data).share()
                }
            }

        } else {
            this.navController?.let { showPlzLogin(it) }
        }

    }

    /**
     * These setters address toolbar items by position in the inflated menu, so changing the order
     * of a menu resource changes which item each one renames; the owner menu uses positions 1 to 5
     * for titles and 0 for the sold icon.
     */
    private fun setMenuItem3Title(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(3)?.apply {
                title = data.toString()
            }
        }
    }

    private fun setMenuItem2Title(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(2)?.apply {
                title = data.toString()
            }
        }
    }

    private fun setMenuItem2TitleB(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(2)?.apply {
                title = data.toString()
            }
        }
    }

    private fun setMenuItem4Title(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(4)?.apply {
                title = data.toString()
            }
        }
    }

    private fun setMenuItem5Title(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(5)?.apply {
                title = data.toString()
            }
        }
    }

    /**
     * Owner toolbar menu. Delete and sold first fetch a translated warning and confirm in a popup;
     * boost and edit act at once. Favorite flips profile.isFavored right away, before the server
     * answers, and relabels item 2 on success. Unknown items return false.
     */
    private fun onMenuItemClickedFirst(profile: ProductsEntity, item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.delete -> {
                translatevariable("%DeleteCurrentProductMsg%", R.string.deleteCurrentproduct).observe(requireActivity(), {
                    showDeleteAlert(it)
                })
            }
            R.id.boosts_product -> {
                PopupClass(activity, pDialog, productProfileViewModel, args.productId, viewLifecycleOwner).popUpBoosts()
            }
            R.id.edit_product -> {
                navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToEditProductFirstFragment(args.productId))
            }
            R.id.share -> {
                val shareUtils = ShareUtils()
                CoroutineScope(Dispatchers.Main).launch {
                    ProductProfileOwnerMenuShare(shareUtils, this@ProductProfile, profile).share()
                }
            }
            R.id.favorie -> {
                // isFavored 1 means the product is already a favorite, so this branch removes it;
                // the local value flips immediately, so a second tap before the response sends the
                // opposite request.
                if (profile.isFavored == 1) {
                    reviewModel.setToUnFavorite(Consts.logged_user_id, args.productId).observe(viewLifecycleOwner, {
                        onUnfavoriteResource(it)
                    })
                    profile.isFavored = 0
                } else {
                    reviewModel.addUserToFavorite(Consts.logged_user_id, args.productId).observe(viewLifecycleOwner, {
                        onFavoriteResource(it)
                    })
                    profile.isFavored = 1
                }
            }
            R.id.sold -> {
                translatevariable("%UpdatingCurrentProductAvailabilityWariningMsg%", R.string.fav).observe(requireActivity(), {
                    showSoldMessage(it, profile)
                })
            }
            else -> return false
        }
        return true
    }

    private fun showSoldMessage(it: String, profile: ProductsEntity) {
        SweetDialogAlertSold(it, profile)
    }

    /**
     * On success relabels item 2, shows a long toast and the translated removed alert; other
     * statuses are ignored.
     */
    private fun onUnfavoriteResource(it: Resource<*>) {

        Log.e("TAG", "updateProductProfileUI: ${it.status}")
        when (it.status) {
            Status.SUCCESS -> {
                translatevariable("%DeleteFromFavorite%", R.string.deletfav).observe(requireActivity(), {
                    setMenuItem2TitleC(it)
                })
                Toast.makeText(requireContext(), "Start", Toast.LENGTH_LONG).show()
                translatevariable("%RemovedToFavoritePopup%", R.string.deletfav).observe(requireActivity(), {
                    showFavoriteRemovedAlert(it)
                })
            }

            else -> {
            }

        }
    }

    private fun setMenuItem2TitleC(it: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(2)?.apply {
                title = it.toString()
            }
        }
    }

    private fun showFavoriteRemovedAlert(it: String) {
        SweetDialogAlert(it, SweetAlertDialog.SUCCESS_TYPE)
    }

    /**
     * On success relabels item 2 and shows the translated added alert; other statuses are ignored.
     */
    private fun onFavoriteResource(it: Resource<*>) {
        when (it.status) {
            Status.SUCCESS -> {
                translatevariable("%AddToFavorite%", R.string.deletfav).observe(requireActivity(), {
                    setMenuItem2TitleD(it)
                })
                translatevariable("%AddedToFavoritePopup%", R.string.deletfav).observe(requireActivity(), {
                    showFavoriteAddedAlert(it)
                })
            }

            else -> {
            }

        }
    }

    private fun setMenuItem2TitleD(it: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(2)?.apply {
                title = it.toString()
            }
        }
    }

    private fun showFavoriteAddedAlert(it: String) {
        SweetDialogAlert(it, SweetAlertDialog.SUCCESS_TYPE)
    }

    private fun showDeleteAlert(it: String) {
        SweetDialogAlertDelete(it)
    }

    private fun setMenuItem1Title(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(1)?.apply {
                title = data
            }
        }
    }

    private fun setMenuItem1TitleB(data: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(1)?.apply {
                title = data
            }
        }
    }

    /**
     * Menu for logged-in visitors. Favorite changes relabel item 1 and show a progress dialog
     * while loading; every item returns true, even one not listed.
     */
    private fun onMenuItemClicked(profile: ProductsEntity, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                val shareUtils = ShareUtils()
                // retry the share without the image details if the first attempt fails
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        ProductProfileMenuShare(shareUtils, this@ProductProfile, profile).share()
                    } catch (e: IndexOutOfBoundsException) {
                        ProductProfileMenuShareRetry(shareUtils, this@ProductProfile, profile).share()
                    }
                }
            }
            R.id.report -> {
                this.context?.let { showReportPoup(it, args.productId) }
            }
            R.id.favorie -> {
                if (profile.isFavored == 1) {
                    reviewModel.setToUnFavorite(Consts.logged_user_id, args.productId).observe(viewLifecycleOwner, {
                        onFavoriteToggleResource(it)
                    })
                    profile.isFavored = 0
                } else {
                    reviewModel.addUserToFavorite(Consts.logged_user_id, args.productId).observe(viewLifecycleOwner, {
                        handleProductStatus(it)
                    })
                    profile.isFavored = 1
                }
            }
        }
        return true
    }

    /**
     * Handles the remove-favorite response for visitors: LOADING shows a fresh non-cancelable
     * progress dialog, SUCCESS dismisses it and relabels item 1, ERROR shows the error text.
     */
    private fun onFavoriteToggleResource(it: Resource<*>) {
        when (it.status) {
            Status.SUCCESS -> {
                pDialog?.dismiss()
                translatevariable("%AddToFavorite%", R.string.fav).observe(requireActivity(), {
                    setMenuItem1TitleC(it)
                })
                translatevariable("%RemovedToFavoritePopup%", R.string.deletfav).observe(requireActivity(), {
                    showRemovedFavoriteAlert(it)
                })
            }
            Status.LOADING -> {
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.progressHelper?.barColor = ContextCompat.getColor(requireContext(), R.color.app_light_blue)
                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.show()
            }

            Status.ERROR -> {
                SweetDialogAlert(getString(R.string.error_found), SweetAlertDialog.SUCCESS_TYPE)
            }
        }
    }

    private fun setMenuItem1TitleC(it: String) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.let { menu ->
            menu.getItem(1)?.apply {
                title = it
            }
        }
    }

    private fun showRemovedFavoriteAlert(it: String) {
        SweetDialogAlert(it, SweetAlertDialog.SUCCESS_TYPE)
    }


    //product settings start
    private fun handleProductStatus(resource: Resource<*>) {
        // The add-favorite counterpart: LOADING and SUCCESS mirror onFavoriteToggleResource, but
        // success relabels item 1 as the removal action.
        when (resource.status) {
            Status.SUCCESS -> {
                pDialog?.dismiss()
                translatevariable("%DeleteFromFavorite%", R.string.deletfav).observe(requireActivity() as LifecycleOwner) { titleId ->
                    view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.getItem(1)?.title = titleId
                }
                translatevariable("%AddedToFavoritePopup%",R.string.deletfav).observe(requireActivity() as LifecycleOwner){
                    SweetDialogAlert(it, SweetAlertDialog.SUCCESS_TYPE)
                }
            }
            Status.ERROR -> {
                val sweetAlrt = getString(R.string.error_found)
                SweetDialogAlert(sweetAlrt, SweetAlertDialog.SUCCESS_TYPE)
            }
            Status.LOADING -> {
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.progressHelper?.barColor = ContextCompat.getColor(requireContext(), R.color.app_light_blue)
                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.show()
            }
            else -> {}
        }
    }

    /**
     * Ownership is decided by comparing Consts.logged_user_id with the product's user id, and
     * guests get the login popup on either side; a visitor's call goes only to a non-empty stored
     * number.
     */
    private fun handlePrimaryButtonClick(data: ProductsEntity, view: View?) {
        when {
            Consts.logged_user_id != data.user?.id -> { // call
                if (!Consts.IS_AUTHENTICATED) { navController?.let { showPlzLogin(it) } //warning
                } else {
                    // No call is placed when phoneNumber returns null or an empty string.
                    phoneNumber?.let { if (it.isNotEmpty()) makeCall(it) }

                }
            }
            else -> {
                if (!Consts.IS_AUTHENTICATED) { navController?.let { showPlzLogin(it) } //warning
                } else
                    PopupClass(
                        activity,
                        pDialog,
                        productProfileViewModel,
                        args.productId,
                        viewLifecycleOwner
                    ).popUpBoosts()
            }

        }
    }

    private fun handleChatOrEditClick(data: ProductsEntity, view: View?) {
        when {
            Consts.logged_user_id != data.user?.id -> {
                // The chat array carries the logged user id twice, then the product id, then the
                // owner id.
                if (Consts.IS_AUTHENTICATED) { navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToDestinationChat(
                    arrayOf(
                        Consts.logged_user_id,
                        Consts.logged_user_id,
                        args.productId,
                        userProductId.toString()
                    )
                )
                )
                } else { navController?.let { showPlzLogin(it) } } //warning
            }
            else -> {
                if (Consts.IS_AUTHENTICATED) { navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToEditProductFirstFragment(args.productId)
                )
                } else { navController?.let { showPlzLogin(it) } } //warning
            }
        }
    }

    private fun showCommentsCount(data: ProductsEntity, allComments: TranslateListEntity) {
        // Combines the translated label with the product's comment count, e.g. "View all (4)".
        view?.findViewById<TextView>(R.id.view_all)!!.text = "${allComments.substitution} (${data.productCommentsCount})"
    }

    private fun updateBadgeTextFirst(commentsCount: String) {
        view?.findViewById<TextView>(R.id.badge_txt)!!.text = commentsCount
    }
    private fun updateBadgeTextSecond(commentsCount: String) {
        view?.findViewById<TextView>(R.id.badge_txt)!!.text = commentsCount
    }


    /**
     * Sets the sold icon on one menu item from data.available. With changeData false it only
     * reflects the flag: true shows sold, false shows sold_on. With changeData true it shows the
     * icon for the opposite state and flips the flag, so true becomes sold_on with available
     * false, which is what a later refresh would draw. data and its flag must not be null.
     */
    private fun changeMenuActiveSatate(menuItem: Menu, index: Int, data: ProductsEntity?, changeData:Boolean){
        if(changeData) {
            when (data?.available!!) {
                true -> {
                    menuItem.getItem(index).setIcon(
                        resources.getDrawable(
                            R.drawable.sold_on,
                            null
                        )
                    )
                    data.available = false
                }
                false -> {
                    menuItem.getItem(index).setIcon(
                        resources.getDrawable(
                            R.drawable.sold,
                            null
                        )
                    )
                    data.available = true
                }
            }
        }else{
            when(data?.available!!){
                true -> { menuItem.getItem(index).setIcon(resources.getDrawable(R.drawable.sold,null)) }
                false ->{ menuItem.getItem(index).setIcon(resources.getDrawable(R.drawable.sold_on,null))}
            }
        }
    }
    //product settings end

    private fun sendAMsg( phoneNumber: String) {
        // Opens an SMS composer addressed to the number; the user still has to send the message.
        val number = Uri.parse("smsto:${phoneNumber}")
        val i = Intent(Intent.ACTION_SENDTO, number)
        startActivity(i)
    }


    /**
     * A result of 0, PERMISSION_GRANTED, places the call directly with the trimmed number;
     * otherwise, or without a context, CallService asks for the call permission.
     */
    private fun makeCall( phoneNumber: String){
        val ret: Int? = context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.CALL_PHONE) }
        val service = CallService(this)
        if (ret != null) { if (ret == 0){
            val intent = Intent(Intent.ACTION_CALL)
            val  uri = "tel:${phoneNumber.trim()}"
            intent.data = Uri.parse(uri);
            startActivity(intent)
        } else service.callPermission()
        }else service.callPermission()
    }

    /**
     * Guests have the comment field hidden; for others the send button posts the text only when it
     * is not blank after trimming.
     */
    private fun initCommentsPost( idProduct: String) {
        if(Consts.IS_AUTHENTICATED){}else view?.findViewById<View>(R.id.comment_msg_field)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.send_msg_btn).setOnClickListener {
            if(!view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<EmojiconEditText>(R.id.editText)?.text?.trim()?.isEmpty()!!){
                val messageObj = ProductCommentBody(view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<EmojiconEditText>(R.id.editText)?.text.toString() ,Consts.logged_user_id,idProduct)
                messageObj.getProductComment()
                commentsViewModels.postComment(messageObj).observe(viewLifecycleOwner) {
                    when (it.status) {
                        Status.SUCCESS->{
                            val comment = it.data
                            Timber.d("MTF Comment ${comment?.id}")

                            commentsViewModels.refresh()

                        }
                        Status.ERROR->{
                            Timber.d("MTF Comment ${it.message}")
                            commentsViewModels.retry()
                        }
                        Status.LOADING->{
                            Timber.d("MTF Comment Loading")

                            // The field is cleared when the request reports LOADING, before the
                            // server has accepted the comment.
                            view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<EmojiconEditText>(R.id.editText)?.setText("")

                        }
                        else->{}
                    }
                }

            }
        }
    }

    /**
     * Comments embedded in the product response are handed to commentsViewModels; null leaves it
     * untouched.
     */
    private fun manageComments( productComments: List<ProductComment>?) {
        productComments?.let { commentsViewModels.insert(it) }

    }

    /**
     * Only code 123 is handled: a granted first result retries the call to the stored number.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    phoneNumber?.let { if (it.isNotEmpty()) makeCall(it) }
                }
            }
        }
    }
    /**
     * Creates a new progress dialog, shows it and switches it to the requested type with the given
     * message; the title arrives later from %MandatoryFieldTitle%. The new dialog replaces
     * whatever pDialog held.
     */
    private fun SweetDialogAlert(alertMsg: String, aletrType: Int) {
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.show()
        pDialog?.changeAlertType(aletrType)
        pDialog?.let {
            translateModel.getListTranslateString("%MandatoryFieldTitle%").observe(viewLifecycleOwner){ item ->
                it.titleText = item.substitution
            }
            it.contentText = alertMsg
        }
        pDialog?.setOnDismissListener { pDialog?.dismiss() }

    }


    /**
     * Quantity step. The picker runs from 1 to 10 and each change shows price times quantity:
     * price "12.5" and 3 give 37.5. Next stores the quantity in count and amount and opens
     * setPaymentOption; back and close reopen the address step that led here, chosen by
     * fromLocation.
     */
    private fun setAmmountProductPayment(postProductPurchase: PostProductPurchase, fromLocation:Int, id:String? = null) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout =
            inflater.inflate(R.layout.select_sayment_option_item, null)
        val   popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        //amonut product update
        layout.findViewById<NumberPicker>(R.id.number_picker).minValue = 1
        layout.findViewById<NumberPicker>(R.id.number_picker).maxValue = 10

         // If the picker is never moved, the incoming amount is kept, whatever number the picker
         // shows.
         var selectedAmount: String=postProductPurchase.amount

        layout.findViewById<TextView>(R.id.price_view_default).text = "${Consts.currencyStringName} ${postProductPurchase.price}"
        layout.findViewById<TextView>(R.id.price_view_text).text = "${Consts.currencyStringName} ${postProductPurchase.price}"
        layout.findViewById<TextView>(R.id.current_adresse).text = "${postProductPurchase.contry} \n${postProductPurchase.adress} \n${postProductPurchase.comment}"


        var endPrice = 0.0

        layout.findViewById<NumberPicker>(R.id.number_picker).setOnValueChangedListener { picker, p0, p1 ->
            endPrice = (postProductPurchase.price.toDouble()) * p1
            // Going through BigDecimal avoids scientific notation for large totals: 1.0E7 prints
            // as 10000000.
            layout.findViewById<TextView>(R.id.price_view_default).text = "${Consts.currencyStringName} ${BigDecimal(endPrice.toString()).toPlainString()}"
            selectedAmount = p1.toString()
        }

        translatevariable("%ChoseQuantity%", R.string.no_badge).observe (context as FragmentActivity, Observer {
            layout?.findViewById<TextView>(R.id.select_amount_title)?.setText(it)
        })
        translatevariable("%QuantityDescription%", R.string.no_badge).observe (context as FragmentActivity, Observer {
            layout?.findViewById<TextView>(R.id.title_desc)?.setText(it)
        })
        translatevariable("%Back%", R.string.no_badge).observe (context as FragmentActivity, Observer {
            layout?.findViewById<TextView>(R.id.cancel_text)?.setText(it)
        })

        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0)
        layout.findViewById<MaterialCardView>(R.id.set_country).setOnClickListener {
            popupWindow.dismiss()
            postProductPurchase.count = selectedAmount.toString()
            postProductPurchase.amount = selectedAmount.toString()
            setPaymentOption(postProductPurchase, fromLocation, id)
        }
        translatevariable("%Next%", R.string.no_badge).observe (context as FragmentActivity, Observer {
            layout?.findViewById<TextView>(R.id.set_text)?.setText(it)
        })
        //cancel_select
        layout.findViewById<MaterialCardView>(R.id.cancel_select).setOnClickListener {
            popupWindow.dismiss()
            // 0 reopens the new-address form, 1 the saved-address picker; any other value just
            // closes this step.
            when(fromLocation ){
                0 ->{
                    val fragmentManager: FragmentManager? = activity?.supportFragmentManager
                    var fragment = AddNewLocationProductPopUp(postProductPurchase, this, 1)
                    if (fragmentManager != null) {
                        fragment.show(fragmentManager, "custom")
                    }
                }
                1 ->{
                    selectedExitAddress(postProductPurchase)
                }
            }
        }

        layout.findViewById<ImageView>(R.id.close_popup).setOnClickListener{
            popupWindow.dismiss()
            when(fromLocation ){
                0 ->{
                    val fragmentManager: FragmentManager? = activity?.supportFragmentManager
                    var fragment = AddNewLocationProductPopUp(postProductPurchase, this, 1)
                    if (fragmentManager != null) {
                        fragment.show(fragmentManager, "custom")
                    }
                }
                1 ->{
                    selectedExitAddress(postProductPurchase)
                }
            }
        }
    }


    /**
     * Builds a plain text ACTION_SEND intent with name, description and image link, started from
     * the fragment's context.
     */
    private fun shareLink(fullURL:String?, name:String?, description:String?){
        val sendIntent = Intent()
        sendIntent.type = "text/plain"
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Product name:${name} ,description:${description}, Image:${fullURL}"
        )
        context?.startActivity(sendIntent)
    }


    @SuppressLint("MissingPermission")
    override fun onMapReady(p0: GoogleMap) {
        // Without fine location, permission is requested with code 101 and the map still shows
        // the product; configMap skips the user location while it is not granted.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireContext() as Activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 101)
            gmap = p0
            configMap()

        }else{
            gmap = p0
            configMap()
        }
    }

    /**
     * Returns unless both gmap and coordinates are set, so it can be called from onViewCreated,
     * onMapReady and the end of each load; each call that finds both repeats the setup.
     */
    private fun configMap(){
        if(coordinates!=null&& gmap != null){

            val lat = coordinates!!.lat
            val lng = coordinates!!.long
            // Zoom is kept between 8 and 20, and the camera starts on the product at zoom 12.
            gmap?.setMinZoomPreference(8.0f);
            gmap?.setMaxZoomPreference(20.0f);
            val productLocation = LatLng(lat, lng)
            lastSelectProductLocation = productLocation
            gmap?.moveCamera(CameraUpdateFactory.newLatLng(productLocation))
            gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(productLocation, 12f))
            // Without fine or coarse location permission it stops here, after the camera has moved
            // to the product but before the location dot, gestures, marker and center buttons are
            // set up.
            if (context?.let {
                    ActivityCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } != PackageManager.PERMISSION_GRANTED && context?.let {
                    ActivityCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                } != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // isMyLocationEnabled needs one of the location permissions, which the check just
            // above guarantees.
            gmap?.isMyLocationEnabled = true
            gpsTracker = GpsTracker(context!!)

            val userLat = gpsTracker!!.latitude
            val userLng = gpsTracker!!.longitude

            val userLocation = LatLng(userLat, userLng)
            lastSelectUserLocation = userLocation
            gmap?.uiSettings?.isRotateGesturesEnabled = true
            gmap?.uiSettings?.isScrollGesturesEnabled = true
            gmap?.uiSettings?.isTiltGesturesEnabled = false
            gmap?.uiSettings?.isZoomGesturesEnabled = true
            gmap?.uiSettings?.isMyLocationButtonEnabled = false

            // Mark the product location and move the camera to it
            gmap?.addMarker(MarkerOptions().position(productLocation));
            gmap?.moveCamera(CameraUpdateFactory.newLatLng(productLocation))
            gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(productLocation, 12f))
            // Both center buttons zoom closer, to 14, on the product or on the user position read
            // when configMap ran.
            view!!.findViewById<MaterialButton>(R.id.map_product_center_btn).setOnClickListener {
                gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(productLocation, 14f))
            }
            view!!.findViewById<MaterialButton>(R.id.map_user_center_btn).setOnClickListener {
                gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 14f))
            }
        }
    }

    /**
     * Variant of descriptionView whose collapsed text has no ellipsis. A description longer than
     * 450 characters shows the read-more view and sets state -1; each click then alternates
     * between the full text (state 0) and the limited text (state -1). description must not be
     * null, since the length check uses !!.
     */
    private fun descriptionViewImperfication(descText: TextView?, readMoreView: TextView?, description:String?){
        descText?.text = description?.let { it.limitToMaxCharacter(450) }?.replace(" +", " ")
        if(description?.length!! >450){
            readMoreView?.isVisible = true
            descriptionState = -1
        }

        view!!.findViewById<TextView>(R.id.read_more_view).setOnClickListener {
            Log.e("debug", "action clike:${descriptionState}")
            when(descriptionState){
                -1 ->{
                    descText?.text = description
                    translatevariable("%keyReadLess%", 0, view!!.findViewById<TextView>(R.id.read_more_view))
                    descriptionState = 0
                }
                0 ->{
                    descText?.text = description?.let { it1 -> it1.limitToMaxCharacter(450) }
                    translatevariable("%ReadMore%", 0, view!!.findViewById<TextView>(R.id.read_more_view))

                    descriptionState = -1
                }

            }
        }
    }

    /**
     * Sets the collapsed description and wires the read-more toggle. Texts longer than 450
     * characters show the read-more view and start at state -1; a click shows the full text with
     * the translated %keyReadLess% label, and the next click returns to the limited text with
     * "..." appended and the %ReadMore% label. Shorter texts leave the state as it was.
     */
    private fun descriptionView(descText: TextView?, readMoreView: TextView?, description:String?){

        descText?.text = description?.replace(" +", " ")!!.trim().limitToMaxCharacter(450)
        if(description?.length!! >450){
            readMoreView?.isVisible = true
            descriptionState = -1
        }

        view!!.findViewById<TextView>(R.id.read_more_view).setOnClickListener {
            Log.e("debug", "action clike:${descriptionState}")

            when(descriptionState){
                -1 ->{
                    descText?.text = description
                    translatevariable("%keyReadLess%", 0, view!!.findViewById<TextView>(R.id.read_more_view))
                    descriptionState = 0
                }
                0 ->{
                    descText?.text = description?.let { it1 -> it1.limitToMaxCharacter(450)+"..." }
                    translatevariable("%ReadMore%", 0, view!!.findViewById<TextView>(R.id.read_more_view))

                    descriptionState = -1
                }

            }
        }
    }


    /**
     * The same toggle as the read-more click in descriptionView, applied to the given fragment: -1
     * expands and switches the label to read-less, 0 collapses and switches it back, and 1 does
     * nothing.
     */
    private fun descriptionViewClick(
        this_: ProductProfile,
        text_view: TextView?,
        description: String,
        second_view: View?
    ) {
        Log.e("debug", "action clike:" + this_.descriptionState)
        if (this_.descriptionState == -1) {
            text_view?.text =
                description.trim().replace(" +", " ")
            this_.translatevariable(
                "%keyReadLess%",
                0,
                this_.view?.findViewById<TextView>(R.id.read_more_view)!!
            )
            this_.descriptionState = 0
        } else {
            if (this_.descriptionState == 0) {
                text_view?.text =
                    description.limitToMaxCharacter(450).replace(" +", " ")
                this_.translatevariable(
                    "%ReadMore%",
                    0,
                    this_.view?.findViewById<TextView>(R.id.read_more_view)!!
                )
                this_.descriptionState = -1
            }

        }
    }


    /**
     * MapView needs each fragment lifecycle call forwarded to it; these overrides do that, and
     * onResume uses !! because a resumed fragment has its view.
     */
    override fun onResume() {
        super.onResume()
        justReumed = false
        view?.findViewById<MapView>(R.id.mapView)!!.onResume()
    }


    override fun onStart() {
        super.onStart()
        view?.findViewById<MapView>(R.id.mapView)?.onStart()
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<MapView>(R.id.mapView)?.onStop()
    }


    /**
     * The map is paused before super.onPause, and justReumed records that the fragment has been
     * paused.
     */
    override fun onPause() {
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
        justReumed = true
        super.onPause()
    }

    /**
     * By onDestroy the view is normally gone, so this MapView call finds nothing and
     * onDestroyView's own call is the one that reaches the map. The static back-stack fields in
     * Consts are cleared and a still-open login popup is dismissed.
     */
    override fun onDestroy() {
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        Consts.first_BACK_STACKEDit = null
        Consts.second_BACK_STACKEDit = null
        Consts.LAST_BACK_STACKEDit = null
        Consts.first_BACK_STACKEDit = null
        Consts.second_BACK_STACKEDit = null
        if (plzLogin != null) {
            plzLogin!!.dismiss()
        }
        super.onDestroy()
    }


    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(R.id.mapView)?.onLowMemory()
    }

    /**
     * getView still returns the view during onDestroyView, so the watcher can be removed and the
     * recyclers detached from their adapters here; tagsAdapter outlives the view and would
     * otherwise keep the old RecyclerView registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        this.view?.findViewById<View>(R.id.comment_msg_field)!!
            .findViewById<EmojiconEditText>(R.id.editText).removeTextChangedListener(
                textChangeListiner
            )
        gmap?.clear()
        view?.findViewById<View>(R.id.parent_iem_similaire)!!
            .findViewById<RecyclerView>(R.id.recycler_boost_product).adapter = null
        view?.findViewById<View>(R.id.parent_iem_boosts)!!
            .findViewById<RecyclerView>(R.id.recycler_boost_product).adapter = null
        view?.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = null


        // The map state and the GoogleMap are dropped so the next view creates a fresh MapView and
        // gets a new map through onMapReady.
        mapViewBundle = null

        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()

        gmap = null
        Consts.first_BACK_STACKEDit = null
        Consts.second_BACK_STACKEDit = null
        if (plzLogin != null) {
            plzLogin!!.dismiss()
        }
    }

    /**
     * Reverse-geocodes one address, with null coordinates treated as 0.0. With no admin area it
     * returns the country name, otherwise country code, admin area and sub-admin area joined with
     * commas, e.g. "SE,Stockholm County,null" when the last is missing. A failed lookup, no match
     * or a RuntimeException gives null. It blocks, so the caller runs it on Dispatchers.IO.
     */
    fun getLocation(lat: Double?, lng: Double?): String? {
        val coder = Geocoder(context, Locale.getDefault())
        try {
            val address: List<Address>? = try {
                // May throw an IOException
                coder.getFromLocation(lat ?: 0.toDouble(), lng ?: 0.toDouble(), 1)
            } catch (ex: IOException) {
                emptyList()
            }
            if (address!!.size != 0) {
                val location = address[0]
                return if (location.adminArea == null) {
                    location.countryName
                } else {
                    location.countryCode + "," + location.adminArea + "," + location.subAdminArea
                }
            }

        } catch (ex: java.lang.RuntimeException) {
        }


        return null
    }


    /**
     * Report popup. An empty reason shows a progress dialog that gives way to the translated
     * %ReportReasonTitle% error once it arrives. Otherwise a ReportUser with the logged user, the
     * product id and the text is posted, and its status drives a progress dialog, a success alert
     * or an error alert, closing the popup on either result.
     */
    fun showReportPoup(context: Context, id: String?) {
        pDialog = SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE)
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.popup_report, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true // lets taps outside the popup also dismiss it
        val popupWindow = PopupWindow(popupView, width, height, focusable)

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        popupView.findViewById<ImageView>(R.id.close).setOnClickListener() { view ->
            popupWindow.dismiss()
        }


        val this_ = this

        popupView.findViewById<Button>(R.id.button).setOnClickListener() { view ->
            if (!(popupView.findViewById<TextInputLayout>(R.id.editText5).findViewById<TextInputEditText>(R.id.report_edit_text).text!!.length == 0)) {
                ReportUser(
                    Consts.logged_user_id,
                    id.toString(),
                    popupView.findViewById<TextInputLayout>(R.id.editText5).findViewById<TextInputEditText>(R.id.report_edit_text).text.toString()
                )
                this.reviewModel.postReport(
                    ReportUser(
                        Consts.logged_user_id,
                        id.toString(),
                        popupView.findViewById<TextInputLayout>(R.id.editText5).findViewById<TextInputEditText>(R.id.report_edit_text).text.toString()
                    )
                ).observe(this_.context as FragmentActivity, Observer {
                    when (it.status) {
                        Status.SUCCESS -> {
                            popupWindow.dismiss()
                            this_.translatevariable("%ReportSuccess%", R.string.reportsucc)
                                .observe(this_.requireActivity(),
                                    Observer { s ->
                                        run {
                                            pDialog?.dismiss()
                                            this_.SweetDialogAlert(s, SweetAlertDialog.SUCCESS_TYPE)
                                        }
                                    }
                                )
                        }
                        Status.ERROR -> {
                            popupWindow.dismiss()
                            this_.translatevariable("", R.string.reportFailed)
                                .observe(
                                    this_.requireActivity()
                                ) { s ->
                                    run {
                                        pDialog?.dismiss()
                                        this_.SweetDialogAlert(s, SweetAlertDialog.ERROR_TYPE)
                                    }
                                }
                        }
                        Status.LOADING -> {
                            pDialog = SweetAlertDialog(this_.context, SweetAlertDialog.PROGRESS_TYPE)
                            pDialog?.progressHelper?.barColor =
                                ContextCompat.getColor(context, R.color.app_light_blue)
                            pDialog?.setTitleText("Loading")
                            pDialog?.setCancelable(false)
                            pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                            pDialog?.show()
                        }
                    }
                })
            } else {
                pDialog = SweetAlertDialog(this_.context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.progressHelper?.barColor =
                    ContextCompat.getColor(context, R.color.app_light_blue)
                pDialog?.setTitleText("Loading")
                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.show()
                this_.translatevariable("%ReportReasonTitle%", R.string.reasonreeport).observe(this_.requireActivity()) { s ->
                    pDialog?.dismiss()
                    this_.SweetDialogAlert(s, SweetAlertDialog.ERROR_TYPE)
                }

            }

        }
    }

    /**
     * Full-screen login prompt that is not focusable; it is stored in plzLogin so the destroy
     * callbacks can dismiss it. Login navigates away and closes it, and the close button only
     * closes it.
     */
    fun showPlzLogin(navController: NavController) {
        val inflater = this.context
            ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.log_in_popup, null)

        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = false
        val popupWindow = PopupWindow(popupView, width, height, focusable)

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        plzLogin = popupWindow


        popupView.findViewById<MaterialButton>(R.id.login_btn).setOnClickListener() { view ->
            navController.navigate(ProductProfileDirections.actionDestinationProductProfileToDestinationLogin())
            popupWindow.dismiss()
        }

        popupView.findViewById<ImageView>(R.id.close_button).setOnClickListener() { view ->
            popupWindow.dismiss()
        }
    }


    /**
     * Confirms a change of the sold state. Accept sends the inverse of data.available to the view
     * model first and only then calls changeMenuActiveSatate, which flips the flag and the icon of
     * item 0; swapping the two steps would send the unchanged state.
     */
    private fun SweetDialogAlertSold(alertMsg: String, data: ProductsEntity) {
        val inflater = this.context
            ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.update_up_pop_up_alert
            , null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true // lets taps outside the popup also dismiss it
        val popupWindow = PopupWindow(popupView, width, height, focusable)

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        translatevariable("%Cancel%", R.string.deletfav).observe(
            requireActivity(),
            Observer {
                popupView.findViewById<TextView>(R.id.cancel_text).setText(it.toString())
            })
        translatevariable("%Accept%", R.string.deletfav).observe(
            requireActivity(),
            Observer {
                popupView.findViewById<TextView>(R.id.set_text).setText(it.toString())
            })
        popupView.findViewById<TextView>(R.id.text_update_description).setText(alertMsg)
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener() { view ->
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener() { view ->
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener() { view ->
            popupWindow.dismiss()
            this.productProfileViewModel!!.ChangeProducatSoldState(
                data.id,
                !data.available!!
            )
            changeMenuActiveSatate(
                this.view?.findViewById<Toolbar>(R.id.toolbar)!!.menu,
                0,
                data,
                true
            )


        }


    }

    /**
     * Waits for the translated accept label, then hands the builder, message and label to
     * showDeleteProductDialog. The builder travels in a Ref.ObjectRef, so every emission reuses
     * the same builder.
     */
    private fun SweetDialogAlertDelete(alertMsg: String) {

        var datetimeDialog = AlertDialog.Builder(context)
        lateinit var datetimeDialog_ref: Ref.ObjectRef<AlertDialog.Builder>
        datetimeDialog_ref = Ref.ObjectRef<AlertDialog.Builder>()
        datetimeDialog_ref.element = datetimeDialog

        val this_ = this

        translatevariable("%Accept%", R.string.accept).observe(requireActivity(),
            Observer { s ->
                this_.showDeleteProductDialog(
                    datetimeDialog_ref.element,
                    alertMsg,
                    s
                )

            }
        )


    }


    // Builds and shows the delete confirmation once the cancel label has been translated.
    private fun showDeleteProductDialog(
        alertDialogBuilder: AlertDialog.Builder,
        alertMsg: String,
        s: String
    ) {
        translatevariable("%Cancel%", R.string.Cancel).observe(requireActivity()) { s3 ->
            alertDialogBuilder
                .setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(
                    s
                ) { _, _ ->
                    reviewModel.deleteProduct(args.productId)
                    navController?.navigateUp()
                }

            alertDialogBuilder.setNegativeButton(
                s3
            ) { _, _ -> }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.setOnShowListener(ProductProfileDeleteDialogOnShowListener(alertDialog, this))
            alertDialog.show()
        }
    }

    /**
     * Stripe results are handed over first when Consts.stripe is set. Request code 100 carries an
     * AddressData under "ADDRESS_INTENT": the user location becomes that place and the camera
     * moves there at zoom 12. Any other request code that returns RESULT_OK opens
     * SendVideoAndImagePopUp with the returned uri.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        // Only a weak reference to the activity is given to the Stripe callbacks, so they do not
        // keep it alive.
        val activity = WeakReference<Activity>(activity)
        if (Consts.stripe != null) {
            // Stripe Setup Response
            Consts.stripe?.onSetupResult(
                requestCode,
                data,
                ProductProfileSetupIntentCallback(activity))

            // Stripe Payment Response
            Consts.stripe?.onPaymentResult(
                requestCode,
                data,
                ProductProfilePaymentCallback(activity))
        }

        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                val addressData: AddressData? = data?.getParcelableExtra("ADDRESS_INTENT")
                addressData?.let {
                    lastSelectUserLocation = LatLng(it.latitude, it.longitude)
                    val position = LatLng(it.latitude, it.longitude)
                    gmap?.moveCamera(CameraUpdateFactory.newLatLng(position));
                    gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 12f));
                    loctionActionButton?.performClick()
                }
            }
        } else {
            if (resultCode == RESULT_OK) {

                SendVideoAndImagePopUp(
                    state = 0,
                    uri = "${data?.data}",
                    contextParent = requireContext(),
                    viewSendImageOrVideo = this
                ).show(this.activity?.supportFragmentManager ?: return, "custom")
            }
        }
    }

    fun translatevariableTextSeting(
        id: String,
        localID: Int,
        view: TextView
    ) {
        var langmapmsg: Any? = getString(localID)
        val langAudience = translateModel.getParameterValue(id)
        langAudience.observe(viewLifecycleOwner) { langName ->
            langName?.let {
                it.value?.let { parameter ->
                    if (parameter.value != null && !parameter.value.isNullOrEmpty()) {
                        langmapmsg = parameter.value
                    }
                }
            }
        }
        view.text = langmapmsg as CharSequence?
    }

    /**
     * Returns a new LiveData that receives the translated text for id each time the translation
     * emits; nothing is posted until then and localID is not read. It observes with
     * viewLifecycleOwner, so it may only be called while the fragment has a view.
     */
    fun translatevariable(
        id: String,
        localID: Int
    ): MutableLiveData<String> {
        val finalString: MutableLiveData<String> = MutableLiveData<String>()
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) { langName ->
                finalString.value = langName.substitution

            }

        return finalString
    }

    /**
     * Same lookup, writing each result straight into a slide-to-act view's text.
     */
    fun translatevariable(
        id: String,
        localID: Int,
        textView: SlideToActView
    ) {
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) { langName ->
                textView.text = langName.substitution
            }
    }

    /**
     * Writes each translation into a LiveData the caller already owns.
     */
    fun translatevariable(
        id: String,
        localID: Int,
        msg: MutableLiveData<String>
    ) {
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) { langName ->
                msg.value = langName.substitution
            }
    }

    /**
     * Writes each translation into the TextView as it arrives.
     */
    fun translatevariable(
        id: String,
        localID: Int,
        textView: TextView
    ) {
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) { langName ->
                textView.text = langName.substitution
            }
    }

    /**
     * Writes each translation into the layout's hint instead of its text.
     */
    fun translatevariable(
        id: String,
        localID: Int,
        textView: TextInputLayout
    ) {
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) { langName ->
                textView.hint = langName.substitution
            }
    }

    /**
     * Both media callbacks flip show and animate the comment card through toggle.
     */
    override fun sendVideo(text: String, uri: String) {
        show = !show
        toggle()
    }

    override fun sendImage(text: String, uri: String) {
        show = !show
        toggle()
    }

    /**
     * Deletes a comment by id: LOADING shows a progress dialog, SUCCESS dismisses it and refreshes
     * the comments, ERROR shows the translated %CommentUndeletable% message. A null id does
     * nothing.
     */
    override fun deleteReview(id: String?) {
        id?.let { reviewId ->
            commentsViewModels.deleteProductComment(reviewId).observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        Timber.d("MTF Replay ${it.data?.id}")
                        pDialog?.dismiss()
                        commentsViewModels.refresh()
                    }

                    Status.ERROR -> {
                        translatevariable(
                            "%CommentUndeletable%",
                            R.string.reasonreeport
                        ).observe(viewLifecycleOwner) {
                            SweetDialogAlert(it, SweetAlertDialog.ERROR_TYPE)
                        }
                    }

                    Status.LOADING -> {
                        pDialog = SweetAlertDialog(
                            context,
                            SweetAlertDialog.PROGRESS_TYPE
                        )
                        pDialog?.progressHelper?.barColor =
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.app_light_blue
                            )
                        pDialog?.titleText = "Loading"
                        pDialog?.setCancelable(false)
                        pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                        pDialog?.show()
                        Timber.d("MTF Replay Loading")
                    }
                }
            }
        }
    }

    /**
     * Opens the comment editor only when a context exists; the text, parent id and comment id pass
     * through unchanged.
     */
    override fun commentEdit(
        msgReview: String,
        parentId: String,
        id: String?,
        fullName1: String?,
        profilePicture: String?
    ) {
        context?.let {
            popUpRatingUpdate(
                context = it,
                currentUserImages = profilePicture,
                parentId = parentId,
                msgReview = msgReview,
                id = id
            )
        }
    }

    /**
     * CommentPopUp gets this fragment as its EditCurrentComment and the logged user's name;
     * without an activity nothing is shown.
     */
    private fun popUpRatingUpdate(
        context: Context,
        currentUserImages: String?,
        parentId: String,
        msgReview: String,
        id: String?
    ) {
        CommentPopUp(
            rateContext = context,
            currentUserImages = currentUserImages,
            userName = Consts.logged_user_Name,
            msgComment = msgReview,
            editCurrentComment = this,
            parentId = parentId,
            id = id
        ).show(
            activity?.supportFragmentManager ?: return,
            "custom"
        )
    }

    /**
     * Sends the edited text with the logged user and product ids; the comment id is required, the
     * !! throws when it is null. Success refreshes and scrolls to the top, and an error also
     * refreshes.
     */
    override fun updateComment(editComment: String, parentId: String, id: String?) {
        commentsViewModels
            .editComment(
                loggedUserId = id!!,
                ProductCommentBody(
                    editComment,
                    Consts.logged_user_id,
                    args.productId,
                    id
                )
            )
            .observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        Timber.d("MTF Replay ${it.data?.id}")
                        commentsViewModels.refresh()
                        val layout =
                            view?.findViewById<RecyclerView>(R.id.comment_recycler_view)!!.layoutManager
                        layout?.scrollToPosition(0)
                    }

                    Status.ERROR -> {
                        Log.e("ERROR", "updateComment: ")
                        commentsViewModels.refresh()
                        Timber.d("MTF Replay ${it.message}")
                    }

                    Status.LOADING -> {
                        Timber.d("MTF Replay Loading")
                    }
                }
            }
    }

    private fun tremAndConditionsPopUpButtonClick(
        dialog: DialogInterface,
        which: Int
    ) {

    }

    /**
     * 0 removes the like, 1 adds it; other states are ignored and the results are not observed.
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

    /**
     * Records the share when a user id exists, then runs the share flow on the main dispatcher
     * with the host activity.
     */
    override fun shareItem(id: String, name: String, desc: String, photoUrl: String) {
        val shareUtils = ShareUtils()
        when {
            Consts.logged_user_id != null -> {
                reviewModel.shareItem(Consts.logged_user_id, id)
            }
        }

        activity?.let { mainLifeCycleActivity ->
            CoroutineScope(Dispatchers.Main).launch {
                ProductProfileShareAction(shareUtils, mainLifeCycleActivity, name, desc, photoUrl, id).share()
            }

        }
    }

    /**
     * Returning from a new-address popup shows the saved-address picker.
     */
    override fun closeAddressInterface(postProductPurchase: PostProductPurchase) {
        selectedExitAddress(postProductPurchase)
    }

    override fun showMenu(
        mBtnMenu: ImageView?, favored: Int?, popupMenu: PopupMenu?,
        adapterPosition: Int, id: String?, userId: String?
    ) {

    }

    /**
     * Switches to the new-address form; this path passes 0 as the popup's third argument, while
     * the other callers pass 1.
     */
    override fun closeAdreesExistSelect(postProductPurchase: PostProductPurchase) {
        AddNewLocationProductPopUp(postProductPurchase, this, 0).show(
            activity?.supportFragmentManager ?: return, "custom"
        )
    }

    /**
     * A chosen saved address leads to the quantity step with fromLocation 1, so backing out
     * returns to the picker, and the address id reaches the payment request.
     */
    override fun selectGetExistLocation(postProductPurchase: PostProductPurchase, addressId: String) {
        setAmmountProductPayment(postProductPurchase, fromLocation = 1, id = addressId)
    }

    /**
     * After an address is inserted, stateView decides where backing out of the quantity step
     * returns: 0 to the new-address form, 1 to the picker.
     */
    override fun adddressInsertSucced(postProductPurchase: PostProductPurchase, stateView: Int) {
        setAmmountProductPayment(postProductPurchase, stateView)
    }

    override fun reviewEdit(rating: Float?, msgReview: String, fullName: String) {

    }

    private fun initTagsRecyclerView() {

    }

    private fun onViewCreatedCallback(url: String) {

    }
    /**
     * Generic lookup in the current view; requireView throws if there is none. The properties
     * below call it on every access, so they always see the current view and never keep an old
     * one.
     */
    private fun <T : View> v(id: Int): T = requireView().findViewById(id)
    private val toolbar get() = v<Toolbar>(R.id.toolbar)
    private val vue_Number_btn get() = v<View>(R.id.vue_Number_btn)
    private val vue_number_txt get() = v<TextView>(R.id.vue_number_txt)
    private val include2 get() = v<View>(R.id.include2)
    private val view_number_span get() = v<TextView>(R.id.view_number_span)
    private val view_timer_span get() = v<TextView>(R.id.view_timer_span)
    private val purchase_btn get() = v<View>(R.id.purchase_btn)
    private val purchase_btn_second get() = v<View>(R.id.purchase_btn_second)
    private val textView41 get() = v<TextView>(R.id.textView41)
    private val share_number_product_profil get() = v<TextView>(R.id.share_number_product_profil)
    private val textView70 get() = v<TextView>(R.id.textView70)
    private val is_request_desc get() = v<TextView>(R.id.is_request_desc)
    private val owner_name get() = v<TextView>(R.id.owner_name)
    private val price_txt get() = v<TextView>(R.id.price_txt)
    private val raiting_account get() = v<TextView>(R.id.raiting_account)
    private val no_images get() = v<View>(R.id.no_images)
    private val desc_title get() = v<TextView>(R.id.desc_title)
    private val description_txt get() = v<TextView>(R.id.description_txt)
    private val imerfiction_title get() = v<TextView>(R.id.imerfiction_title)
    private val imerfiction_des get() = v<TextView>(R.id.imerfiction_des)
    private val heart_item_button get() = v<ImageView>(R.id.heart_item_button)
    private val parent_fav get() = v<View>(R.id.parent_fav)
    private val condition_txt get() = v<TextView>(R.id.condition_txt)
    private val discount_icon get() = v<View>(R.id.discount_icon)
    private val discount_text get() = v<TextView>(R.id.discount_text)
    private val no_comment_yet get() = v<View>(R.id.no_comment_yet)
    private val profile_pic_parent get() = v<RoundRectView>(R.id.profile_pic_parent)
    private val parent_share get() = v<View>(R.id.parent_share)
    private val view_all get() = v<TextView>(R.id.view_all)
    private val btn_blue get() = v<ImageView>(R.id.btn_blue)
    private val btn_grey get() = v<ImageView>(R.id.btn_grey)
    private val address_txt get() = v<TextView>(R.id.address_txt)
    private val boost_icon get() = v<View>(R.id.boost_icon)
    private val verified_icon get() = v<View>(R.id.verified_icon)
    private val badge_txt get() = v<TextView>(R.id.badge_txt)
    private val badge_icon get() = v<ImageView>(R.id.badge_icon)
    private val ratingBar get() = v<RatingBar>(R.id.ratingBar)
    private val profile_pic get() = v<ImageView>(R.id.profile_pic)
    private val read_more_view get() = v<TextView>(R.id.read_more_view)

    /**
     * Draws one loaded product. Owner-only parts, purchase buttons, price, texts, likes, menus,
     * badge and address are set from data, the comment list and post box are wired, the
     * coordinates are stored and configMap runs, and the shimmer stops last. It runs again for
     * every successful productByID emission, and click listeners are replaced each time.
     */
    private fun updateProductProfileUI(data: ProductsEntity) {
        userProductId = data.user?.id
        toolbar.title = data.name

        vue_Number_btn.setOnClickListener {
            popUpSmmary(vue_number_txt.text.toString())
        }

        // Only the owner sees the view counter; the include2 block also needs both viewCount and
        // remainingSecondes, or it is hidden.
        if (data.user?.id == Consts.logged_user_id) {
            vue_Number_btn.visibility = View.VISIBLE
            translateModel.getListTranslateString("%NumberOfClicksOrOpenings%")
                .observe(viewLifecycleOwner, {
                    vue_number_txt.text = "${it.substitution} : ${data.viewCount}"
                })
            include2.visibility = View.VISIBLE
            if (data.viewCount != null && data.remainingSecondes != null) {
                translateModel.getListTranslateString("%Views%")
                    .observe(viewLifecycleOwner, {
                        view_number_span.text = "${data.viewCount} ${it.substitution}  "
                    })
                translateModel.getListTranslateString("%Secondes%")
                    .observe(viewLifecycleOwner, {
                        view_timer_span.text = "${data.remainingSecondes} ${it.substitution}"
                    })


            } else {
                include2.visibility = View.GONE
            }
        } else {
            include2.visibility = View.GONE
        }

        // Guests always see both buy buttons; for logged-in users they follow the seller's
        // ableToRecivePayment flag, and a null flag leaves them as they were.
        if (Consts.IS_AUTHENTICATED) {
            data.user?.ableToRecivePayment?.let { ableToRecivePayment ->
                if (ableToRecivePayment) {
                    purchase_btn.visibility = View.VISIBLE
                    purchase_btn_second.visibility = View.VISIBLE
                } else {
                    purchase_btn.visibility = View.GONE
                    purchase_btn_second.visibility = View.GONE
                }
            }
        } else {
            purchase_btn.visibility = View.VISIBLE
            purchase_btn_second.visibility = View.VISIBLE
        }
        // Both buy buttons open the chat with the seller for logged-in users and the login screen
        // for guests.
        purchase_btn_second.setOnClickListener {

            if (Consts.IS_AUTHENTICATED) {
                navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToDestinationChat(
                    arrayOf(Consts.logged_user_id, Consts.logged_user_id, args.productId, userProductId.toString())))
                return@setOnClickListener
            }
            navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToDestinationLogin())

        }
        purchase_btn.setOnClickListener {

            if (Consts.IS_AUTHENTICATED) {
                navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToDestinationChat(
                    arrayOf(Consts.logged_user_id, Consts.logged_user_id, args.productId, userProductId.toString())))
                return@setOnClickListener
            }
            navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToDestinationLogin())

        }
        // The category path is joined with arrows: ["A", "B"] becomes "A → B".
        if (data.path.isNullOrEmpty()) textView41.visibility = View.GONE
        else {
            textView41.visibility = View.VISIBLE
            data.path?.also {
                textView41.text = TextUtils.join(" → ", it)
            }
        }

        share_number_product_profil.text = data.shares

        textView70.text = data.likes.toString()

        if (data.isRequest == true) {
            is_request_desc.visibility = View.VISIBLE
        } else {
            is_request_desc.visibility = View.GONE
        }

        translatevariable("%Request%", R.string.deletfav)
            .observe(requireActivity(), {
                is_request_desc.text = it
            })

        tagsAdapter.listOfTags(data.tags)

        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_btn_back, null)
        toolbar.setNavigationOnClickListener {
            navController?.navigateUp()
        }

        owner_name.text = data.user?.fullName()

        // The currency name comes first and the first "kr" produced by the SEK formatting is
        // removed, so a product priced in another currency still shows its own name.
        if (data.currency != null) {
            "${data.currency?.currencyName} ${
                currencyFormatter(data.price.toString()).replaceFirst("kr", "")
            }".also { price_txt?.text = it }
        } else {
            "${Consts.currencyStringName} ${
                currencyFormatter(data.price.toString()).replaceFirst("kr", "")
            }".also { price_txt?.text = it }
        }

        "(${data.user?.ratingCount})".also { raiting_account.text = it }

        if (data.productPhotoURLs.isNullOrEmpty()) {
            no_images.visibility = View.VISIBLE
        } else {
            no_images.visibility = View.GONE
        }

        if (data.description.isNullOrEmpty()) {
            desc_title.visibility = View.GONE
            description_txt.visibility = View.GONE
        }
        // A description stored as the text "null" is hidden like a missing one.
        if (data.description == "null") {
            desc_title.visibility = View.GONE
            description_txt.visibility = View.GONE
        }
        if (data.imperfections.isNullOrEmpty()) {
            imerfiction_title.visibility = View.GONE
            imerfiction_des.visibility = View.GONE
        } else {
            imerfiction_title.visibility = View.GONE
            imerfiction_des.visibility = View.GONE
        }
        Log.e("TAG", "updateProductProfileUI: " + data.imperfections)
        if (data.imperfections == "null") {
            imerfiction_title.visibility = View.GONE
            imerfiction_des.visibility = View.GONE
        } else {
            imerfiction_title.visibility = View.GONE
            imerfiction_des.visibility = View.GONE
        }
        // isLiked 1 shows the blue heart and sets liked; -1 shows the white one and clears it.
        if (data.isLiked == 1) {
            heart_item_button?.setImageResource(R.drawable.btn_like_blue)
            liked = true
        } else if (data.isLiked == 1) {
            heart_item_button?.setImageResource(R.drawable.btn_like_white)
            liked = false
        } else if (data.isLiked == -1) {
            heart_item_button?.setImageResource(R.drawable.btn_like_white)
            liked = false
        }


        // A long press opens the list of users who liked the product.
        parent_fav?.setOnLongClickListener {

            navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToLikesFragment(data.id))

            return@setOnLongClickListener true
        }



        // Tapping updates the heart, the count and isFavored locally first, then sends the
        // favorite call without observing its result; guests go to login. For example 5 likes show
        // 6 after a like and 4 after an unlike.
        parent_fav.setOnClickListener {

            if (!Consts.IS_AUTHENTICATED) {

                navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToDestinationLogin())
                return@setOnClickListener
            } else
                if (liked) {

                    heart_item_button.setImageResource(R.drawable.btn_like_white)
                    liked = false
                    data.likes = data.likes?.minus(1)
                    data.isFavored = null
                    textView70.text = data.likes.toString()

                    reviewModel.setToUnFavorite(Consts.logged_user_id, data.id)


                } else {

                    heart_item_button.setImageResource(R.drawable.btn_like_blue)
                    liked = true
                    data.likes = data.likes?.plus(1)
                    textView70.text = data.likes.toString()
                    data.isFavored = 1

                    reviewModel.addUserToFavorite(Consts.logged_user_id, data.id)

                }


        }
        if (data.condition == null) {
            condition_txt?.visibility = View.GONE
        } else {
            condition_txt?.visibility = View.VISIBLE
            condition_txt?.text = data.condition
        }

        // currentDiscountRate must not be null; a rate above zero shows the badge as e.g. "15%
        // off", and zero or less leaves the discount views as the layout has them.
        if (data.currentDiscountRate!! > 0) {
            discount_icon.visibility = View.VISIBLE
            discount_text.visibility = View.VISIBLE
            discount_text.text = "${data.currentDiscountRate}% off"

        }

        initCommentsRecyclerView()
        if (data.productComments.isNullOrEmpty()) no_comment_yet.visibility = View.VISIBLE


        // Both the picture and the name open the owner's profile.
        profile_pic_parent.setOnClickListener { navigateToSellerProfileFromAvatar(data, it) }
        owner_name.setOnClickListener { navigateToSellerProfileFromName(data, it) }

        phoneNumber = data.user?.phone

        val shareUtils = ShareUtils()
        parent_share.setOnClickListener {

            onShareClicked(shareUtils, data, it)
        }


        if (data.productComments.isNullOrEmpty()) {
            view_all?.visibility = View.GONE
            no_comment_yet?.visibility = View.VISIBLE
        }
        // The owner gets the owner menu after the toolbar menu is cleared, so a repeated load does
        // not stack items; item 0 shows the sold state, and translated titles are applied to items
        // 1 to 5 as they arrive.
        if (Consts.logged_user_id == data.user?.id) {
            btn_blue.setImageResource(R.drawable.ic_boost)
            btn_grey.setImageResource(R.drawable.ic_edit)

            if (toolbar.menu != null) {
                toolbar.menu.clear()
            }


            toolbar.inflateMenu(R.menu.menu_product_card_owner)
            toolbar.menu.apply {
                changeMenuActiveSatate(this, 0, data, false)

            }
            translatevariable("%Delete%", R.string.deletfav).observe(requireActivity()) { setMenuItem1Title(it) }
            if (data.isFavored == null || data.isFavored != 1) {
                translatevariable("%AddToFavorite%", R.string.deletfav).observe(requireActivity()) { setMenuItem2Title(it) }
            } else {
                translatevariable("%DeleteFromFavorite%", R.string.deletfav).observe(requireActivity()) { setMenuItem2TitleB(it) }
            }
            translatevariable("%EditThisProductButton%", R.string.deletfav).observe(requireActivity()) { setMenuItem3Title(it) }
            translatevariable("%BoostThisProductButton%", R.string.deletfav).observe(requireActivity()) { setMenuItem4Title(it) }
            translatevariable("%Share%", R.string.deletfav).observe(requireActivity()) { setMenuItem5Title(it) }
            toolbar.setOnMenuItemClickListener { item -> onMenuItemClickedFirst(data, item) }

        } else if (Consts.IS_AUTHENTICATED) {
            toolbar.inflateMenu(R.menu.menu_product_other)


            toolbar.menu.apply {
                changeMenuActiveSatate(this, 0, data, false)
            }

            if (data.isFavored == null || data.isFavored != 1) {
                translatevariable("%AddToFavorite%", R.string.deletfav).observe(requireActivity()) { setMenuItem1TitleB(it) }
            } else {
                translatevariable("%DeleteFromFavorite%", R.string.deletfav).observe(requireActivity()) { setMenuItem1TitleB(it) }
            }
            toolbar.setOnMenuItemClickListener { onMenuItemClicked(data, it) }
        }


        // Others call the seller or chat with them; the owner boosts or edits the product.
        btn_blue.setOnClickListener { handlePrimaryButtonClick(data, it) }
        btn_grey.setOnClickListener { handleChatOrEditClick(data, it) }
        // With a city name the address is built at once; otherwise the name is looked up from the
        // coordinates on the IO dispatcher, and a failed lookup leaves the previous address
        // text.
        if (data.cityName != null) {
            address_txt.text = ""
                .plus(data.cityName)
                .plus(". ")
                .plus(data.createdAt?.ifToDay())
                .plus(" (")
                .plus(data.createdAtHumanized)
                .plus(")")

        } else {
            CoroutineScope(Dispatchers.Main).launch {

                try {

                    val addressView = address_txt
                    val location = withContext(Dispatchers.IO) { getLocation(data.coordinates?.lat, data.coordinates?.long) }
                    addressView?.text = ""
                        .plus(location)
                        .plus(" . ")
                        .plus(data.createdAt?.ifToDay())
                        .plus(" (")
                        .plus(data.createdAtHumanized)
                        .plus(")")

                } catch (e: IOException) {
                    // address text stays unchanged when the location lookup fails
                }
            }

        }


        // The boost icon shows only when the product has a boost category.
        if (data.boostCategory != null) {
            boost_icon.visibility = View.VISIBLE
        } else {
            boost_icon.visibility = View.GONE
        }
        // isVerified must be set; verified owners get the blue name and a bordered picture, others
        // a black name and no border.
        if (data.user?.isVerified!!.not()) {

            verified_icon.visibility = View.GONE
            owner_name.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_black))
            profile_pic_parent.borderWidth = 0F

        } else {
            verified_icon.visibility = View.VISIBLE
            owner_name.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_light_blue))

            profile_pic_parent.borderWidth =
                context?.resources?.getDimension(R.dimen.profile_pic_shape_roundRect_borderWidth)!!
        }

        // The view-all label carries the comment count, e.g. "View all (4)", and is hidden below
        // when there are no comments.
        translateModel.getListTranslateString("%ViewAll%")
            .observe(viewLifecycleOwner, { it ->
                view_all.text = "${it.substitution} (${data.productCommentsCount})"
            })

        if (data.productComments.isNullOrEmpty() || data.productCommentsCount == "0") {
            view_all?.visibility = View.GONE
            no_comment_yet?.visibility = View.VISIBLE
        }

        initAttributesRecyclerView(data.productAttributes.orEmpty())
        manageComments(data.productComments)
        initTagsRecyclerView()


        GlideApp.with(requireContext())
            .load(data.user.correctedProfilePictureUrl())
            .centerCrop()
            .placeholder(R.drawable.unkown_profile)
            .into(profile_pic)

        data.productPhotoURLs?.also {
            imageSliderPagerAdapter?.setProductsImages(it)
        }

        data.description?.also {
            descriptionView(description_txt, read_more_view, it.trim())
        }
        imerfiction_des?.text = data.imperfections



        if ((badge_txt.text.isNotEmpty())) {
            if (badge_txt.text != "null") {
                var x: String? = data.user.badge?.name
                badge_txt.text = x?.limitToMaxCharacter(7)
            } else {
                badge_txt.text = getString(R.string.no_badge)
            }

        } else {
            badge_txt.text = getString(R.string.no_badge)
        }

        badge_txt.text = "No Badge"

        GlideApp.with(this)
            .load(data.user.badge?.iconURL)
            .placeholder(R.drawable.icon_badge_silver)
            .error(R.drawable.icon_badge_silver)
            .into(badge_icon)

        // A rating of -1 leaves the bar untouched; any other rating must not be null.
        if (data.user.rating != -1.0f) {

            ratingBar.rating = data.user.rating!!
        }
        // This block settles the badge text: the badge name, or the translated %NoBadge% when the
        // badge or its name is missing.
        if (data.user?.badge != null) {
            badge_txt.text = data.user.badge!!.name
            if (data.user.badge!!.name.isNullOrEmpty())
                translatevariable("%NoBadge%", R.string.no_badge)
                    .observe(requireActivity(), {
                        badge_txt?.text = it
                    })

        } else {
            translatevariable("%NoBadge%", R.string.no_badge)
                .observe(requireActivity(), {
                    badge_txt?.text = it
                })
        }

        // Releases an enter transition if one was postponed, now that the content is in place.
        startPostponedEnterTransition()

        initCommentsPost(data.id)

        // Missing coordinates become 0.0, 0.0, so configMap always has a position and the map then
        // centers on that point.
        data.coordinates?.also {
            coordinates = it
        } ?: run {
            coordinates = Coordinate(lat = 0.0, long = 0.0)
        }

        configMap()

        // Stopping the shimmer last keeps the loading look until every view above has its content.
        stopShimmerEffect()
    }

}
