package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.snackbar.Snackbar
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.appfeatures.appcore.profileDetails.views.AdapterBoostRecyclerView
import com.torlera.snb.appfeatures.appcore.profileDetails.views.BoostsNavEnum
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.ProductProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.popUp.EditCurrentComment
import com.torlera.snb.sabri.popUp.ViewSendImageOrVideo
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import timber.log.Timber

class ProductProfile : Fragment(), OnMapReadyCallback, ViewSendImageOrVideo, ViewEditAndDelete, EditCurrentComment, ViewProductViewHolderAction, PopUpAddAddressProductProfile {

    private var justReumed = false
    private var mapViewBundle: Bundle? = null
    private var pDialog: SweetAlertDialog? = null
    private var show = false


    private lateinit var productProfileViewModel: ProductProfileViewModel
    private var navController: NavController? = null


    private val textChangeListiner = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress dialog is built here but not shown; the Context may be null if the fragment
        // is detached.
        this.pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

        // The comment field is an included layout, so the inner editText is found through its
        // container.
        requireView().findViewById<View>(R.id.comment_msg_field).findViewById<EmojiconEditText>(R.id.editText).hint = resources.getString(R.string.texthintreplay)

        navController = findNavController()

        Log.e("TAG", "onViewCreated JustReumed: " + justReumed)
        // Boost items use this fragment as their action handler and navigate with this
        // NavController.
        val adapterBoosts =
            AdapterBoostRecyclerView(navController, true, this, BoostsNavEnum.Product)

        requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(R.id.recycler_boost_product).apply {

            // Both lists scroll horizontally in normal order, not reversed.
            layoutManager =
                LinearLayoutManager(this@ProductProfile.activity, RecyclerView.HORIZONTAL, false)
            // set the custom adapter to the RecyclerView
            adapter = adapterBoosts

        }




        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {

            layoutManager = LinearLayoutManager(this@ProductProfile.activity, RecyclerView.HORIZONTAL, false)

            // set the custom adapter to the RecyclerView
            adapter = tagsAdapter

        }



        initImageSlider()
        initNavigatingToAllComments()

        // Translated labels
        translatevariable("%Description%", R.string.description, requireView().findViewById<TextView>(R.id.desc_title))
        translatevariable("%Imperfections%", R.string.imperfections, requireView().findViewById<TextView>(R.id.imerfiction_title))

