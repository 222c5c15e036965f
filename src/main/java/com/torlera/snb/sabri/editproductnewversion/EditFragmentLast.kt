/*
 * Runs the last step of editing a product: it shows the product's photos in a horizontal list with
 * a large preview, lets the user add gallery images, checks the image count and sends the edited
 * product. onViewCreated fills uriList with the add-image drawable entry at index 0 and then the
 * photo URIs. These come either from the Bundle that onPause left in Consts.LAST_BACK_STACKEDit
 * or, when there is none, from the navigation arguments. Newly picked images collect in
 * uriListFinal. Submitting validates the count, shows confirmPopUp, then sendRequestImage uploads
 * each picked image in turn, appending server ids to photosIds, before viewModel.editProduct sends
 * the body and onProductPostingDone reports the result. All visible texts are fetched by key from
 * TranslateModel through translatevariable.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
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
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentEditLastBinding
import com.torlera.snb.mvvm.entities.CoordinatesEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.FileManagerViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.utils.CallService
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.adapterViewImages.ImagesListAdapter
import com.torlera.snb.sabri.addProduct.AddProductLastDirections
import com.torlera.snb.sabri.addProduct.CheckOfCamraPermission
import com.torlera.snb.sabri.addProduct.DelteItemsId
import com.torlera.snb.sabri.model.ProductUserSend
import com.torlera.snb.sabri.model.bodyrequest.product.ProductBody
import com.torlera.snb.sabri.model.bodyrequest.product.ProductPostResponse

import gun0912.tedimagepicker.builder.TedImagePicker
import gun0912.tedimagepicker.builder.type.MediaType

import java.io.File

import kotlin.LazyThreadSafetyMode

/**
 * Hands itself to ImagesListAdapter as both listener interfaces, so clicks on list items come back
 * through the override methods below.
 */
class EditFragmentLast : Fragment(), CheckOfCamraPermission, DelteItemsId {
    var binding: FragmentEditLastBinding by autoCleared()
    private val args: EditFragmentLastArgs by navArgs()
    private val fileManagerViewModel: FileManagerViewModel by lazy {
        ViewModelProvider(this)[FileManagerViewModel::class.java]
    }

