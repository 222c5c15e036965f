/*
 * Displays one badge plan as a card in a RecyclerView list and runs the whole purchase flow for it
 * through a chain of full-screen popups. Tapping the card's button records the badge id in cardid
 * and opens the payment-option popup. From there the user reaches mobile-money options, which open
 * a returned URL, or the saved-card list, which can charge a selected card or add a new card
 * through a Stripe setup intent. View models and LiveData observers are bound to the hosting
 * activity, so itemView.context must be a FragmentActivity. cardid, navController and pDialog are
 * per-holder state shared across these popups.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.upgradeUser.viewHolder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.upgradeUser.UpgradeUserDirections
import com.torlera.snb.mvvm.entities.AddCardPaymentEntity
import com.torlera.snb.mvvm.entities.AddUpdatePurchase
import com.torlera.snb.mvvm.entities.BadgesUpdateEntity
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.MobilePaymentEntity
import com.torlera.snb.mvvm.entities.PurchaseUpdateObject
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.payments.PaymentsCard.RecyclerViewPayment
import com.torlera.snb.sabri.payments.PaymentsCards
import com.torlera.snb.sabri.payments.entity.PaymentList
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardInputWidget
import timber.log.Timber

 /**
  * The item layout is inflated from the parent without attaching it, as RecyclerView requires for
  * view holders.
  */
 class UpgradeUserViewHolders(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.swipeablecarditem, parent, false)) {
    /**
     * Public so the adapter can reach it; changColor recolors it.
     */
    var mCardView: CardView? = itemView.findViewById(R.id.color)
    /**
     * Looked up once in init, then reused by every bind.
     */
    private var mTitle: TextView?
    private var mPrice: TextView?
    private var mDescription: TextView?
    private var mDescriptionA: TextView?
    private var mDescriptionB: TextView? = null
    private var mDescriptionC: TextView?
    private var mIcon: ImageView?
    var cardid: String? = null
    /**
     * ViewModelProvider with the activity returns one shared instance for all holders in that
     * activity; NONE skips lazy's locking, so first access must come from a single thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {

        (itemView.context as FragmentActivity).run {
            ViewModelProvider(this).get(TranslateModel::class.java)
        }
    }
    /**
     * Same activity-scoped sharing as translateModel, but with the default synchronized lazy.
     */
    private val paymentsCards: PaymentsCards by lazy {

        (itemView.context as FragmentActivity).run {
            ViewModelProvider(this).get(PaymentsCards::class.java)
        }
    }

    init {
        mTitle = itemView.findViewById(R.id.textView25)
        mPrice = itemView.findViewById(R.id.textView44)
        mDescription = itemView.findViewById(R.id.textView46)
        mDescriptionA = itemView.findViewById(R.id.textView47)
        mDescriptionC = itemView.findViewById(R.id.textView49)
        mIcon = itemView.findViewById(R.id.imageView20)
    }

    fun changColor(context: Context) {
        mCardView?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    var navController: NavController? = null
    /**
     * Fills the card from the entity. A null entity shows the text "null" for price, and tapping
     * the button then throws on the !!.
     */
    fun bind(cardstList: BadgesUpdateEntity?, navController: NavController, context: Context, ) {
        mTitle?.text = cardstList?.name
        mPrice?.text = cardstList?.price.toString()
        // For example, duration 30 and maxProduct 5 produce the badge_id string, " 30 ", the days
        // string, a line break, then " 5 " and the posts string.
        val description = (context.getString(R.string.badge_id) + " " + cardstList?.duration + " " + context.getString(R.string.days) + " \n " + cardstList?.maxProduct + " " + context.getString(R.string.posts))
        mDescription?.text = description
        // The " posts" suffix is literal here, not a string resource.
        mDescriptionC?.text = cardstList?.maxProduct.toString() + " posts"
        // The silver badge drawable shows while loading and also when the icon URL is null or
        // fails.
        mIcon?.let { icon ->
            GlideApp.with(itemView.context)
                .load(cardstList?.iconURL)
                .placeholder(R.drawable.icon_badge_silver)
                .error(R.drawable.icon_badge_silver)
                .into(icon)
        }
        val button = itemView.findViewById<ImageButton>(R.id.button2)
        // The id is read at tap time, so the listener always uses the entity from the latest bind.
        button.setOnClickListener {
            cardid = cardstList!!.id
            setPaymentOption(cardid!!)
    }

        this.navController = navController
    }
    /**
     * Opens the saved-card list. Confirming charges the selected card for the badge id passed as
     * id, and the add button starts the add-card flow.
     */
    fun   popUpBoostsPayments( loggedUserId: String, id: String) {


        val inflater = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.fragment_payment_card, null)
        var popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        val cardAdapter = RecyclerViewPayment(listOf())
        // The activity is the lifecycle owner, so this observer lives as long as the activity, not
        // the popup.
        paymentsCards.getPaymentMethods().observe(itemView.context as FragmentActivity, { response: Resource<*> -> when (response.status) {
            Status.SUCCESS -> {
                val purchaseResultList = (response.data as CardPaymentEntity?)?.cards


                // The "no payment methods" text shows when the card list is null or empty.
                if (purchaseResultList.isNullOrEmpty())   view.findViewById<TextView>(R.id.paymentmethodes).visibility = View.VISIBLE
                else   view.findViewById<TextView>(R.id.paymentmethodes).visibility = View.GONE

                response.data?.cards?.let { cardAdapter.submitList(it) }
            }
            Status.ERROR -> {
                Timber.e("Get Secret  ERROR")
            }
            Status.LOADING -> {
                Timber.e("Get Secret d LOADING")
            }
        }
        })
        val rvCard = view.findViewById<RecyclerView>(R.id.carditems)
        rvCard.layoutManager = LinearLayoutManager(rvCard.context, RecyclerView.VERTICAL, false)
        rvCard.adapter = cardAdapter
        view.findViewById<ImageButton>(R.id.confirmpayment).setOnClickListener {
            popupWindow.dismiss()
            // Nothing is charged unless the list is non-empty and a card is selected; the popup is
            // dismissed either way.
            if (cardAdapter.getListCard()!= null)  if ( cardAdapter.getListCard()?.size!! > 0 )
                if  ( cardAdapter.getSelectedCard() != null) getSelectedItemPost( id, cardAdapter.getSelectedCard()!!  )
        }
        view.findViewById<ImageView>(R.id.addcards).setOnClickListener {
            popupWindow.dismiss()
                // Requests a setup secret for a new card; on success that secret is handed to
                // popUpAddCard.
                paymentsCards.addPaymentsMethods().observe(itemView.context as FragmentActivity, { response: Resource<*> -> when (response.status) {

                Status.SUCCESS -> {
                    if ((response.data as AddCardPaymentEntity?) != null)
                        response.data!!.secret?.let { popUpAddCard(it) }
                    Timber.e("Get Secret Success")

                }
                Status.ERROR -> {
                    Timber.e("Get Secret  ERROR")
                }
                Status.LOADING -> {
                    Timber.e("Get Secret d LOADING")
                }
            }
            })
        }
        view.findViewById<ImageView>(R.id.closepayment).setOnClickListener { popupWindow.dismiss() }
        }
    /**
     * Returns a new LiveData that receives the translated substitution for key id when
     * TranslateModel delivers it; callers observe it to fill a view.
     */
    fun translatevariable(id: String, localID : Int): MutableLiveData<String> {
        val content = MutableLiveData<String>()

        translateModel.getListTranslateString(id).observe(itemView.context as FragmentActivity, { response: TranslateListEntity ->   content.value = response.substitution
     })

        return content

    }
    /**
     * The value passed in from bind is the badge id, and both mobile-money calls send it as their
     * second argument.
     */
    @SuppressLint("SetTextI18n")
    fun setPaymentOption(secret: String) {
        var inflater = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        var view = inflater!!.inflate(R.layout.select_sayment_option, null)
        var popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        GlideApp.with(itemView.context).load(R.drawable.mobile_payment_image).into(view.findViewById<ImageView>(R.id.mobile_view_image_uplay))
        
        // Each key gets its own LiveData, so every text fills in independently as its translation
        // arrives.
        translatevariable("%MobileMoneyUBPay%", R.string.no_badge).observe(itemView.context as FragmentActivity, Observer {
            view.findViewById<TextView>(R.id.mobile_view_title_uplay).text = it }
        )
        translatevariable("%MobileMoneyMaxiCash%", R.string.no_badge).observe(itemView.context as FragmentActivity, Observer {
            view.findViewById<TextView>(R.id.mobile_view_title).text = it } )
        GlideApp.with(itemView.context).load(R.drawable.mobile_payment_image).into(view.findViewById<ImageView>(R.id.mobile_view_image))
        translatevariable("%BoostedProductsDescription%", R.string.no_badge)?.observe(itemView.context as FragmentActivity, Observer {
            view.findViewById<TextView>(R.id.title_desc)?.text = it } )
        translatevariable("%priceHours%", R.string.no_badge)?.observe(itemView.context as FragmentActivity, Observer {
            view.findViewById<TextView>(R.id.textView22)?.text = it } )
        translatevariable("%Back%", R.string.no_badge)?.observe(itemView.context as FragmentActivity, Observer {
            view.findViewById<TextView>(R.id.cancel_text)?.text = it } )
        translatevariable("%CardPayments%", R.string.no_badge)?.observe(itemView.context as FragmentActivity, Observer {
            view.findViewById<TextView>(R.id.card_view_title)?.text = it } )
        translatevariable("%Next%", R.string.no_badge)?.observe(itemView.context as FragmentActivity, Observer {
            view.findViewById<TextView>(R.id.set_text)?.text = it } )



        GlideApp.with(itemView.context).load(R.drawable.card_payment_image).into(view.findViewById<ImageView>(R.id.card_view_image))
        // Both this literal and the %CardPayments% observer write this view, so whichever runs
        // last decides the text.
        view.findViewById<TextView>(R.id.card_view_title).text = "Card payments"
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)

        // Card payments need cardid, which bind's click has already set.
        view.findViewById<MaterialCardView>(R.id.parent_card_view).setOnClickListener {
            popUpBoostsPayments( Consts.logged_user_id, cardid!!  )

        }
        view.findViewById<MaterialCardView>(R.id.parent_mobile_view).setOnClickListener {

            // The response URL opens in an external activity through ACTION_VIEW; nothing happens
            // while data is null, for example during loading.
            paymentsCards.settPaymentMobile(Consts.logged_user_id, secret).observe(itemView.context as FragmentActivity, { response: Resource<*> -> (response.data as MobilePaymentEntity?)?.let { it ->   Intent(Intent.ACTION_VIEW, Uri.parse(it.url)).apply {
                itemView.context.startActivity(this)
            }
            }
            } )
        }
        // Same as the option above, but through the UbPay endpoint.
        view.findViewById<MaterialCardView>(R.id.parent_mobile_view_uplay).setOnClickListener {

            paymentsCards.setPaymentMobileUbPay(Consts.logged_user_id, secret).observe(itemView.context as FragmentActivity, { response: Resource<*> -> (response.data as MobilePaymentEntity?)?.let { it ->   Intent(Intent.ACTION_VIEW, Uri.parse(it.url)).apply {
                itemView.context.startActivity(this)
            }
            }
            } )
        }
        view.findViewById<MaterialCardView>(R.id.cancel_select).setOnClickListener { popupWindow.dismiss() }
        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener { popupWindow.dismiss() }
    }
    /**
     * Charges the selected card for badge id. The request carries the user and badge ids plus the
     * card's brand, last four digits and expiry.
     */
    private fun getSelectedItemPost(id: String,  selectedCard: PaymentList) {
        // The dialog is created before the request, so the loading, success and error states all
        // drive this one instance.
        pDialog = SweetAlertDialog(itemView.context, SweetAlertDialog.PROGRESS_TYPE)
        var  update = PurchaseUpdateObject( Consts.logged_user_id, id)
        var   method =  PaymentMethodEntities( brand= selectedCard.brand, lastFour= selectedCard.lastFour, expiryMonth= selectedCard.expiryMonth, expiryYear= selectedCard.expiryYear  )
        var purchase = AddUpdatePurchase(update, method);
        paymentsCards.addPaymentUpdateUserBadge( Consts.logged_user_id, purchase ).observe(itemView.context as FragmentActivity,   { response: Resource<*> -> when (response.status) {

            Status.SUCCESS -> {
                // Only the intent status "succeeded" counts as success; any other or missing
                // status shows the failure text, both as a warning dialog.
                if (  ( (response.data as CardPaymentEntity?)?.intent?.status  == "succeeded") )
                    translatevariable("%BadgeSuccessMsg%", R.string.no_badge)?.observe(itemView.context as FragmentActivity,
                        Observer { SweetDialogAlert(it, SweetAlertDialog.WARNING_TYPE) }
                    )
                else   translatevariable("%BadgeFailedMsg%", R.string.no_badge)?.observe(itemView.context as FragmentActivity,
                    Observer { SweetDialogAlert(it, SweetAlertDialog.WARNING_TYPE) }
                )
            }
            Status.ERROR -> { SweetDialogAlert(itemView.context.getString(R.string.updateFailed), SweetAlertDialog.ERROR_TYPE)  }
            // The confirm listener is attached while loading, so pressing confirm later in that
            // dialog navigates to payment history with the stored navController.
            Status.LOADING -> {
                pDialog?.getProgressHelper()?.setBarColor(ContextCompat.getColor(itemView.context, R.color.app_light_blue))
                pDialog?.setTitleText("Loading")
                pDialog?.setCancelable(false)
                pDialog?.show()
                pDialog?.setConfirmClickListener {
                    pDialog?.dismiss()
                    val action = UpgradeUserDirections.actionUpgradeUserToPaymentHistoryFragment()
                      navController?.navigate(action)
                }
            } }})
    }
    /**
     * Shared by getSelectedItemPost, popUpAddCard and SweetDialogAlert; each new progress dialog
     * replaces the last reference.
     */
    var pDialog: SweetAlertDialog? = null
    /**
     * Collects card details in Stripe's CardInputWidget and confirms a setup intent with the given
     * client secret.
     */
    fun popUpAddCard(secret: String) {

        val inflater = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        val view = inflater!!.inflate(R.layout.fragment_payments_cards_add, null)
        var popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        // Relies on PaymentConfiguration having been initialized with a publishable key before
        // this popup opens.
        val stripe = Stripe(itemView.context, PaymentConfiguration.getInstance(itemView.context).publishableKey)
        view.findViewById<ImageButton>(R.id.addcard).setOnClickListener {
            val cardInputWidget = view.findViewById<CardInputWidget>(R.id.cardInputWidget)
            // Null when the widget's input is incomplete or invalid; then no setup intent is
            // confirmed, but the progress dialog and timer below still run.
            val params = cardInputWidget.paymentMethodCreateParams
            params?.let {
                val billingDetails = PaymentMethod.BillingDetails.Builder().build()
                val cardParams = PaymentMethodCreateParams.create(
                    cardInputWidget.paymentMethodCard!!,
                    billingDetails,
                    null
                )
                val confirmParams = ConfirmSetupIntentParams.create(cardParams, secret)

                // Kept in Consts so other code can reach the same Stripe instance.
                Consts.stripe = stripe
                stripe.confirmSetupIntent(itemView.context as FragmentActivity, confirmParams)
            }
            pDialog = SweetAlertDialog(itemView.context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.getProgressHelper()?.setBarColor(ContextCompat.getColor(itemView.context, R.color.app_light_blue))
            pDialog?.setTitleText("Loading")
            pDialog?.setCancelable(false)
            pDialog?.show()
            // After a fixed 3000 ms the progress closes and the card list reopens so a new card
            // can appear; the delay does not wait for the setup result.
            Handler().postDelayed(
                {
                    pDialog?.dismiss()
                    popUpBoostsPayments( Consts.logged_user_id, cardid!!  )
                },
                3000
            )
            popupWindow.dismiss()
            popupWindow.dismiss()
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener {  popupWindow.dismiss() }
    }
    /**
     * Turns the current pDialog into a result alert with the state title and alertMsg; it does
     * nothing if pDialog is null.
     */
    private fun SweetDialogAlert(alertMsg: String, alertType: Int) {
        pDialog?.show()
        pDialog?.changeAlertType(alertType)
        pDialog?.let {
            it.setTitleText(it.context.getString(R.string.state))
            it.setContentText(alertMsg)
        }
        // An empty cancel listener replaces any earlier one.
        pDialog?.setCancelClickListener {  }
    }
}
