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

class ProductProfile : Fragment() , OnMapReadyCallback, ViewSendImageOrVideo, ViewEditAndDelete, EditCurrentComment, ViewProductViewHolderAction,
    PopUpAddAddressProductProfile {

    private var userProductId: String? = null
    private val args: ProductProfileArgs by navArgs()
    private val viewModel by lazy { ViewModelProvider(this).get(AuthViewModel::class.java) }



    private var uploadedPhotosCount: Int = 0
    private var justReumed: Boolean = false
    var phoneNumber: String? = null
    private lateinit var productProfileViewModel: ProductProfileViewModel
    private var navController: NavController? = null
    private var pDialog: SweetAlertDialog?=null
    private var gmap: GoogleMap? = null
    private var loctionActionButton: MaterialButton? = null
    private var gpsTracker: GpsTracker? = null
    private var isShowwing = false
    private var lastSelectUserLocation: LatLng? = null
    lateinit var categorySelector: CategorySelector
    private var lastSelectProductLocation: LatLng? = null
    var mapViewBundle: Bundle? = null
    private var coordinates: Coordinate? = null
    private var plzLogin: PopupWindow? = null
    private var show = false
    private var liked = false
    /**
     * Scoped to the hosting activity rather than this fragment, so the same PaymentsCards instance
     * is shared with other fragments of that activity.
     */
    private val paymentsCards: PaymentsCards by lazy {
        // Casting context fails if this is first read while the fragment is detached, because
        // context is then null.
        ViewModelProvider(context as FragmentActivity).get(
            PaymentsCards::class.java
        )
    }



    /**
     * Starts at 1; no other value is set in the code shown here.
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

        // count is the number of characters just inserted, not the field length, so deleting any
        // character (count 0) restores the idle buttons even while text is left.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (count == 0) {
                // Each call looks up comment_msg_field again and asserts it non-null, so this
                // throws if text changes after the fragment's view is gone.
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
     * LazyThreadSafetyMode.NONE is enough only while these are read on the main thread, which is
     * where fragment callbacks run.
     */
    private val commentsViewModels : CommentsViewModels by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this@ProductProfile)[CommentsViewModels::class.java]
    }
    private val tagsAdapter = TagsAdapter(emptyList())
    /**
     * Built on first use from the current view; the instance keeps the views it was given, so it
     * must first be touched after onCreateView has returned.
     */
    private val emojiIcon by lazy(LazyThreadSafetyMode.NONE) {
        EmojIconActions(
            context,
            this@ProductProfile.view?.findViewById<View>(R.id.rootview),
            this@ProductProfile.view?.findViewById<View>(
                R.id.comment_msg_field
            )!!.findViewById<EmojiconEditText>(R.id.editText),
            this@ProductProfile.view?.findViewById<View>(
                R.id.comment_msg_field
            )!!.findViewById<ImageView>(R.id.emojibutton)
        )
    }
    private val reviewModel : ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ReviewModel::class.java]
    }

    private val translateModel : TranslateModel by lazy(LazyThreadSafetyMode.NONE){
        ViewModelProvider(this)[TranslateModel::class.java]
    }

    private var imageSliderPagerAdapter: ImageSliderPagerAdapter? = null

    /**
     * The first entry is built with its last flag set to true and the rest leave it at the
     * default.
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

    private val productViewModel : UserProfileViewModel by lazy{
        // The Application is taken from the context on first access, so this must not be read
        // before the fragment is attached.
        ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))
            .get(UserProfileViewModel::class.java)
    }


    /**
     * Shows alertMsg in a dialog that can't be cancelled; its only button has a translated label
     * and does nothing beyond closing the dialog.
     */
    private fun tremAndConditionsPopUp(alertMsg:String){
        val alertDialogBuilder = AlertDialog.Builder(context)

        val msg = alertMsg
        val btnTitle = translatevariable("%Accept%",R.string.accept)

        // The dialog is built and shown inside the observer, so every new value emitted for the
        // accept label builds and shows another dialog.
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
            // The negative button is never set, so getButton(BUTTON_NEGATIVE) can return null here
            // and the color calls would then throw.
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
     * Shows the purchase summary popup filling the screen; the postProductPurchase argument is not
     * read here.
     */
    private fun popUpSmmary(postProductPurchase:PostProductPurchase){
        // Throws on the cast if the fragment is detached and context is null.
        val inflater  = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_alert_title_terme, null);

        // create the popup window
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val focusable = true
        // Passing focusable true lets the window take touches and the back key while it is open.
        val popupWindow = PopupWindow(view, width, height, focusable)

        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window tolken
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)


        // Selecting the text view lets marquee text scroll, and ScrollingMovementMethod makes a
        // long description scrollable inside the fixed popup.
        view.findViewById<TextView>(R.id.text_update_description).isSelected = true
        view.findViewById<TextView>(R.id.text_update_description).movementMethod =
            ScrollingMovementMethod()
        // These observers are tied to the activity lifecycle, not to the popup, so they stay
        // registered after the popup is dismissed and keep writing into its detached views.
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

        // Both close paths clear isShowwing so another popup can be shown later.
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss();
            isShowwing = false
        }
        view.findViewById<MaterialCardView>(R.id.outline).setOnClickListener {

            // Each tap on the outline adds a further observer, and every value it receives opens
            // another terms dialog.
            translatevariable("%InAppPurchaseTermsAndConditions%", R.string.deletfav).observe(requireActivity()) {
                tremAndConditionsPopUp(it)
            }

        }
        view.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            isShowwing = false
        }
    }




}
