package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.comments.CommentAdapter
import com.torlera.snb.appFeatures.appCore.profileDetails.adapters.ImageSliderPagerAdapter
import com.torlera.snb.appFeatures.appCore.profileDetails.adapters.ProductAttributesAdapter
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.appfeatures.appcore.profileDetails.views.AdapterBoostRecyclerView
import com.torlera.snb.appfeatures.appcore.profileDetails.views.BoostsNavEnum
import com.torlera.snb.mvvm.entities.ProductAttributes
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import java.text.NumberFormat
import java.util.Locale
import timber.log.Timber

// Fragment for a product's details: similar-products and boost lists, image slider,
// attributes and comments lists, shimmer placeholders, currency formatting and a summary pop-up.
class ProductProfile: Fragment(), OnMapReadyCallback, ViewSendImageOrVideo,
    ViewEditAndDelete, EditCurrentComment,
    ViewProductViewHolderAction, PopUpAddAddressProductProfile {
    /**
     * Reading productViewModel resolves the delegate on every access.
     */
    private val productViewModelDelegate = injectViewModelWithLifeCycle<UserProfileViewModel>()
    private val productViewModel
        get() = productViewModelDelegate.value

    private lateinit var imageSliderPagerAdapter: ImageSliderPagerAdapter

    private var navController: NavController? = null

    private fun initProductSimilairesRecyclerView(list: PagedList<ProductsEntity>) {
        val productSimilairesAdapter = AdapterBoostRecyclerView(navController, false, this)
        // The similar-products and boosts lists share one item layout, so the RecyclerView is
        // found inside each include's parent to pick the right one.
        view!!.findViewById<View>(R.id.parent_iem_similaire).findViewById<RecyclerView>(
            R.id.recycler_boost_product
        ).let {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = productSimilairesAdapter
        }

        productSimilairesAdapter.submitList(list)
    }

    private fun startShimmerEffect() {
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).startShimmer()
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout_app_bar).startShimmer()
    }

    private fun stopShimmerEffect() {
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).stopShimmer()
        // Stopping alone leaves the shimmer drawn. Clearing it removes the placeholder effect.
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).setShimmer(null)
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout_app_bar).stopShimmer()
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout_app_bar).setShimmer(null)
        // Clears the placeholder backgrounds shown while loading, so real content is not drawn
        // over grey blocks.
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
        // Starts with an empty image list so the pager and indicator can be wired before product
        // data arrives.
        imageSliderPagerAdapter = ImageSliderPagerAdapter(requireContext(), emptyList())
        view!!.findViewById<ViewPager>(R.id.image_slider).adapter = imageSliderPagerAdapter
        view!!.findViewById<ViewPager>(R.id.image_slider).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // onPageScrolled fires on every frame of a drag, and position is the page on the
                // left of the visible offset. The selection value therefore changes during a
                // swipe, not only when the swipe settles.
                imageSliderPagerAdapter.selecMutablel.value = position
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Must run after the adapter is set. With autoRefresh true, the tabs are rebuilt whenever
        // the adapter's data changes, so later image updates reach the indicator.
        view!!.findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(view?.findViewById<ViewPager>(R.id.image_slider), true)
    }

    private fun initAttributesRecyclerView(productAttributes: List<ProductAttributes>) {
        Timber.e("productAttributesList:" + productAttributes.isEmpty())
        view!!.findViewById<RecyclerView>(R.id.attribute_recycler_view).layoutManager =
            LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.attribute_recycler_view).adapter =
            ProductAttributesAdapter(productAttributes)
    }

    private fun initCommentsRecyclerView() {

        // Shows one review until the remote parameter arrives. A null or empty value keeps that
        // size, and a non-numeric value makes toInt throw.
        commentsViewModels.pageSize.value =  1
        translateModel.getParameterValue("Android_UserProfileDisplayedReviewsNumber")
            .observe(viewLifecycleOwner) {
                if (!it.value.value.isNullOrEmpty()) {
                    commentsViewModels.pageSize.value = it.value.value.toInt()
                }
            }
        // Resets paging state and parent id before comments are observed, so the first load is for
        // this product.
        commentsViewModels.maxPage.value = false
        commentsViewModels.parentId.value = args.productId
        // Each emission builds a fresh adapter and layout manager, then scrolls back to the top.
        // The list is hidden when it is null or empty.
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
        // Scans every locale the runtime offers and returns the first whose default currency has
        // this ISO 4217 code, so the result depends on the order of that list. It returns null
        // when no locale uses the code.
        val locales = NumberFormat.getAvailableLocales()
        for (loc in locales) {
            val currency = NumberFormat.getCurrencyInstance(loc).getCurrency()
            if (iso4217code == currency.currencyCode) return loc
        }
        return null
    }

    fun currencyFormatter(num: String): String {

        // Throws NumberFormatException if num is empty or not numeric, for example "12,5". Plain
        // digits such as "1500" or "1500.5" parse.
        val num = num.toDouble()
        // Locale and currency both come from the first locale found for "SEK", so that locale also
        // decides the symbol position and separators.
        val format = NumberFormat.getCurrencyInstance(
            getLocalFromISO(
                "SEK"
            )
        )
        return format.format(num)
    }


    private fun popUpSmmary(message: String,state:Int=0) {
        var popupWindow: PopupWindow? = null

        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popUpView = inflater.inflate(R.layout.update_up_pop_up_sub, null)
        // Full screen and focusable, so touches outside go to the pop-up and back can dismiss it.
        popupWindow = PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow?.showAtLocation(popUpView, Gravity.CENTER, 0, 0)
        // The labels are filled in asynchronously, so they appear once the translation emits.
        translatevariable("%Back%",R.string.deletfav)
            .observe(viewLifecycleOwner){
                popUpView.findViewById<TextView>(R.id.cancel_text).text=it.toString()
            }
        // The cancel button stays hidden, so only the close icon and the update button dismiss the
        // pop-up in practice.
        popUpView.findViewById<MaterialCardView>(R.id.cancel_button).visibility=View.GONE

        translatevariable("%Accept%",R.string.deletfav)
            .observe(viewLifecycleOwner){
                popUpView.findViewById<TextView>(R.id.set_text).text=it.toString()
            }
        popUpView.findViewById<TextView>(R.id.text_update_description).text = message
        // A state of 0 shows the extra title view, and any other value hides it. Its text is still
        // set by the translation below.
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
}
