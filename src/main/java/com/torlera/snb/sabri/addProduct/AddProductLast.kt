/*
 * Runs the last step of adding a product: it shows the picked photos in a horizontal strip with a
 * large preview, checks GPS and camera permission, and on slide-to-confirm uploads each photo in
 * turn before posting the product. uriList holds a placeholder "add image" drawable at index 0 and
 * the chosen photos after it, so photo counts are taken as size - 1. The slider listener checks
 * the count, confirmPopUp starts the upload chain, sendRequestImage uploads recursively and
 * collects server ids in photosIds, and onProductPostingDone reports the result and navigates to
 * the new product. The strip's state is kept in mBundleRecyclerViewState, which onPause fills,
 * onDestroyView parks in Consts.LAST_BACK_STACK and onViewCreated reads back.
 */
package com.torlera.snb.sabri.addProduct

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentAddProductLastBinding
import com.torlera.snb.mvvm.entities.CoordinatesEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.FileManagerViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.utils.CallService
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.adapterViewImages.ImagesListAdapter
import com.torlera.snb.sabri.model.ProductUserSend
import com.torlera.snb.sabri.model.bodyrequest.product.ProductBody
import com.torlera.snb.sabri.model.bodyrequest.product.ProductPostResponse
import gun0912.tedimagepicker.builder.TedImagePicker
import gun0912.tedimagepicker.builder.type.MediaType
import java.io.File

/**
 * The overrides addPostionUri, currentImageIsSelected, deleteItemsFromListIds and permationState
 * come from the two implemented interfaces, and this fragment is handed to ImagesListAdapter for
 * both of them.
 */
class AddProductLast : Fragment(), CheckOfCamraPermission, DelteItemsId {

    var binding by autoCleared<FragmentAddProductLastBinding>()

    /**
     * Navigation arguments from the earlier steps: field entries, attributes, tags, idMetric and
     * the lat/long used for the product's coordinates.
     */
    private val args by navArgs<AddProductLastArgs>()
    private val fileManagerViewModel: FileManagerViewModel by lazy {
        ViewModelProvider(this)[FileManagerViewModel::class.java]
    }

    /**
     * Server ids of the photos uploaded in the current chain, in upload order; confirmPopUp clears
     * it before each new chain, and it is sent as the product's photo list.
     */
    private val photosIds: MutableList<Int> = ArrayList()

    private val viewModel: ProductUserSend by lazy {
        ViewModelProvider(this)[ProductUserSend::class.java]
    }

