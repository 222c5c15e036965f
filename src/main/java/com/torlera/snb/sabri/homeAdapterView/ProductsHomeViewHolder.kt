/*
 * Binds one product card in the home feed: it fills the title, formatted price, counts, badge and
 * photo from a ProductsEntity, and wires taps to navigation, sharing and liking. bind must run
 * before any listener fires, because it stores the Context that showPlzLogin needs and captures
 * the product in every click handler. Like toggles change the entity's isLiked and
 * productLikesCount in place, report the change through ViewProductViewHolderAction.addLike, and
 * then update the counter text. Unauthenticated taps on comments, likes and shares open a login
 * popup instead, with isPopUpLoginVisible used to avoid opening a second one. selectItemState and
 * normalItemState switch the card between the boosted and the plain look.
 */
package com.torlera.snb.sabri.homeAdapterView

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.kotlin.pleaseanimate.please
import io.github.florent37.shapeofview.shapes.RoundRectView
import com.google.android.material.button.MaterialButton
import com.jackandphantom.androidlikebutton.AndroidLikeButton
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.pedromassango.doubleclick.DoubleClick
import com.pedromassango.doubleclick.DoubleClickListener
import java.text.NumberFormat
import java.util.Locale

class ProductsHomeViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_product_home_card, parent, false)) {


    /**
     * Assigned at the start of each bind; showPlzLogin reads it, so calling that method before the
     * first bind throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    var ballOfLight: ImageView = itemView.findViewById(R.id.ball_of_light)
    private val mVerifiedIcon: ImageView = itemView.findViewById(R.id.verified_icon)
    private val mBadgeIcon: ImageView = itemView.findViewById(R.id.badge_icon)
    private val mButtonLike: AndroidLikeButton = itemView.findViewById(R.id.button_like)
    private val mPhotoSize: TextView = itemView.findViewById(R.id.photo_size)
    private val mCommentNbr: TextView = itemView.findViewById(R.id.comment_item_number)
    /**
     * Resolves the same view id as mCurrent_item_purhace below: this reference receives the
     * translated label text, the other has its visibility toggled.
     */
    private val mPurhace: TextView = itemView.findViewById(R.id.current_item_purhace)
    private val mSharesNbr: TextView = itemView.findViewById(R.id.share_item_number)
    var mLikesNbr: TextView = itemView.findViewById(R.id.likes_item_number)
    var mCurrent_item_purhace: TextView = itemView.findViewById(R.id.current_item_purhace)
    private val mImage_purchase: ImageView = itemView.findViewById(R.id.image_purchase)
    var mParentLike: LinearLayout = itemView.findViewById(R.id.parent_like)
    var mParentComment: LinearLayout = itemView.findViewById(R.id.parent_comment)
    var mParentShare: LinearLayout = itemView.findViewById(R.id.parent_share)
    /**
     * Activity-scoped ViewModel shared by all holders in the same activity; the cast fails if the
     * item view's context is not a FragmentActivity. NONE skips locking, so it is only read from
     * the main thread that runs bind.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(itemView.context as FragmentActivity)[TranslateModel::class.java]
    }
    /**
     * Guards against stacking login popups: showPlzLogin sets it to true and only the popup's
     * login or close buttons set it back to false.
     */
    var isPopUpLoginVisible = false
    private var payTextObserved = false

    /**
     * Scans every locale that NumberFormat supports and returns the first whose currency code
     * matches, or null when none does, so the result depends on the order of that list.
     */
    private fun getLocalFromISO(iso4217code: String): Locale? {
        val isoCurrencySymbols = NumberFormat.getAvailableLocales()
        return isoCurrencySymbols.firstOrNull {
            iso4217code == NumberFormat.getCurrencyInstance(it).currency.currencyCode
        }
    }

