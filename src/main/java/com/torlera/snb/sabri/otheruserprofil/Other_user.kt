package com.torlera.snb.sabri.otheruserprofil

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBody
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBodyResponce
import com.torlera.snb.sabri.payments.PaymentsCards
import com.torlera.snb.sabri.popUp.ReviewPopUp
import com.torlera.snb.sabri.popUp.SendRateView
import com.torlera.snb.sabri.review.ReviewModel
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

class Other_user : Fragment(), ViewEditAndDelete, SendRateView, ViewProductViewHolderAction,
    PopUpAddAddress {
    var currentUserImages: String? = null
    private lateinit var pDialog: SweetAlertDialog
    var userName: String? = null
    var rating: String? = null
    var userDesc: String? = null
    var phoneNumber: String? = null
    var userNameItem: String = ""
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    var plzLogin: PopupWindow? = null
    private var popUpselectCountry: Boolean = false
    var lastName: String = ""

    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this).get(AuthViewModel::class.java)
    }
    /**
     * NONE skips synchronization, so this must only be touched from the main thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }

    private val args: Other_userArgs by navArgs()

    var olreadyHaveReview: Boolean? = false

    private val productViewModel: UserProfileViewModel by lazy {
        ViewModelProvider(
            this, SavedStateViewModelFactory(
                context?.applicationContext as Application,
                this
            )
        ).get(UserProfileViewModel::class.java)
    }
    private val reviewModel: ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReviewModel::class.java)
    }

    override fun deleteReview(id: String?) {
        // The id is force-unwrapped, so a null review id throws here before any request is made.
        productViewModel.deleteReview(id!!)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer { result ->
                when (result.status) {
                    // Success closes the progress dialog that the LOADING branch created, clears
                    // the "already reviewed" flag so a new review can be posted, and reloads the
                    // review list.
                    Status.SUCCESS -> {
                        val data = result.data as ReviewBodyResponce?
                        Timber.d("MTF Replay ${data?.id}")
                        pDialog.dismiss()
                        olreadyHaveReview = false
                        reviewModel.refresh()
                    }
                    // On failure the progress dialog is left open; the user only sees the
                    // translated error alert, which falls back to the local string resource.
                    Status.ERROR -> {
                        translatevariable(
                            "%reviewUndeletable%",
                            R.string.reasonreeport
                        ).observe(viewLifecycleOwner, Observer {
                            SweetDialogAlert(it, SweetAlertDialog.ERROR_TYPE)
                        })
                    }
                    // The progress dialog is only built here, and pDialog is lateinit, so SUCCESS
                    // dismissing it assumes LOADING was emitted first; if SUCCESS arrives without
                    // it, the dismiss throws.
                    Status.LOADING -> {
                        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                        pDialog.progressHelper?.barColor =
                            ContextCompat.getColor(requireContext(), R.color.app_light_blue)
                        pDialog.titleText = "Loading"
                        pDialog.setCancelable(false)
                        pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                        pDialog.show()
                        Timber.d("MTF Replay Loading")
                    }
                }
            })
    }

    override fun reviewEdit(rating: Float?, msgReview: String, fullName: String) {
        val ctx = context
        if (ctx != null) {
            // The name shown in the popup is read from the on-screen user_name view, not from
            // fullName. Both view and rating are force-unwrapped, so this must run while the view
            // exists and with a non-null rating.
            popUpRatingUpdate(ctx, currentUserImages, view!!.findViewById<TextView>(R.id.user_name).text.toString(), rating!!, msgReview)
        }
    }

    private fun popUpRatingUpdate(
        context: Context,
        currentUserImages: String?,
        userName: String,
        rating: Float,
        msgReview: String
    ) {
        val manger = this.activity?.supportFragmentManager
        val up = ReviewPopUp(
            context,
            currentUserImages,
            userName,
            rating,
            msgReview,
            this,
            1
        )
        // Without a hosting activity there is no fragment manager, and the popup is silently not
        // shown.
        if (manger != null) {
            up.show(manger, "custom")
        };

    }

    private fun updatetReview(rating: Float, text: String) {
        // A zero rating sends nothing. Any other value is truncated by toInt, so 4.5 is stored as
        // 4 and 0.5 becomes 0.
        if (rating != 0f) {
            productViewModel.editReview(
                Consts.logged_user_id, ReviewBody(
                    Consts.logged_user_id.toString(),
                    text,
                    rating.toInt(),
                    args.userId
                )
            )
                .observe(viewLifecycleOwner, androidx.lifecycle.Observer { result ->
                    when (result.status) {
                        Status.SUCCESS -> {
                            val data = result.data as ReviewBodyResponce?
                            Timber.d("MTF Replay ${data?.id}")
                            reviewModel.refresh()
                            // After a successful edit the reply field inside the
                            // popupreplaytextfiled include is cleared; the safe calls make this a
                            // no-op if the view is gone.
                            view?.findViewById<View>(R.id.popupreplaytextfiled)
                                ?.findViewById<EmojiconEditText>(R.id.editText)?.setText("")
                        }
                        Status.ERROR -> {
                            Timber.d("MTF Replay ${result.message}")
                        }
                        Status.LOADING -> {
                            Timber.d("MTF Replay Loading")
                        }
                    }
                })
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_other_user, container, false)
    }

    private val navController: NavController by lazy {
        findNavController()
    }

    /**
     * Navigation is only wired when the view is non-null; a null view means the click does
     * nothing.
     */
    private fun actionClicked(followers: View?, actionDestination: NavDirections) {
        followers?.setOnClickListener {
            navController.navigate(
                actionDestination
            )
        }
    }

    private val productProfileViewModel: ProductProfileViewModel by lazy {
        // Scoped to the activity so other fragments in the same activity share this instance. The
        // cast fails if the context is not a FragmentActivity or the fragment is detached.
        ViewModelProvider(context as FragmentActivity).get(ProductProfileViewModel::class.java)

    }
    private var countryCurrency: String = ""
    private val paymentsCards: PaymentsCards by lazy {
        ViewModelProvider(context as FragmentActivity).get(PaymentsCards::class.java)
    }

    private fun changeButtonToUnFollow() {
        // The local unfollow string is shown immediately, then replaced by the translated
        // "%Following%" text once it arrives. A null translation keeps the local string.
        view?.findViewById<TextView>(R.id.text_follow_me)?.text =
            context?.getString(R.string.unfollow)
        translateModel.getListTranslateString(
            "%Following%"
        ).observe(context as FragmentActivity) {
            if (it != null) {
                view?.findViewById<TextView>(R.id.text_follow_me)?.text = it.substitution
            }
        }

    }

    override fun adddressInsertSucced() {
        selectedExitAddress()
    }

    override fun closeAddressInterface(stateView: Int) {
        // Only state 1 triggers the address selection step; other states just close the interface.
        if (stateView == 1) selectedExitAddress()
    }

}
