/*
 * Binds one product to a boosted-product card in a RecyclerView and wires the card's taps to
 * navigation, likes, comments and sharing. The constructor inflates the card and caches its child
 * views, then bind fills them from a ProductsEntity and installs click listeners. Where each tap
 * navigates depends on the BoostsNavEnum passed to bind. Likes update the entity, the counter text
 * and the heart icon locally, then report to ViewProductViewHolderAction.addLike. Unauthenticated
 * taps open a login popup through showPlzLogin, and the isPopUpLoginVisible flag is meant to keep
 * it from stacking.
 */
package com.torlera.snb.appfeatures.appcore.profileDetails.views

import android.content.Context
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.github.florent37.kotlin.pleaseanimate.please
import com.google.android.material.button.MaterialButton
import com.jackandphantom.androidlikebutton.AndroidLikeButton
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appFeatures.appCore.profileDetails.views.ProductProfileDirections
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.otheruserprofil.Other_userDirections
import com.pedromassango.doubleclick.DoubleClick
import com.pedromassango.doubleclick.DoubleClickListener

import java.io.IOException
import java.text.NumberFormat
import java.util.Locale

class ProductBoostViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.item_product_boost_card, parent, false)
) {

    /**
     * ViewModelProvider on the activity returns the same TranslateModel to every holder in that
     * activity. The context must be a FragmentActivity or the cast throws on first use. NONE skips
     * locking, because the value is only read from the UI thread during bind and from listeners.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity).get(TranslateModel::class.java)
    }
    private lateinit var mTitleView: TextView
    private var mPrice: TextView? = null
    private lateinit var mProductMainPic: ImageView
    private lateinit var mCommentNbr: TextView
    private lateinit var mSharesNbr: TextView
    private var parent_text: TextView? = null
    private var purchase: ImageView? = null
    private var Backgrounditems: ImageView? = null
    /**
     * Assigned at the start of bind, so showPlzLogin, translatevariable and getLocation throw
     * UninitializedPropertyAccessException if they are called before the first bind.
     */
    lateinit var context: Context
    /**
     * Set true when the login popup is shown and reset by the popup's login or close button. Some
     * unauthenticated paths check it so that repeated taps do not open several popups.
     */
    var isPopUpLoginVisible = false
    /**
     * Holders are reused across binds, so this keeps bind from adding another observer for the
     * pay-here label each time it runs.
     */
    private var payTextObserved = false
    lateinit var mButtonLike: AndroidLikeButton
    var heart_imag: ImageView? = null
    var comment_imag: ImageView? = null
    var parent_share: LinearLayout? = null
    var parent_comment: LinearLayout? = null
    var parent_like: LinearLayout? = null

    private lateinit var mLikesNbr: TextView
    var popupMenu: PopupMenu? = null
    init {
        mTitleView = itemView.findViewById(R.id.product_title)
        mPrice = itemView.findViewById(R.id.product_price)

        mProductMainPic = itemView.findViewById(R.id.product_main_pic)

        mCommentNbr = itemView.findViewById(R.id.comment_item_number)
        mSharesNbr = itemView.findViewById(R.id.share_item_number)
        parent_text = itemView.findViewById(R.id.current_item_purhace)
        purchase = itemView.findViewById(R.id.image_purchase)
        Backgrounditems = itemView.findViewById(R.id.Backgrounditems)

        mButtonLike =  itemView.findViewById(R.id.button_like)
        heart_imag = itemView.findViewById(R.id.hear_btn)
        comment_imag = itemView.findViewById(R.id.imageView10)

        parent_share = itemView.findViewById(R.id.parent_share)
        parent_comment = itemView.findViewById(R.id.parent_comment)
        parent_like = itemView.findViewById(R.id.parent_like)
        mLikesNbr = itemView.findViewById(R.id.likes_item_number)
    }
    /**
     * Scans every locale NumberFormat supports and returns the first whose currency code equals
     * iso4217code, or null when none matches. Which locale wins depends on the platform's locale
     * order.
     */
    private fun getLocalFromISO(iso4217code: String): Locale? {
        return NumberFormat.getAvailableLocales().find {
            iso4217code == NumberFormat.getCurrencyInstance(it).currency.currencyCode
        }
    }

    fun currencyFormatter(num: String): String {
        val parsed = num.toDouble()
        val symbol = NumberFormat.getCurrencyInstance(getLocalFromISO("SEK")).format(parsed)
        return symbol
    }
    /**
     * Returns the title view
     */
    fun getMTitleView(): TextView {
        return mTitleView
    }

    /**
     * Replaces the title view
     */
    fun setMTitleView(mTitleView: TextView) {
        this.mTitleView = mTitleView
    }

    /**
     * Returns the likes count view
     */
    fun getMLikesNbr(): TextView {
        return mLikesNbr
    }

    /**
     * Replaces the likes count view
     */
    fun setMLikesNbr(mLikesNbr: TextView) {
        this.mLikesNbr = mLikesNbr
    }

    fun bind(
        product: ProductsEntity,
        context: Context,
        navController: NavController,
        position: Int,
        viewProductViewHolderAction: ViewProductViewHolderAction,
        currentState: BoostsNavEnum
    ) {


        // Stored first because the popup and translation helpers read this field instead of
        // itemView.context.
        this.context = context
        // Clears any picture left from the previous product this recycled holder showed, until
        // Glide delivers the new one.
        mProductMainPic.setImageResource(R.drawable.loading_icon)
    if (!payTextObserved) {
    payTextObserved = true
    // The observer's lifecycle owner is the activity, not the card, so the label keeps updating
    // for the holder's whole life.
    translateModel.getListTranslateString("%PayHereIconText%").observe(itemView.context as FragmentActivity, Observer {
        // update UI

        parent_text?.text = it.substitution
    })
    }

            // isRequest is nullable, so a null value leaves whatever title the recycled view
            // already showed.
            if (product.isRequest == true) {
                mTitleView.text = product.description

            } else if (product.isRequest == false) {
                mTitleView.text = product.name

            }
            // With no user attached, the purchase label and icon keep the visibility set by the
            // previous bind.
            product.user?.let {
                if (it.ableToRecivePayment == true) {
                    parent_text?.visibility = View.VISIBLE

                    purchase?.visibility = View.VISIBLE
                } else {
                    parent_text?.visibility = View.GONE

                    purchase?.visibility = View.GONE

                }
            }


            // Reset first so a product without a usable price never shows the previous product's
            // price.
            mPrice?.text = ""
            product.price?.let {
                // Both an empty string and the literal text "null" count as no price.
                if (it.isNotEmpty() && product.price.toString() != "null") {

                    product.currency?.let {
                        // The currency name comes from the entity, while the digits always use the
                        // SEK-based format with its first "kr" removed. For example, a formatted
                        // "12,50 kr" becomes "12,50 " after the prefix.
                        mPrice?.text = "${product.currency?.currencyName} ${currencyFormatter(product.price.toString()).replaceFirst("kr", "")}"


                    } ?: run {

                        // With no currency object the label falls back to "USD", but the number
                        // still goes through the same SEK-based formatting.
                        mPrice?.text = "USD ${currencyFormatter(product.price.toString()).replaceFirst("kr", "")}"

                    }

                }
            }

                // Looked up on every bind because this view is not cached in the init block.
                itemView.findViewById<TextView>(R.id.photo_size).text =
                    product.imageCount.toString()
                val options = RequestOptions()
                options.placeholder(R.drawable.loading_icon)
                options.error(R.drawable.loading_icon)
                // Placeholder and error both use the loading icon, so a failed load leaves that
                // icon in place.
                Glide.with(itemView.context)
                    .asBitmap()
                    .load(product.correctedProductPhotoUrl())
                    .apply(options)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Sets the bitmap directly. Because the listener then returns false,
                            // Glide also delivers the same bitmap into mProductMainPic.
                            mProductMainPic.setImageBitmap(resource)

                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide apply the error drawable from the
                            // options.
                            return false
                        }

                    })
                    .into(mProductMainPic)

            val cmt = product.productCommentsCount
            // Comment and share counts arrive as strings, and null or empty becomes "0". The like
            // count below is numeric and falls back to "0" only when it is null.
            mCommentNbr.text = if (cmt != null && cmt.isNotEmpty()) cmt else "0"
            val shares = product.productSharesCount
            mSharesNbr.text = if (shares != null && shares.isNotEmpty()) shares else "0"
            mLikesNbr.text = product.productLikesCount?.toString() ?: "0"


        Backgrounditems?.setOnClickListener {
            val extras = FragmentNavigatorExtras()
            // Stores the tapped adapter position in a global before navigating, so later screens
            // can read it.
            Consts.POS=position
            Log.e("TAG", "bind: "+position+"extras", )
            // All three branches pass the product id and a three-string array of likes, shares and
            // humanized creation time. A null field becomes the text "null" through toString.
            try {
                when(currentState) {
                    BoostsNavEnum.Product -> {
                        navController.navigate(
                            ProductProfileDirections.actionDestinationProductProfileSelf(
                                product.id, product.let { arrayOf(it.productLikesCount.toString(), it.productSharesCount.toString(), it.createdAtHumanized.toString()) }
                            ), extras

                        )
                    }
                    BoostsNavEnum.Me -> {
                        navController.navigate(
                            HomeParentDirections.actionDestinationHomeToProductProfile(
                                product.id, product.let { arrayOf(it.productLikesCount.toString(), it.productSharesCount.toString(), it.createdAtHumanized.toString()) }
                            ), extras

                        )
                    }
                    BoostsNavEnum.Other -> {
                        navController.navigate(
                            Other_userDirections.actionOtherUserToDestinationProductProfile(
                                product.id, product.let { arrayOf(it.productLikesCount.toString(), it.productSharesCount.toString(), it.createdAtHumanized.toString()) }
                            ), extras

                        )
                    }
                }

            }catch (e : IllegalArgumentException){

            }

        }

        parent_like?.setOnClickListener {
            // The authentication flag is read at tap time, so this listener follows login changes
            // without a rebind.
            if (Consts.IS_AUTHENTICATED) {
                when(currentState) {
                    BoostsNavEnum.Product -> {
                        navController.navigate(ProductProfileDirections.actionDestinationProductProfileToLikesFragment(product.id))
                    }
                    BoostsNavEnum.Me -> {
                        navController.navigate(HomeParentDirections.actionDestinationHomeParentToLikesFragment(product.id))
                    }
                    BoostsNavEnum.Other -> {
                        navController.navigate(Other_userDirections.actionOtherUserToLikesFragment(product.id))
                    }
                }
            } else {
               if (!isPopUpLoginVisible) {
                   // Set before showPlzLogin, which sets the same flag itself.
                   isPopUpLoginVisible=true
                   Log.e("TAG", "bind: "+isPopUpLoginVisible )
               showPlzLogin(navController)
               }
            }
        }

        parent_comment?.setOnClickListener {

            if (Consts.IS_AUTHENTICATED) {
                when(currentState) {
                    BoostsNavEnum.Product -> {
                        navController.navigate(ProductProfileDirections.actionDestinationProductProfileToComments(product.id))
                    }
                    BoostsNavEnum.Me -> {
                        navController.navigate(HomeParentDirections.actionDestinationHomeParentToComments(product.id))
                    }
                    BoostsNavEnum.Other -> {
                        navController.navigate(Other_userDirections.actionOtherUserToComments(product.id))
                    }
                }

            } else {
                if (!isPopUpLoginVisible) {
                    // Unlike the like path, this branch leaves setting the flag to showPlzLogin.
                    showPlzLogin(navController)
                }
            }
        }


        parent_share?.setOnClickListener {
            // Sharing needs no login; the entity's nullable fields are turned into strings, so
            // null becomes "null".
            viewProductViewHolderAction.shareItem( product.id ,  product.name.toString() , product.description.toString() , product.productPhotoURL.toString() )

        }

        // The long press only shows the login popup for unauthenticated users. It returns true to
        // consume the event so no normal click fires after it.
        parent_share?.setOnLongClickListener {
            if (Consts.IS_AUTHENTICATED) {
            } else {
                if (!isPopUpLoginVisible) {
                    showPlzLogin(navController)
                }
            }


            return@setOnLongClickListener true
        }


        // Only isLiked == 1 shows the filled heart; any other value, null included, shows the
        // outline.
        if (product.isLiked == 1) {
            heart_imag?.setImageResource(R.drawable.ic_likeproductitemwhite_full)

        } else {

            heart_imag?.setImageResource(R.drawable.ic_likeproductitemwhite)

        }

        // DoubleClick separates the two gestures: a single tap opens the product profile like the
        // background tap does, and a double tap toggles the like.
        mProductMainPic.setOnClickListener(DoubleClick(object : DoubleClickListener {
            override fun onSingleClick(v: View?) {

                val extras = FragmentNavigatorExtras()
                Consts.POS=position
                Log.e("TAG", "bind: "+position+"extras", )
                try {
                    when(currentState) {
                        BoostsNavEnum.Product -> {
                            navController.navigate(
                                ProductProfileDirections.actionDestinationProductProfileSelf(
                                    product.id, product.let { arrayOf(it.productLikesCount.toString(), it.productSharesCount.toString(), it.createdAtHumanized.toString()) }
                                ), extras

                            )
                        }
                        BoostsNavEnum.Me -> {
                            navController.navigate(
                                HomeParentDirections.actionDestinationHomeToProductProfile(
                                    product.id, product.let { arrayOf(it.productLikesCount.toString(), it.productSharesCount.toString(), it.createdAtHumanized.toString()) }
                                ), extras

                            )
                        }
                        BoostsNavEnum.Other -> {
                            navController.navigate(
                                Other_userDirections.actionOtherUserToDestinationProductProfile(
                                    product.id, product.let { arrayOf(it.productLikesCount.toString(), it.productSharesCount.toString(), it.createdAtHumanized.toString()) }
                                ), extras

                            )
                        }
                    }

                }catch (e : IllegalArgumentException){

                }
            }

            override fun onDoubleClick(view: View?) {

                // Unauthenticated double taps are ignored without showing the login popup.
                if (Consts.IS_AUTHENTICATED) {

                    // The block runs inside a pleaseanimate animation with a duration of 100 that
                    // is started at the end. The like button is shown and clicked, and the entity
                    // and counter are updated in the same pass.
                    please(100) {
                        // show the like animation and toggle the like state


                        mButtonLike.visibility = View.VISIBLE

                        mButtonLike.performClick()

                        Log.e("TAG", "bind 0 isLiked : " + product.isLiked)

                        // Toggles the like. When isLiked is 1 it sets the outline heart, lowers
                        // the count by one, sets isLiked to 0 and reports addLike(0). For example,
                        // a count of 5 becomes 4. Any isLiked value other than 0 or 1 changes
                        // nothing.
                        if (product.isLiked == 1) {
                            heart_imag?.setImageResource(R.drawable.ic_likeproductitemwhite)

                            product.productLikesCount = product.productLikesCount?.minus(1)
                            product.isLiked = 0
                            viewProductViewHolderAction.addLike(0, product.id)
                            Log.e("TAG", "bind 1 isLiked: " + product.productLikesCount)

                            mLikesNbr.text = product.productLikesCount.toString()

                        } else {
                            if (product.isLiked == 0) {
                                heart_imag?.setImageResource(R.drawable.ic_likeproductitemwhite_full)


                                product.productLikesCount = product.productLikesCount?.plus(1)
                                viewProductViewHolderAction.addLike(1, product.id)
                                Log.e("TAG", "bind 0 isLiked : " + product.productLikesCount)

                                mLikesNbr.text = product.productLikesCount.toString()
                                product.isLiked = 1
                            }
                        }
                        // Handler() binds to the current thread's Looper, here the main thread,
                        // and hides the like button again 1500 ms after the toggle.
                        val handler = Handler()
                        handler.postDelayed(
                            Runnable { mButtonLike.visibility = View.GONE },
                            1500
                        )
                    }.start()
                }


            }

        }))
        // This branch is chosen at bind time, so the heart keeps its behaviour until the card is
        // bound again after a login or logout.
        if (Consts.IS_AUTHENTICATED) {
            heart_imag?.setOnClickListener {
                // Same toggle as the double tap, without the like button. For example, a count of
                // 3 with isLiked 0 shows 4 and sends addLike(1).
                if (product.isLiked == 1) {
                    heart_imag?.setImageResource(R.drawable.ic_likeproductitemwhite)

                    product.productLikesCount = product.productLikesCount?.minus(1)

                    viewProductViewHolderAction.addLike(0, product.id)
                    product.isLiked = 0

                    mLikesNbr.text = product.productLikesCount.toString()

                } else {
                    if (product.isLiked == 0) {
                        heart_imag?.setImageResource(R.drawable.ic_likeproductitemwhite_full)

                        product.productLikesCount = product.productLikesCount?.plus(1)

                        viewProductViewHolderAction.addLike(1, product.id)

                        mLikesNbr.text = product.productLikesCount.toString()
                        product.isLiked = 1

                    }


                }
            }
        } else {
            // A logged-out user always sees the outline heart, whatever isLiked holds, and tapping
            // it opens the login popup without checking isPopUpLoginVisible.
            heart_imag?.setImageResource(R.drawable.ic_likeproductitemwhite)
            heart_imag?.setOnClickListener {
                showPlzLogin(navController)
            }
        }


    }

    /**
     * Each call adds an observer scoped to the TextView's activity, and that observer keeps
     * writing the translated substitution into the view.
     */
    fun translateByid(key :String, itemView :TextView) {
        translateModel.getListTranslateString(key).observe(itemView.context as FragmentActivity, androidx.lifecycle.Observer {
            // update UI

            itemView.text = it.substitution

        })
    }
    /**
     * Relays the translation for id into a new MutableLiveData, so callers observe the returned
     * object rather than TranslateModel. It needs context to have been set by bind.
     */
    fun translatevariable(id : String) : MutableLiveData<String> {

        val finalString = MutableLiveData<String>()


        translateModel.getListTranslateString(id).observe(context as FragmentActivity, androidx.lifecycle.Observer {
            // update UI
            finalString.value = it.substitution


        })

        return finalString

    }
    /**
     * Builds a full-screen, non-focusable PopupWindow from the log_in_popup layout, using the
     * context stored by bind.
     */
    fun showPlzLogin(navController: NavController) {
        isPopUpLoginVisible = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.log_in_popup, null)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val focusable = false
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        // The popup is anchored to its own view, and showAtLocation uses that view's window token.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        val loginbtn : MaterialButton = popupView.findViewById(R.id.login_btn)
        val closebutton : ImageView = popupView.findViewById(R.id.close_button)

        loginbtn.setOnClickListener {
            popupWindow.dismiss()
            isPopUpLoginVisible = false
            // Login always navigates with the HomeParent action, whatever currentState the card
            // was bound with.
            navController.navigate(HomeParentDirections.actionDestinationHomeParentToDestinationLogin());

        }
        closebutton.setOnClickListener {
            isPopUpLoginVisible = false
            popupWindow.dismiss()
        }
    }
    /**
     * Reverse-geocodes one result, treating a null latitude or longitude as 0.0. It returns
     * "countryCode,adminArea", for example "XX,Region", or just the country name when adminArea is
     * null.
     */
    fun getLocation(lat: Double?, d: Double?): String? {
        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            val addresses = try {
                geocoder.getFromLocation(lat ?: 0.0, d ?: 0.0, 1)
            } catch (e: IOException) {
                listOf<Address>()
            }
            if (addresses.size != 0) {
                val address = addresses[0]
                if (address.adminArea == null) return address.countryName
                return address.countryCode + "," + address.adminArea
            }
        } catch (e: RuntimeException) {
        }
        return null
    }
}