        translatevariable("%Comments%", 0, requireView().findViewById<View>(R.id.include3).findViewById<TextView>(R.id.text_view_comments))
        translatevariable("%ViewAll%", R.string.view_all, requireView().findViewById<View>(R.id.include3).findViewById<TextView>(R.id.view_all))
        // The boost and similar sections reuse one layout, so the same view ids are looked up
        // under different parent containers.
        translatevariable("%BoostedProductsList%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.boost_product_list_title))
        translatevariable("%EmptyBoostedProductsText%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text))
        translatevariable("%EmptySimilarProductsText%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.empty_text))
        translatevariable("%SimilarProductsTitle%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.boost_product_list_title))
        translatevariable("%SimilarProductsTitle%", R.string.view_all, requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.boost_product_list_title))
        translatevariable("%BoostDetailsTitle%", R.string.view_all, requireView().findViewById<View>(R.id.include2).findViewById<TextView>(R.id.boost_product_desc))
        translatevariable("%NumberOfViews%", R.string.view_all, requireView().findViewById<View>(R.id.include2).findViewById<TextView>(R.id.number_vue_title))
        translatevariable("%BoostRemainingSeconds%", R.string.view_all, requireView().findViewById<View>(R.id.include2).findViewById<TextView>(R.id.second_title))
        translatevariable("%PayButton%", R.string.view_all, requireView().findViewById<TextView>(R.id.text_purchase))
        translatevariable("%PayButton%", R.string.view_all, requireView().findViewById<TextView>(R.id.text_purchase_second))
        translatevariable("%NoCommentsYet%", R.string.nocomments, requireView().findViewById<View>(R.id.include3).findViewById<TextView>(R.id.no_comment_yet))



        // Get user permission
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                101
            )

        } else {
            configMap()
        }




        startShimmerEffect()


        // The emoji keyboard is turned on and its toggle icons set before the comment field is
        // used.
        emojiIcon.ShowEmojIcon()
        emojiIcon.setIconsIds(R.drawable.btn_emoji, R.drawable.smiley)


        // The back arrow brings back the camera, video and image buttons and then hides itself.
        requireView().findViewById<View>(R.id.comment_msg_field).findViewById<ImageView>(R.id.arrow_back_item).setOnClickListener({

            requireView().findViewById<View>(R.id.comment_msg_field).findViewById<ImageView>(R.id.camera_button).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.comment_msg_field).findViewById<ImageView>(R.id.video_button).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.comment_msg_field).findViewById<ImageView>(R.id.image_button).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.comment_msg_field).findViewById<ImageView>(R.id.arrow_back_item).visibility = View.GONE

        })

        // The watcher is attached before the view model exists; all its callbacks are empty.
        requireView().findViewById<View>(R.id.comment_msg_field).findViewById<EmojiconEditText>(R.id.editText).addTextChangedListener(textChangeListiner)
        // The factory needs the Application, so the cast runs on context's applicationContext;
        // SavedStateViewModelFactory also ties the view model to this fragment's saved state.
        productProfileViewModel =
            ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))
                .get(ProductProfileViewModel::class.java)

        // Each new product id goes to onProductIdChanged; observing with viewLifecycleOwner stops
        // delivery once the view is destroyed while the fragment lives on.
        productProfileViewModel.productID.observe(viewLifecycleOwner) { onProductIdChanged(it) }


        // Only SUCCESS with non-null data rebuilds the profile; LOADING and ERROR leave the
        // current UI as it is, and ERROR shows a long Snackbar.
        productProfileViewModel.productByID.observe(viewLifecycleOwner) {

            when (it.status) {
                Status.LOADING -> {
                    Timber.d("MTF Observed productProfileViewModel.productByID LOADING")
                }
                Status.SUCCESS -> {
                    Timber.e("started")

                    it.data?.let { it1 ->
                        updateProductProfileUI(it1)
                    }
                    Timber.d("MTF Observed productProfileViewModel.productByID Success")


                }
                Status.ERROR -> {
                    Timber.d("MTF Observed productProfileViewModel.productByID ERROR ")
                    Timber.e(it.message)
                    Snackbar.make(view, "ERROR " + Consts.ID_Cuurency.value, Snackbar.LENGTH_LONG).show()

                }

            }
        }

        // The product id is saved only after the productID and productByID observers are attached,
        // so the first emission reaches onProductIdChanged and the profile UI.
        productProfileViewModel.saveId(args.productId)



        // An empty or null boost list hides the recycler and shows the translated empty text; a
        // non-empty list does the reverse and fills the recycler.
        productProfileViewModel.getBoostsProducts().observe(this.viewLifecycleOwner) {

            if (it.isNullOrEmpty()) {
                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(R.id.recycler_boost_product).visibility = View.GONE

                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text).visibility = View.VISIBLE
                // This observer is added each time the list turns empty, so repeated empty
                // emissions add more observers on the same translation.
                translateModel.getListTranslateString("%EmptyBoostedProductsText%").observe(this.viewLifecycleOwner){

                    requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text).text = it.substitution
                }
            } else {

                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<RecyclerView>(R.id.recycler_boost_product).visibility = View.VISIBLE

                requireView().findViewById<View>(R.id.parent_iem_boosts).findViewById<TextView>(R.id.empty_text).visibility = View.GONE

                initProductBoostsRecyclerView(it)
            }

        }

        // Similar products load by the navigation argument directly, not through the saved id, so
        // they do not wait for productID.
        productProfileViewModel.getSimailireProducts(args.productId).observe(this.viewLifecycleOwner) {

            if (it.isNullOrEmpty()) {
                requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<RecyclerView>(R.id.recycler_boost_product).visibility = View.GONE

                requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.empty_text).visibility = View.VISIBLE
                // Same rule as boosts: the empty text is translated only while the similar list is
                // empty.
                translateModel.getListTranslateString("%EmptySimilarProductsText%").observe(this.viewLifecycleOwner){

                    onSimilarEmptyTextChanged(it)
                }
            } else {

                requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<RecyclerView>(R.id.recycler_boost_product).visibility = View.VISIBLE

                requireView().findViewById<View>(R.id.parent_iem_similaire).findViewById<TextView>(R.id.empty_text).visibility = View.GONE

                initProductSimilairesRecyclerView(it)
            }

        }
        // *************************************************************************
        // Map
        // *************************************************************************

        // Init map bundle
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("YOUR_GOOGLE_MAPS_API_KEY")
        }

        // Init map
        requireView().findViewById<MapView>(R.id.mapView).onCreate(mapViewBundle)
        requireView().findViewById<MapView>(R.id.mapView).getMapAsync(this)

    }


}
