package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cn.pedant.SweetAlert.SweetAlertDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParent
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.others.Consts
import xyz.schwaab.avvylib.AvatarView

class UserProfile :
    Fragment(),

    ViewEditAndDelete,
    ViewProductViewHolderAction,
    PopUpAddAddress {

    private var pDialog: SweetAlertDialog? = null

    // Fills the profile screen from a user entity: texts, badge, verification state,
    // ratings, product counts and click listeners.
    private fun updateUi(data: UserProfileEntity?) {

        // The shimmer placeholder is stopped before real values are written into the views.
        stopShimmerEffect()
        setlimitToMaxCharacter(view?.findViewById<TextView>(R.id.user_name), data?.fullName())
        // These texts are replaced below by the rating count in parentheses, or by "(0)" when
        // there is no rating.
        requireView().findViewById<TextView>(R.id.raiting_account_user).text = "${data?.rating}"
        requireView().findViewById<TextView>(R.id.writereviews).text = "${data?.rating}"
        requireView().findViewById<TextView>(R.id.created_at).text = data?.createdAtHumanized

        GlideApp.with(this)
            .load(data?.badge?.iconURL)
            .placeholder(R.drawable.icon_badge_silver)
            .error(R.drawable.icon_badge_silver)
            .into(requireView().findViewById(R.id.imageView16))

        Log.e("Debug","Badges:"+data?.badge)

        translatevariable("%Followers%",R.string.no_badge,requireView().findViewById(R.id.textView24))
        translatevariable("%keyFollowings%",R.string.no_badge,requireView().findViewById(R.id.textView27))
        translatevariable("%Products%",R.string.no_badge,requireView().findViewById(R.id.textView28))
        translatevariable("%RatingAndReviews%",R.string.no_badge,requireView().findViewById(R.id.reviews))
        translatevariable("%SeeAllReviews%",R.string.no_badge,requireView().findViewById(R.id.read_all_reviw_user))
        translatevariable("%Products%",R.string.no_badge,requireView().findViewById(R.id.textView31))
        translatevariable("%AccountAge%",R.string.no_badge,requireView().findViewById(R.id.member_title))

        // Observing on viewLifecycleOwner stops updates once the fragment's view is destroyed, so
        // requireView() in the callback has a view.
        translatevariable("%PaymentSecuredSeller%", R.string.deletfav).observe(viewLifecycleOwner){
            requireView().findViewById<MaterialButton>(R.id.check_payment).text=it

        }

        requireView().findViewById<MaterialCardView>(R.id.currency_piker)
            .setOnClickListener {
                // The click is consumed without an action.
            }

        data?.let {
            // Throws when a user entity is present but its isVerified is null, so a loaded profile
            // must carry the flag.
            Consts.IS_VERIFIED_USER = it.isVerified!!
        }
        // toString() on a null value yields the text "null", so these globals hold "null" rather
        // than null when data or the field is missing.
        Consts.logged_user_id = data?.id.toString()
        Consts.logged_user_Name = data?.fullName().toString()
        Consts.logged_user_Des = data?.description.toString()
        Consts.logged_user_Pic = data?.correctedProfilePictureUrl().toString()
        Consts.logged_user_Pic_live.value = data?.correctedProfilePictureUrl().toString()

        // The "null" comparison is needed because toString() turns a missing badge or name into
        // the text "null", which isNotEmpty() alone would accept.
        if (data?.badge?.name.toString().isNotEmpty() && data?.badge?.name.toString() != "null") {
            setlimitToMaxCharacter(view?.findViewById<TextView>(R.id.badge_names), "${data?.badge?.name}")
        } else {
            // With no usable badge name, a translated placeholder text is shown instead.
            translatevariable("%NoBadge%",R.string.no_badge,requireView().findViewById(R.id.badge_names))
        }

        setDesponibleItemAtTablePostion(
            view?.findViewById<TabLayout>(R.id.desponible_item),
            0,
            "%Available%",
            data?.availableProducts
        )
        setDesponibleItemAtTablePostion(
            view?.findViewById<TabLayout>(R.id.desponible_item),
            1,
            "%Sold%",
            data?.unAvailableProducts
        )
        setDesponibleItemAtTablePostion(
            view?.findViewById<TabLayout>(R.id.desponible_item),
            2,
            "%Favorite%",
            data?.favorites
        )

        // When ableToRecivePayment is null the panel keeps whatever visibility it already had.
        data?.ableToRecivePayment?.let { ableToRecivePayment ->
            if (ableToRecivePayment) {
                requireView().findViewById<LinearLayout>(R.id.payment_validation).visibility =
                    View.VISIBLE

            } else {
                requireView().findViewById<LinearLayout>(R.id.payment_validation).visibility =
                    View.GONE

            }
        }

        // Opens the payment support contact page in whatever app handles the link.
        requireView().findViewById<LinearLayout>(R.id.payment_validation).setOnClickListener {

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://support.stripe.com/?contact=true")
            startActivity(intent)

        }

        if (data?.suspended == true) {
            pDialog?.show()

            pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)

            pDialog?.apply {
                // These observers are tied to the activity lifecycle, not the fragment view, so
                // they can outlive this screen's view.
                getTranslatevariable("%Suspended%",R.string.account_susppend,"\n").observe(requireActivity()){
                    setTitleText(it)
                }

                // Sets a fixed title right away. A translated title delivered later by the
                // observer above replaces it.
                setTitleText(getString(R.string.Suspended))

                getTranslatevariable("%AccountIsSusspended%",R.string.account_susppend,"\n").observe(requireActivity()){
                    setContentText(it)
                }
            }

            // Confirming the suspension dialog clears the stored preferences first, then the
            // loaded data.
            pDialog?.setConfirmClickListener { sDialog ->

                sDialog!!.dismiss()
                clearAllSharedPreference()
                clearData()
            }

        }
        // A null isVerified leaves the badge icon and Consts.IS_VERIFIED_USER unchanged.
        if (data?.isVerified != null) {
            if (data.isVerified!!) {
                requireView().findViewById<ImageView>(R.id.isverified).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.isverified).visibility = View.GONE
            }

            Consts.IS_VERIFIED_USER = data.isVerified!!
        }

        // Both the title and text are hidden for a null or empty description. The literal text
        // "null" is handled separately below.
        if (data?.description.isNullOrEmpty()) {

            requireView().findViewById<TextView>(R.id.desc_title).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.desc_text).visibility = View.GONE

        } else {

            if (data?.description == "null") {
                requireView().findViewById<TextView>(R.id.desc_title).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.desc_text).visibility = View.GONE

            }
            data?.description?.let { description ->
                descriptionView(
                    view?.findViewById<TextView>(R.id.desc_text),
                    view?.findViewById<TextView>(R.id.read_more_view),
                    description
                )
            }
        }

        if (Consts.logged_user_id == data?.id) {
            requireView().findViewById<ImageView>(R.id.call_buttonuser).visibility = View.GONE
        }

        // -1 marks a user with no rating. A null data or rating also passes this test and then
        // throws on the !! below.
        if (data?.rating != (-1).toFloat()) {

            view?.findViewById<RatingBar>(R.id.user_rate)?.rating = data?.rating!!
            requireView().findViewById<TextView>(R.id.raiting_account_user).text =
                "(${data!!.ratingCount})"
            requireView().findViewById<TextView>(R.id.writereviews).text =
                "(${data.ratingCount})"
            requireView().findViewById<TextView>(R.id.read_all_reviw_user).visibility = View.VISIBLE
        } else {

            requireView().findViewById<TextView>(R.id.read_all_reviw_user).visibility = View.GONE
            view?.findViewById<RatingBar>(R.id.user_rate)?.rating = 0.toFloat()
            requireView().findViewById<TextView>(R.id.raiting_account_user).text = "(0)"
            requireView().findViewById<TextView>(R.id.writereviews).text = "(0)"
        }

        // From here on data is assumed non-null; a null entity throws at this point after the
        // earlier views are already filled.
        Consts.USER_Photo = data!!.correctedProfilePictureUrl()
        requireView().findViewById<SimpleDraweeView>(R.id.imageButton).setOnClickListener {

            (activity as HomeParent).viewfullImageBottomSheet.show(
                requireActivity().supportFragmentManager,
                Consts.USER_BUNDLE_TAG
            )
        }

        requireView().findViewById<AvatarView>(R.id.imageButton_sub).setOnClickListener {

            (activity as HomeParent).viewfullImageBottomSheet.show(
                requireActivity().supportFragmentManager,
                Consts.USER_BUNDLE_TAG
            )

        }

        requireView().findViewById<TextView>(R.id.title_sheet).text = data.userName

        requireView().findViewById<TextView>(R.id.user_image).setOnClickListener {

            // Editing from the photo text uses the entity's own id, which must be non-null.
            val directions =
                UserProfileDirections.actionUserProfileToDestinationUpdateProfile(data.id!!)
            findNavController().navigate(directions)
        }

        translatevariable("%EditProfile%",R.string.deletfav).observe(viewLifecycleOwner){
            requireView().findViewById<TextView>(R.id.textedit_profile).text=it

        }

        requireView().findViewById<MaterialCardView>(R.id.edit_user_parent).visibility = View.VISIBLE

        requireView().findViewById<MaterialCardView>(R.id.edit_user_parent).setOnClickListener {

            // This edit entry uses the id stored in Consts at the top of this method, not data.id
            // directly.
            val directions =
                UserProfileDirections.actionUserProfileToDestinationUpdateProfile(Consts.logged_user_id)
            findNavController().navigate(directions)
        }

        GlideApp.with(this)
            .load(data.correctedProfilePictureUrl())
            .into(requireView().findViewById(R.id.imageButton_sub))

        // Order is available, sold, favorite, the same as tab positions 0, 1 and 2 above. Each
        // count must be non-null or this throws.
        val tableProducts =  intArrayOf(
            data.availableProducts?.toInt()!!,
            data.unAvailableProducts?.toInt()!!,
            data.favorites?.toInt()!!,
        )

        // Followers, following, products and reviews all open for Consts.logged_user_id, the id
        // copied from this entity above.
        actionClicked(
            view?.findViewById(R.id.followers),
            HomeParentDirections.actionDestinationHomeParentToFollowersFragment(Consts.logged_user_id, true)
        )
        actionClicked(
            view?.findViewById(R.id.following),
            HomeParentDirections.actionDestinationHomeParentToFollowingFragment(Consts.logged_user_id, true)
        )

        actionClicked(
            view?.findViewById(R.id.products),
            HomeParentDirections.actionDestinationHomeParentToProductCurrentUserFragment(Consts.logged_user_id,tableProducts)
        )

        actionClicked(
            view?.findViewById(R.id.read_all_reviw_user),
            HomeParentDirections.actionDestinationHomeParentToReviewFragment(Consts.logged_user_id)
        )

        view?.findViewById<RatingBar>(R.id.user_rate)?.setOnTouchListener { v, event ->
            actionClicked(
                view?.findViewById(R.id.reviews),
                HomeParentDirections.actionDestinationHomeParentToReviewFragment(Consts.logged_user_id)
            )
            // Returning true consumes every touch, so the bar never changes its own stars; touches
            // only open the reviews screen.
            true
        }

        requireView().findViewById<TextView>(R.id.followers_number).text = data.followers
        requireView().findViewById<TextView>(R.id.following_number).text = data.following
        // The shown product total counts available and sold items only, not favorites: 3 available
        // and 2 sold show "5".
        requireView().findViewById<TextView>(R.id.products_number).text = (data.unAvailableProducts?.toInt()!! + data.availableProducts?.toInt()!!).toString()

    }

}
