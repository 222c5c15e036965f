package com.torlera.snb.sabri.otheruserprofil

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.others.Consts
import com.torlera.snb.others.Resource
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.popUp.SendRateView
import kotlinx.android.synthetic.main.fragment_other_user.*

class Other_user : Fragment(), ViewEditAndDelete, SendRateView, ViewProductViewHolderAction, PopUpAddAddress {

    private var currentUserImages: String? = null

    private var userName: String? = null
    private var userNameItem = ""
    var lastName = ""
    private var userDesc: String? = null

    private lateinit var pDialog: SweetAlertDialog

    var rating: String? = null

    private fun updateUi(data: UserProfileEntity?) {
        user_name.text = data?.fullName()
            ?.limitToMaxCharacter(26)
        currentUserImages = data?.profilePictureURL
        userName = data?.fullName()
        userDesc = data?.description
        created_at_other.text = data?.createdAtHumanized
        badge_names.text = data?.badge?.name
        // toString on a null value yields the text "null", not an empty string, so a missing name
        // arrives here as "null".
        lastName = data?.lastName.toString()
        userNameItem = data?.firstName.toString()
        val badgeName = data?.badge?.name.toString()
        val userID = data?.id

        // The story result is observed but not used in any state.
        userID?.let {
            viewModel.getIfUserHadStory(it)
                .observe(viewLifecycleOwner) { data ->
                    when (data) {
                        is Resource.Loading -> {}
                        is Resource.Error -> {

                        }
                        is Resource.Success -> {


                        }
                    }
                }
        }
        profile_pic.setOnClickListener {
            if (Consts.IS_AUTHENTICATED) {

            } else {
                showPlzLogin(navController, false)
            }

        }

        // The badge name comes from toString on a nullable value, so a missing badge arrives as
        // the text "null" and is filtered out here.
        if (!badgeName.isNullOrEmpty() && badgeName != "null")
            badge_names.setlimitToMaxCharacter(badgeName)
        else {
            translatevariable("%NoBadge%", R.string.no_badge, badge_names)
        }

        desponible_item_o.setDesponibleItemAtTablePostion(0,
            "%Available%",
            data?.availableProducts)
        desponible_item_o.setDesponibleItemAtTablePostion(1,
            "%Sold%",
            data?.unAvailableProducts)
        desponible_item_o.setDesponibleItemAtTablePostion(2,
            "%Favorite%",
            data?.favorites)


        // Returning true consumes every touch event, so the rating bar never changes from touches
        // itself; only ACTION_UP acts, by opening the rating popup with the current value.
        user_rate_to?.setOnTouchListener { v, event ->
            if (event!!.action == MotionEvent.ACTION_UP) {
                if (Consts.IS_AUTHENTICATED) {
                    // On one's own profile the popup is never shown; the already-reviewed warning
                    // appears instead.
                    if (args.userId != Consts.logged_user_id) {
                        popUpRating(requireContext(),
                            currentUserImages,
                            userName,
                            user_rate_to.rating)
                    } else {
                        // The dialog is created here so SweetDialogAlert can use pDialog; without
                        // it lateinit access would throw.
                        pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
                        val msg = getTranslatevariable("%ReviewAlreadyAdded%",
                            R.string.allreadyhavereview)
                        if (msg != null) {
                            SweetDialogAlert(msg, SweetAlertDialog.WARNING_TYPE)
                        }

                    }
                } else {
                    showPlzLogin(navController, false)
                }
            }

            true
        }

        // A null ableToRecivePayment leaves the payment badge's visibility as it was.
        data?.ableToRecivePayment?.let {
            if (it) {
                payment_validation_other.visibility = View.VISIBLE
            } else {
                payment_validation_other.visibility = View.GONE
            }
        }

        title_sheet.text = data?.userName


        payment_validation_other.setOnClickListener {
            navController.navigate(R.id.payment_detail_sheet)
        }

        GlideApp.with(this)
            .load(data?.badge?.iconURL)
            .placeholder(R.drawable.icon_badge_silver)
            .error(R.drawable.icon_badge_silver)
            .into(imageView16)

        //Translate Profile details
        translatevariable("%Followers%", R.string.no_badge, txt_follers)
        translatevariable("%keyFollowings%", R.string.no_badge, txt_foing)
        translatevariable("%Products%", R.string.no_badge, txt_pros)
        translatevariable("%Products%", R.string.no_badge, txt_o_prod)
        translatevariable("%WriteReview%", R.string.no_badge, pop_up_review)
        translatevariable("%RateThisUser%", R.string.no_badge, textView39)
        translatevariable("%AccountAge%", R.string.no_badge, member_title_other)
        translatevariable("%PaymentSecuredSeller%",
            R.string.deletfav).observe(viewLifecycleOwner) {
            payment_secure.text = it
        }
        translatevariable("%RatingAndReviews%", R.string.no_badge, reviews_txt)
        translatevariable("%SeeAllReviews%", R.string.no_badge, read_all_reviw)


        // A rating of -1 marks a user with no rating. A null data also passes this check, and the
        // !! on the next line then throws.
        if (data?.rating != -1f) {
            user_rate_to?.rating = data?.rating!!
            rating = "(${data!!.ratingCount})"
            if (rating != null) {
                raiting_account.text = rating
            }
            read_all_reviw.visibility = View.VISIBLE

        } else {
            user_rate_to?.rating = 0f
            raiting_account.text = "(0)"
            read_all_reviw.visibility = View.GONE
        }

        initReviewsRecyclerView()
        // Throws if isVerified is null. It only ever makes the badge visible; hiding it for false
        // happens further down.
        if (data.isVerified!!) {
            isverified.visibility = View.VISIBLE
        }
        if (data.description.isNullOrEmpty()) {
            desc_title.visibility = View.GONE
            desc_text.visibility = View.GONE
        } else {
            // A description stored as the text "null" hides the title and text, but
            // descriptionView still runs on it.
            if (data.description == "null") {
                desc_title.visibility = View.GONE
                desc_text.visibility = View.GONE
            }

            data.description?.let {
                descriptionView(desc_text,
                    read_more_view,
                    it)
            }
        }

        if (data.isVerified == false) {
            isverified.visibility = View.GONE
        }

        if (Consts.IS_AUTHENTICATED) {
            writereviews_txt.visibility = View.VISIBLE
        } else {
            writereviews_txt.visibility = View.GONE
        }


        // This overrides the authentication check just above, so on another user's profile
        // writereviews_txt is visible even when not authenticated.
        if (Consts.logged_user_id != args.userId) {
            writereviews_txt.visibility = View.VISIBLE
        } else {
            writereviews_txt.visibility = View.GONE
        }

        if (Consts.IS_AUTHENTICATED) {
            ratingBar4.visibility = View.VISIBLE
        } else {
            ratingBar4.visibility = View.GONE
        }


        if (Consts.IS_AUTHENTICATED) {
            textView39.visibility = View.VISIBLE
        } else {
            textView39.visibility = View.GONE
        }

        user_image.setOnClickListener {
            navController.navigate(R.id.userDetails,
                bundleOf("userId" to data.id,
                    "userName" to data.fullName(),
                    "userImagUrl" to data.correctedProfilePictureUrl()
                )
            )
        }
        translatevariable("%EditProfile%",
            R.string.deletfav).observe(viewLifecycleOwner) { editProfile_translated ->
            edit_profile_text.text = editProfile_translated.toString()
        }

        edit_user_parent.setOnClickListener {
            // A missing picture URL is sent as the text "null", matching what the full-screen
            // viewer receives.
            val bundle = bundleOf(
                "profile_picture_url" to (currentUserImages ?: "null"),
                "full_name" to userName,
                "user_description" to userDesc
            )
            // Only the profile owner can open the editor; for anyone else the tap is ignored.
            if (Consts.logged_user_id == args.userId) {
                navController.navigate(R.id.updateProfileView, bundle)
            }
        }
        // Runs after the authentication-based visibility blocks, so for the profile owner it hides
        // the rating and review controls regardless of login state, and for other users it shows
        // them regardless of login state.
        if (Consts.logged_user_id == data.id) {
            textView39.visibility = View.GONE
            call_button.visibility = View.GONE
            ratingBar4.visibility = View.GONE
            pop_up_review.visibility = View.GONE
            add_story.text = "Add Story"
            edit_user_parent.visibility = View.VISIBLE
            imageButton_items.visibility = View.VISIBLE
        } else {
            call_button.visibility = View.VISIBLE
            ratingBar4.visibility = View.VISIBLE
            pop_up_review.visibility = View.VISIBLE
            textView39.visibility = View.VISIBLE
            edit_user_parent.visibility = View.INVISIBLE
            imageButton_items.visibility = View.GONE
            add_story.text = "View Story"
        }

        // Returning false lets the rating bar still take the touch and update its value. Releasing
        // with a zero rating does nothing.
        ratingBar4.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) {
                    if (ratingBar4.rating != 0f) {
                        context?.let {
                            if (Consts.IS_AUTHENTICATED) {
                                Log.e("Debug", "olreadyHaveReview:${olreadyHaveReview}")
                                // A null olreadyHaveReview fails both this check and the false
                                // branch's purpose: it falls to the else branch and shows the
                                // already-reviewed warning.
                                if (olreadyHaveReview == false) {
                                    if (args.userId != Consts.logged_user_id) {
                                        popUpRating(it,
                                            data.correctedProfilePictureUrl(),
                                            data.fullName(),
                                            ratingBar4.rating)
                                    } else {
                                        pDialog =
                                            SweetAlertDialog(it, SweetAlertDialog.PROGRESS_TYPE)
                                        Log.e("Debug", "Is Start")
                                        val listTransl = getTranslatevariable("%ReviewAlreadyAdded%",
                                            R.string.allreadyhavereview)
                                        if (listTransl != null)
                                            SweetDialogAlert(listTransl, SweetAlertDialog.WARNING_TYPE)
                                    }
                                } else {
                                    Log.e("Debug", "Is Start")
                                    pDialog = SweetAlertDialog(it, SweetAlertDialog.PROGRESS_TYPE)
                                    // This observer is tied to the activity, not the view
                                    // lifecycle, so it can outlive the fragment's view.
                                    translatevariable("%ReviewAlreadyAdded%",
                                        R.string.accept).observe(requireActivity()) {
                                        SweetDialogAlert(it, SweetAlertDialog.WARNING_TYPE)
                                    }
                                }
                            } else {
                                showPlzLogin(navController, false)
                            }
                        }

                    }
                }
                return false
            }

        })

        pop_up_review.setOnClickListener {
            if (Consts.IS_AUTHENTICATED) {
                // On one's own profile with no review yet, tapping does nothing at all.
                if (olreadyHaveReview == false) {
                    if (args.userId != Consts.logged_user_id) {
                        popUpRating(requireContext(),
                            data.correctedProfilePictureUrl(),
                            data.fullName(),
                            ratingBar4.rating)
                    }
                } else {
                    pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
                    val msg = getTranslatevariable("%ReviewAlreadyAdded%",
                        R.string.allreadyhavereview)
                    if (msg != null) {
                        SweetDialogAlert(msg, SweetAlertDialog.WARNING_TYPE)

                    }
                }
            } else {
                showPlzLogin(navController, false)
            }
        }

        call_button.setOnClickListener {
            if (Consts.IS_AUTHENTICATED) {
                // ACTION_DIAL only opens the dialer with the number filled in; no call permission
                // is needed.
                startActivity(Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:${data.countryCodeAndPhoneNumber}")))
            } else {
                showPlzLogin(navController, false)
            }


        }

        followers_number.text = data.followers
        following_number.text = data.following

        // The sum is shown only when both activeProducts and availableProducts are non-null, yet
        // it reads unAvailableProducts with !!; e.g. 4 available and 3 unavailable show 7.
        if (data.activeProducts != null && data.availableProducts != null) {
            Log.e("Debug", "Products activeProducts:${data.activeProducts}")
            Log.e("Debug", "Products availableProducts:${data.availableProducts}")
            val index = data.unAvailableProducts !!.toInt()
            val count = data.availableProducts!!.toInt()
            val userProduct = index + count
            products_number.text = userProduct.toString()
        }

        Log.e("Debug", "Products Other:${data.products}")



        Log.e("TAG", "updateUi isFollowing: ${data.isFollowing}")
        // The label depends only on isFollowed being 0; any other value, including null, shows
        // "Following".
        if (data.isFollowed == 0) {
            translateModel.getListTranslateString("%follow me%").observe(viewLifecycleOwner) {
                (follow_me.getChildAt(0) as? TextView)?.text = it.value
            }
        } else {
            translateModel.getListTranslateString("%Following%").observe(viewLifecycleOwner) {
                (follow_me.getChildAt(0) as? TextView)?.text = it.value
            }

        }


        GlideApp.with(this)
            .load(data.correctedProfilePictureUrl())
            .placeholder(R.drawable.unkown_profile)
            .into(profile_pic)

        // Replaces the listener set earlier on profile_pic, so the authentication check there no
        // longer applies; a missing picture URL is passed as the text "null".
        profile_pic.setOnClickListener {
            navController.navigate(R.id.profileFullDetails, bundleOf("url" to (currentUserImages
                ?: "null"), "userName" to userName))
        }


        // Order matches the tab positions set on desponible_item_o above: 0 available, 1 sold, 2
        // favorite. Each count is forced with !!, so a null count throws here when the profile
        // loads.
        val userArrayIndexs = intArrayOf(
            data.availableProducts !!.toInt(),
            data.unAvailableProducts !!.toInt(),
            data.favorites !!.toInt()
        )

        products.setOnClickListener {
            navController.navigate(R.id.productsTapView,
                bundleOf(
                    "UserImage" to currentUserImages,
                    "UserName" to userName,
                    "userIndex" to userArrayIndexs
                ))

        }


        // Only the exact value 1 counts as followed, so a null isFollowed shows the follow icon.
        if (data.isFollowed == 1) {
            like_image_button.setImageResource(R.drawable.btn_followed)
        } else {
            like_image_button.setImageResource(R.drawable.btn_follow)
        }


        like_image_button.setOnClickListener {
            if (Consts.IS_AUTHENTICATED) {
                // The icon and isFollowed change only on Success. On Error nothing changes, so a
                // later tap repeats the same request.
                if (data.isFollowed == 1) {
                    userFollowViewModel.deleteUserFollowing(data.id !!)
                        .observe(viewLifecycleOwner) {
                            when (it) {
                                is Resource.Loading -> {

                                }
                                is Resource.Error -> {

                                }

                                is Resource.Success -> {

                                    run {
                                        like_image_button.setImageResource(R.drawable.btn_follow)
                                        // Changing the shared data object keeps the next tap on
                                        // either button in step with the new state.
                                        data.isFollowed = 0
                                    }

                                }
                            }
                        }
                } else {
                    userFollowViewModel.postUserFollowing(data.id !!)
                        .observe(viewLifecycleOwner) {
                            when (it) {
                                is Resource.Loading -> {}
                                is Resource.Error -> {}
                                is Resource.Success -> {
                                    run {
                                        like_image_button.setImageResource(R.drawable.btn_followed)
                                        data.isFollowed = 1
                                    }
                                }
                            }
                        }
                }
            } else {
                showPlzLogin(navController, false)
            }


        }


        // The follow_me label is updated right away, before the request finishes, so on Error the
        // label and the icon disagree.
        follow_me.setOnClickListener {
            if (Consts.IS_AUTHENTICATED) {
                if (data.isFollowed == 1) {
                    userFollowViewModel.deleteUserFollowing(data.id !!)
                        .observe(viewLifecycleOwner) {
                            when (it) {
                                is Resource.Loading -> {
                                }
                                is Resource.Error -> {}
                                is Resource.Success -> {
                                    run {
                                        data.isFollowed = 0
                                        like_image_button.setImageResource(R.drawable.btn_follow)
                                    }

                                }
                            }
                        }
                    translateModel.getListTranslateString("%follow me%")
                        .observe(viewLifecycleOwner) {
                            (follow_me.getChildAt(0) as? TextView)?.text = it.value
                        }
                } else {
                    userFollowViewModel.postUserFollowing(data.id !!)
                        .observe(viewLifecycleOwner) {
                            when (it) {
                                is Resource.Loading -> {

                                }
                                is Resource.Error -> {}
                                is Resource.Success -> {
                                    run {
                                        data.isFollowed = 1
                                        like_image_button.setImageResource(R.drawable.btn_followed)
                                    }

                                }
                            }
                        }
                    translateModel.getListTranslateString("%Following%")
                        .observe(viewLifecycleOwner) {
                            (follow_me.getChildAt(0) as? TextView)?.text = it.value
                        }
                }
            } else {
                showPlzLogin(navController, false)

            }
        }
        // The shimmer stops only after every view has been filled, so an exception above leaves it
        // running.
        stopShimmerEffect()
    }

}
