package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.popUp.AddNewLocationProductPopUp
import com.torlera.snb.sabri.popUp.CommentPopUp
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.SendVideoAndImagePopUp
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import com.torlera.snb.sabri.shareUtils.ShareUtils
import com.sucho.placepicker.AddressData
import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class ProductProfile : Fragment(), OnMapReadyCallback, ViewSendImageOrVideo, ViewEditAndDelete,
    EditCurrentComment, ViewProductViewHolderAction,
    PopUpAddAddressProductProfile {

    private var pDialog: SweetAlertDialog? = null
    private var navController: NavController? = null
    private var gmap: GoogleMap? = null
    private var loctionActionButton: MaterialButton? = null
    private var lastSelectUserLocation: LatLng? = null

    private var show: Boolean = false

    // Builds and shows the delete confirmation once the cancel label has been translated.
    private fun showDeleteProductDialog(
        alertDialogBuilder: AlertDialog.Builder,
        alertMsg: String,
        s: String
    ) {
        // The dialog is built and shown inside the observer, so each new value from this LiveData
        // builds and shows another dialog on the same builder.
        translatevariable("%Cancel%", R.string.Cancel).observe(requireActivity()) { s3 ->
            alertDialogBuilder
                .setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(
                    s
                ) { _, _ ->
                    getReviewModel().deleteProduct(getArgs().productId)
                    // Navigates up right after requesting the delete, without waiting for its
                    // result, because this screen's product is being removed.
                    navController?.navigateUp()
                }

            alertDialogBuilder.setNegativeButton(
                s3
            ) { _, _ -> }
            val alertDialog = alertDialogBuilder.create()
            // The show listener gets both the dialog and this fragment, so it can work on the
            // buttons once they exist.
            alertDialog.setOnShowListener(SweetDialogAlertDeleteShowListener(alertDialog, this))
            alertDialog.show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        // Only a weak reference goes to the Stripe callbacks, so a pending result does not keep a
        // finished activity alive.
        val activity = WeakReference(activity)
        // Every result is offered to both Stripe handlers first, which get the request code to
        // tell whether it is theirs; the code below still runs for the same result.
        if (Consts.stripe != null) {
            // Stripe Setup Response
            Consts.stripe?.onSetupResult(
                requestCode,
                data,
                ProductProfileSetupResultCallback(activity))

            // Stripe Payment Response
            Consts.stripe?.onPaymentResult(
                requestCode,
                data,
                ProductProfilePaymentResultCallback(activity))
        }

        // Request code 100 is the place picker's result; any other code with RESULT_OK is treated
        // as a picked photo or video.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                val addressData: AddressData? = data?.getParcelableExtra("ADDRESS_INTENT")
                addressData?.let {
                    // The chosen point is saved before the click below, so the location button's
                    // handler can read it.
                    lastSelectUserLocation = LatLng(it.latitude, it.longitude)
                    val position = LatLng(it.latitude, it.longitude)
                    gmap?.moveCamera(CameraUpdateFactory.newLatLng(position));
                    // moveCamera jumps to the spot at once, then animateCamera zooms in to level
                    // 12 on the same point.
                    gmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 12f));
                    // Clicks the location button in code so a picked place goes on as if the user
                    // had pressed it.
                    loctionActionButton?.performClick()
                }
            }
        } else {
            if (resultCode == RESULT_OK) {

                // With data or its uri missing, the template gives the text "null" instead of
                // failing.
                SendVideoAndImagePopUp(
                    themResource = 0,
                    uriPhoto = "${data?.data}",
                    context = requireContext(),
                    viewSendImageOrVideo = this
                ).show(activity?.supportFragmentManager ?: return, "custom")
            }
        }
    }

    fun translatevariableTextSeting(
        id: String,
        localID: Int,
        view: TextView
    ) {
        var langmapmsg: Any? = getString(localID)
        // A null or empty parameter value keeps the local string; only a non-empty translation
        // replaces it.
        val langAudience = getTranslateModel().getParameterValue(id)
        langAudience.observe(viewLifecycleOwner) { langName ->
            langName?.let {
                it.value?.let { parameter ->
                    if (parameter.value != null && !parameter.value.isNullOrEmpty()) {
                        langmapmsg = parameter.value
                    }
                }
            }
        }
        // The observer usually fires after this assignment, so the view first shows the local
        // string from localID and the server value only lands in langmapmsg later, without being
        // written to the view again.
        view.text = langmapmsg as CharSequence?
    }

    fun translatevariable(
        id: String,
        localID: Int
    ): MutableLiveData<String> {
        // Starts with no value; observers see nothing until the translation arrives, and localID
        // is not used as a fallback here.
        val finalString: MutableLiveData<String> = MutableLiveData<String>()
        getTranslateModel().getListTranslateString(id)
            .observe(viewLifecycleOwner) { langName ->
                finalString.value = langName.substitution

            }

        return finalString
    }

    fun translatevariable(
        id: String,
        localID: Int,
        textView: SlideToActView
    ) {
        getTranslateModel().getListTranslateString(id)
            .observe(viewLifecycleOwner) { langName ->
                textView.text = langName.substitution
            }
    }

    fun translatevariable(
        id: String,
        localID: Int,
        msg: MutableLiveData<String>
    ) {
        getTranslateModel().getListTranslateString(id)
            .observe(viewLifecycleOwner) { langName ->
                msg.value = langName.substitution
            }
    }

    fun translatevariable(
        id: String,
        localID: Int,
        textView: TextView
    ) {
        getTranslateModel().getListTranslateString(id)
            .observe(viewLifecycleOwner) { langName ->
                textView.text = langName.substitution
            }
    }

    fun translatevariable(
        id: String,
        localID: Int,
        textView: TextInputLayout
    ) {
        getTranslateModel().getListTranslateString(id)
            .observe(viewLifecycleOwner) { langName ->
                textView.hint = langName.substitution
            }
    }

    override fun sendVideo(text: String, uri: String) {
        // Sending either kind of media flips the same flag, so every send switches the toggled
        // view state.
        show = !show
        toggle()
    }

    override fun sendImage(text: String, uri: String) {
        show = !show
        toggle()
    }

    override fun deleteReview(id: String?) {
        id?.let { reviewId ->
            getCommentsViewModels().deleteProductComment(reviewId).observe(requireActivity()) {
                when (it.status) {
                    Status.SUCCESS -> {
                        Timber.d("MTF Replay ${it.data?.id}")
                        // On ERROR the progress dialog is not dismissed here.
                        pDialog?.dismiss()
                        // Reloads the comments so the deleted one disappears from the list.
                        getCommentsViewModels().refresh()
                    }

                    Status.ERROR -> {
                        translatevariable(
                            "%CommentUndeletable%",
                            R.string.reasonreeport
                        ).observe(viewLifecycleOwner) {
                            SweetDialogAlert(it, SweetAlertDialog.ERROR_TYPE)
                        }
                    }

                    Status.LOADING -> {
                        // Each LOADING status makes a new progress dialog; only the latest one is
                        // held in pDialog for SUCCESS to dismiss.
                        pDialog = SweetAlertDialog(
                            context,
                            SweetAlertDialog.PROGRESS_TYPE
                        )
                        pDialog?.progressHelper?.barColor =
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.app_light_blue
                            )
                        pDialog?.titleText = "Loading"
                        pDialog?.setCancelable(false)
                        pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                        pDialog?.show()
                        Timber.d("MTF Replay Loading")
                    }
                }
            }
        }
    }

    override fun commentEdit(
        msgReview: String,
        parentId: String,
        id: String?,
        fullName1: String?,
        profilePicture: String?
    ) {
        context?.let {
            popUpRatingUpdate(
                context = it,
                currentUserImages = profilePicture!!,
                parentId = parentId,
                msgReview = msgReview,
                id = id
            )
        }
    }

    private fun popUpRatingUpdate(
        context: Context,
        currentUserImages: String,
        parentId: String,
        msgReview: String,
        id: String?
    ) {
        CommentPopUp(
            content = context,
            currentUserImages = currentUserImages,
            currentFullName = Consts.logged_user_Name,
            currentReview = msgReview,
            viewEditCurrectUrl = this,
            parentId = parentId,
            currentId = id
        ).show(
            activity?.supportFragmentManager ?: return,
            "custom"
        )
    }

    override fun updateComment(editComment: String, parentId: String, id: String?) {
        getCommentsViewModels()
            .editComment(
                commentId = id!!,
                ProductCommentBody(
                    editComment,
                    Consts.logged_user_id,
                    getArgs().productId,
                    id
                )
            )
            .observe(requireActivity()) {
                when (it.status) {
                    Status.SUCCESS -> {
                        Timber.d("MTF Replay ${it.data?.id}")
                        getCommentsViewModels().refresh()
                        val layout =
                            view?.findViewById<RecyclerView>(R.id.comment_recycler_view)!!.layoutManager
                        // Jumps back to the top of the list after the refresh.
                        layout?.scrollToPosition(0)
                    }

                    Status.ERROR -> {
                        Log.e("ERROR", "updateComment: ")
                        // Refreshes on failure too, so the list shows the server's copy and not
                        // the edited text.
                        getCommentsViewModels().refresh()
                        Timber.d("MTF Replay ${it.message}")
                    }

                    Status.LOADING -> {
                        Timber.d("MTF Replay Loading")
                    }
                }
            }
    }

    private fun tremAndConditionsPopUpButtonClick(
        dialog: DialogInterface,
        which: Int
    ) {

    }

    override fun addLike(state: Int, id: String) {
        when (state) {
            // State 0 removes the like and 1 adds it; any other value does nothing.
            0 -> {
                getReviewModel().setUnLikeToUser(Consts.logged_user_id, id)
            }

            1 -> {
                getReviewModel().addLikeToUser(Consts.logged_user_id, id)
            }
        }
    }

    override fun shareItem(id: String, name: String, desc: String, photoUrl: String) {
        val shareUtils = ShareUtils()
        when {
            // The share is recorded on the server only for a logged-in user; the share sheet still
            // opens for everyone.
            Consts.logged_user_id != null -> {
                getReviewModel().shareItem(Consts.logged_user_id, id)
            }
        }

        activity?.let { mainLifeCycleActivity ->
            CoroutineScope(Dispatchers.Main).launch {
                shareItemCoroutine(shareUtils, mainLifeCycleActivity, name, desc, photoUrl, id)
            }

        }
    }

    override fun closeAddressInterface(postProductPurchase: PostProductPurchase) {
        selectedExitAddress(postProductPurchase)
    }

    override fun showMenu(
        mBtnMenu: ImageView?, favored: Int?, popupMenu: PopupMenu?,
        adapterPosition: Int, id: String?, userId: String?
    ) {

    }

    override fun closeAdreesExistSelect(postProductPurchase: PostProductPurchase) {
        AddNewLocationProductPopUp(postProductPurchase, this, 0).show(
            activity?.supportFragmentManager ?: return, "custom"
        )
    }

    override fun selectGetExistLocation(postProductPurchase: PostProductPurchase, addressId: String) {
        // fromLocation 1 marks an existing saved address, passed by its id.
        setAmmountProductPayment(postProductPurchase, fromLocation = 1, id = addressId)
    }

    override fun adddressInsertSucced(postProductPurchase: PostProductPurchase, stateView: Int) {
        // stateView from the address insert is passed on as fromLocation.
        setAmmountProductPayment(postProductPurchase, stateView)
    }

    override fun reviewEdit(rating: Float?, msgReview: String, fullName: String) {

    }

    private fun initTagsRecyclerView() {

    }

    private fun onViewCreatedCallback(url: String) {

    }
}
