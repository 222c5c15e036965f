/*
 * A RecyclerView view holder for a small horizontal product card. It fills the card from a
 * ProductsEntity: a currency-formatted price, the title, like and comment counts, a Glide-loaded
 * photo and sold or blocked badges. When Consts.IS_AUTHENTICATED is set, like taps change the
 * entity and the views in place and report the change through ViewProductViewHolderAction.addLike.
 * Otherwise they open a full-screen login popup. Card taps go to the product profile, using a
 * direction chosen by the NavigationEnum passed to bind, which must run before any tap.
 */
package com.torlera.snb.sabri.Product

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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

/**
 * Inflates the card with attachToRoot false, because RecyclerView attaches item views itself.
 */
class ProductSmallViewHolderHorizonal(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater
        .inflate(
            R.layout.item_product_card_small_horizontal,
            parent,
            false
        )
) {
    /**
     * Set to true when the login popup is shown and back to false on login or close; nothing in
     * this class reads it.
     */
    var isPopUpLoginVisible: Boolean = false
    /**
     * Taken from itemView and used only by showPlzLogin to get an inflater; bind uses its own
     * context parameter for Glide.
     */
    var context: Context = itemView.context
    /**
     * Declared non-null, so construction fails if the layout lacks these ids.
     */
    private val mButtonLike: ImageView = itemView.findViewById(R.id.imageView9)
    private val parent_like: LinearLayout = itemView.findViewById(R.id.parent_like)

    /**
     * Declared nullable, so every later write to these views is skipped when an id is absent.
     */
    private val mTitleView: TextView? = itemView.findViewById(R.id.product_title)
    private val mLikeView: TextView? = itemView.findViewById(R.id.like_number_text)
    private val mPrice: TextView? = itemView.findViewById(R.id.textView9)
    private val mProductMainPic: ImageView? = itemView.findViewById(R.id.product_main_pic)
    private val mSoldOutImg: ImageView? = itemView.findViewById(R.id.soldout_img)
    private val mBlockedImg: ImageView? = itemView.findViewById(R.id.blocked)
    private val mCommentView: TextView? = itemView.findViewById(R.id.comment_item_number)


    /**
     * Scans every available NumberFormat locale and returns the first whose currency code equals
     * the given code, or null if none does; the scan runs on every call.
     */
    private fun getLocalFromISO(iso4217code: String): Locale? {
        val locales = NumberFormat.getAvailableLocales()
        for (locale in locales) {
            if (iso4217code == NumberFormat.getCurrencyInstance(locale).currency.currencyCode) {
                return locale
            }
        }
        return null
    }

    /**
     * Parses the text as a Double, so non-numeric input throws NumberFormatException, then formats
     * it with a locale that uses SEK.
     */
    fun currencyFormatter(num: String): String {
        val m = java.lang.Double.parseDouble(num)
        val result = NumberFormat.getCurrencyInstance(getLocalFromISO("SEK")).format(m)
        return result

    }

    fun bind(
        product: ProductsEntity?,
        context: Context,
        navController: NavController,
        homeParentAction: NavigationEnum,
        isSold: Boolean = false,
        viewProductViewHolderAction: ViewProductViewHolderAction
    ) {
        // A recycled holder keeps the last visibility, so both branches set the sold badge
        // explicitly.
        if (isSold) {
            mSoldOutImg?.visibility = View.VISIBLE
        } else {
            mSoldOutImg?.visibility = View.GONE
        }
        // Both branches build the same text; the currency field only picks the branch, and its
        // value is never used.
        product?.currency?.let {
            // Prefixes Consts.currencyStringName and removes the first "kr" from the locale output
            // so no second symbol shows; for example, a formatted "99,00 kr" becomes "<name> 99,00
            // ".
            val amount =
                Consts.currencyStringName + ' ' + currencyFormatter(product.price.toString()).replaceFirst(
                    "kr",
                    ""
                )
            mPrice?.text = amount
        } ?: kotlin.run {
            val amount =
                Consts.currencyStringName + ' ' + currencyFormatter(product?.price.toString()).replaceFirst(
                    "kr",
                    ""
                )
            mPrice?.text = amount
        }
        // Inactive products show the blocked badge only when the card is not marked sold.
        if (!isSold) {
            if (product?.active == false) mBlockedImg?.visibility = View.VISIBLE else mBlockedImg?.visibility =
                View.GONE
        }


        mTitleView?.text = product?.name
        mLikeView?.text = product?.productLikesCount.toString()
        mCommentView?.text = product?.productCommentsCount.toString()
        // The image loads through the context passed to bind, not through the context field.
        mProductMainPic?.let {
            GlideApp.with(context).load(
                product?.correctedProductPhotoUrl()
            ).into(it)
        }
        // Only the value 1 counts as liked; 0 or null shows the outline icon.
        var isLiked = (product?.isLiked != null && product?.isLiked == 1)
        if (isLiked)
            mButtonLike?.setImageResource(R.drawable.ic_likeproductitemwhite_full)
        else {
            mButtonLike?.setImageResource(R.drawable.ic_likeproductitemwhite)
        }


        // The listener rereads isLiked at tap time because earlier taps change the entity.
        // Example: isLiked 1 and count 5; a tap shows the outline icon, sets the count to 4 and
        // isLiked to 0, and calls addLike(0, id); the next tap sees 0, calls addLike(1, id) and
        // goes back to 5.
        if (Consts.IS_AUTHENTICATED) {
            parent_like?.setOnClickListener {
                isLiked = product?.isLiked == 1
                if (isLiked) {
                    this.mButtonLike?.setImageResource(R.drawable.ic_likeproductitemwhite)
                    product?.productLikesCount = product?.productLikesCount?.minus(1)
                    product?.isLiked = 0
                    viewProductViewHolderAction.addLike(0, product!!.id)
                    this.mLikeView?.text = product.productLikesCount.toString()

                } else {
                    // A null isLiked matches neither branch, so the tap does nothing.
                    if (product?.isLiked == 0) {
                        mButtonLike?.setImageResource(R.drawable.ic_likeproductitemwhite_full)
                        viewProductViewHolderAction.addLike(1, product.id)
                        product.productLikesCount = product.productLikesCount?.plus(1)
                        this.mLikeView?.text = product.productLikesCount.toString()
                        product.isLiked = 1
                    }
                }
            }
        } else {
            // Signed-out users always see the outline icon, whatever the entity holds.
            mButtonLike?.setImageResource(R.drawable.ic_likeproductitemwhite)

            parent_like?.setOnClickListener {
                showPlzLogin(navController, homeParentAction)

            }
        }

        // Each NavigationEnum case uses its own Directions class, passing the id as a string and
        // null. An IllegalArgumentException from navigate, raised when the current destination
        // lacks the action, is caught so the tap simply does nothing.
        itemView.setOnClickListener {
            when (homeParentAction) {
                NavigationEnum.HomeParentAction -> {
                    try
                    {
                        navController.navigate(
                            HomeParentDirections.actionDestinationHomeToProductProfile(
                                product?.id.toString(), null

                            )
                        )
                    }
                    catch (ex: java.lang.IllegalArgumentException)
                    {

                    }

                }
                NavigationEnum.OtherUserAction -> {
                    try {
                        navController.navigate(
                            Other_userDirections.actionOtherUserToDestinationProductProfile(
                                product?.id.toString(), null
                            )
                        )
                    }catch (ex: java.lang.IllegalArgumentException)
                {

                }

                }
                NavigationEnum.ReviewNavigationAction -> {
                 try
                 {
                     navController.navigate(
                         ProductCurrentUserFragmentDirections.actionProductCurrentUserFragmentToDestinationProductProfile(
                             product?.id.toString(), null
                         )
                     )
                 }catch (ex: java.lang.IllegalArgumentException)
                {

                }
                }

            }


        }

    }


    /**
     * Inflates log_in_popup with no parent and shows it at full size, centred, with focusable
     * false. Its two buttons dismiss it and reset isPopUpLoginVisible.
     */
    fun showPlzLogin(navController: NavController, homeParentAction: NavigationEnum) {
        isPopUpLoginVisible = true
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout: View = inflater.inflate(R.layout.log_in_popup, null)
        val popupWindow = PopupWindow(
            layout,
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            false
        )
        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window token
        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0)
        // Dismisses before navigating. The HomeParent and OtherUser cases call navigate without a
        // catch, so an IllegalArgumentException from them propagates.
        layout.findViewById<MaterialButton>(R.id.login_btn).setOnClickListener {
            popupWindow.dismiss()
            isPopUpLoginVisible = false
            when (homeParentAction) {
                NavigationEnum.HomeParentAction -> {
                    navController!!.navigate(
                        HomeParentDirections.actionDestinationHomeParentToDestinationLogin()

                    )
                }
                NavigationEnum.OtherUserAction -> {
                    navController!!.navigate(
                        Other_userDirections.actionOtherUserToDestinationLogin()
                    )
                }
                else -> {
                    // IllegalArgumentException from navigate is swallowed when the current graph
                    // does not define this action.
                    try {
                        navController!!.navigate(HomeParentDirections.actionDestinationHomeParentToDestinationLogin())
                    } catch (ex: java.lang.IllegalArgumentException) {

                    }
                }
            }
        }

        // dismiss the popup window when the close button is clicked
        layout.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            // Resets the flag before dismissing, matching the login path.
            isPopUpLoginVisible = false
            popupWindow.dismiss()
        }
    }
}
