/*
 * Drives a chain of full-screen popups for paying. popUpBoosts collects a category through the
 * CategorySelector callbacks and an hour count, then setPaymentOption offers card or mobile money.
 * popUpCardsPayments and popUpAddCard let the user pick or add a card, which is handed to the
 * given payment action. State such as categoryId, hours and the accumulated categories lives in
 * fields shared across these steps, and pDialog shows the loading and result of each server call.
 */
package com.torlera.snb.sabri.payments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.calroVo.ui.categorySelector.CategorySelector
import com.calroVo.ui.categorySelector.IPromotable
import com.calroVo.ui.categorySelector.ISelectable
import com.google.android.material.card.MaterialCardView
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardInputWidget
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.entities.MobilePaymentEntity
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.mvvm.entities.entitiesBoosts.AddBoostPurchase
import com.torlera.snb.mvvm.entities.entitiesBoosts.BoostsObject
import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.payments.PaymentsCard.RecyclerViewPayment
import com.torlera.snb.sabri.payments.entity.PaymentList

/**
 * The boost purchase of a product (popUpBoosts): a category and a number of hours at that category's
 * hourly rate, then payment by a saved card (Stripe, through AddBoostPurchase) or by mobile money
 * (MaxiCash or UbPay, whose page opens). popUpStripePayments pays a product purchase with a saved card.
 */