    /**
     * Parses num as a Double, so a string that is not a number throws NumberFormatException, and
     * formats it as currency in the first locale found for "SEK". bind then strips the first "kr"
     * from the result and puts its own currency name in front.
     */
    fun currencyFormatter(num: String):String {
        val parsedValue: Double =  num.toDouble()
        val formatedEuro: String  = NumberFormat.getCurrencyInstance(getLocalFromISO("SEK")).format(parsedValue)
        return formatedEuro
    }
    /**
     * These lookups are nullable and every use goes through ?., so a layout without one of these
     * ids just skips that part of the binding.
     */
    private val mTitleView: TextView? = itemView.findViewById(R.id.product_home_item_title)
    private val mPrice: TextView? = itemView.findViewById(R.id.price)
    private val mProductMainPic: ImageView? = itemView.findViewById(R.id.product_main_pic)
    private val mLinearLayout: LinearLayout? = itemView.findViewById(R.id.parent_text)
    private val comments_imag: ImageView? = itemView.findViewById(R.id.imageView10)
    private val share_imag: ImageView? = itemView.findViewById(R.id.shareimages)
    var heart_imag: ImageView? = itemView.findViewById(R.id.hear_btn)
    private val mCard: com.google.android.material.card.MaterialCardView? = itemView.findViewById(R.id.card)
    private val mOverlayImg: ImageView? = itemView.findViewById(R.id.overlay_img)
    private val mOverlayImgParent: RoundRectView? = itemView.findViewById(R.id.overlay_img_parent)

    fun bind(
        product: ProductsEntity,
        context: Context,
        navController: NavController,
        viewProductViewHolderAction: ViewProductViewHolderAction
    ) {
        this.context = context


        // Observed once per holder (activity-scoped); the label is the same for every item.
        if (!payTextObserved) {
            payTextObserved = true
            // The observer is tied to the activity lifecycle, not to this holder, so it keeps
            // updating this holder's label for as long as the activity lives.
            translateModel.getListTranslateString("%PayHereIconText%").observe(itemView.context as FragmentActivity) {it ->
                mPurhace.text = it.substitution
            }
        }


        // When the user or the flag is null neither branch runs, so a recycled holder keeps the
        // visibility set by its previous bind.
        product.user?.ableToRecivePayment?.let { able ->
            if (able) {
                mCurrent_item_purhace.visibility = View.VISIBLE
                mImage_purchase.visibility = View.VISIBLE
            } else {
                mCurrent_item_purhace.visibility = View.GONE
                mImage_purchase.visibility = View.GONE
            }
        }

        mTitleView?.let {
            it.text = product.name
        }
        product.currency?.let {
            // Writes a global value, so after a scroll it holds the currency of whichever item was
            // bound last.
            Consts.currencyStringName = it.currencyName ?: ""
        }


            product.currency?. let {
                    // Example: if the formatter returns "12,50 kr", the text becomes currencyName
                    // + " 12,50 ", keeping the trailing space left by the removed "kr".
                    val currency=it.currencyName + " "+ currencyFormatter(product.price.toString()).replaceFirst("kr","")
                    mPrice?.let { it.text = currency }
                } ?: run {
                    val currency="USD" + " " + currencyFormatter(product.price.toString()).replaceFirst("kr","")
                    mPrice?.let { it.text = currency }
                }

        // Any non-null boost token gives the highlighted card; the two branches differ in stroke,
        // the ball of light and the text block background, not in text color.
        if (product.boostViewToken != null) {
            selectItemState(context)
        }else {
            normalItemState(context)
        }

        // Only an explicit false hides the badge; a missing user or a null isVerified shows it.
        if (product.user?.isVerified != null && product.user?.isVerified == false) {
            mVerifiedIcon.visibility = View.GONE
        } else
            mVerifiedIcon.visibility = View.VISIBLE

        // Comment and share counts are strings and fall back to "0" when null or empty; the like
        // count is numeric and falls back to "0" only when null.
        mCommentNbr.text = if (product.productCommentsCount != null && product.productCommentsCount!!.isNotEmpty()) product.productCommentsCount else "0"
        mSharesNbr.text = if (product.productSharesCount != null && product.productSharesCount!!.isNotEmpty()) product.productSharesCount else "0"
        mLikesNbr.text = if (product.productLikesCount != null) product.productLikesCount.toString() else "0"

        // A null badge URL or a failed load both end on the silver badge drawable.
        GlideApp.with(itemView.context).load(
            product.user?.badge?.iconURL
        ).placeholder(R.drawable.icon_badge_silver).error(R.drawable.icon_badge_silver)
            .into(mBadgeIcon)
        mProductMainPic?.let {
            GlideApp.with(context).load(product.correctedProductPhotoUrl())
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.progress_animation).into(it)
        }

        // Only exactly one image hides the counter; any other value, including 0, is shown as a
        // number.
        if (product.imageCount == 1) {
            mPhotoSize.visibility = View.GONE
        } else {
            mPhotoSize.visibility = View.VISIBLE
            mPhotoSize.text = product.imageCount.toString()
        }

