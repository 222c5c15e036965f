/*
 * Shows one product as a small card in a RecyclerView and wires its taps. The constructor inflates
 * the card, init caches its child views, and bind fills the title, price, like and comment counts
 * and photo for each product it is given. Like taps either flip the like state on the entity in
 * place and report it through ViewProductViewHolderAction, or, when Consts.IS_AUTHENTICATED is
 * false, open a login popup through showPlzLogin. Photo taps and the popup's login button pick
 * their navigation action from the NavigationEnum passed to bind, so the same card serves several
 * screens.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.viewHolders

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import com.torlera.snb.sabri.otheruserprofil.Other_userDirections
import com.torlera.snb.sabri.productUser.ProductCurrentUserFragmentDirections

import java.text.NumberFormat
import java.util.Locale

import timber.log.Timber

/**
 * Inflates with attachToRoot false because RecyclerView attaches the item view itself.
 */
class ProductSmallViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.item_product_card_small,
            parent,
            false
        )
    ) {
    /**
     * Set true when showPlzLogin opens the popup and false when either of its buttons is pressed;
     * it is public so owners can read it.
     */
    var isPopUpLoginVisible = false
    private var mTitleView: TextView? = null
    private var mLikeView: TextView? = null
    private var mCommentView: TextView? = null
    private var mPrice: TextView? = null
    private var mProductMainPic: ImageView? = null
    private var mBlockedImg: ImageView? = null
    /**
     * Taken from itemView in init and used by showPlzLogin to get an inflater; bind takes its own
     * context for Glide.
     */
    var context: Context
    private var mButtonLike: ImageView? = null
    private var parent_like: LinearLayout? = null


    /**
     * The first two lookups use hard casts and throw if the layout lacks those ids, while the
     * other views stay nullable and bind skips them through safe calls.
     */
    init {
        mButtonLike = itemView.findViewById(R.id.imageView9) as ImageView
        parent_like = itemView.findViewById(R.id.parent_like) as LinearLayout
        context = itemView.context
        mTitleView = itemView.findViewById(R.id.product_time_set_text)
        mLikeView = itemView.findViewById(R.id.like_number_text)
        mPrice = itemView.findViewById(R.id.price_text)
        mProductMainPic = itemView.findViewById(R.id.product_main_pic)
        mBlockedImg = itemView.findViewById(R.id.soldout_img)
        mCommentView = itemView.findViewById(R.id.comment_item_number)
    }

    // Finds the first available locale whose currency has the given ISO 4217 code.
    private fun getLocalFromISO(iso4217code: String): Locale? = NumberFormat.getAvailableLocales()
        .firstOrNull { iso4217code == NumberFormat.getCurrencyInstance(it).currency.currencyCode }

    fun currencyFormatter(num: String): String {
        val m = num.toDouble()
        val numberFormat = NumberFormat.getCurrencyInstance(
            getLocalFromISO("SEK")
        )
        return numberFormat.format(m)

    }
    fun bind(
        product: ProductsEntity?,
        context: Context,
        navController: NavController,
        homeParentAction: NavigationEnum,
        sold: Boolean,
        viewProductViewHolderAction: ViewProductViewHolderAction,

        ) {

        // Both branches set visibility because holders are recycled and an earlier bind may have
        // shown the overlay.
        if (sold){
            mBlockedImg?.visibility = View.VISIBLE
        } else mBlockedImg?.visibility = View.GONE

        mTitleView?.setText(product?.name)
        // The formatted "kr" symbol is removed; the currency name is prefixed instead.
        if (product != null && product.currency != null) {
            // For example, if the formatter yields "1 500,00 kr", the label becomes
            // currencyStringName + " 1 500,00 " with the trailing space left by the removal.
            val price = Consts.currencyStringName + " " + currencyFormatter(product.price.toString()).replaceFirst("kr","")
            mPrice?.text = price
        } else {
            // Used when the product or its currency is null; it builds the same label but with two
            // spaces after the currency name.
            var noCurrencyPrice = Consts.currencyStringName +
                    "  " + currencyFormatter(product?.price.toString()).replaceFirst("kr","")
            mPrice?.text = noCurrencyPrice
        }

        // Only isLiked == 1 counts as liked; null or any other value shows the empty heart.
        var likeIsSelected = product?.isLiked != null && product?.isLiked == 1

        if (likeIsSelected) {
            mButtonLike?.setImageResource(R.drawable.ic_likeproductitemwhite_full)
        } else {
            mButtonLike?.setImageResource(R.drawable.ic_likeproductitemwhite)
        }

        // The flag is read at bind time, so the chosen listener stays until the holder is bound
        // again.
        if (Consts.IS_AUTHENTICATED) {
            parent_like?.setOnClickListener {

                // Unlike path: a count of 5 becomes 4, isLiked becomes 0, the server call gets 0
                // and the product id, and the label shows the new count.
                if (product?.isLiked != null && product?.isLiked == 1) {
                    mButtonLike?.setImageResource(R.drawable.ic_likeproductitemwhite)
                    if (product != null) {
                        product?.productLikesCount = product?.productLikesCount?.minus(1)
                    }
                    product?.isLiked = 0
                    viewProductViewHolderAction.addLike(
                        0,
                        product!!.id
                    )
                    mLikeView?.setText(product!!.productLikesCount.toString())
                } else if (product?.isLiked != null && product?.isLiked == 0) {
                    mButtonLike?.setImageResource(R.drawable.ic_likeproductitemwhite_full)
                    viewProductViewHolderAction.addLike(
                        1,
                        product!!.id
                    )
                    // Like path: a count of 4 becomes 5 before isLiked is set to 1, mirroring the
                    // unlike branch in reverse.
                    product!!.productLikesCount = product!!.productLikesCount?.plus(1)
                    mLikeView?.setText(product!!.productLikesCount.toString())
                    product!!.isLiked = 1
                }
            }
        } else {
            // Signed-out users always see the empty heart, whatever isLiked holds, and a tap only
            // opens the login popup.
            mButtonLike?.setImageResource(R.drawable.ic_likeproductitemwhite)
            parent_like?.setOnClickListener {
                showPlzLogin(navController = navController, homeParentAction = homeParentAction)
            }
        }

        mLikeView?.text = product?.productLikesCount.toString()
        mCommentView?.text = product?.productCommentsCount.toString()

        // Glide loads the product photo into the cached view using the context passed to bind.
        mProductMainPic?.let {
            GlideApp.with(context)
                .load(product?.correctedProductPhotoUrl())
                .into(it)
        }

        // Timber logs the action on each tap; the three handled enum values each navigate to the
        // product profile with the id as a string and null as the second argument, and other
        // values do nothing.
        mProductMainPic?.setOnClickListener {
            Timber.e("DataAction: $homeParentAction")
            when (homeParentAction) {

                NavigationEnum.HomeParentAction -> {
                    navController.navigate(
                            HomeParentDirections
                            .actionDestinationHomeToProductProfile(
                                product?.id.toString(),
                                null
                            )
                    )
                }
                NavigationEnum.OtherUserAction -> {
                    navController.navigate(
                        Other_userDirections
                            .actionOtherUserToDestinationProductProfile(
                                product?.id.toString(),
                                null
                            )
                    )
                }
                NavigationEnum.ReviewNavigationAction -> {
                    navController.navigate(
                        ProductCurrentUserFragmentDirections.actionProductCurrentUserFragmentToDestinationProductProfile(
                            product?.id.toString(),
                            null
                        )
                    )
                }
                else -> {}
            }
        }

    }


    /**
     * Builds a new full-screen, non-focusable popup on every call and shows it centred; the
     * navController and action are captured for the login button.
     */
    fun showPlzLogin(navController: NavController, homeParentAction: NavigationEnum) {
        isPopUpLoginVisible = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.log_in_popup, null)

        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = false
        val popupWindow = PopupWindow(popupView, width, height, focusable)

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        popupView.findViewById<MaterialButton>(R.id.login_btn)
            .setOnClickListener {
                // The popup is dismissed and the flag cleared before navigating, so the popup does
                // not stay open over the login screen.
                popupWindow.dismiss()
                isPopUpLoginVisible = false
                when (homeParentAction) {
                    NavigationEnum.HomeParentAction -> {
                        navController.navigate(
                            HomeParentDirections
                                .actionDestinationHomeParentToDestinationLogin()
                        )
                    }
                    NavigationEnum.OtherUserAction -> {
                        navController.navigate(
                            Other_userDirections
                                .actionOtherUserToDestinationLogin()
                        )
                    }
                    else -> {
                        // Any other source uses the home-screen login action.
                        navController.navigate(
                            HomeParentDirections.
                            actionDestinationHomeParentToDestinationLogin()
                        )
                    }
                }
            }

        // Closing only clears the flag and dismisses; no navigation happens.
        popupView.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            isPopUpLoginVisible = false
            popupWindow.dismiss()
        }
    }



}
