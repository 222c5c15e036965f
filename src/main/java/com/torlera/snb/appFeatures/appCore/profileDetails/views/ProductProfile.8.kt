package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.OnMapReadyCallback
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.network.apiResponse.ProductCommentPostResponse
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.utils.CallService
import com.torlera.snb.sabri.payments.PopupClass
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import timber.log.Timber

class ProductProfile : Fragment(),
    OnMapReadyCallback,
    ViewSendImageOrVideo, ViewEditAndDelete, EditCurrentComment, ViewProductViewHolderAction, PopUpAddAddressProductProfile {

    private lateinit var productProfileViewModel: ProductProfileViewModel

    private var phoneNumber        : String? = ""
    private var navController      : NavController? = null


    private var pDialog                                : SweetAlertDialog?          = null

    //product settings start
    private fun handleProductStatus(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                pDialog?.dismiss()
                // Both observers use the activity as LifecycleOwner, so they stay active after
                // this fragment's view is destroyed, and the !! on the toolbar then throws because
                // view is null.
                translatevariable("%DeleteFromFavorite%", R.string.deletfav).observe(requireActivity() as LifecycleOwner) { titleId ->
                    view?.findViewById<Toolbar>(R.id.toolbar)!!.menu?.getItem(1)?.title = titleId
                }
                translatevariable("%AddedToFavoritePopup%",R.string.deletfav).observe(requireActivity() as LifecycleOwner){
                    SweetDialogAlert(it, 2)
                }
            }
            Status.ERROR -> {
                val sweetAlrt = getString(R.string.error_found)
                SweetDialogAlert(sweetAlrt, 2)
            }
            Status.LOADING -> {
                // Every LOADING replaces pDialog with a new dialog without dismissing the old one,
                // so only the latest can be dismissed on SUCCESS.
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.progressHelper?.barColor = ContextCompat.getColor(requireContext(), R.color.app_light_blue)
                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.show()
            }
            else -> {}
        }
    }

    private fun handlePrimaryButtonClick(data: ProductsEntity, view: View?) {
        when {
            // Calling (or, below, requesting a boost) is offered only to someone who isn't the
            // product's owner; the owner gets the boost popup. Both paths need an authenticated
            // user, otherwise the login prompt is shown, and it is skipped if navController is
            // null.
            Consts.logged_user_id != data.user?.id -> { // call
                if (!Consts.IS_AUTHENTICATED) { navController?.let { showPlzLogin(it) } //warning
                } else {
                    // No call is placed when getPhoneNumber() returns null or an empty string.
                    getPhoneNumber()?.let { if (it.isNotEmpty()) makeCall(it) }

                }
            }
            else -> {
                if (!Consts.IS_AUTHENTICATED) { navController?.let { showPlzLogin(it) } //warning
                } else
                    PopupClass(
                        activity,
                        pDialog,
                        productProfileViewModel,
                        args.productId,
                        viewLifecycleOwner
                    ).popUpBoosts()
            }

        }
    }

    private fun handleChatOrEditClick(data: ProductsEntity, view: View?) {
        when {
            Consts.logged_user_id != data.user?.id -> {
                if (Consts.IS_AUTHENTICATED) { navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToDestinationChat(
                    arrayOf(
                        Consts.logged_user_id,
                        Consts.logged_user_id,
                        args.productId,
                        getUserProductId().toString()
                    )
                )
                )
                } else { navController?.let { showPlzLogin(it) } } //warning
            }
            else -> {
                if (Consts.IS_AUTHENTICATED) { navController?.navigate(ProductProfileDirections.actionDestinationProductProfileToEditProductFirstFragment(args.productId)
                )
                } else { navController?.let { showPlzLogin(it) } } //warning
            }
        }
    }

    private fun showCommentsCount(data: ProductsEntity, allComments: TranslateListEntity) {
        // Displays as "<label> (<count>)", for example "View all (5)".
        view?.findViewById<TextView>(R.id.view_all)!!.text = "${allComments.substitution} (${data.productCommentsCount})"
    }

    private val translateModel by lazy {
        ViewModelProvider(
            this,
            persoActivity.factory
        )[TranslateModel::class.java]
    }

    private val commentsViewModels by lazy {
        CommentsViewModels(args.productId, persoActivity.factory, LangPrefs.getLang())
    }

    private fun updateBadgeTextFirst(commentsCount: String) {
        view?.findViewById<TextView>(R.id.badge_txt)!!.text = commentsCount
    }
    private fun updateBadgeTextSecond(commentsCount: String) {
        view?.findViewById<TextView>(R.id.badge_txt)!!.text = commentsCount
    }



    /**
     * With changeData true this flips data.available and shows the icon for the new state; with
     * false it only draws the icon for the current state. Either way it throws when data or
     * data.available is null.
     */
    private fun changeMenuActiveSatate(menuItem: Menu, index: Int, data: ProductsEntity?, changeData:Boolean){
        if(changeData) {
            // true becomes false with the sold_on icon, and false becomes true with the sold icon,
            // matching the non-changing branch below.
            when (data?.available!!) {
                true -> {
                    menuItem.getItem(index).setIcon(
                        resources.getDrawable(
                            R.drawable.sold_on,
                            null
                        )
                    )
                    data.available = false
                }
                false -> {
                    menuItem.getItem(index).setIcon(
                        resources.getDrawable(
                            R.drawable.sold,
                            null
                        )
                    )
                    data.available = true
                }
            }
        }else{
            when(data?.available!!){
                true -> { menuItem.getItem(index).setIcon(resources.getDrawable(R.drawable.sold,null)) }
                false ->{ menuItem.getItem(index).setIcon(resources.getDrawable(R.drawable.sold_on,null))}
            }
        }
    }
    //product settings end

    private fun sendAMsg( phoneNumber: String) {
        val number = Uri.parse("smsto:${phoneNumber}")
        val i = Intent(Intent.ACTION_SENDTO, number)
        startActivity(i)
    }


    private fun makeCall( phoneNumber: String){
        // ret stays null when the fragment is detached (context is null), and that case is handled
        // like a denied permission by asking for it through CallService.
        val ret: Int? = context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.CALL_PHONE) }
        val service = CallService(this)
        // A value of 0 is PackageManager.PERMISSION_GRANTED; ACTION_CALL dials at once, so it must
        // not be started without CALL_PHONE.
        if (ret != null) { if (ret == 0){
            val intent = Intent(Intent.ACTION_CALL)
            // The number is trimmed so that spaces around it don't end up in the tel: URI.
            val  uri = "tel:${phoneNumber.trim()}"
            intent.data = Uri.parse(uri);
            startActivity(intent)
        } else service.callPermission()
        }else service.callPermission()
    }

    private fun initCommentsPost( idProduct: String) {
        // Guests don't get the comment field, but the send listener below is still attached to the
        // hidden view.
        if(Consts.IS_AUTHENTICATED){}else view?.findViewById<View>(R.id.comment_msg_field)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<ImageView>(R.id.send_msg_btn).setOnClickListener {
            // A message made only of whitespace is never posted; the text that is sent is not
            // trimmed.
            if(!view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<EmojiconEditText>(R.id.editText)?.text?.trim()?.isEmpty()!!){
                val messageObj = ProductCommentBody(view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<EmojiconEditText>(R.id.editText)?.text.toString() ,Consts.logged_user_id,idProduct)
                messageObj.productComment
                commentsViewModels.postComment(messageObj).observe(viewLifecycleOwner) {
                    when (it.status) {
                        Status.SUCCESS->{
                            val comment = it.data as ProductCommentPostResponse?
                            Timber.d("MTF Comment ${comment?.id}")

                            // After a successful post the comment list is refreshed so the new
                            // comment appears.
                            commentsViewModels.refresh()

                        }
                        Status.ERROR->{
                            Timber.d("MTF Comment ${it.message}")
                            commentsViewModels.retry()
                        }
                        Status.LOADING->{
                            Timber.d("MTF Comment Loading")

                            // The input is cleared as soon as the post is loading, so the typed
                            // text is gone even if the post then fails.
                            view?.findViewById<View>(R.id.comment_msg_field)!!.findViewById<EmojiconEditText>(R.id.editText)?.setText("")

                        }
                        else->{}
                    }
                }

            }
        }
    }

    private fun manageComments( productComments: List<ProductComment>?) {
        // A null list is ignored; otherwise the comments are handed to the comments view model.
        productComments?.let { commentsViewModels.insert(it) }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code 123 is the CALL_PHONE request. On a grant the call is retried with the
            // stored phoneNumber field, not with the number from the earlier makeCall argument, so
            // that field has to hold the number by then.
            123 -> {
                // An empty grantResults means the request was interrupted and counts as not
                // granted.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    phoneNumber?.let { if (it.isNotEmpty()) makeCall(it) }
                }
            }
        }
    }
    private fun SweetDialogAlert(alertMsg: String, aletrType: Int) {
        // The dialog is created as a progress dialog and shown first, then switched to aletrType
        // (2 here), because changeAlertType is applied to a dialog that is already showing.
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.show()
        pDialog?.changeAlertType(aletrType)
        pDialog?.let {
            // The title comes in asynchronously and is set when the translation arrives, so at
            // first the dialog shows only the content text.
            translateModel.getListTranslateString("%MandatoryFieldTitle%").observe(viewLifecycleOwner){ item ->
                it.titleText = item.substitution
            }
            it.contentText = alertMsg
        }
        pDialog?.setOnDismissListener { pDialog?.dismiss() }

    }
}
