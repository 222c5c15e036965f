package com.torlera.snb.sabri.otheruserprofil

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.adapterts.ReviewsAdapter
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.sabri.Product.ProductSmallViewAdapterHorizontal
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBody
import com.torlera.snb.sabri.payments.PaymentsCards
import com.torlera.snb.sabri.popUp.ReviewPopUp
import com.torlera.snb.sabri.popUp.SendRateView

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText

import timber.log.Timber

class Other_user : Fragment(), ViewEditAndDelete, SendRateView, ViewProductViewHolderAction,PopUpAddAddress {

    private  var phoneNumber: String? = null

    var popUpselectCountry = false

    var rating: String? = null


    private fun initProductsSmallRecyclerView(productsSmallListAdapter: ProductSmallViewAdapterHorizontal) {

        // All three observers below write into the same adapter and the same RecyclerView;
        // whichever LiveData emits last decides both the shown list and the sold flag, and its
        // emptiness alone decides whether the list collapses to zero height.
        productViewModel.getActiveProduct(args.userId).observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()) {
                // Height is set through the existing layoutParams and then reassigned, since
                // changing the field alone does not trigger a new layout pass.
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_0)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            } else {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_200)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            }

            // The sold flag is set before submitList so the adapter already knows which mode it is
            // in when the new items are bound.
            productsSmallListAdapter.sold = false
            productsSmallListAdapter.submitList(list)
        }

        // Sold items are the only list that marks the adapter as sold; an empty sold list still
        // collapses the view even if active products were shown a moment ago.
        productViewModel.getSoldProduct(args.userId).observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()) {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_0)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            } else {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_200)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            }

            productsSmallListAdapter.sold = true
            productsSmallListAdapter.submitList(list)
        }

        // Inactive products share the unsold mode with active ones, so the adapter cannot tell
        // these two lists apart.
        productViewModel.getNoActiveProduct(args.userId).observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()) {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_0)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            } else {
                view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_200)
                    view?.findViewById<RecyclerView>(R.id.products_small_recycler_view)!!.layoutParams = this
                }
            }

            productsSmallListAdapter.sold = false
            productsSmallListAdapter.submitList(list)
        }
    }


    private val paymentsCards: PaymentsCards by lazy {
        PaymentsCards(context)
    }


    private fun initReviewsRecyclerView() {
        val adapter = ReviewsAdapter(navController , view , NavigationEnum.OtherUserAction , this,this.activity)
        val layoutManger = LinearLayoutManager(this.activity)

        view?.findViewById<RecyclerView>(R.id.review_recycler_view)!!.apply {
            layoutManager = layoutManger
            this.adapter = adapter
        }

        Log.e("DebugRat" , "rating:$rating")


        // Each emission rescans the whole list, and olreadyHaveReview is only ever set to true
        // here, never reset, so once a review by the logged user is seen the flag stays on.
        reviewModel.replayReview.observe(viewLifecycleOwner) {
            if (rating != null) view?.findViewById<TextView>(R.id.writereviews_txt)!!.text = rating

            it?.forEach {
                Log.e("Debug" , "olreadyHaveReview${it.user?.id}")
                Log.e("Debug" , "olreadyHaveReview${Consts.logged_user_id}")
                if (it.user?.id == Consts.logged_user_id){
                   olreadyHaveReview = true
                }
            }


            // The empty label is only made visible here; hiding it again after a review is posted
            // happens in initReview.
            if (it.size == 0){
                view?.findViewById<TextView>(R.id.noreviews_txt_o)!!.visibility = View.VISIBLE
            }

            adapter.submitList(it)

            // Scrolls back to the top after each update so the newest first item is shown.
            if (view?.findViewById<RecyclerView>(R.id.review_recycler_view)!!.layoutManager != null)  view?.findViewById<RecyclerView>(R.id.review_recycler_view)!!.layoutManager!!.scrollToPosition(0)


        }


    }



    private fun popUpRating(
        context: Context,
        profilePictureURL: String,
        userName: String,
        rating: Float
    ) {
        val manager = activity?.supportFragmentManager
        val sendRate =
            ReviewPopUp(context, profilePictureURL, userName, rating, "", this, 0)
        if (manager != null) sendRate.show(manager, "custom")
    }


    private fun initReview(stars: Float, content: String) {
        // A zero rating means no star was picked, so nothing is posted and no feedback is given.
        if (stars == 0.0f) return  // make sure the user chose stars


        // Stars are truncated by toInt, so a rating of 3.5 is sent as 3.
        productViewModel.postReview(
            ReviewBody(
                Consts.logged_user_id.toString(),
                content,
                stars.toInt(),
                args.userId
            )
        ).observe(viewLifecycleOwner) {
            when (it.status) {
                // After a successful post the flag is set, the review list is reloaded, and the
                // reply text field is cleared so the same text is not posted twice.
                Status.SUCCESS -> {
                    val response = it.data
                    Timber.d("MTF Replay ${response?.id}")
                      olreadyHaveReview = true

                    reviewModel.refresh()
                    view?.findViewById<TextView>(R.id.noreviews_txt_o)!!.visibility = View.GONE

                    view?.findViewById<View>(R.id.popupreplaytextfiled)?.findViewById<EmojiconEditText>(
                        R.id.editText
                    )?.setText("")


                }
                Status.ERROR -> {
                    Timber.d("MTF Replay ${it.message}")
                }
                Status.LOADING -> {
                    Timber.d("MTF Replay Loading")

                }

                else -> {}
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Request code 123 is the call permission request; a call is placed only when it was
        // granted and a non-empty phone number was stored before asking.
        if (requestCode == 123) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ((phoneNumber?.length ?: 0) > 0) {
                    phoneNumber?.let { makeCall(it) }
                }
            }
        }
    }

    private fun descriptionView(
        descText: TextView?,
        readMoreView: TextView?,
        description: String
    ) {

        // The text is shortened to 450 characters, and the read more link appears only when the
        // full description reaches that length; tapping it shows the whole text once and hides
        // itself.
        descText?.text = description.limitToMaxCharacter(450)

        if (description.length >= 450) {
            readMoreView?.visibility = View.VISIBLE
            readMoreView?.setOnClickListener {
                descText?.text = description
                readMoreView.visibility = View.GONE
            }
        }
    }

    private fun tremAndConditionsPopUp(alertMsg: String) {

        val alertDialogBuilder = AlertDialog.Builder(context)
        // The dialog is built inside the observer, so it is only shown after the translated Accept
        // label arrives, and again on each later emission.
        translatevariable("%Accept%" , R.string.accept).observe(viewLifecycleOwner) {
            alertDialogBuilder.setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(it) { _, _ ->
                }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.setOnShowListener(object : DialogInterface.OnShowListener {
                override fun onShow(dialog: DialogInterface?) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(resources.getColor(R.color.app_light_blue))
                    // The message view is looked up in the fragment view, not in the dialog, so
                    // the dialog's own message may keep its default style.
                    requireView().findViewById<TextView>(android.R.id.message)?.movementMethod =
                        ScrollingMovementMethod()
                    requireView().findViewById<TextView>(android.R.id.message)
                        ?.setTextColor(resources.getColor(R.color.app_light_blue))
                }
            })
            alertDialog.show()
        }
    }

    private fun confirmPopUp(alertMsg: String) {
        val inflater: LayoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.update_up_pop_up_view, null)
        val popUp = PopupWindow(
            popupView,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            true
        )
        popUp.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        // These observers are tied to the activity rather than the fragment view, so they keep
        // updating the popup labels until the activity is destroyed.
        translatevariable("%Correct%" , R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        }

        translatevariable("%Continue%" , R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.set_text).text = it.toString()
        }

        // The title is hidden first; the translated text set later does not make it visible.
        popupView.findViewById<TextView>(R.id.title_update).visibility = View.GONE
        translatevariable("%AddNewProductWarningTitle%" , R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.title_update).text = it.toString()
        }


        popupView.findViewById<TextView>(R.id.text_update_description)
            .movementMethod = ScrollingMovementMethod()
        popupView.findViewById<TextView>(R.id.text_update_description).setTextColor(resources.getColor(R.color.app_light_blue,null))
        popupView.findViewById<TextView>(R.id.text_update_description).text = alertMsg
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popUp.dismiss()
        }

        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popUp.dismiss()
        }

        // Confirming closes the popup before the account deletion starts, so the result is only
        // reported by toast.
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popUp.dismiss()

            //delete user account
            viewModel.deleteUserAccount().observe(viewLifecycleOwner) { response ->
                when (response.status) {
                    Status.LOADING -> {
                    }
                    // On success the app is restarted so no screen keeps using the deleted
                    // account's session.
                    Status.SUCCESS -> {
                        Toast.makeText(context, R.string.delete_user_account_success, Toast.LENGTH_SHORT).show()
                        val activity = context as Activity
                        com.torlera.snb.others.helpers.versionCheck.restartApplication(activity,true)
                    }
                    Status.EMPTY -> {
                    }
                    Status.REFRESH_LIST -> {
                    }
                    Status.ERROR -> {
                        Toast.makeText(context, R.string.delete_user_account_failure, Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }
    }


}