    private lateinit var imageListAdapter: ImagesListAdapter
    /**
     * Scroll state of the image list's layout manager; onPause captures it and onResume and the
     * back-stack restore apply it again.
     */
    var listState: Parcelable? = null
    /**
     * The Bundle last passed to onSaveInstanceState; initProductImages reads listState from it and
     * onPause writes the adapter's list into it, and it stays null until a save has happened.
     */
    private var mBundleRecyclerViewState: Bundle? = null
    private var pDialog: SweetAlertDialog?=null
    /**
     * How many uriListFinal entries the current upload run has finished, which is also the index
     * of the next one to upload.
     */
    private var uploadedPhotosCount = 0
    /**
     * Server photo ids sent as productPhotosIds: ids of kept existing photos plus ids returned by
     * each upload.
     */
    private var photosIds = mutableListOf<Int>()
    private val KEY_IMAGE_RECYCLER = "KEY_IMAGE_RECYCLER"
    private val KEY_IMAGE_RECYCLER_Id = "KEY_IMAGE_RECYCLER_ID"
    private val KEY_IMAGE_RECYCLER_LIST = "KEY_IMAGE_RECYCLER_LIST"
    private val viewModel: ProductUserSend by lazy {
        ViewModelProvider(this)[ProductUserSend::class.java]
    }
    /**
     * Display list whose index 0 is the add-image drawable URI, so the number of real images is
     * size - 1.
     */
    private var uriList = mutableListOf<Uri>()
    /**
     * Local images picked on this screen, in the order sendRequestImage uploads them.
     */
    private var uriListFinal = mutableListOf<Uri>()
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    private val navController by lazy { findNavController() }
    /**
     * Upper limit on real images; stays 6 until the server parameter read in onViewCreated
     * arrives.
     */
    private var maxImages = 6
    /**
     * Read once on first access and then kept for the fragment's life, so a grant made later is
     * not seen through this value.
     */
    private val permissionCheck by lazy {
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_edit_last, container, false
        )
        return binding.root


    }

    /**
     * Asks the LocationManager whether the GPS provider is on.
     */
    fun gpsEnabled(): Boolean {
        return gpsLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Needs an attached activity; with none, the cast of a null service throws.
     */
    fun gpsLocationManager(): LocationManager {
        return activity
            ?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Shows a full-screen, non-focusable alert holding message, with the cancel button gone and
     * the close icon invisible, so the accept button is the only way out; when isgps is true that
     * button also opens the system location settings.
     */
    private fun popUpalert(message: String, isgps: Boolean = false) {
        val inflater: LayoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_alert, null)
        val w = ViewGroup.LayoutParams.MATCH_PARENT
        val h = ViewGroup.LayoutParams.MATCH_PARENT
        val focusable = false
        val popupWindow = PopupWindow(view, w, h, focusable)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        translatevariable("%Cancel%", R.string.deletfav).observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        }
        view.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        view.findViewById<ImageView>(R.id.close_popup)
            .visibility = View.INVISIBLE
        translatevariable("%Accept%", R.string.deletfav).observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.set_text)
                .text = it.toString()
        }
        view.findViewById<TextView>(R.id.text_update_description)
            .text = message

        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
        }
        view.findViewById<MaterialCardView>(R.id.cancel_button)
            .setOnClickListener { popupWindow.dismiss() }

        view.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            if (isgps) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity?.startActivity(intent)
            }
        }
    }

    /**
     * Shows the GPS alert each time the translated text is delivered while the GPS provider is
     * off; nothing happens when it is on.
     */
    fun cheekingGps() {
        if (!gpsEnabled()) {
            translatevariable("%ActivateGps%", R.string.gpsisnot).observe(viewLifecycleOwner) {
                popUpalert(it, true)
            }
        }

    }

    private fun initProductImages(binding: FragmentEditLastBinding, uri: List<Uri>) {


        // Null on a first creation, since mBundleRecyclerViewState is only set once
        // onSaveInstanceState has run.
        listState = mBundleRecyclerViewState?.getParcelable(KEY_IMAGE_RECYCLER)

        // onViewCreated calls this method before it installs the real submit listener on
        // setCountry, so that later listener replaces this empty one.
        binding.setCountry.setOnClickListener {}
        binding.cancelCountry.setOnClickListener {
            navController.navigateUp()
        }
        // -1 is PackageManager.PERMISSION_DENIED: a denied camera permission goes to the
        // permission request, otherwise the multi-image picker opens and its result goes to
        // showMultiImage.
        binding.parentFirstImage.setOnClickListener { it ->
            if (ContextCompat.checkSelfPermission(
                    it.context,
                    Manifest.permission.CAMERA
                ) == -1
            )
                permationState() else TedImagePicker.with(it.context).image()
                .mediaType(MediaType.IMAGE)
                .zoomIndicator(true)
                .startMultiImage { it ->

                    showMultiImage(it)


                }

        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A server-side limit replaces maxImages; an empty value keeps 6, and a non-numeric value
        // makes toInt throw.
        translateModel.getParameterValue("Android_MaxAlowedImagesPerProduct")
            .observe(
                viewLifecycleOwner
            ) {
                val value = it.value.value
                if (!value.isNullOrEmpty()) {
                    maxImages = value.toInt()
                }
            }
        translatevariable("%PhotosRulesReminder%", R.string.no_badge, binding.addImageWarring)
        translatevariable("%Back%", R.string.deletfav).observe(viewLifecycleOwner) {
            binding.cancelText.text = it.toString()
        }

        Log.e("TAG", "onCreateView: $uriList")
        Log.e("TAG", "onCreateView: ${args.listOfUri}")
        // Checked on every view creation and again on every onResume.
        cheekingGps()
        // A Bundle left by onPause means the user is returning to this page, so the lists are
        // rebuilt from it instead of from the arguments.
        if (Consts.LAST_BACK_STACKEDit != null) {

            val listUri =
                Consts.LAST_BACK_STACKEDit!!.getParcelableArray(KEY_IMAGE_RECYCLER)
            val listUriId =
                Consts.LAST_BACK_STACKEDit!!.getIntArray(KEY_IMAGE_RECYCLER_Id)
            // Photo ids as they stood at the last onPause, including any that were deleted or
            // uploaded before it.
            listUriId?.toList()?.let{  photosIds.addAll(it)}
            Log.e("TAG", "initProductImages: $listUri")
            if (listUri != null) {
                try {

                    // The array is uriList as onPause stored it, so it already starts with the
                    // add-image drawable entry.
                    val list = listUri.toList() as MutableList<Uri>
                    uriList.addAll(list)

                    binding.imageRecyclerView.run {
                        layoutManager = LinearLayoutManager(
                            activity, RecyclerView.HORIZONTAL, false
                        )
                        adapter = ImagesListAdapter(list, this@EditFragmentLast, this@EditFragmentLast)
                        imageListAdapter = adapter as ImagesListAdapter
                    }
                    // The preview shows the last entry of the list.
                    currentImageIsSelected(list[list.size - 1], 0)
                    // Applies the scroll position read from the saved-state Bundle; null when no
                    // save has happened.
                    binding.imageRecyclerView.layoutManager!!.onRestoreInstanceState(listState)

                } catch (ex: ClassCastException) {
                }
            } else {
                // URI of the add-image drawable, built from the package name so Glide can load it
                // like any other image.
                val uri: Uri = ("android.resource://" + context?.packageName +
                        "/drawable/btn_add_product_image_png").toUri()

                context?.let { ctx ->
                    GlideApp.with(ctx).load(uri).into(binding.addImage)
                }
                // Put first so that existing photos start at index 1 and size - 1 counts only real
                // images.
                uriList.add(0, uri)
                args.listPhotosId.forEach {
                    photosIds.add(it)
                }
                binding.addImageWarring.isSelected = true
                // Existing photos are shown through their server URLs, in argument order.
                args.imageListItem.forEach {
                    Log.e("TAG", "onCreateView: $it", )
                    val uri = Uri.parse(it.url)
                    uriList.add(uri)

                }
                // With the drawable entry plus three existing photos, uriList has size 4 and the
                // preview shows uriList[3].
                currentImageIsSelected(uriList[uriList.size - 1], 0)
                binding.imageRecyclerView.run {
                    layoutManager = LinearLayoutManager(
                        activity, RecyclerView.HORIZONTAL, false
                    )
                    adapter = ImagesListAdapter(uriList, this@EditFragmentLast, this@EditFragmentLast)
                    imageListAdapter = adapter as ImagesListAdapter
                }
            }

        }else{
            val uri: Uri = ("android.resource://" + context?.packageName +
                    "/drawable/btn_add_product_image_png").toUri()

            context?.let { ctx ->
                GlideApp.with(ctx).load(uri).into(binding.addImage)
            }
            uriList.add(0, uri)
            args.listPhotosId.forEach {
                photosIds.add(it)
            }
            binding.addImageWarring.isSelected = true
            args.imageListItem.forEach {
                Log.e("TAG", "onCreateView: $it", )
                val uri = Uri.parse(it.url)
                uriList.add(uri)

            }
            currentImageIsSelected(uriList[uriList.size - 1], 0)
            binding.imageRecyclerView.run {
                layoutManager = LinearLayoutManager(
                    activity, RecyclerView.HORIZONTAL, false
                )
                adapter = ImagesListAdapter(uriList, this@EditFragmentLast, this@EditFragmentLast)
                imageListAdapter = adapter as ImagesListAdapter
            }
        }



        initProductImages(binding, uriList)
        // Asks for the camera permission here when it is missing, and enables or disables the
        // image list to match.
        premitionCamera()
        // Missing name or description entries become the text "null" through toString on a null
        // value.
        val name = args.listOfItemEntity.find { it.id == "name" }?.itemTxt.toString()
        val description = args.listOfItemEntity.find { it.id == "description" }?.itemTxt.toString()
        // The prices entry must exist or the !! throws; a null itemTxt leaves prices null.
        val prices = args.listOfItemEntity.find { it.id == "prices" }!!.itemTxt?.toFloat()
        // The imperfections attribute is found by this exact productId label.
        val imperfections = args.listOfAttruibte.find { it.productId == "Imperfections éventuelles" }
            ?.value.toString()
        // Submit handler: shows a progress dialog, then either turns it into an error or moves on
        // to the confirmation popup.
        binding.setCountry.setOnClickListener {
            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.progressHelper?.barColor = ContextCompat.getColor(
                requireContext(),
                R.color.app_light_blue
            )
            pDialog?.setCancelable(false)
            pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.show()

            // Counts real images only: with maxImages 6 and uriList size 8, 7 > 6 fails and the
            // message ends with "7/6".
            if (maxImages < uriList.size - 1) {
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.let { dialog ->
                    translatevariable(
                        "%MandatoryFieldTitle%", R.string.report
                    ).observe(requireActivity()) {
                        dialog.titleText = it
                    }
                    translatevariable(
                        "%maxAllowedImagesPerProduct%", R.string.report
                    ).observe(requireActivity()) {
                        dialog.contentText = it + " " + (uriList.size - 1) + "/" + maxImages
                    }
                }
            } else {
                // Size 1 or less means only the add-image drawable entry is left, so no photo was
                // given.
                if (uriList.size <= 1) {
                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.let { dialog ->
                        translatevariable(
                            "%MandatoryFieldTitle%", R.string.report
                        ).observe(requireActivity()) {
                            dialog.titleText = it
                        }
                        translatevariable(
                            "%photo_empty%", R.string.report
                        ).observe(requireActivity()) {
                            dialog.contentText = it
                        }
                    }
                } else {
                    // The confirmation opens only when the warning text is non-empty; for a null
                    // or empty text nothing further happens and the progress dialog stays open.
                    translateModel.getListTranslateString("%AddNewProductWarning%")
                        .observe(viewLifecycleOwner) {
                            it?.substitution?.let { alertMsg ->
                                if (alertMsg.isNotEmpty()) {

                                    confirmPopUp(
                                        alertMsg,
                                        name,
                                        description, prices, imperfections
                                    )

                                }
                            }
                        }


                }
            }
        }
    }

    /**
     * The parameter shadows the uriList field; picked images go to the adapter and to the upload
     * list, and the first one becomes the preview.
     */
    fun showMultiImage(uriList: List<Uri>) {
        imageListAdapter.setImages(uriList)
        uriListFinal.addAll(uriList)
        context?.let { GlideApp.with(it).load(uriList[0])
            .into(binding.addImage) }


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        Log.e(
            "TAG", "onActivityCreated: $savedInstanceState"
        )
    }

    /**
     * Uses the cached permissionCheck: when it is not granted, CallService asks for the camera
     * permission and the image list is disabled.
     */
    fun premitionCamera() {
        val get = CallService(this)
        if (permissionCheck != PermissionChecker.PERMISSION_GRANTED) {
            get.cameraPermission()
            binding.imageRecyclerView.isEnabled = false

        } else {

            binding.imageRecyclerView.isEnabled = true
        }
    }

    /**
     * Interface callback that sends the adapter's permission request through premitionCamera.
     */
    override fun permationState() {
        premitionCamera()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Kept so that initProductImages and onPause can use the same Bundle later.
        mBundleRecyclerViewState = outState
        outState.putParcelable(KEY_IMAGE_RECYCLER, listState)
        // On the back stack the view, and with it the binding, is gone.
        if (view != null) binding.imageRecyclerView.layoutManager!!.onSaveInstanceState()
        // A page restored on the back stack, whose view was never made, has no adapter.
        if (::imageListAdapter.isInitialized) {
            val uri = imageListAdapter.uri
            outState.putParcelableArray(KEY_IMAGE_RECYCLER_LIST, uri.toTypedArray())
        }
        Log.e(
            "TAG", "onSaveInstanceState: $outState"
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)


        Log.e(
            "TAG", "onViewStateRestored: $savedInstanceState"
        )
    }

    /**
     * Drops a removed image everywhere: if its URI equals an existing photo's URL, that photo's id
     * leaves photosIds, and the URI leaves both lists.
     */
    override fun deleteItemsFromListIds(uri: Uri) {
        args.imageListItem.forEach {
            if (uri.toString() == it.url){
                // On a MutableList<Int>, Kotlin's remove takes an element, so this removes the id
                // value, not an index.
                photosIds.remove(it.id.toInt())
            }
        }


        Log.e("TAG", "deleteItemsFromListIds: ${uriList.indexOf(uri)}")

        Log.e("TAG", "deleteItemsFromListIds: ${uriList}")
        uriList.remove(uri)
        uriListFinal.remove(uri)

        val uri1 = ("android.resource://" + context?.packageName +
                "/drawable/btn_add_product_image_png").toUri()

        // After the removal the preview shows the first real image, uriList[1], or the add-image
        // drawable when none is left.
        context?.let { ctx ->
            GlideApp.with(ctx).load(
                if (uriList.size > 1) {
                    uriList[1]
                }
                else uri1
            ).into(binding.addImage)
        }


    }

    /**
     * Adds adapter-supplied URIs both to the display list and to the upload list.
     */
    override fun addPostionUri(uri: List<Uri>) {
        Log.e("TAG", "addPostionUri: $uri")
        uriListFinal.addAll(uri)
        uriList.addAll(uri)
        Log.e("TAG", "addPostionUri: ${uri.size}")
    }

    /**
     * Loads the selected image into the large preview; position is not used.
     */
    override fun currentImageIsSelected(uri: Uri, position: Int) {
        context?.let {
            GlideApp.with(it).load(uri)
                .into(binding.addImage)
        }
    }

    /**
     * Writes the translation for id into textView each time TranslateModel delivers it; a null
     * result leaves the text as it is.
     */
    fun translatevariable(
        id: String, localID: Int, textView: TextView
    ) {
        translateModel.getListTranslateString(id).observe(
            viewLifecycleOwner
        ) {
            it?.let { entity ->
                textView.text = entity.substitution
            }
        }
    }

    /**
     * Exposes the translation for id as LiveData that the caller observes; it is tied to the view
     * lifecycle, so it updates only while the view exists.
     */
    fun translatevariable(
        id: String, localID: Int
    ): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()

        translateModel.getListTranslateString(id).observe(
            viewLifecycleOwner
        ) {
            it?.let { entity ->
                finalString.value = entity.substitution
            }
        }
        return finalString
    }




    /**
     * Dismisses the progress dialog and shows the warning in a full-screen popup; the continue
     * button starts the upload and save sequence.
     */
    private fun confirmPopUp(
        alertMsg: String,
        name: String,
        description: String,
        prices: Float?,
        imperfections: String
    ) {
        pDialog?.dismiss()
        val inflater: LayoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.update_up_pop_up_view, null)
        val w = ViewGroup.LayoutParams.MATCH_PARENT
        val h = ViewGroup.LayoutParams.MATCH_PARENT
        // Unlike the GPS alert, this popup is focusable, so it receives key input such as Back.
        val focusable = true
        val popupWindow = PopupWindow(view, w, h, focusable)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)

        translatevariable(
            "%Correct%", R.string.deletfav
        ).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        }
        translatevariable(
            "%Continue%", R.string.deletfav
        ).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.set_text).text = it.toString()
        }
        translatevariable(
            "%AddNewProductWarningTitle%", R.string.deletfav
        ).observe(requireActivity()) {
            view.findViewById<TextView>(R.id.title_update_pop_up).text = it.toString()
        }
        // Lets a long warning scroll inside its TextView.
        view.findViewById<TextView>(R.id.text_update_description).movementMethod = ScrollingMovementMethod()

        view.findViewById<TextView>(R.id.text_update_description).text = alertMsg

        view.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
        }
        view.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popupWindow.dismiss()
        }

        view.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.progressHelper?.barColor = ContextCompat.getColor(
                requireContext(),
                R.color.app_light_blue
            )
            pDialog?.setCancelable(false)
            pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.show()
            // A fresh run drops the ids an earlier, failed run uploaded and starts counting again.
            photosIds.subList(photosIds.size - uploadedPhotosCount, photosIds.size).clear()
            // With photosIds [11, 12, 31, 32] and 2 left over from a failed run, the line above
            // leaves [11, 12], and the reset makes the next upload start at uriListFinal[0].
            uploadedPhotosCount = 0


            // New images must be uploaded first so that their ids join photosIds; with none
            // picked, the body is sent right away.
            if (!uriListFinal.isNullOrEmpty()) {
                Consts.homeBack = true
                sendRequestImage(uriListFinal[0], binding, name, description, prices, imperfections)
            }else{
                Consts.homeBack = true
                // The pair holds presetId twice, so this keeps the first attribute for each
                // presetId.
                val metricPrice = args.listOfAttruibte.toList().distinctBy { it.presetId  to it.presetId}
                val body = ProductBody(
                    name = name,
                    isRequest = false,
                    description = description,
                    parentCategoryId = args.idMetric,
                    productPhotosIds = photosIds,
                    price = prices!!,
                    userId = Consts.logged_user_id,
                    attributes = metricPrice,
                    imperfections = imperfections,
                    tags = args.listOfTags.toList(),
                    coordinates = CoordinatesEntity(
                        args.lat.toDouble(),
                        args.long.toDouble()
                    ),

                )

                viewModel.editProduct(body, args.productId).observe(viewLifecycleOwner) {

                    onProductPostingDone(it)


                }
            }
        }

    }

    /**
     * Uploads one image and, on success, calls itself for the next index, so the images go up
     * strictly one after another before the product is saved.
     */
    private fun sendRequestImage(
        uri: Uri,
        binding: FragmentEditLastBinding,
        name: String,
        description: String,
        prices: Float?,
        imperfections: String
    ) {

        fileManagerViewModel.uploadImage(uri)


            .observe(viewLifecycleOwner) { resource ->


                when (resource.status) {
                    Status.SUCCESS -> {
                        // A success is expected to carry data with the new photo id.
                        photosIds.add(resource.data!!.id)
                        uploadedPhotosCount++
                        Log.e("TAG", "sendRequestImage: $uploadedPhotosCount")
                        Log.e("TAG", "sendRequestImage: ${uriListFinal.size}")
                        // With three images, finished counts 1 and 2 start uploads of indexes 1
                        // and 2; at 3 the count equals the size and the product is sent.
                        if (uploadedPhotosCount < uriListFinal.size) {
                            sendRequestImage(
                                uriListFinal[uploadedPhotosCount],
                                binding,
                                name,
                                description,
                                prices,
                                imperfections
                            )
                        } else {


                            val metricPrice = args.listOfAttruibte.toList().distinctBy { it.presetId  to it.presetId }
                            val body = ProductBody(
                                name = name,
                                isRequest = false,
                                imperfections = imperfections,
                                price = prices!!,
                                description = description,
                                parentCategoryId = args.idMetric,
                                productPhotosIds = photosIds,
                                attributes = metricPrice ,
                                userId = Consts.logged_user_id,
                                tags = args.listOfTags.toList(),
                                coordinates = CoordinatesEntity(
                                    args.lat.toDouble(), args.long.toDouble()
                                ),
                            )


                            viewModel.editProduct(body, args.productId)
                                .observe(viewLifecycleOwner) { it1 ->
                                    onProductPostingDone(it1)


                                }


                        }
                    }
                    // Shows the failure with the server message appended and deletes the
                    // compressed temporary files; both happen only while pDialog exists.
                    Status.ERROR -> {
                        pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                        pDialog?.let {
                            translatevariable("%AddProduct%", R.string.add_product).observe(
                                requireActivity()
                            ) { st ->
                                it.titleText = st
                            }
                            translatevariable(
                                "%SomethingWentWrong%", R.string.somthingwrong
                            ).observe(requireActivity()) { st ->
                                it.contentText = st + resource.message
                            }
                            fileManagerViewModel.PathCOMPRESS.forEach { path ->
                                val fdelete = File(path)
                                if (fdelete.exists()) {
                                    if (fdelete.delete()) {
                                        println("file Deleted :$path")
                                    } else {
                                        println("file not Deleted :$path")
                                    }
                                }
                            }
                        }

                    }

                    // Numbers the image being sent: with no upload finished out of 3, the title
                    // ends with "1/3".
                    Status.LOADING -> {
                        pDialog?.titleText =
                            getString(R.string.upload_a_pic) + (uploadedPhotosCount + 1) + "/" + uriListFinal.size
                    }
                }
            }
    }


    /**
     * Updates the progress dialog from the edit request's state, removing compressed temporary
     * files on success and on error.
     */
    private fun onProductPostingDone(postResponse: Resource<ProductPostResponse>) {

        when (postResponse.status) {
            Status.SUCCESS -> {
                // Clears the cached back-stack Bundles, so the next visit to these pages starts
                // from its navigation arguments.
                Consts.LAST_BACK_STACKEDit = null
                Consts.first_BACK_STACKEDit = null
                Consts.second_BACK_STACKEDit = null
                fileManagerViewModel.PathCOMPRESS.forEach {
                    val fdelete = File(it)
                    if (fdelete.exists()) {
                        if (fdelete.delete()) {
                            println("file Deleted :$it")
                        } else {
                            println("file not Deleted :$it")
                        }
                    }
                }
                pDialog?.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                pDialog?.let {
                    translatevariable(
                        "%Success%", R.string.sccu
                    ).observe(requireActivity()) { st ->
                        it.titleText = st
                    }
                    translatevariable(
                        "%ProductCreationSuccess%",
                        R.string.createsucc

                    ).observe(requireActivity()) { st ->
                        it.contentText = st
                    }
                }
                // Navigates to the product profile using the returned product id only after the
                // user confirms the success dialog.
                pDialog?.setConfirmClickListener { dialog ->
                    pDialog?.dismiss()
                    navController
                        .navigate(
                            AddProductLastDirections.actionAddProductLastToDestinationProductProfile(
                                postResponse.data?.id.toString()
                            )
                        )
                    Consts.LAST_BACK_STACKEDit = null
                    Consts.first_BACK_STACKEDit = null
                    Consts.second_BACK_STACKEDit = null
                }
            }
            Status.ERROR -> {
                fileManagerViewModel.PathCOMPRESS.forEach {
                    val fdelete = File(it)
                    if (fdelete.exists()) {
                        if (fdelete.delete()) {
                            println("file Deleted :$it")
                        } else {
                            println("file not Deleted :$it")
                        }
                    }
                }
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.let {
                    translatevariable("%Report%", R.string.report).observe(
                        requireActivity()
                    ) { st ->
                        it.titleText = st
                    }
                    // Shows the response code and message, separated by a colon.
                    it.contentText = postResponse.code.toString() + ":" + postResponse.message
                }
            }
            Status.LOADING -> {
                pDialog?.let {
                    it.titleText = getString(R.string.createproduct)
                }
            }
        }
    }


    /**
     * Saves the display list and photo ids into a fresh Bundle in Consts for onViewCreated to
     * restore, replacing whatever an earlier pause stored.
     */
    override fun onPause() {
        super.onPause()
        Consts.LAST_BACK_STACKEDit = Bundle()
        // Captured here so that onResume and the back-stack restore can bring back the scroll
        // position.
        listState = binding.imageRecyclerView.layoutManager!!.onSaveInstanceState()

        Log.e("TAG", "onPause uriList: $uriList")
        Log.e("TAG", "onPause photosIds: $photosIds")
        Consts.LAST_BACK_STACKEDit?.putParcelableArray(KEY_IMAGE_RECYCLER, uriList.toTypedArray())
        Consts.LAST_BACK_STACKEDit?.putIntArray(KEY_IMAGE_RECYCLER_Id, photosIds.toIntArray())
        binding.imageRecyclerView.layoutManager!!.onSaveInstanceState()
        val uri = imageListAdapter.uri
        // Takes effect only once onSaveInstanceState has set mBundleRecyclerViewState; before
        // that, the safe call skips it.
        mBundleRecyclerViewState?.putParcelableArray(KEY_IMAGE_RECYCLER_LIST, uri.toTypedArray())
        Log.e(
            "TAG", "onPause: ${Consts.LAST_BACK_STACKEDit}"
        )
    }

    /**
     * Checks GPS again on every return and puts back the scroll position saved at the last pause.
     */
    override fun onResume() {
        super.onResume()
        cheekingGps()
        if (listState != null) {
            binding.imageRecyclerView.layoutManager!!.onRestoreInstanceState(listState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(
            "TAG", "onDestroyView: $mBundleRecyclerViewState"
        )
    }


    override fun deleteItemsFromListIds(position: Int) {

    }

}