class PopupClass(
    private val activity: FragmentActivity?,
    private var pDialog: SweetAlertDialog?,
    private val productProfileViewModel: ProductProfileViewModel,
    private val localProductId: String,
    private val lifecycleOwner: LifecycleOwner
) : ISelectable, IPromotable {

    /**
     * Resolved on each use, so a null activity throws at the first popup or view model.
     */
    private val context: Context get() = activity!!
    /**
     * The view models are scoped to the activity, so its other screens share them. Each is created
     * only when first needed.
     */
    private val paymentsCards by lazy { ViewModelProvider(activity!!).get(PaymentsCards::class.java) }
    private val categoryViewModel by lazy { ViewModelProvider(activity!!).get(CategoryViewModel::class.java) }
    private val translateModel by lazy { ViewModelProvider(activity!!).get(TranslateModel::class.java) }
    /**
     * Set once popUpBoosts inflates the selector; the category callbacks feed their lists into it.
     */
    private var categorySelector: CategorySelector? = null
    /**
     * Grows with every primary and child list fetched, so price() can find the rate of a category
     * at either level. Duplicates may occur, and the first match wins.
     */
    private var categories: List<CategoryEntity> = listOf()
    /**
     * The category chosen in the selector. It is null until one is picked or after a deselect, and
     * while null the Next step is blocked.
     */
    private var categoryId: String? = null
    /**
     * Hours to boost, starting at 1 to match the picker's minimum.
     */
    private var hours = 1
    /**
     * The price label of the open boost popup, refreshed by showPrice.
     */
    private var priceText: TextView? = null

    /**
     * Copies the substitution for a translation key into a new LiveData, so callers set their text
     * when the translation arrives. The observation lasts as long as lifecycleOwner.
     */
    private fun translatevariable(id: String): LiveData<String> {
        val text = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(lifecycleOwner) { text.value = it.substitution }
        return text
    }

    /**
     * Inflates the layout, shows it centred, full-screen and focusable, then returns the view for
     * wiring and the window for dismissing.
     */
    private fun popup(layout: Int): Pair<View, PopupWindow> {
        val view = LayoutInflater.from(context).inflate(layout, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        return view to popupWindow
    }

    /**
     * Opens the boost chooser. It loads the primary categories into the selector, lets the picker
     * set the hours, and moves on to payment only once a category is chosen.
     */
    fun popUpBoosts() {
        val (view, popupWindow) = popup(R.layout.popup_boosts)
        translatevariable("%BoostedProductsDescription%").observe(lifecycleOwner) { view.findViewById<TextView>(R.id.title_desc).text = it }
        translatevariable("%Next%").observe(lifecycleOwner) { view.findViewById<TextView>(R.id.set_text).text = it }
        priceText = view.findViewById(R.id.price_view_default)
        categorySelector = view.findViewById<CategorySelector>(R.id.categorySelector).apply {
            init(
                R.layout.item_category, R.layout.item_category_2,
                PrimaryCategoryAdapter(R.layout.item_category, R.layout.item_category_2, mutableListOf()),
                SecondaryCategoryAdapter(R.layout.item_category, R.layout.item_category_2, listOf()),
                this@PopupClass, this@PopupClass
            )
        }
        // Each successful emission is appended, so the list used for pricing keeps earlier entries
        // too.
        categoryViewModel.fetchAll.observe(lifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) resource.data?.let {
                categories = categories + it
                categorySelector?.setPrimaryListAndSaveTmp(it.toMutableList())
            }
        }
        // Between 1 and 72 hours, and each change reprices at once.
        view.findViewById<NumberPicker>(R.id.number_picker).apply {
            minValue = 1
            maxValue = 72
            setOnValueChangedListener { _, _, newVal ->
                hours = newVal
                showPrice()
            }
        }
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener { popupWindow.dismiss() }
        view.findViewById<MaterialCardView>(R.id.set_country).setOnClickListener {
            // A boost needs the category it is shown in.
            if (categoryId == null) return@setOnClickListener
            popupWindow.dismiss()
            // setPaymentOption reads categoryId and hours from the fields, which are set by now.
            setPaymentOption()
        }
    }

    /**
     * Hourly rate of the chosen category times hours: a rate of "2.5" for 4 hours gives 10.0. No
     * chosen category, an unknown id or a non-numeric rate gives 0.0.
     */
    private fun price(): Double =
        (categories.firstOrNull { it.id == categoryId }?.totalBoostRatePerHour?.toDoubleOrNull() ?: 0.0) * hours

    private fun showPrice() {
        // Prefixed with the currency name from Consts. Before the boost popup exists, priceText is
        // null and nothing is shown.
        priceText?.text = "${Consts.currencyStringName} ${price()}"
    }

    /**
     * Shows the chosen hours and price and three ways to pay. Card opens the saved cards and
     * boosts with the chosen one. Each mobile option asks the server for a payment page and opens
     * it.
     */
    private fun setPaymentOption() {
        val (view, popupWindow) = popup(R.layout.select_sayment_option)
        translatevariable("%CardPayments%").observe(lifecycleOwner) { view.findViewById<TextView>(R.id.card_view_title).text = it }
        translatevariable("%MobileMoneyMaxiCash%").observe(lifecycleOwner) { view.findViewById<TextView>(R.id.mobile_view_title).text = it }
        translatevariable("%MobileMoneyUBPay%").observe(lifecycleOwner) { view.findViewById<TextView>(R.id.mobile_view_title_uplay).text = it }
        translatevariable("%priceHours%").observe(lifecycleOwner) { view.findViewById<TextView>(R.id.textView22).text = it }
        // Snapshot of hours and price at the time this popup opens.
        view.findViewById<TextView>(R.id.two_hour_text).text = "$hours h: ${Consts.currencyStringName} ${price()}"
        view.findViewById<MaterialCardView>(R.id.set_country).visibility = View.GONE
        view.findViewById<MaterialCardView>(R.id.parent_card_view).setOnClickListener {
            popupWindow.dismiss()
            popUpCardsPayments { postBoost(it) }
        }
        view.findViewById<MaterialCardView>(R.id.parent_mobile_view).setOnClickListener {
            // categoryId!! holds because this popup opens only from the Next click, which requires
            // a category. The popup stays open while the page opens.
            paymentsCards.settPaymentMobileBoosts(Consts.logged_user_id, localProductId, categoryId!!, "$hours")
                .observe(lifecycleOwner) { openPaymentPage(it) }
        }
        view.findViewById<MaterialCardView>(R.id.parent_mobile_view_uplay).setOnClickListener {
            paymentsCards.setPaymentboostsMobileUbPay(Consts.logged_user_id, localProductId, categoryId!!, "$hours")
                .observe(lifecycleOwner) { openPaymentPage(it) }
        }
        view.findViewById<MaterialCardView>(R.id.cancel_select).setOnClickListener { popupWindow.dismiss() }
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener { popupWindow.dismiss() }
    }

    /**
     * Opens the URL in whatever app handles it. A resource without data or url, such as a loading
     * one, opens nothing.
     */
    private fun openPaymentPage(resource: Resource<MobilePaymentEntity>) {
        resource.data?.url?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    /**
     * Pays a product purchase with a saved or newly added card and shows the outcome in pDialog.
     * Every emission updates the dialog, from loading to success or error.
     */
    fun popUpStripePayments(postProductPurchase: PostProductPurchase) {
        popUpCardsPayments { card ->
            paymentsCards.postOnlinePaymentMaxiStripe(postProductPurchase, paymentMethod(card)).observe(lifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> showResult(context.getString(R.string.attempt_was_successful), SweetAlertDialog.SUCCESS_TYPE)
                    Status.ERROR -> showResult(context.getString(R.string.updateFailed), SweetAlertDialog.ERROR_TYPE)
                    Status.LOADING -> showLoading()
                }
            }
        }
    }

    /**
     * Copies the card's brand, last four digits and expiry month and year into the payment method
     * object the server requests take.
     */
    private fun paymentMethod(card: PaymentList) =
        PaymentMethodEntities(card.brand, card.lastFour, card.expiryMonth, card.expiryYear)

    /**
     * Boosts localProductId for the logged-in user in categoryId for the chosen hours, paying with
     * the chosen card.
     */
    private fun postBoost(card: PaymentList) {
        val purchase = AddBoostPurchase(
            BoostsObject(Consts.logged_user_id, localProductId, categoryId!!, "$hours"), paymentMethod(card)
        )
        productProfileViewModel.postBoostToProduct(Consts.logged_user_id, purchase).observe(lifecycleOwner) {
            when (it.status) {
                // Only a payment that went through boosts the product.
                Status.SUCCESS -> if (it.data?.intent?.status == "succeeded")
                    showResult(context.getString(R.string.attempt_was_successful), SweetAlertDialog.SUCCESS_TYPE)
                else showResult(context.getString(R.string.updateFailed), SweetAlertDialog.ERROR_TYPE)
                Status.ERROR -> showResult(context.getString(R.string.updateFailed), SweetAlertDialog.ERROR_TYPE)
                Status.LOADING -> showLoading()
            }
        }
    }

    /** The saved cards to choose from, or a new one to add; the chosen card goes to [pay]. */
    private fun popUpCardsPayments(pay: (PaymentList) -> Unit) {
        // The list starts empty and fills when the saved cards arrive.
        val (view, popupWindow) = popup(R.layout.fragment_payment_card)
        val cardAdapter = RecyclerViewPayment(listOf())
        view.findViewById<RecyclerView>(R.id.carditems).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = cardAdapter
        }
        paymentsCards.getPaymentMethods().observe(lifecycleOwner) { response ->
            if (response.status == Status.SUCCESS) {
                val cards = response.data?.cards.orEmpty()
                // The empty-list message shows only when the server returns no cards.
                view.findViewById<TextView>(R.id.paymentmethodes).visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
                cardAdapter.submitList(cards)
            }
        }
        view.findViewById<ImageButton>(R.id.confirmpayment).setOnClickListener {
            popupWindow.dismiss()
            // Pays only when cards exist and one is selected; otherwise the popup just closes.
            if (cardAdapter.getListCard().isNotEmpty()) cardAdapter.getSelectedCard()?.let(pay)
        }
        view.findViewById<ImageView>(R.id.addcards).setOnClickListener {
            popupWindow.dismiss()
            // The server first returns a setup secret, and only then does the add-card popup open
            // with the same payment action.
            paymentsCards.addPaymentsMethods().observe(lifecycleOwner) { response ->
                if (response.status == Status.SUCCESS) response.data?.secret?.let { popUpAddCard(it, pay) }
            }
        }
        view.findViewById<ImageView>(R.id.closepayment).setOnClickListener { popupWindow.dismiss() }
    }

    private fun popUpAddCard(secret: String, pay: (PaymentList) -> Unit) {
        val (view, popupWindow) = popup(R.layout.fragment_payments_cards_add)
        view.findViewById<ImageButton>(R.id.addcard).setOnClickListener {
            val cardInputWidget = view.findViewById<CardInputWidget>(R.id.cardInputWidget)
            // paymentMethodCard is null while the card input is incomplete or invalid, and the
            // click then does nothing.
            cardInputWidget.paymentMethodCard?.let { card ->
                val stripe = Stripe(context, PaymentConfiguration.getInstance(context).publishableKey)
                val cardParams = PaymentMethodCreateParams.create(card, PaymentMethod.BillingDetails.Builder().build(), null)
                // The activity hands the setup result to Consts.stripe.
                Consts.stripe = stripe
                stripe.confirmSetupIntent(activity!!, ConfirmSetupIntentParams.create(cardParams, secret))
                popupWindow.dismiss()
                // Reopens the card list with the same pay action, so the flow can continue once
                // the new card is saved.
                popUpCardsPayments(pay)
            }
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener { popupWindow.dismiss() }
    }

    private fun showLoading() {
        // Each call makes a new progress dialog and keeps it in pDialog, so the later result
        // reuses it.
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.setCancelable(false)
        pDialog?.show()
    }

    private fun showResult(message: String, type: Int) {
        // Turns the current dialog into the result type and message. If none exists yet, a new one
        // of that type is made.
        if (pDialog == null) pDialog = SweetAlertDialog(context, type)
        pDialog?.show()
        pDialog?.changeAlertType(type)
        pDialog?.contentText = message
    }

    /**
     * Picking a category prices it, then loads its children into the secondary list and into
     * categories for pricing.
     */
    override fun onSelected(selectedID: String, isfault: Boolean) {
        categoryId = selectedID
        showPrice()
        categoryViewModel.fetchByParent(selectedID).observe(lifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) resource.data?.let {
                categories = categories + it
                categorySelector?.setSecondaryListAndSaveTmp(it)
            }
        }
    }

    override fun onDeselected(deselectedID: String) {
        // Clearing the choice makes the price 0.0 and blocks Next until another category is
        // picked.
        categoryId = null
        showPrice()
    }

    override fun onPromoted(promotedID: String) {
        // A promoted id becomes the chosen category without loading its children.
        categoryId = promotedID
        showPrice()
    }

    override fun onDemoted(demotedID: String) {
        // Demoting clears the choice just as deselecting does.
        onDeselected(demotedID)
    }
}