        // This plain listener stays in place only when the user is not authenticated; otherwise
        // the DoubleClick listener set further down replaces it.
        mProductMainPic?.let {
            it.setOnClickListener {
                val extras = FragmentNavigatorExtras()
                // Stores the adapter position in the shared Consts.POS before leaving the home
                // screen, so other code can read which card was opened.
                Consts.POS = this.position
                // NavController throws IllegalArgumentException when the action is not valid from
                // the current destination, for example on a second tap after navigation has
                // already started; the tap is then ignored.
                try {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeToProductProfile(
                            product.id,
                            arrayOf(
                                product.productLikesCount.toString(),
                                product.productSharesCount.toString(),
                                product.createdAtHumanized.toString()
                            )
                        ),
                        extras
                    )
                } catch (e: IllegalArgumentException) {
                    return@setOnClickListener
                }


            }
        }
        // Same product-profile navigation for taps anywhere on the card, and it is also replaced
        // by a DoubleClick listener when authenticated.
        mCard?.let {
            it.setOnClickListener {
                val extras = FragmentNavigatorExtras()
                Consts.POS = this.position
                Log.e("TAG", "bind: ${this.position}extras")
                try {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeToProductProfile(
                            product.id,
                            arrayOf(
                                product.productLikesCount.toString(),
                                product.productSharesCount.toString(),
                                product.createdAtHumanized.toString()
                            )
                        ),
                        extras
                    )
                } catch (e: IllegalArgumentException) {
                    return@setOnClickListener
                }
            }


        }


        // Comments require a signed-in user; otherwise the login popup opens unless one is already
        // showing.
        mParentComment?.setOnClickListener {
            if (Consts.IS_AUTHENTICATED) {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToComments(
                        product.id
                    )
                )
            } else {
                if (!isPopUpLoginVisible) {
                    showPlzLogin(navController)
                }
            }
        }

        // A long press on the like area opens the list of likers; returning true consumes the
        // event, so no click follows it.
        mParentLike?.setOnLongClickListener {
            if (Consts.IS_AUTHENTICATED) {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToLikesFragment(
                        product.id
                    )
                )
            } else {
                if (!isPopUpLoginVisible) {
                    // Set here before the call as well as inside showPlzLogin; both write the same
                    // value.
                    isPopUpLoginVisible = true
                    Log.e("TAG", "bind: ${isPopUpLoginVisible}")
                    showPlzLogin(navController)
                }
            }
            true
        }
        // Tapping the like count also opens the likers list, with the same login fallback.
        mLikesNbr?.let {
            it.setOnClickListener {
                if (Consts.IS_AUTHENTICATED) {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToLikesFragment(
                            product.id
                        )
                    )
                } else {
                    if (!isPopUpLoginVisible) {
                        showPlzLogin(navController)
                    }
                }
            }
        }
        // A View holds a single long-click listener, so the registration just below replaces this
        // one.
        mParentShare?.setOnLongClickListener {
            if (Consts.IS_AUTHENTICATED) {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToShareFragment()
                )
            } else {
                if (!isPopUpLoginVisible) {
                    showPlzLogin(navController)
                }
            }

            true
        }
        // This is the long-press handler that stays on the share area; it calls showPlzLogin
        // without checking isPopUpLoginVisible.
        mParentShare?.setOnLongClickListener {
            if (Consts.IS_AUTHENTICATED) {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToShareFragment()
                )
            } else {
                showPlzLogin(navController)
            }

            true
        }
        mSharesNbr?.let {
            it.setOnClickListener {
                if (Consts.IS_AUTHENTICATED) {
                    navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToShareFragment()
                    )
                } else {
                    if (!isPopUpLoginVisible) {
                        showPlzLogin(navController)
                    }
                }
            }
        }
        // A plain tap on the share area calls shareItem regardless of login state; null fields are
        // passed on as the string "null".
        mParentShare?.let {
            it.setOnClickListener {
                viewProductViewHolderAction.shareItem(
                    product.id,
                    product.name.toString(),
                    product.description.toString(),
                    product.productPhotoURL.toString()
                )
            }
        }

        // Only a value of 1 counts as liked; 0 and null both show the gray heart and an inactive
        // dot.
        if (product.isLiked == 1) {
            mButtonLike.setDotActive(true)
            heart_imag?.setImageResource(R.drawable.btn_like_blue)
        } else {
            heart_imag?.setImageResource(R.drawable.btn_like_dark_gray)
            mButtonLike.setDotActive(false)
        }

        // Signed-in users get DoubleClick listeners on the photo and the card, which replace the
        // plain listeners set above: a single tap navigates and a double tap toggles the like.
        if (Consts.IS_AUTHENTICATED) {
            mProductMainPic?.let {
                it.setOnClickListener(
                    DoubleClick(object : DoubleClickListener {
                        override fun onSingleClick(view: View?) {
                            val extras = FragmentNavigatorExtras()
                            Consts.POS = this@ProductsHomeViewHolder.position
                            try {
                                navController.navigate(
                                    HomeParentDirections.actionDestinationHomeToProductProfile(
                                        product.id,
                                        arrayOf(
                                            product.productLikesCount.toString(),
                                            product.productSharesCount.toString(),
                                            product.createdAtHumanized.toString()
                                        )
                                    ),
                                    extras
                                )
                            } catch (e: IllegalArgumentException) {
                            }

                        }

                        override fun onDoubleClick(view: View?) {
                            // Shows the like button for the 100 ms animation and clicks it to play
                            // its effect; the handler posted below hides it again after 1500 ms.
                            please(duration = 100) {
                                mButtonLike.visibility = View.VISIBLE
                                mButtonLike.performClick()
                                //View Like & background Change
                                if(product.isLiked != null &&  product.isLiked == 1){
                                    heart_imag?.setImageResource(R.drawable.btn_like_dark_gray)

                                    product.productLikesCount = product.productLikesCount?.minus(1)
                                    product.isLiked=0
                                    viewProductViewHolderAction.addLike(0, product.id)
                                    mLikesNbr?.let { it.text = product.productLikesCount.toString() }

                                }else if(product.isLiked != null &&  product.isLiked == 0){
                                    heart_imag?.setImageResource(R.drawable.btn_like_blue)
                                    product.productLikesCount = product.productLikesCount?.let { it + 1 }
                                    viewProductViewHolderAction.addLike(1, product.id)
                                    mLikesNbr?.let { it.text = product.productLikesCount.toString() }

                                    product.isLiked=1
                                }
                                //Visibility Button
                                val handler = Handler()
                                handler.postDelayed({
                                    mButtonLike.visibility = View.GONE
                                }, 1500)

                            }.start()


                        }

                    })
                )
            }

            mCard?.let {
                it.setOnClickListener(
                    DoubleClick(object : DoubleClickListener {
                        // Same navigation as the card's plain listener; the DoubleClick wrapper
                        // decides whether a tap is single or double.
                        override fun onSingleClick(view: View?) {
                            val extras = FragmentNavigatorExtras()

                            Consts.POS = this@ProductsHomeViewHolder.position

                            try {
                                navController.navigate(
                                    HomeParentDirections.actionDestinationHomeToProductProfile(
                                        product.id,
                                        arrayOf(
                                            product.productLikesCount.toString(),
                                            product.productSharesCount.toString(),
                                            product.createdAtHumanized.toString()
                                        )
                                    ),
                                    extras
                                )
                            } catch (e: IllegalArgumentException) {
                            }
                        }

                        // Same animated like toggle as on the photo, so double tapping either
                        // surface changes the same entity fields.
                        override fun onDoubleClick(view: View?) {
                            please(duration = 100) {
                                mButtonLike.visibility = View.VISIBLE
                                mButtonLike.performClick()
                                //View Like & background Change
                                if(product.isLiked != null &&  product.isLiked == 1){
                                    heart_imag?.setImageResource(R.drawable.btn_like_dark_gray)

                                    product.productLikesCount = product.productLikesCount?.minus(1)
                                    product.isLiked=0
                                    viewProductViewHolderAction.addLike(0, product.id)
                                    mLikesNbr?.let { it.text = product.productLikesCount.toString() }

                                }else if(product.isLiked != null &&  product.isLiked == 0){
                                    heart_imag?.setImageResource(R.drawable.btn_like_blue)
                                    product.productLikesCount = product.productLikesCount?.let { it + 1 }
                                    viewProductViewHolderAction.addLike(1, product.id)
                                    mLikesNbr?.let { it.text = product.productLikesCount.toString() }

                                    product.isLiked=1
                                }
                                //Visibility Button
                                val handler = Handler()
                                handler.postDelayed({
                                    mButtonLike.visibility = View.GONE
                                }, 1500)

                            }.start()


                        }

                    })
                )
            }
            // A plain tap on the like area toggles the like without the animation, following the
            // same rules and server call as the double tap.
            mParentLike?.let {
                it.setOnClickListener {
                    //View Like & background Change
                    if(product.isLiked != null &&  product.isLiked == 1){
                        heart_imag?.setImageResource(R.drawable.btn_like_dark_gray)

                        product.productLikesCount = product.productLikesCount?.minus(1)
                        product.isLiked=0
                        viewProductViewHolderAction.addLike(0, product.id)
                        mLikesNbr?.let { it.text = product.productLikesCount.toString() }

                    }else if(product.isLiked != null &&  product.isLiked == 0){
                        heart_imag?.setImageResource(R.drawable.btn_like_blue)
                        product.productLikesCount = product.productLikesCount?.let { it + 1 }
                        viewProductViewHolderAction.addLike(1, product.id)
                        mLikesNbr?.let { it.text = product.productLikesCount.toString() }

                        product.isLiked=1
                    }

                }
            }
        } else {
            // Signed-out users always see the gray heart, which overrides the liked state drawn
            // above, and a heart tap opens the popup without checking isPopUpLoginVisible.
            heart_imag?.setImageResource(R.drawable.btn_like_dark_gray)
            heart_imag?.setOnClickListener {
                showPlzLogin(navController)
            }
        }


    }

    /**
     * Inflates the login prompt into a full-screen, non-focusable PopupWindow centered on screen;
     * the login button closes it and navigates to the login destination, and the close button only
     * closes it.
     */
    fun showPlzLogin(navController: NavController) {

        isPopUpLoginVisible = true
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView: View = layoutInflater.inflate(R.layout.log_in_popup, null)
        val popupWindow = PopupWindow(
            customView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            false
        )
        popupWindow.showAtLocation(
            customView,
            Gravity.CENTER,
            0,
            0
        )
        val loginBtn = customView.findViewById<MaterialButton>(R.id.login_btn)
        val closeButton = customView.findViewById<ImageView>(R.id.close_button)
        loginBtn.setOnClickListener {
            popupWindow.dismiss()
            // Cleared on both exits so later taps can open the popup again; if the popup is closed
            // any other way, the flag stays true and the guarded taps stop showing it.
            isPopUpLoginVisible = false

            navController
                .navigate(
                    HomeParentDirections.actionDestinationHomeParentToDestinationLogin()
                )
        }
        closeButton.setOnClickListener {
            isPopUpLoginVisible = false

            popupWindow.dismiss()
        }
    }

    /**
     * Animates the title and price text to app_black over animDuration milliseconds (200 by
     * default), then draws a 4 px gray stroke on the card and shows the ball of light.
     */
    fun selectItemState(context: Context, animDuration: Long = 200) {
        please(duration = animDuration) {
            mTitleView?.let {
                animate(it)?.toBe {
                    textColor(
                        ContextCompat.getColor(
                            context,
                            R.color.app_black
                        )
                    )
                }
            }
            mPrice?.let {
                animate(it)?.toBe {
                    textColor(
                        ContextCompat.getColor(
                            context,
                            R.color.app_black
                        )
                    )
                }
            }
        }.start()
        // Only sets the stroke; the text block background is left as it is, so it keeps whatever
        // an earlier normalItemState set.
        mCard?.let {
            it.strokeColor = ContextCompat.getColor(
                context,
                R.color.color_gray_tab
            )
            it.strokeWidth = (4)


        }
        ballOfLight.visibility = View.VISIBLE
    }

    /**
     * Resets a card to the plain look: the same black text animation, no ball of light, no stroke
     * and a white background on the text block, which clears what selectItemState drew on a
     * recycled holder.
     */
    fun normalItemState(context: Context, animDuration: Long = 200) {
        please(duration = animDuration) {
            mTitleView?.let {
                animate(it)?.toBe {
                    textColor(
                        ContextCompat.getColor(
                            context,
                            R.color.app_black
                        )
                    )
                }
            }
            mPrice?.let {
                animate(it)?.toBe {
                    textColor(
                        ContextCompat.getColor(
                            context,
                            R.color.app_black
                        )
                    )
                }
            }
        }.start()
        ballOfLight.visibility = View.GONE
        mCard?.let {
            it.strokeWidth =  0
        }
        mLinearLayout?.let {
            it.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
    }

}
