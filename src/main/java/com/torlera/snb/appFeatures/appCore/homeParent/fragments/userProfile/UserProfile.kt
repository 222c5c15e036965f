package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.appfeatures.appcore.profileDetails.views.AdapterBoostRecyclerView
import com.torlera.snb.appfeatures.appcore.profileDetails.views.BoostsNavEnum
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.CurrencyWhilePekerRecyclerView
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.payments.PaymentsCards
import com.torlera.snb.sabri.review.ReviewModel
import kotlin.LazyThreadSafetyMode

class UserProfile : Fragment(), ViewEditAndDelete, ViewProductViewHolderAction , PopUpAddAddress{

    var userName = ""
    var lastName = ""

    var ispausedView = false
    private var pDialog: SweetAlertDialog? = null
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>



    private val productViewModel by lazy {
        // Requires an attached context. If this is first read while detached, context is null and
        // the cast throws.
        ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))[UserProfileViewModel::class.java]
    }



    override fun adddressInsertSucced() {

        selectedExitAddress()
    }

    override fun closeAddressInterface(stateView: Int) {
        if (stateView == 1) {
            selectedExitAddress()
        }
    }


    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TranslateModel::class.java]
    }


    val reviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ReviewModel::class.java]
    }



    override fun commentEdit(
        msgReview: String,
        fullName: String,
        id: String?,
        fullName1: String?,
        profilePicture: String?
    ) {
        TODO("not implemented")
    }


    private val viewModel by lazy {
        ViewModelProvider(this)[AuthViewModel::class.java]
    }



    /**
     * for nav graph destination to navigate to a desired destination
     */
    private val navController by lazy {
        findNavController()
    }


    private val reviewModels by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ReviewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_profile, container, false)
    }


    fun addValueMuitableForReview(
        pageSiz: Int,
        loggedUserId: String,
        maxPageOrNot: Boolean
    ) {
        // Defaults to 2 reviews until the remote parameter arrives; the observer then overrides
        // it. The pageSiz argument is ignored either way.
        reviewModels.pageSize.value = 2
        translateModel.getParameterValue("Android_UserProfileDisplayedReviewsNumber").observe(viewLifecycleOwner){

            // An empty or null parameter keeps the current page size. A non-numeric value makes
            // toInt throw, so the parameter must hold digits only.
            if (!it.value.value.isNullOrEmpty()){
                reviewModels.pageSize.value = it.value.value.toInt()

            }

        }
        // The parent id is the logged user's id from Consts, not the loggedUserId argument.
        reviewModels.parentId.value = Consts.logged_user_id
        reviewModels.maxPage.value = false

    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Set when the fragment pauses and cleared only when its view is destroyed. It is not
        // reset in onResume.
        ispausedView = true

    }

    override fun onDestroyView() {
        super.onDestroyView()
        ispausedView = false
    }


    val bottomSheetCallback = object :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {

        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }

    }

    private fun ViewLayoutParams(recyclerView: RecyclerView, height: Int) {
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = height
        recyclerView.layoutParams = layoutParams
    }

     fun initProductBoostsRecyclerView(pagedList: PagedList<ProductsEntity>) {
        Log.e("TAG", "initProductBoostsRecyclerView: ", )
        val productBoostAdapter = AdapterBoostRecyclerView(
            navController,
            true,
            this ,
            BoostsNavEnum.Me
        )
        // Must run only after onCreateView; before that, or after the view is destroyed, view is
        // null and the !! throws.
        val recyclerView = view?.findViewById<View>(R.id.parent_iem_boosts)!!.findViewById<RecyclerView>(R.id.recycler_boost_product)
        // Horizontal list; the layout manager and adapter are replaced on every call, so each new
        // PagedList gets a fresh adapter.
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = productBoostAdapter
        productBoostAdapter.submitList(pagedList)
    }



    var countryCurrency = ""


    private val productProfileViewModel by lazy {
        // Scoped to the hosting activity, so this instance is shared with other fragments of the
        // same activity rather than owned by this fragment.
        ViewModelProvider(context as FragmentActivity)[ProductProfileViewModel::class.java]


    }

    private val paymentsCards by lazy {
        // Also activity scoped, with the same sharing as productProfileViewModel.
        ViewModelProvider(context as FragmentActivity)[PaymentsCards::class.java]
    }

    fun getLocationDeliver(state:Int =0) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.select_payment_location, null)
        val pw = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        pw.showAtLocation(view, Gravity.CENTER, 0, 0)

        // Stays null until the country list observer fires with data. The save handler
        // dereferences it with !!, so pressing save before the list loads throws.
        var memberAdapter: CurrencyWhilePekerRecyclerView? = null
        // The branch runs for every emitted state, including ones without data. In that case the
        // adapter is set to null and the list stays empty.
        viewModel.getAllCountryAndCurrency().observe(viewLifecycleOwner, {
            when (it) {

                else -> {

                    // Consts.ID_Cuurency must already hold a value here, or the !! throws when the
                    // data arrives.
                    memberAdapter  = it.data?.let { it1 ->
                        CurrencyWhilePekerRecyclerView(it1, Consts.ID_Cuurency.value!!

                        )
                    }
                    val recyclerView = view.findViewById<RecyclerView>(R.id.courntry)
                    recyclerView.layoutManager = LinearLayoutManager(activity)
                    recyclerView.adapter = memberAdapter

                }

            }


        })
        val textView = view.findViewById<TextView>(R.id.comment_seller)
        val edittext = view.findViewById<TextInputLayout>(R.id.comment_seller_text_field)

        textView.visibility = View.GONE
        edittext.visibility = View.GONE



        // These observers use the activity as lifecycle owner, so they outlive the popup. Each
        // call to getLocationDeliver adds another set of them.
        translatevariable("%Country%", R.string.deletfav).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.textView69).text = it.toString()
        }

        translatevariable("%AddNewAddressFields%", R.string.deletfav).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.text_add_address).text = it.toString()
        }

        translatevariable("%InsertAddressDetails%", R.string.deletfav).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.title_desc).text = it.toString()
        }


        translatevariable("%Cancel%", R.string.deletfav).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        }

        translatevariable("%Save%", R.string.deletfav).observe(requireActivity()) {
            view.findViewById<MaterialCardView>(R.id.comment_now).contentDescription = it.toString()
            view.findViewById<TextView>(R.id.txt_view_submit).text = it.toString()
        }

        val uiValidators = UIValidators()

        // The address picker card is hidden, so its navigation handler below only runs if
        // something makes the card visible again.
        view.findViewById<MaterialCardView>(R.id.select_address).visibility = View.GONE
        view.findViewById<MaterialCardView>(R.id.select_address).setOnClickListener {

            pw.dismiss()
            val email = Bundle()
            email.putInt("CLOSE_ID_PRODUCT", Consts.Close_Location_Deliver)
            email.putString("Location_Deli", "Park")

            navController.navigate(R.id.action_userProfile_to_locationDeliver, email)
        }

        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            // State 1 means the popup was opened from the address selection flow, so closing it
            // returns there. State 0 just closes it, and any other value leaves the popup open.
            when(state){
                0 ->{
                    pw.dismiss()
                }
                1 -> {

                    pw.dismiss()
                    selectedExitAddress()

                }
            }

        }

        view.findViewById<MaterialCardView>(R.id.comment_now)
            .setOnClickListener {


                // The address is built only after a location fix arrives, not when the card is
                // tapped. The stored coordinates are the device position, not the typed street.
                LocationViewModel.getCurrentLocation(
                    requireContext(),
                    object : LocationViewModel.MyLocationListener {
                        override fun onLocationChanged(latlng: LatLng) {
                            val encodedImage : String = "https://maps.googleapis.com/maps/api/staticmap?center=${latlng.latitude},${latlng.longitude}&amp;size=400x400&amp;zoom=8&amp;markers=color:red|label:|${latlng.latitude},${latlng.longitude}&amp;key=${LocationViewModel.key}&amp;signature=${LocationViewModel.googleURiLayload}"


                            // The argument order must match the Address constructor exactly.
                            // Several values are plain strings of the same type, so a swap would
                            // not fail to compile. The first name and last name are passed in
                            // reverse order relative to each other.
                            val address = Address(
                                1,
                                SharedData().getLastName(requireContext()).toString(),
                                latlng.latitude,
                                latlng.longitude,
                                view.findViewById<TextInputLayout>(R.id.street).editText?.text.toString(),
                                view.findViewById<TextInputLayout>(R.id.building_name).editText?.text.toString(),
                                view.findViewById<TextInputLayout>(R.id.building_floor).editText?.text.toString(),
                                view.findViewById<TextInputLayout>(R.id.buildingNo).editText?.text.toString(),
                                memberAdapter!!.selected.value!!.countryFlagUrl,
                                SharedData().getFirtsName(requireContext()).toString(),
                                view.findViewById<TextInputLayout>(R.id.number_phone).editText?.text.toString(),
                                memberAdapter!!.selected.value!!.moBPhonecode,
                                memberAdapter!!.selected.value!!.cuName,
                                memberAdapter!!.selected.value!!.countryFlagUrl,
                                memberAdapter!!.selected.value!!.cuId,
                                encodedImage,
                                memberAdapter!!.selected.value!!.cuTaxPercent!!
                            )

                            // The validator decides whether the address is accepted. When it is,
                            // the popup closes; when it is not, the save card is enabled again and
                            // the handler returns.
                            if (uiValidators.addNewAddressFromCheckOut(
                                    address,
                                    requireContext(),
                                    requireActivity(),
                                    view,
                                    contentLayoutId = R.id.content
                                )
                            ) {

                                pw.dismiss()
                                val email = Bundle()
                                email.putInt("CLOSE_ID_PRODUCT", Consts.Close_Location_Deliver)
                                email.putString(
                                    "RemoveAddress", view.findViewById<TextInputLayout>(R.id.street).editText?.text.toString()

                                )





                            } else {


                                view.findViewById<MaterialCardView>(R.id.comment_now).isEnabled =
                                    true


                                // This return skips stopLocationUpdates, so location updates keep
                                // running after a failed validation and the listener may fire
                                // again.
                                return

                            }
                            // Reached only after successful validation.
                            LocationViewModel.stopLocationUpdates()

                        }

                    }
                )





            }

    }


}
