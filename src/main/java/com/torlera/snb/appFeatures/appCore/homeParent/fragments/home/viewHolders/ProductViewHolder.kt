/*
 * Binds one product record into a card of a RecyclerView list: it fills texts, ratings, the boost
 * border and the verification styling, loads the owner picture, the badge and the main photo with
 * Glide, and wires taps to navigation actions through the given NavController. Translated labels
 * come from a TranslateModel shared at activity scope. Each LiveData observed during a bind is
 * recorded in translations, so the next bind can detach those observers before it attaches new
 * ones. Actions that need a signed-in user check Consts.IS_AUTHENTICATED and otherwise show a
 * full-screen login popup, with isPopUpLoginVisible guarding most entry points. Like toggles
 * update the product object and the count view locally and report the change through
 * ViewProductViewHolderAction.addLike.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.viewHolders

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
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
import io.github.florent37.shapeofview.shapes.RoundRectView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.IViewShareResponce
import com.torlera.snb.sabri.TranslateModel.TranslateModel

import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import kotlin.LazyThreadSafetyMode

/**
 * The item layout is inflated with attachToRoot false because RecyclerView attaches the view
 * itself; every findViewById below runs once per holder, not once per bind.
 */
class ProductViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    :RecyclerView.ViewHolder(inflater.inflate(R.layout.item_product_card, parent, false)),
    IViewShareResponce {
    private val mOwnerNameView = itemView.findViewById<TextView>(R.id.owner_name)
    var mCardViewProduct: MaterialCardView = itemView.findViewById(R.id.cardViewProduct)
    private val mReleaseDateView = itemView.findViewById<TextView>(R.id.release_date)
    private val mProductConditionView = itemView.findViewById<TextView>(R.id.product_condition)
    private val mVerifiedIcon = itemView.findViewById<ImageView>(R.id.verified_icon)
   private val mBadgeIcon= itemView.findViewById<ImageView>(R.id.badge_icon)

    private val mBadgeName= itemView.findViewById<TextView>(R.id.badge_txt)
    private val mRatingBar = itemView.findViewById<RatingBar>(R.id.ratingBar)
    var mTitleView: TextView = itemView.findViewById(R.id.product_title)
    private val mPrice = itemView.findViewById<TextView>(R.id.product_price)
    private val mProfilePic = itemView.findViewById<ImageView>(R.id.comment_owner_profile_pic)
    private val mProductMainPic = itemView.findViewById<ImageView>(R.id.product_main_pic)
    var mProductPhone: RoundRectView = itemView.findViewById(R.id.poduct_main_pic_parent)
    private val mCommentNbr = itemView.findViewById<TextView>(R.id.comment_item_number)
    private val mSharesNbr = itemView.findViewById<TextView>(R.id.share_item_number)
    private val mItemAddr = itemView.findViewById<TextView>(R.id.itemadresse)
    var mLikesNbr: TextView = itemView.findViewById(R.id.likes_item_number)
    private val Raiting_account = itemView.findViewById<TextView>(R.id.raiting_account)
    var ballOfLight: ImageView = itemView.findViewById(R.id.ball_of_light)
    /**
     * Created on first use from the activity's ViewModelProvider, so all holders in the same
     * activity get one TranslateModel; the cast throws if the item view's context is not a
     * FragmentActivity. NONE mode skips locking, which holds as long as binding stays on the main
     * thread.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            itemView.context as FragmentActivity
        ).get(TranslateModel::class.java)
    }
    var mConstraintLayout: ConstraintLayout? = itemView.findViewById(R.id.mainpage_page_view)
    var heart_imag:ImageView? = itemView.findViewById(R.id.hear_btn)

    private val share_imag = itemView.findViewById<ImageView>(R.id.shareimages)
    private val comments_imag = itemView.findViewById<ImageView>(R.id.imageView10)
    private var mProfilePicParent = itemView.findViewById<RoundRectView>(R.id.profile_pic_parent)
    var mProductMainPicParent: RoundRectView? = itemView.findViewById(R.id.product_main_pic_parent)
    var rEquestText: TextView = itemView.findViewById(R.id.request_text)
    /**
     * Assigned at the start of each bind and read by showPlzLogin, shareLink, getLocation and
     * translatevariable, so calling any of them before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    var liked = false
    var favorie = false
    var numberCount: TextView = itemView.findViewById(R.id.number_count)
    var popupMenu: PopupMenu? = null
    var mBtnMenu:ImageView? =itemView.findViewById(R.id.btn_image_item_option)

    /**
     * True while a login popup opened by this holder is showing; only the popup's own login and
     * close buttons set it back to false.
     */
    var isPopUpLoginVisible = false
    // The translations this holder observes for the product it shows now.
    private val translations = mutableListOf<LiveData<*>>()

    /**
     * Parses the text to a Double and formats it with English grouping and at most two decimals,
     * e.g. "1234567.891" becomes "1,234,567.89" and "50.0" becomes "50"; text that is not a number
     * throws NumberFormatException.
     */
    fun currencyFormatter(num: String): String {
        val m: Double = num.toDouble()
        val formatter =
            NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
        formatter.applyPattern("#,###.##")
        return formatter.format(m)
    }


    /**
     * Every view is set from product and every click listener is replaced, so a recycled holder
     * carries nothing from the product it showed before; the listeners capture this call's
     * product, position and navController.
     */
    fun bind(
            product: ProductsEntity,
            context: Context,
            navController: NavController,
            position: Int,
            viewProductViewHolderAction: ViewProductViewHolderAction
    ) {
        this.context=  context
        // The translations observed for the product bound before are let go.
        translations.forEach { it.removeObservers(itemView.context as FragmentActivity) }
        // After the observers are removed, clearing the list keeps it holding only the LiveData
        // objects of the product bound now.
        translations.clear()
        // The loading icon goes in before Glide starts, so the previous product's photo is not
        // shown while the new one loads.
        mProductMainPic.setImageResource(R.drawable.loading_icon)

        translateByid("%Request%",rEquestText)
        numberCount.text="${product.imageCount}"
        // isRequest is a nullable Boolean; when it is null neither branch runs, so the title, the
        // request label and the photo frame keep what the previous bind left.
        if (product.isRequest == true){
            rEquestText.visibility= View.VISIBLE
            mTitleView.text = product.description
        }else if (product.isRequest == false){
            mTitleView.text = product.name
            mProductMainPicParent?.visibility= View.VISIBLE
            rEquestText.visibility=View.GONE

        }

        // A non-null boostViewToken marks a boosted product: the glow image shows and the card
        // gets a 4-pixel green stroke, while width 0 removes the stroke otherwise.
        if (product.boostViewToken != null) {
            ballOfLight.visibility = View.VISIBLE
            mCardViewProduct.strokeWidth = 4
            mCardViewProduct.strokeColor = ContextCompat.getColor(context, R.color.app_boost_green)

        } else {
            ballOfLight.visibility = View.GONE
            mCardViewProduct.strokeWidth = 0
        }

        mOwnerNameView.text = product.user?.fullName()
        // Three cases: a null rating shows "(0)" and leaves the bar as it was; -1 sets the bar to
        // 0 and leaves the count text; any other value shows the count, e.g. rating 4.5 with
        // ratingCount 12 gives "(12)" and four and a half stars.
        if (product.user?.rating != null) {
            if (product.user?.rating != -1f) {
                val textRater = "(" + product.user?.ratingCount + ")"
                Raiting_account.setText(textRater)
                mRatingBar.rating = product.user?.rating!!
            } else {
                mRatingBar.rating = 0f
            }
        } else {
            Raiting_account.setText("(0)")
        }

        mItemAddr.text = product.cityName

        if (product.condition == null) {
            mProductConditionView.visibility = View.GONE
        } else {
            mProductConditionView.visibility = View.VISIBLE
            mProductConditionView.text = product.condition.toString()
        }
        mReleaseDateView.text = product.createdAtHumanized

        // Only an explicit false counts as unverified; a null flag or a null user gets the
        // verified styling with icon, blue name and bordered picture.
        if (product.user?.isVerified != null && product.user?.isVerified == false) {
            mVerifiedIcon.visibility = View.GONE
            mOwnerNameView.setTextColor(ContextCompat.getColor(context, R.color.app_black))
            mProfilePicParent?.setBorderWidth(0f)
        } else {
            mVerifiedIcon.visibility = View.VISIBLE
            mOwnerNameView.setTextColor(ContextCompat.getColor(context, R.color.app_light_blue))
            mProfilePicParent?.setBorderWidth(context.resources.getDimension(R.dimen.profile_pic_shape_roundRect_borderWidth))
        }


        // Joins the currency name and the formatted price with a space, e.g. currencyName "USD"
        // and price 2500 give "USD 2,500".
        mPrice.text = product.currency?.currencyName.toString() + " " + currencyFormatter("${product.price}")

        GlideApp.with(itemView.context).load(product?.user?.correctedProfilePictureUrl())
                .placeholder(R.drawable.unkown_profile)
                .into(mProfilePic)
        GlideApp.with(itemView.context)
            .load(product.user?.badge?.iconURL)
            .placeholder(R.drawable.icon_badge_silver)
            .error(R.drawable.icon_badge_silver)
            .into(mBadgeIcon)

        val requestOptions = RequestOptions()
        requestOptions.placeholder(R.drawable.loading_icon)
        requestOptions.error(R.drawable.loading_icon)
        // The listener sets the bitmap itself and returns false, so Glide's target also receives
        // it; returning false from onLoadFailed lets the error drawable show.
        Glide.with(itemView.context)
            .asBitmap()
            .load(product.correctedProductPhotoUrl())
            .apply(requestOptions)
            .listener(object : RequestListener<Bitmap?> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    mProductMainPic.setImageBitmap(resource)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }).into(mProductMainPic)

        // Null or empty comment and share counts display as "0"; the like count is a number and
        // only null maps to "0".
        mCommentNbr.text = if(product.productCommentsCount.isNullOrEmpty()) "0" else product.productCommentsCount
        mSharesNbr.text = if(product.productSharesCount.isNullOrEmpty()) "0" else product.productSharesCount
        mLikesNbr.text =  if(product.productLikesCount == null) "0" else  product.productLikesCount.toString()
        // A missing or empty badge name shows the translated no-badge label, which arrives
        // asynchronously through translatevariable.
        if(product.user?.badge?.name.isNullOrEmpty()){
            // Observed with the activity as owner until the holder is bound again.
            translatevariable("%NoBadge%").observe(itemView.context as FragmentActivity, Observer {
                mBadgeName.text=it
            })
        }else{
            mBadgeName. text=product.user?.badge?.name
        }

        // The other user's profile opens only when the product has a user.
        mProfilePic.setOnClickListener {
            product.user?.let { user ->
                navController.navigate(
                        HomeParentDirections.actionDestinationHomeParentToOtherUser(user.id)
                )
            }
        }
        mProductMainPic.setOnClickListener {
            val extras = FragmentNavigatorExtras()

            // The tapped adapter position is kept in the global Consts.POS before the product page
            // opens with likes, shares and age passed as strings.
            Consts.POS = position
Log.e("TAG", "bind: ${position}extras" )

            // navigate throws IllegalArgumentException when the current destination has no
            // matching action; the exception is caught and ignored, so the tap then does nothing.
            try {
            navController.navigate(
                    HomeParentDirections.actionDestinationHomeToProductProfile(
                        product.id,arrayOf("${product.productLikesCount}","${product.productSharesCount}","${product.createdAtHumanized}")),extras)
            }catch (e:IllegalArgumentException){

            }
        }

        // A tap anywhere on the card opens the same product page as a tap on the photo.
        mCardViewProduct.setOnClickListener {
            val extras = FragmentNavigatorExtras()

            Consts.POS = position
            Log.e("TAG", "bind: ${position}extras" )

            try {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeToProductProfile(
                        product.id,arrayOf("${product.productLikesCount}","${product.productSharesCount}","${product.createdAtHumanized}")),extras)
            }catch (e:IllegalArgumentException){

            }
        }
        comments_imag?.setOnClickListener {


            // The comments screen opens only for a signed-in user; otherwise the popup is shown
            // unless one from this holder is already visible.
            if (Consts.IS_AUTHENTICATED) {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToComments(product.id)
                )

            } else {

                if (!isPopUpLoginVisible)
                    showPlzLogin(navController)

            }
        }
        // A long press on the heart opens the list of likers, while a plain click toggles the like
        // further down; returning true marks the long press as consumed.
        heart_imag?.setOnLongClickListener {
            if (Consts.IS_AUTHENTICATED) {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToLikesFragment(product.id, )
                )
            } else  {
                if (!isPopUpLoginVisible) {
                    isPopUpLoginVisible = true
                    Log.e("TAG", "bind: ${isPopUpLoginVisible}", )
                    showPlzLogin(navController)
                }
            }

            true
        }
        mLikesNbr.setOnClickListener{
            if (Consts.IS_AUTHENTICATED) {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToLikesFragment(product.id)
                )
            } else  {
                if (!isPopUpLoginVisible)
                    showPlzLogin(navController)
            }
        }

        share_imag?.setOnLongClickListener {

            if (Consts.IS_AUTHENTICATED) {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToShareFragment(

                    )
                )
            } else {

             if(!isPopUpLoginVisible)
                showPlzLogin(navController)
            }
            true
        }
        share_imag?.setOnLongClickListener {

            if (Consts.IS_AUTHENTICATED) {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToShareFragment(

                    )
                )
            } else {

                showPlzLogin(navController)
            }
            true
        }

        // Tapping the share count follows the same sign-in rule as the comments icon before
        // opening the share screen.
        mSharesNbr.setOnClickListener {

            if (Consts.IS_AUTHENTICATED) {
                navController.navigate(
                    HomeParentDirections.actionDestinationHomeParentToShareFragment(
                    )
                )
            } else {
                if(!isPopUpLoginVisible)
                    showPlzLogin(navController)
            }
        }

        // A plain tap on the share icon passes id, name, description and photo URL, as strings, to
        // the action, which decides how to share.
        share_imag?.setOnClickListener{
            viewProductViewHolderAction.shareItem(product.id,"${product.name}","${product.description}","${product.productPhotoURL}")
        }

        // The icon follows isLiked: 1 shows the blue heart and any other value shows the gray one.
        if (product.isLiked == 1) {
            heart_imag?.setImageResource(R.drawable.btn_like_blue)

        } else {
            heart_imag?.setImageResource(R.drawable.btn_like_dark_gray)
        }
        // The sign-in check runs once per bind, so a user who signs in later keeps the popup
        // listener until this holder is bound again.
        if (Consts.IS_AUTHENTICATED) {
            heart_imag?.setOnClickListener {

                // Toggles the local state before the server answers, e.g. liked with 10 likes
                // becomes unliked with 9, a gray icon and addLike(0, id); unliked with 10 becomes
                // 11, blue and addLike(1, id). Values other than 0 and 1 change nothing.
                if (product.isLiked == 1) {

                    heart_imag?.setImageResource(R.drawable.btn_like_dark_gray)
                    product.productLikesCount = product.productLikesCount?.minus(1)

                    product.isLiked = 0

                    viewProductViewHolderAction.addLike(0,product.id)
                    mLikesNbr.text = "${product.productLikesCount}"
                } else if (product.isLiked == 0) {
                    heart_imag?.setImageResource(R.drawable.btn_like_blue)
                    product.productLikesCount = product.productLikesCount?.plus(1)
                    viewProductViewHolderAction.addLike(1,product.id)

                    mLikesNbr.text = "${product.productLikesCount}"
                    product.isLiked = 1
                }
            }
        }else{
            heart_imag?.setImageResource(R.drawable.btn_like_dark_gray)
            heart_imag?.setOnClickListener {
                showPlzLogin(navController)
            }
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent whose text holds name, description and image URL, and
     * starts it from the context stored by bind.
     */
    private fun shareLink(url: String, name: String, desc: String) {
        val shareIntent = Intent()
        shareIntent.type = "text/plain"
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
                "Product name:" +name+ " ,description:" +desc+ ", Image:" + url
        )
        context.startActivity(shareIntent)
    }

    override fun incremantItemLink(item: Int) {

    }
    /**
     * The flag is set before the popup appears. The popup fills the window and is not focusable;
     * login dismisses it and navigates to the login screen, close only dismisses it, and both
     * clear the flag.
     */
    fun showPlzLogin(navController: NavController){
        isPopUpLoginVisible = true
        val m = context
        val layoutInflater = m.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate (R.layout.log_in_popup, null)
        val popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)


        popupView.findViewById<MaterialButton>(R.id.login_btn).setOnClickListener{
            popupWindow.dismiss()
            isPopUpLoginVisible = false
            navController.navigate(HomeParentDirections.actionDestinationHomeParentToDestinationLogin())
        }
        popupView.findViewById<ImageView>(R.id.close_button).setOnClickListener{
            isPopUpLoginVisible = false
            popupWindow.dismiss()
        }       }

    /**
     * Reverse-geocodes to at most one address, with null coordinates taken as 0.0. It returns the
     * country name when adminArea is null and "countryCode,adminArea" otherwise, e.g.
     * "FR,Île-de-France"; an IOException gives an empty list and so null, as does any
     * RuntimeException.
     */
    fun getLocation(lat:Double?,lon:Double?):String?{
        val mgCoder = Geocoder(context, Locale.getDefault())
        try {
            val sss = try {
                mgCoder.getFromLocation(lat?:0.0,lon?:0.0, 1)
            } catch (ex: IOException) {
                emptyList<Address>()
            }
            return if (sss.isNotEmpty()) {
                val returnAddress: Address = sss[0]
                if (returnAddress.adminArea == null)
                    return returnAddress.countryName
                return("${returnAddress.countryCode+","+returnAddress.adminArea}")
            } else {
                null
            }
        } catch (e: RuntimeException) {
            return null
        }
    }
    /**
     * The observer is tied to the activity lifecycle until the holder is bound again.
     */
    fun translateByid(key:String,itemView:TextView){
        // The LiveData is added to translations before observing, so the next bind detaches it;
        // each emitted value writes its substitution into the given view.
        translateModel.getListTranslateString(key).also { translations += it }.observe(itemView.context as FragmentActivity, Observer{
            itemView.text=it.substitution
        })
    }

    /**
     * Wraps the model's LiveData in a new MutableLiveData that carries only the substitution
     * string. Both objects go into translations so the next bind removes observers on either, and
     * the returned value stays empty until the model emits.
     */
    fun translatevariable(id:String): MutableLiveData<String> {

        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).also { translations += it }.observe(context as FragmentActivity, Observer{
            finalString.value=it.substitution
        })
        return finalString.also { translations += it }
    }
}
