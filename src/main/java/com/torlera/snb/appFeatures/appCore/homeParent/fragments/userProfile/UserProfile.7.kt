package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.content.Context
import android.content.SharedPreferences
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.jsibbold.zoomage.ZoomageView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.adapterts.ReviewsAdapter
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.Product.ProductSmallViewAdapterHorizontal
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import timber.log.Timber

class UserProfile : Fragment(), ViewProductViewHolderAction, ViewEditAndDelete,
    PopUpAddAddress {
    private var pDialog: SweetAlertDialog? = null
    /**
     * Each "1/" marker becomes a line break in the rendered HTML. For example, "12 1/views"
     * becomes "12<br/>views", shown on two lines.
     */
    private fun setNumbre(number_view: UserProfile, numberString: String) {
        // Each "1/" marker becomes a line break in the rendered HTML
        val numberText = numberString.replace("1/", "<br/>")
        number_view.view!!.findViewById<TextView>(R.id.number_vue_num_text_user).text =
            (Html.fromHtml(numberText))
    }
    /**
     * Resets the shared stop flag and sets the country view state back to 1.
     */
    private fun resetConsts(view:View){

        run {
            Consts.stop = false
            Consts.viewCountrySet.value = 1

        }
    }

    /**
     * The popup opens once the payment warning translation arrives, and again on each later
     * emission.
     */
    private fun showPaymentPopup(number_view: UserProfile, view: View) {
        number_view.translatevariable("%PaymentSecuredSellerPopup%", R.string.deletfav)
            .observe(number_view.viewLifecycleOwner) { value ->
                number_view.popUpSmmaryWarrning(value.toString())
            }
    }

    private fun setAlertTitle(
        warningAlert: SweetAlertDialog,
        alertMsg: String
    ) {
        warningAlert
            .setTitleText(alertMsg)
    }

    private fun setAlertContent(
        warningAlert: SweetAlertDialog,
        alertMsg: String
    ) {
        warningAlert
            .setContentText(
                alertMsg
            )
    }

    /**
     * The order matters. The dialog is dismissed and auth deleted before the stored userId is
     * removed and the flag cleared, and navigation to login comes last. apply() writes the
     * preference asynchronously, so it may not be on disk yet when login opens.
     */
    private fun logOut(number_view: UserProfile, sDialog: SweetAlertDialog) {

        run {
            number_view.pDialog?.dismissWithAnimation()
            number_view.viewModel.deleteAuth()
            val sharedPreferences: SharedPreferences =
                number_view.context!!.getSharedPreferences("User", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.remove("userId")
            editor.apply()
            Consts.IS_AUTHENTICATED = false
            number_view.navController.navigate(
                HomeParentDirections.actionDestinationHomeParentToDestinationLogin()
            )
        }
    }

    private fun openBottomSheet(number_view: UserProfile, view: View) {
        number_view.setBottomSheetVisibility(true)
    }
    private fun openBottomSheetAlt(number_view: UserProfile, view: View) {
        number_view.setBottomSheetVisibility(true)
    }
    /**
     * Does nothing when the fragment has no context.
     */
    private fun showProfilePicture(number_view:UserProfile,userProfilesEntity: UserProfileEntity,view: View)
    {
       number_view.context?.let {
            number_view.popUpZoom(it, userProfilesEntity.correctedProfilePictureUrl())
        }
    }

    private fun setEditProfileText(number_view:UserProfile,editProfileTextString: String)
    {
        number_view.view!!.findViewById<TextView>(R.id.edit_profile_user).text = editProfileTextString

    }
    /**
     * Opens the edit screen for the logged-in user id held in Consts.
     */
    private fun openEditProfile(number_view:UserProfile,view:View)
    {
        number_view.navController.navigate(
            HomeParentDirections.actionDestinationHomeParentToEditUserProfile(
                Consts.logged_user_id
            )
        )
    }
    /**
     * Returning false means the touch event is not consumed, so other handlers still receive it.
     */
    private fun openReviews(number_view: UserProfile, view: View, event: MotionEvent): Boolean  {
        number_view.navController.navigate(
            HomeParentDirections.actionDestinationHomeParentToReviewFragment(
                Consts.logged_user_id
            )
        )
        return false
    }

    /**
     * Does nothing when the view is null. Otherwise each click navigates to the given destination.
     */
    private fun actionClicked(
        followers: View?,
        actionDestination: NavDirections,
    ) {
        followers?.setOnClickListener {
            Log.e("Debug", "Action start")
            navController.navigate(actionDestination)
        }
    }

    private fun descriptionView(
        descText: TextView?,
        readMoreView: TextView?,
        description: String
    ) {
        descText?.text = description.limitToMaxCharacter(450)

        // Descriptions over 450 characters are cut to 450 and get a "read more" link. Tapping it
        // shows the full text and hides the link. A 600-character description shows its first 450
        // until tapped. At 450 or fewer the link keeps whatever visibility the layout gave it.
        if (description.length > 450) {
            readMoreView?.visibility = View.VISIBLE
            readMoreView?.setOnClickListener {
                descText?.text = description
                readMoreView.visibility = View.GONE
            }
        }
    }


    private fun currentItemToObserve(
        currentItem: LiveData<PagedList<ProductsEntity>>,
        currentAdapter: ProductSmallViewAdapterHorizontal,
        currentState: Boolean,
        currentTranslateId: String
    ) {
        // Runs again on every new paged list. An empty list shrinks the recycler to dp_40 and
        // shows the translated "no products" text. Otherwise the recycler goes back to dp_200 and
        // the text is hidden.
        currentItem.observe(this) {
            if (it.isEmpty()) {
                var ViewReference = view
                ViewLayoutParams(
                    ViewReference?.findViewById(R.id.products_small_recycler_view),
                    resources.getDimensionPixelSize(R.dimen.dp_40)
                )
                view!!.findViewById<TextView>(R.id.noproductyet).visibility = View.VISIBLE
                ViewReference = view
                translatevariable(
                    currentTranslateId,
                    R.string.noproductava,
                    ViewReference?.findViewById(R.id.noproductyet) as TextView
                )
            } else {
                ViewLayoutParams(
                    view?.findViewById(R.id.products_small_recycler_view),
                    resources.getDimensionPixelSize(R.dimen.dp_200)
                )
                view!!.findViewById<TextView>(R.id.noproductyet).visibility = View.GONE
            }
            // The sold flag is set before submitList, so the items in this list are bound with the
            // right flag.
            currentAdapter.setSold(currentState)
            currentAdapter.submitList(it)
        }
    }

    /**
     * A new horizontal adapter is created on each call and replaces the one on the recycler.
     */
    private fun initProductsSmallRecyclerView(controller: NavController, state: Int) {
        val adapter = ProductSmallViewAdapterHorizontal(
            controller,
            NavigationEnum.HomeParentAction,
            this
        )
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.products_small_recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter

        // State 0 loads the user's products with argument 1, and state 1 with argument 0 plus the
        // sold flag. State 2 loads favourites. Any other value leaves the adapter attached but
        // empty.
        when (state) {
            0 -> {
                val currentItem: LiveData<PagedList<ProductsEntity>> =
                    productViewModel.getUserProducts(Consts.logged_user_id, 1)
                currentItemToObserve(
                    currentItem,
                    adapter,
                    false,
                    "%NoProductsYet%"
                )
            }
            1 -> {
                val currentItem: LiveData<PagedList<ProductsEntity>> =
                    productViewModel.getUserProducts(Consts.logged_user_id, 0)
                currentItemToObserve(
                    currentItem,
                    adapter,
                    true,
                    "%NoSoldoutProductsYet%"
                )
            }
            2 -> {
                val currentItem: LiveData<PagedList<ProductsEntity>> =
                    productViewModel.getFavoriteUserProducts(Consts.logged_user_id)
                currentItemToObserve(
                    currentItem,
                    adapter,
                    false,
                    "%NoFavoriteProducts%"
                )
            }
        }
    }

    private fun initReviewsRecyclerView() {
        val adapter = ReviewsAdapter(
            navController,
            view,
            NavigationEnum.HomeParentAction,
            this,
            activity
        )
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.review_recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // Every emission replaces the adapter's list. The noreviews text is only touched when the
        // list is empty.
        reviewModels.replayReview
            .observe(
                this@UserProfile
            ) {
                Timber.e("Current review is !!::$it")
                if (it.size == 0) {
                    view!!.findViewById<TextView>(R.id.noreviews).visibility = View.GONE
                }
                adapter.submitList(it)
            }
    }

    private fun startShimmerEffect() {
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).startShimmer()
    }


    /**
     * Stops the shimmer, removes it, and then clears the placeholder backgrounds so real content
     * shows without grey blocks.
     */
    private fun stopShimmerEffect() {
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).stopShimmer()

        // Close the background layout of each of the items
        view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout).setShimmer(null)
        view!!.findViewById<TextView>(R.id.user_name).background = null
        view!!.findViewById<TextView>(R.id.desc_text).background = null
        view!!.findViewById<TextView>(R.id.badge_names).background = null

    }


    /**
     * Full-screen focusable popup showing the image in a zoomable view. Tapping the zoomlauout
     * container dismisses it. A null url is passed straight to Glide.
     */
    private fun popUpZoom(context: Context, arg: String?) {


        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView: View = inflater.inflate(R.layout.popupzooom, null)
        val mPopupWindow = PopupWindow(
            customView,
            MATCH_PARENT,
            MATCH_PARENT,
            true
        )
        mPopupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0)
        GlideApp.with(this).load(arg)
            .into(customView.findViewById<ZoomageView>(R.id.imageButtonZOOM))
        customView.findViewById<ConstraintLayout>(R.id.zoomlauout).setOnClickListener {
            mPopupWindow.dismiss()
        }
    }
    /**
     * The text is set each time the translation LiveData emits, and only while the view lifecycle
     * is active. Nothing is written until the first emission.
     */
    fun translatevariable(
        id: String,
        localID: Int,
        textView: TextView
    ) {
        val myModel = translateModel.getListTranslateString(id)
        myModel
            .observe(viewLifecycleOwner)
            {
                textView.text = it.substitution
            }
    }
    /**
     * Same as translatevariable but without the null check, and it logs every substitution it
     * receives.
     */
    fun getTranslatevariable(
        id: String,
        localID: Int,
        lastItem: String,
    ) :MutableLiveData<String> {
        val myModel = translateModel.getListTranslateString(id)
        val finalString = MutableLiveData<String>()
        myModel
            .observe(viewLifecycleOwner)
            {

                Log.e("Debug","substitution:"+it.substitution)
                finalString.value = it.substitution
            }
        return finalString

    }
    /**
     * Returns a fresh LiveData that gets each non-null translation's substitution. If only null
     * arrives, observers are never called.
     */
    fun translatevariable(
        id: String,
        localID: Int,
    ) : MutableLiveData<String> {
        val myModel = translateModel.getListTranslateString(id)
        val finalString = MutableLiveData<String>()
        myModel
            .observe(viewLifecycleOwner)
            {
                if (it != null) {
                    finalString.value = it.substitution
                }
            }
        return finalString

    }

    /**
     * Full-screen focusable popup. The close icon and cancel button are hidden, so update_button
     * is the only visible control that dismisses it. Button labels are observed with the activity
     * as owner, so they can still update after this fragment's view is gone.
     */
    private fun SweetDialogAlert(
        alertMsg: String
    ) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_alert, null)
        val mPopupWindow = PopupWindow(
            view,
            MATCH_PARENT,
            MATCH_PARENT,
            true
        )
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)

        translatevariable(
            "%Cancel%",
            R.string.deletfav,
        )
            .observe(requireActivity() as LifecycleOwner)
            {

                view.findViewById<TextView>(R.id.cancel_text).text = "$it"
            }
        translatevariable(
            "%Accept%",
            R.string.deletfav,
        )
            .observe(requireActivity() as LifecycleOwner)
            {

                view.findViewById<TextView>(R.id.update_text).text = "$it"

            }

        view.findViewById<ImageView>(R.id.close_popup).visibility = View.GONE
        view.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE

        view.findViewById<TextView>(R.id.text_update_description).text = alertMsg
        view.findViewById<ImageView>(R.id.close_popup)
            .setOnClickListener {
                mPopupWindow.dismiss()
            }
        view.findViewById<MaterialCardView>(R.id.cancel_button)
            .setOnClickListener {
                mPopupWindow.dismiss()
            }
        view.findViewById<MaterialCardView>(R.id.update_button)
            .setOnClickListener {

                mPopupWindow.dismiss()
            }
    }

}
