package com.torlera.snb.sabri.otheruserprofil

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Html
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.others.utils.CallService
import com.torlera.snb.sabri.Product.ProductSmallViewAdapterHorizontal
import com.torlera.snb.sabri.following.paging.FollowBodyResponse
import com.torlera.snb.sabri.popUp.SendRateView
import timber.log.Timber
import xyz.schwaab.avvylib.AvatarView

class Other_user : Fragment(), ViewEditAndDelete, SendRateView,  ViewProductViewHolderAction, PopUpAddAddress {

    private var pDialog: SweetAlertDialog? = null



    private fun updateUiLambda38Lambda37(id: String, resource: Resource<List<StoryItemsEntity>>) {
        val isEmpty = resource.data.isNullOrEmpty()
        if (isEmpty) {
            view?.findViewById<SimpleDraweeView>(R.id.imageButton_items)!!.visibility = View.INVISIBLE
            // The add-story label is shown only on the logged-in user's own profile; for others it
            // is GONE so it takes no layout space.
            if (Consts.logged_user_id == id) {
                view?.findViewById<TextView>(R.id.add_story)!!.visibility = View.VISIBLE
            } else {
                view?.findViewById<TextView>(R.id.add_story)!!.visibility = View.GONE
            }
            view?.findViewById<AvatarView>(R.id.profile_pic)!!.animating = false
            view?.findViewById<MaterialCardView>(R.id.add_story_parent)!!.setOnClickListener {
                val action = Other_userDirections.actionOtherUserToAddStoryPostFirst()
                navController.navigate(action)
            }
        } else {
            view?.findViewById<SimpleDraweeView>(R.id.imageButton_items)!!.visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.add_story)!!.visibility = View.GONE
            view?.findViewById<AvatarView>(R.id.profile_pic)!!.animating = true
            // The label text is set even though the view was just hidden, so it reads "View Story"
            // if something shows it again.
            view?.findViewById<TextView>(R.id.add_story)!!.text = "View Story"
            // The list is non-empty in this branch, so the first item's id is safe to read; only
            // the first story is opened from the profile card.
            val storyId = (resource.data as List<StoryItemsEntity>)[0].id

            view?.findViewById<MaterialCardView>(R.id.add_story_parent)!!.setOnClickListener {
                val action = Other_userDirections.actionOtherUserToViewStoryUserFragment(storyId)
                navController.navigate(action)
            }
        }
    }
    private fun updateUiLambda39(it: View?) {
        setBottomSheetVisibility(true)
    }
    private fun updateUiLambda40(it: View?, event: MotionEvent): Boolean {
        val action = Other_userDirections.actionOtherUserToNavigation(args.userId)
        navController.navigate(action)
        // Returning false leaves the touch unconsumed, so other handlers still receive the event
        // after navigation starts.
        return false
    }
    private fun updateUiLambda43Lambda42(it6: String) {
        popUpSmmaryWarrning(it6.toString())
    }
    private fun updateUiLambda43(v: View?) {
        translatevariable("%PaymentSecuredSellerPopup%", R.string.deletfav).observe(
                viewLifecycleOwner,
                Observer {it3 -> updateUiLambda43Lambda42(  it3) } )
    }
    private fun updateUiLambda44(it5: String) {
        view?.findViewById<TextView>(R.id.number_vue_num_text_other)!!.text =
                Html.fromHtml(it5.toString().replace("1/", "<br/>"))
    }
    private fun updateUiLambda47(it1: UserProfileEntity, v: View?) {
        context?.let {
            popUpZoom(it, it1.correctedProfilePictureUrl())
        }
    }
    private fun updateUiLambda48(it6: String) {
        view?.findViewById<TextView>(R.id.edit_profile_user)!!.text = it6
    }
    private fun updateUiLambda49(v: View?) {
        val action = Other_userDirections.actionOtherUserToEditUserProfile(args.userId)
        navController.navigate(action)
    }
    private fun updateUiLambda52Lambda51Lambda50(title: String) {

        SweetDialogAlert(title, SweetAlertDialog.WARNING_TYPE)
    }
    private fun updateUiLambda52(it1: UserProfileEntity, v: View?) {
        context?.let {
            // Rating needs an authenticated session; otherwise the login prompt is shown instead.
            if (Consts.IS_AUTHENTICATED) {
                Log.e("Debug", "olreadyHaveReview"+olreadyHaveReview)
                // A review is offered only if none exists and the profile is not the logged-in
                // user's own; for your own profile, the tap does nothing.
                if (olreadyHaveReview == false) {
                    if (args.userId != Consts.logged_user_id)
                        popUpRating(it, it1.correctedProfilePictureUrl(), it1.fullName(), view?.findViewById<RatingBar>(R.id.ratingBar4)!!.rating)

                } else {
                    // dialog type 5 (progress)
                    pDialog = SweetAlertDialog(context, 5)
                    // This observer is tied to the activity, not to viewLifecycleOwner, so it can
                    // outlive this fragment's view.
                    translatevariable("%ReviewAlreadyAdded%",R.string.accept).observe(requireActivity(), Observer {
                        updateUiLambda52Lambda51Lambda50( it) })
                }
            } else showPlzLogin(navController, true)
        }
    }
    private fun updateUiLambda54(it1: UserProfileEntity, v: View?) {
        if (!Consts.IS_AUTHENTICATED) {
            // Without authentication, the login prompt replaces the call, whatever phone number
            // the profile has.
            navController?.let { showPlzLogin(navController, true) }
        } else if (Consts.logged_user_id != it1.id) {
            // Only a non-empty phone number starts a call; a null or empty phone does nothing, and
            // a user never calls their own profile.
            if (it1.phone != null && (it1.phone?.length ?: 0) > 0) {
                Timber.e("Phone:" + it1.phone)
                makeCall(it1.phone!!)

            }
        }
    }
    private fun updateUiLambda55(entity: TranslateListEntity) {
        view?.findViewById<TextView>(R.id.text_follow_me)!!.text = entity.substitution
    }
    private fun updateUiLambda56(entity: TranslateListEntity) {
        view?.findViewById<TextView>(R.id.text_follow_me)!!.text = entity.substitution
    }
    private fun updateUiLambda57(it1: View?) {
        setBottomSheetVisibility(true)
    }
    private fun updateUiLambda58(numbers: IntArray, it1: View?) {
        val directions = Other_userDirections.actionOtherUserToProductCurrentUserFragment(args.userId,  numbers)
                    navController.navigate(directions)
    }
    private fun updateUiLambda61Lambda59(it1: UserProfileEntity, it: Resource<FollowBodyResponse>) {

        when (it.status) {
            Status.SUCCESS -> {
                Timber.d("MTF Comment " + it.data?.followerId)
                view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_followed)
                changeButtonToUnFollow()
            }
            Status.LOADING -> {
                // The LOADING state marks the user as followed before the server answers, so a
                // second tap during the request takes the unfollow path instead of posting again.
                // ERROR restores only the icon; isFollowed stays 1.
                it1.isFollowed = 1
                Timber.d("MTF Comment Loading")
            }

            Status.ERROR -> {
                Timber.d("MTF Comment " + it.message)
                view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_follow)
            }

        }
    }
    private fun updateUiLambda61(it1: UserProfileEntity, v: View?) {
        Timber.e("Data Send Followers" + it1.isFollowed)
        // isFollowed is used as a flag: 0 starts a follow request, 1 opens the unfollow popup, and
        // any other value is ignored.
        if (it1.isFollowed == 0) {
            // The followed icon is shown at once, before the request returns; SUCCESS keeps it and
            // ERROR puts back the follow icon.
            view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_followed)

            reviewModel.postFollowers(Consts.logged_user_id, args.userId).observe(
                    viewLifecycleOwner,
                    Observer {it3 -> updateUiLambda61Lambda59(  it1, it3) } )

        } else if (it1.isFollowed == 1) {
            Timber.e("Data Send Followers Start")
            context?.let {
                popUpUnFollowing(it, it1.correctedProfilePictureUrl(), it1.fullName(),args.userId,it1)
            }

        }

    }
    private fun updateUiLambda65Lambda63Lambda62(entity: TranslateListEntity) {
        view?.findViewById<TextView>(R.id.text_follow_me)!!.text = entity.substitution
    }
    private fun updateUiLambda65Lambda63(it5: UserProfileEntity, it1: Resource<FollowBodyResponse>) {
        when (it1.status) {
            Status.SUCCESS -> {
                Timber.d("MTF Comment " + it1.data?.followerId)
                view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_followed)

                changeButtonToUnFollow()
            }
            Status.LOADING -> {
                // Same optimistic flag as the other follow handler: set while loading and not
                // reset on ERROR, where only the icon and the "follow me" label are restored.
                it5.isFollowed = 1
                Timber.d("MTF Comment Loading")
            }

            Status.ERROR -> {
                Timber.d("MTF Comment " + it1.message)
                view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_follow)

                translateModel.getListTranslateString("%follow me%").observe(viewLifecycleOwner, Observer {entity ->
                    updateUiLambda65Lambda63Lambda62( entity)
                } )

            }

        }
    }
    private fun updateUiLambda65(it1: UserProfileEntity, v: View?) {
        if (it1.isFollowed == 0) {
            // The followed icon is set ahead of the network result; the observer below reverts it
            // on ERROR.
            view?.findViewById<ImageView>(R.id.like_image_button)!!.setImageResource(R.drawable.btn_followed)

            reviewModel.postFollowers(Consts.logged_user_id, args.userId).observe(
                    viewLifecycleOwner,
                    Observer {it3 -> updateUiLambda65Lambda63(  it1, it3) } )
        } else if (it1.isFollowed == 1) {
            Timber.e("Data Send Followers Start")
            context?.let {
                popUpUnFollowing(it, it1.correctedProfilePictureUrl(), it1.fullName(),args.userId,it1)
            }
        }
    }
    private fun makeCall(number: String) {
        val permission = this.context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.CALL_PHONE) }
        val callService = CallService(this)
        // Permission is null when the fragment has no context, which also counts as not granted,
        // so the permission request runs instead of the call.
        if (permission != PackageManager.PERMISSION_GRANTED) { // permission not granted: ask for it
            callService.callPermission()
        } else { //call permission granted
            // The number is trimmed so surrounding spaces don't end up in the tel: URI; for
            // example " 0555 " dials "tel:0555".
            val phoneUri = "tel:" + number.trim()
            //Creating intent with action call and phone number data
            val callIntent = Intent(Intent.ACTION_CALL)
            callIntent.data = Uri.parse(phoneUri)
            // ACTION_CALL dials right away without showing the dialer, which is why the CALL_PHONE
            // check above has to pass first.
            startActivity(callIntent)
        }
    }
    private fun initProductsSmallRecyclerView(navController: NavController, productResource: Int) {
        // The same adapter instance is given to whichever observer is chosen below, so all three
        // sources fill one horizontal list.
        val productsSmallListAdapter = ProductSmallViewAdapterHorizontal(navController, NavigationEnum.OtherUserAction, this)
        view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.also {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = productsSmallListAdapter
        }
        // The order of the flags is reversed: resource 0 loads getUserProducts with 1, and
        // resource 1 loads it with 0. Resource 2 loads favorites, and any other value leaves the
        // list empty.
        when (productResource) {
            0 -> {
                productViewModel.getUserProducts(args.userId, 1).observe(viewLifecycleOwner, Observer {
                    initProductsSmallRecyclerViewLambda68(productsSmallListAdapter, it)
                })
            }
            1 -> {
                productViewModel.getUserProducts(args.userId, 0).observe(viewLifecycleOwner, Observer {
                    initProductsSmallRecyclerViewLambda69(productsSmallListAdapter, it)
                })
            }
            2 -> {
                productViewModel.getFavoriteUserProducts(args.userId).observe(viewLifecycleOwner, Observer {
                    initProductsSmallRecyclerViewLambda70(productsSmallListAdapter, it)
                })
            }
        }
    }

}