    /**
     * Index 0 is the placeholder drawable added in initProductImages; real photos follow, so the
     * first photo to upload is uriList[1].
     */
    private val uriList: MutableList<Uri> = ArrayList()
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }

    private val navController by lazy { findNavController() }

    /**
     * Looked up from the hosting activity on every call rather than cached.
     */
    fun gpsLocationManager(): LocationManager {
        return activity?.getSystemService(
                Context.LOCATION_SERVICE
        ) as LocationManager
    }

    /**
     * Evaluated through lazy, so the camera permission is read once at first use and that value is
     * reused by later premitionCamera calls.
     */
    private val permissionCheck by lazy {
        ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
        )
    }

    /**
     * Checks only the GPS provider; network location does not count as enabled here.
     */
    fun gpsEnabled (): Boolean {
        return gpsLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_product_last, container, false)
        return binding.root
    }

    /**
     * Shows a full-screen popup with the given message. The cancel card is hidden and the close
     * icon is invisible, so the accept card is the way out; with isgps true it also opens the
     * system location settings. Button labels are filled in whenever their translations arrive.
     */
    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION")
    private fun popUpalert (message: String, isgps: Boolean = false) {
        val inflater: LayoutInflater =
                context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View =
                inflater.inflate(R.layout.update_up_pop_up_alert, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        // Not focusable, so the popup does not take key focus.
        val focusable = false
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        translatevariable("%Cancel%", R.string.deletfav).observe(viewLifecycleOwner) {
            popupView.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        val close = popupView.findViewById<ImageView>(R.id.close_popup)
        close.visibility = View.INVISIBLE
        translatevariable("%Accept%", R.string.deletfav).observe(viewLifecycleOwner) {
            popupView.findViewById<TextView>(R.id.set_text).text = it.toString()
        }
        popupView.findViewById<TextView>(R.id.text_update_description).text  = message
        close.setOnClickListener {
            popupWindow.dismiss()
        }
        val cancelButton = popupView.findViewById<MaterialCardView>(R.id.cancel_button)
        cancelButton.setOnClickListener {
            popupWindow.dismiss()
        }
        val updateButton = popupView.findViewById<MaterialCardView>(R.id.update_button)
        updateButton.setOnClickListener {
            popupWindow.dismiss()
            if (isgps) {
                val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity?.startActivity(settingsIntent)
            }
        }
    }

    /**
     * Called from onViewCreated and again from onResume, so returning from the location settings
     * screen re-checks GPS; each call with GPS off shows a new popup once the translated text
     * arrives.
     */
    fun cheekingGps() {
        if ( !gpsEnabled() ) {
            translatevariable("%ActivateGps%", R.string.gpsisnot).observe(viewLifecycleOwner) {
                popUpalert(it, true)
            }
        }
    }

    /**
     * Default limit on photos per product, used until the remote parameter replaces it.
     */
    private var maxImages : Int = 6
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty remote value replaces the default; it arrives asynchronously, so the slide
        // check uses whatever value is set when the user slides.
        translateModel.getParameterValue("Android_MaxAlowedImagesPerProduct").observe(viewLifecycleOwner) {
            val p = it.value.value
            if (!p.isNullOrEmpty()){
                maxImages = p.toInt()
            }
        }

        // Consts.LAST_BACK_STACK holds the bundle parked by onDestroyView; reusing it lets
        // initProductImages restore the strip when the user comes back to this screen.
        if (Consts.LAST_BACK_STACK != null){
            mBundleRecyclerViewState = Consts.LAST_BACK_STACK
        }
        if (mBundleRecyclerViewState != null){
            Log.e("TAG", "onCreateView: $mBundleRecyclerViewState", )
        }
        translatevariable("%PhotosRulesReminder%", R.string.no_badge, binding.addImageWarring)
        translatevariable("%slideToContinue%", R.string.deletfav).observe(viewLifecycleOwner) {
            binding.postProductSliderStory.text = it.toString()
        }

        binding.addImageWarring.isSelected = true
        Log.e("TAG", "onPause: $mBundleRecyclerViewState", )
        cheekingGps()
        // Must run before premitionCamera, which enables or disables the strip that this call sets
        // up.
        initProductImages(binding, uriList)
        premitionCamera()
        // Field values are picked from listOfItemEntity by their ids; the price text is parsed to
        // a Float.
        val name = args.listOfItemEntity.find { it.id == "name" }?.itemTxt.toString()
        val description = args.listOfItemEntity.find { it.id == "description" }?.itemTxt.toString()
        val prices = args.listOfItemEntity.find { it.id == "prices" }!!.itemTxt?.toFloat()
        // Imperfections come from the attribute whose productId equals that label.
        val imperfections = args.listOfAttruibte.find {
            it.productId == "Imperfections éventuelles"
        }?.value.toString()
        binding.postProductSliderStory.onSlideCompleteListener = object :
                SlideToActView.OnSlideCompleteListener {

            @SuppressLint("ResourceType")
            override fun onSlideComplete(view: SlideToActView) {
                // The progress dialog is shown at once and kept in pDialog, so the later branches
                // and callbacks switch the same dialog to error or success.
                pDialog = SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.progressHelper?.barColor = ContextCompat.getColor(
                        requireContext(), R.color.app_light_blue)
                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.show()
                // Compares the real photo count (size - 1) with maxImages; for example with
                // maxImages 6 and size 8 there are 7 photos, so the error shows "7/6".
                if (maxImages < uriList.size - 1) {
                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.apply {
                        // These observers are tied to the activity's lifecycle, not the view's, so
                        // they stay active after the view is gone.
                        translatevariable("%MandatoryFieldTitle%", R.string.report).observe(requireActivity()) {
                            titleText = it
                        }
                        translatevariable("%maxAllowedImagesPerProduct%", R.string.report).observe(requireActivity()) {
                            contentText = "$it ${uriList.size - 1}/$maxImages"
                        }
                    }
                    // Resetting the slider lets the user slide again after fixing the photos.
                    binding.postProductSliderStory.resetSlider()
                } else {
                    // A size above 1 means at least one real photo besides the placeholder.
                    if(uriList.size > 1){
                        val cont = translateModel.getListTranslateString("%AddNewProductWarning%")
                        cont.observe(viewLifecycleOwner) {entity ->
                            entity?.let {
                                // The confirmation popup opens only when the warning text is
                                // non-empty; the slider is reset in either case.
                                if (!entity.substitution.isNullOrEmpty()){
                                    confirmPopUp(entity.substitution,name,description,prices,imperfections)
                                }
                                binding.postProductSliderStory.resetSlider()
                            }
                        }

                    } else {
                        // No photo picked: the progress dialog is turned into an error asking for
                        // a photo.
                        pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                        pDialog?.apply {
                            translatevariable("%MandatoryFieldTitle%", R.string.report).observe(requireActivity()) {
                                titleText = it
                            }
                            translatevariable("%photo_empty%", R.string.report).observe(requireActivity()) {
                                contentText = it
                            }
                        }
                        binding.postProductSliderStory.resetSlider()
                    }
                }
            }
        }
        binding.postProductSliderStory.setOnClickListener {
        }
    }

    /**
     * Uploads finished in the current chain; the next photo's index is this count + 1 because of
     * the placeholder at index 0.
     */
    private var uploadedPhotosCount = 0

    /**
     * Uploads one photo and, on success, calls itself for the next one, so photos go up one after
     * another; when the last succeeds it posts the product with all collected ids. Each call
     * observes a new LiveData from uploadImage.
     */
    private fun sendRequestImage(uri: Uri,binding: FragmentAddProductLastBinding,name: String,
                                 description: String,prices: Float?,imperfections: String)
    {
        fileManagerViewModel.uploadImage(uri).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    photosIds.add(resource.data!!.id)
                    Consts.homeBack = true
                    // Trace with 3 photos (size 4): after the first success the count is 1 < 3, so
                    // uriList[2] follows; then 2 < 3 gives uriList[3]; at 3 the chain ends and the
                    // product is posted.
                    if (++uploadedPhotosCount < uriList.size - 1) {
                        sendRequestImage(uriList[uploadedPhotosCount + 1],this.binding,
                                name,description,prices,imperfections)
                    } else {
                        // Keeps the first attribute for each presetId and drops later ones with
                        // the same presetId.
                        val  uniqueAttributes = args.listOfAttruibte.toList().distinctBy { it.presetId to it.presetId }
                        // The body carries name, description, price, the logged-in user id,
                        // imperfections, metric id, photo ids, tags, attributes and coordinates
                        // built from the lat/long arguments.
                        viewModel.postProduct(ProductBody(name,description,false,prices!!,
                                Consts.logged_user_id,imperfections,args.idMetric,photosIds,args.listOfTags.toList(),
                                uniqueAttributes,
                                CoordinatesEntity(args.lat.toDouble(),args.long.toDouble())
                        )).observe(viewLifecycleOwner) {
                            onProductPostingDone(it)
                        }
                    }
                }
                // A failed upload ends the chain: no further photos are sent and no product is
                // posted; the dialog shows the server message after the translated text.
                Status.ERROR -> {
                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.apply {
                        translatevariable("%AddProduct%", R.string.add_product).observe(requireActivity()) {
                            titleText = it
                        }
                        translatevariable("%SomethingWentWrong%", R.string.somthingwrong).observe(requireActivity()) {
                            contentText = it + resource.message
                        }

                        // Files listed in fileManagerViewModel.PathCOMPRESS are deleted when they
                        // exist; each outcome is printed.
                        for (f in fileManagerViewModel.PathCOMPRESS) {
                            val file = File(f)
                            if (file.exists()) {
                                if (file.delete()) {
                                    println("file Deleted :$f")
                                } else println("file not Deleted :$f")
                            }
                        }
                    }


                }
                // Shows progress such as "1/3" while the first of three photos is uploading.
                Status.LOADING -> {
                    pDialog?.titleText = getString(R.string.upload_a_pic) +
                            "${uploadedPhotosCount + 1}/${uriList.size - 1}"
                }
            }
        }
    }

    /**
     * Reacts to each state of the product post: on success it clears the saved bundles, deletes
     * the compressed files and turns the dialog into a success message; on error it deletes the
     * same files and shows the response code and message.
     */
    private fun onProductPostingDone(postResponse: Resource<ProductPostResponse>) {
        when (postResponse.status) {
            Status.SUCCESS -> {
                // Clears the bundles kept in Consts, including the one onViewCreated restores the
                // strip from.
                Consts.LAST_BACK_STACK = null
                Consts.first_BACK_STACK = null
                Consts.second_BACK_STACK = null
                for (f in fileManagerViewModel.PathCOMPRESS) {
                    val file = File(f)
                    if (file.exists()) {
                        if (file.delete()) {
                            println("file Deleted :$f")
                        } else println("file not Deleted :$f")
                    }
                }
                pDialog?.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                pDialog?.apply {
                    translatevariable("%Success%", R.string.sccu).observe(requireActivity()) {
                        titleText = it
                    }
                    translatevariable("%ProductCreationSuccess%", R.string.createsucc).observe(requireActivity()) {
                        contentText = it
                    }
                }
                // Navigation to the new product's profile happens only after the user confirms the
                // success dialog; the created id is passed as a string.
                pDialog?.setConfirmClickListener {
                    pDialog?.dismiss()
                    navController.navigate(
                            AddProductLastDirections.actionAddProductLastToDestinationProductProfile(
                                    postResponse.data?.id.toString()
                            )
                    )
                }
            }
            Status.ERROR -> {
                for (f in fileManagerViewModel.PathCOMPRESS) {
                    val file = File(f)
                    if (file.exists()) {
                        if (file.delete()) {
                            println("file Deleted :$f")
                        } else println("file not Deleted :$f")
                    }
                }
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.apply {
                    translatevariable("%Report%", R.string.report).observe(requireActivity()) {
                        titleText = it
                    }
                    // The error text is built as code, a colon, then the message.
                    contentText = postResponse.code.toString() + ":" + postResponse.message
                }
            }
            Status.LOADING -> {
                // While the post is in flight the dialog title shows the product-creation text.
                pDialog?.titleText = getString(R.string.createproduct)
            }
        }
    }

    /**
     * Bundle keys for the strip's layout-manager state and for its array of image URIs.
     */
    private val KEY_IMAGE_RECYCLER = "KEY_IMAGE_RECYCLER"
    private val KEY_IMAGE_RECYCLER_LIST = "KEY_IMAGE_RECYCLER_LIST"


    private lateinit var imageListAdapter: ImagesListAdapter
    private var pDialog: SweetAlertDialog? = null
    /**
     * The strip's layout-manager state, saved in onPause and restored in initProductImages and
     * onResume.
     */
    var listState: Parcelable? = null
    /**
     * Shared bundle for the strip's state: set from Consts.LAST_BACK_STACK or from
     * onSaveInstanceState, filled by onPause and parked again by onDestroyView.
     */
    private var mBundleRecyclerViewState : Bundle? = null
    private fun initProductImages(binding: FragmentAddProductLastBinding, uri: List<Uri> ) {
        listState = mBundleRecyclerViewState?.getParcelable(KEY_IMAGE_RECYCLER)
        // Falls back to a fresh list whenever no saved images could be restored
        listState?.let {
            binding.imageRecyclerView.apply {
                layoutManager = LinearLayoutManager(activity,
                        LinearLayoutManager.HORIZONTAL, false)
                adapter = ImagesListAdapter(uri,this@AddProductLast,this@AddProductLast)
                imageListAdapter = adapter as ImagesListAdapter
            }
            binding.imageRecyclerView.layoutManager!!.onRestoreInstanceState(listState)
            mBundleRecyclerViewState?.let { bundle ->
                val list = bundle.getParcelableArray(KEY_IMAGE_RECYCLER_LIST)
                Log.e("TAG", "initProductImages: $list", )
                list?.let { imageListAdapter.setImages(it.toList() as MutableList<Uri>) }
            }
        } ?: run {
            val builder = StringBuilder()
            val uriFrist = Uri.parse(
                    builder.append(ContentResolver.SCHEME_ANDROID_RESOURCE)
                            .append("://")
                            .append(context?.packageName)
                            .append("/drawable/btn_add_product_image_png").toString()
            )
            context?.let {
                GlideApp.with(it)
                        .load(uriFrist)
                        .into(binding.addImage)
            }

            uriList.add(uriFrist)
            binding.imageRecyclerView.apply {
                layoutManager = LinearLayoutManager(activity,
                        LinearLayoutManager.HORIZONTAL, false)
                adapter = ImagesListAdapter(uri,this@AddProductLast,this@AddProductLast)
                imageListAdapter = adapter as ImagesListAdapter
            }
        }

        // Tapping the large preview requests the camera permission again when it is denied (-1 is
        // PERMISSION_DENIED), otherwise it opens a multi-image picker whose result goes to
        // showMultiImage.
        binding.parentFirstImage.setOnClickListener {
            if(ContextCompat.checkSelfPermission(it.context,
                            Manifest.permission.CAMERA) == -1)
            {
                permationState()
            }else{
                TedImagePicker.with(it.context)
                        .image()
                        .mediaType(MediaType.IMAGE)
                        .zoomIndicator(true)
                        .startMultiImage { uris ->
                            showMultiImage(uris)
                        }
            }
        }
    }

    /**
     * Hands the picked URIs to the adapter and shows the first picked image in the large preview.
     */
    internal fun showMultiImage(
            uriList: List<Uri>
    ) {
        imageListAdapter.setImages(uriList)
        context?.let {
            GlideApp.with(it).load(uriList[0]).into(binding.addImage)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e("TAG", "onActivityCreated: $savedInstanceState", )
    }

    /**
     * Requests the camera permission through CallService when it is not granted and keeps the
     * strip disabled until it is.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun premitionCamera () {
        val callPermation = CallService(this)
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            callPermation.cameraPermission()
            binding.imageRecyclerView.isEnabled = false
        } else {
            binding.imageRecyclerView.isEnabled = true
        }
    }

    override fun permationState() {
        premitionCamera()
    }

    /**
     * Keeps a reference to outState in mBundleRecyclerViewState and stores the scroll state plus
     * the adapter's URI array in it, under the same keys initProductImages reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mBundleRecyclerViewState = outState
        outState.putParcelable(KEY_IMAGE_RECYCLER, listState)
        if (view != null) binding.imageRecyclerView.layoutManager!!.onSaveInstanceState()
        // A page restored on the back stack, whose view was never made, has no adapter.
        if (::imageListAdapter.isInitialized) {
            val uri = imageListAdapter.uri
            outState.putParcelableArray(KEY_IMAGE_RECYCLER_LIST,uri.toTypedArray())
        }
        Log.e("TAG", "onSaveInstanceState: $outState", )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Log.e("TAG", "onViewStateRestored: $savedInstanceState", )
    }

    /**
     * Removes the photo from uriList and refreshes the preview: with a photo still left it shows
     * uriList[1], the first real photo, otherwise it shows the placeholder drawable again.
     */
    override fun deleteItemsFromListIds(uri: Uri) {
        uriList.remove(uri)
        val builder = StringBuilder()
        val image = Uri.parse(
                builder.append(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .append("://")
                        .append(context?.packageName)
                        .append("/drawable/btn_add_product_image_png").toString()
        )

        if (uriList.size > 1) {
            context?.let {
                GlideApp.with(it)
                        .load(uriList[1])
                        .into(binding.addImage)
            }
        } else {
            context?.let {
                GlideApp.with(it)
                        .load(image)
                        .into(binding.addImage)
            }
        }
    }

    /**
     * Appends the given URIs after the existing entries, so the placeholder keeps index 0.
     */
    override fun addPostionUri(uri: List<Uri>) {
        uriList.addAll(uri)
    }

    /**
     * Shows the tapped image in the large preview.
     */
    override fun currentImageIsSelected(uri: Uri, position: Int) {
        context?.let {
            GlideApp.with(it).load(uri).into(binding.addImage)
        }
    }

    override fun deleteItemsFromListIds(position: Int) {}
    /**
     * Writes the translated text into the TextView each time the translation LiveData emits a
     * non-null entry.
     */
    fun translatevariable (id: String, localID: Int, textView: TextView ) {
        val cont = translateModel.getListTranslateString(id)
        cont.observe(viewLifecycleOwner) {
            it?.let {
                textView.text = it.substitution
            }
        }
    }

    /**
     * Returns a LiveData that receives only the translation's substitution text, so callers can
     * observe a plain String.
     */
    fun translatevariable (id: String, localID: Int): MutableLiveData<String> {
        val cont = translateModel.getListTranslateString(id)
        val finalString = MutableLiveData<String>()
        cont.observe(viewLifecycleOwner) {
            it?.let {
                finalString.value = it.substitution
            }
        }
        return finalString
    }

    // confirm pup up
    @SuppressLint("ResourceType", "ClickableViewAccessibility", "SetTextI18n")
    @Suppress("DEPRECATION")
    private fun confirmPopUp(alertMsg : String, name: String,
                             description: String,prices: Float?,imperfections: String) {
        // Dismisses the progress dialog from the slide step before showing the confirmation popup.
        pDialog?.dismiss()
        val inflater: LayoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View =
            inflater.inflate(R.layout.update_up_pop_up_view, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        // Focusable, unlike the GPS popup, so this one takes key focus while shown.
        val focusable = true
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        translatevariable("%Correct%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        }
        translatevariable("%Continue%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.set_text).text = it.toString()
        }
        translatevariable("%AddNewProductWarningTitle%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.title_update_pop_up).text = it.toString()
        }

        popupView.findViewById<TextView>(R.id.text_update_description).movementMethod = ScrollingMovementMethod()
        popupView.findViewById<TextView>(R.id.text_update_description).text = alertMsg

        val close = popupView.findViewById<ImageView>(R.id.close_popup)
        close.setOnClickListener {
            popupWindow.dismiss()
        }
        val cancelButton = popupView.findViewById<MaterialCardView>(R.id.cancel_button)
        cancelButton.setOnClickListener {
            popupWindow.dismiss()
        }
        val updateButton = popupView.findViewById<MaterialCardView>(R.id.update_button)
        // Continue starts a fresh upload chain: a new progress dialog, the counter reset to 0 and
        // photosIds cleared, then the first real photo at uriList[1].
        updateButton.setOnClickListener {
            popupWindow.dismiss()
            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.progressHelper?.barColor = ContextCompat.getColor(requireContext(),
                    R.color.app_light_blue
            )
            pDialog?.setCancelable(false)
            pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.show()
            uploadedPhotosCount = 0
            photosIds.clear()
            sendRequestImage(uriList[1],binding,name,description,prices,imperfections)
        }
    }

    /**
     * Saves the scroll state and the adapter's URI list into mBundleRecyclerViewState when that
     * bundle exists; listState itself is always updated.
     */
    override fun onPause() {
        super.onPause()
        listState = binding.imageRecyclerView.layoutManager!!.onSaveInstanceState()
        mBundleRecyclerViewState?.putParcelable(KEY_IMAGE_RECYCLER, listState)
        binding.imageRecyclerView.layoutManager!!.onSaveInstanceState()
        val uri = imageListAdapter.uri
        mBundleRecyclerViewState?.putParcelableArray(KEY_IMAGE_RECYCLER_LIST,uri.toTypedArray())
        Log.e("TAG", "onPause: $mBundleRecyclerViewState", )
    }

    /**
     * Re-checks GPS on every resume and puts back the saved scroll position when there is one.
     */
    override fun onResume() {
        super.onResume()
        cheekingGps()
        if (listState != null ) binding.imageRecyclerView.layoutManager!!.onRestoreInstanceState(listState)
    }

    /**
     * Parks the shared bundle in Consts.LAST_BACK_STACK so the next onViewCreated can restore the
     * strip.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("TAG", "onDestroyView: $mBundleRecyclerViewState", )
        Consts.LAST_BACK_STACK = mBundleRecyclerViewState
    }
}
