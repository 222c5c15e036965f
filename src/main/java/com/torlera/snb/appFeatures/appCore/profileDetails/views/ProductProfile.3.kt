package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.card.MaterialCardView
import com.calroVo.ui.categorySelector.CategorySelector
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.mvvm.viewModels.CommentsViewModels
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.payments.PopupClass
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import com.torlera.snb.sabri.review.ReviewModel
import com.torlera.snb.sabri.tags.TagsAdapter

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions

/**
 * Product detail screen; it also serves as the map, comment, media, product-action and add-address
 * callback target for its own views.
 */
class ProductProfile : Fragment(), OnMapReadyCallback,
    ViewSendImageOrVideo, ViewEditAndDelete, EditCurrentComment,
    ViewProductViewHolderAction, PopUpAddAddressProductProfile {

    var userProductId: String? = null

    var descriptionState = View.GONE
    var phoneNumber: String? = null

    private lateinit var productProfileViewModel: ProductProfileViewModel

    val textChangeListiner = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {}

        override fun beforeTextChanged(
            p0: CharSequence?,
            p1: Int,
            p2: Int,
            p3: Int
        ) {
        }

        override fun onTextChanged(
            p0: CharSequence?,
            p1: Int,
            p2: Int,
            p3: Int
        ) {
            // A null sequence matches neither branch, so the visibility value is left unchanged;
            // only non-null text toggles it.
            if (p0?.isNotBlank() == true)
                // postValue is used so the update is delivered on the main thread even if the
                // watcher fires elsewhere.
                commentVisibility.postValue(true)
            else if (p0?.isBlank() == true)
                commentVisibility.postValue(false)
        }
    }

    private val commentsViewModels: CommentsViewModels by lazy { CommentsViewModels(activity) }

    /**
     * Lazy so the views are looked up on first use; used before the view exists, the finds return
     * null.
     */
    private val emojiIcon: EmojIconActions by lazy {
        EmojIconActions(
            context,
            view?.findViewById(R.id.rootview),
            view?.findViewById(R.id.emojicon),
            view?.findViewById(R.id.emoji_btn)
        )
    }

    private val reviewModel: ReviewModel by lazy { ReviewModel() }

    var justReumed = false

    private val translateModel: TranslateModel by lazy { TranslateModel(TranslateModel.keys) }

    private var pDialog: SweetAlertDialog? = null

    val tagsAdapter = TagsAdapter()

    lateinit var categorySelector: CategorySelector

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_profile, container, false)
    }

    fun setPaymentOption(
        postProductPurchase: PostProductPurchase,
        fromLocation: Int,
        id: String?
    ) {

        // Throws if the fragment is detached, because a null context cannot be cast to
        // LayoutInflater.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.select_sayment_option, null)
        // Focusable full-screen popup, so touches and back presses go to it while it is open.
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
        // Each label shows the translated text for its key once it is emitted; the observer is
        // bound to the activity, so updates can keep arriving after this popup is dismissed.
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
        // The country picker is hidden, so only the payment tiles, back and next are shown.
        view.findViewById<MaterialCardView>(R.id.set_country).visibility = View.GONE
        view.findViewById<TextView>(R.id.card_view_title).setText("Card payments")
        // Shown centered with zero offsets; the inflated view also serves as the anchor for its
        // window token.
        popupWindow.showAtLocation(
            view,
            Gravity.CENTER,
            0,
            0
        )

        view.findViewById<MaterialCardView>(R.id.parent_mobile_view).setOnClickListener {

            // The popup stays open here and the browser opens over it, unlike the UbPay branch.
            getPaymentsCards().postOnlinePaymentMaxiCash(
                postProductPurchase
            ).observe(viewLifecycleOwner,{
                val data = it.data
                val url = data?.url
                // Only a non-null response body opens the browser; the url inside it is still
                // parsed as is.
                if(data != null)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            })

        }
        view.findViewById<MaterialCardView>(R.id.parent_mobile_view_uplay).setOnClickListener {


            getPaymentsCards().postOnlinePaymentUbPay(
                postProductPurchase,
                id
            ).observe(viewLifecycleOwner,{
                val data = it.data
                val url = data?.url
                // Dismiss first so the popup is not left on screen when the browser takes over.
                if(data != null) {
                    popupWindow.dismiss()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            })

        }
        view.findViewById<MaterialCardView>(R.id.parent_card_view).setOnClickListener {
            // Card payments hand over to the Stripe flow in a separate popup, which receives the
            // current product id from the arguments.
            popupWindow.dismiss()
            PopupClass(
                activity,
                pDialog,
                productProfileViewModel,
                localProductId = getArgs().productId,
                viewLifecycleOwner
            )
                .popUpStripePayments(postProductPurchase)
        }
        // Cancel and close both go back to the amount step with the same purchase and origin, so
        // the flow resumes rather than ending.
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
        // The height is set on the pager's existing params and reassigned so a layout pass is
        // requested.
        val params = viewPager.layoutParams
                as ViewGroup.LayoutParams
        params.height =
            pixelSize
        viewPager.layoutParams = params
    }


    /**
     * toggle for showing the comment feature dialog
     */

    var show = false

    private fun toggle() {
        val transition: Transition = Slide(Gravity.BOTTOM)
        // Duration is in milliseconds, so the slide takes ten seconds.
        transition.duration = 10000
        // Only the comment card is animated; other changes in the root view apply without this
        // slide.
        transition.addTarget(R.id.popup_card_comment)
        // The transition must begin before the visibility change so that change is what gets
        // animated.
        TransitionManager.beginDelayedTransition(view?.findViewById<ViewGroup>(R.id.rootview), transition)
        view?.findViewById<MaterialCardView>(R.id.popup_card_comment)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

}
