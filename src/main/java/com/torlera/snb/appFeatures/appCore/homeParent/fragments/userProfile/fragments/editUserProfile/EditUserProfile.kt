/*
 * Shows a screen where the signed-in user edits their profile, loaded by the navigation argument
 * userToken through UserProfileViewModel. Each non-null user fills the form, and TranslateModel
 * supplies the labels, hints and dialog texts. Completing the slider validates the fields and
 * then, if a picture was picked, uploads it through FileManagerViewModel before postEditProfile
 * sends the form. Both requests report LOADING, SUCCESS and ERROR through the shared pDialog and
 * reset the slider when the user has to try again.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.editUserProfile

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentEditUserProfileBinding
import com.torlera.snb.mvvm.entities.SettingsEntity
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.CityandCountryModel
import com.torlera.snb.mvvm.viewModels.FileManagerViewModel
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.extentions.limitToMaxCharacter
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.TranslateModel.TranslateModel

import gun0912.tedimagepicker.builder.TedImagePicker

import java.io.File

import kotlin.LazyThreadSafetyMode

class EditUserProfile : Fragment() {


    private val args: EditUserProfileArgs by navArgs()
    /**
     * Held through autoCleared and assigned in onCreateView, so it is only usable between
     * onCreateView and the end of the fragment view.
     */
    var binding: FragmentEditUserProfileBinding by autoCleared()
    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this)
            .get(AuthViewModel::class.java)
    }
    /**
     * The cast of context?.applicationContext to Application throws if the fragment is not
     * attached, so this must first be read while attached. The same holds for cityandCountryModel.
     */
    private val productViewModel: UserProfileViewModel by lazy {
        ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))
            .get(UserProfileViewModel::class.java)
    }
    private val cityandCountryModel: CityandCountryModel by lazy {
        ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))
            .get(CityandCountryModel::class.java)
    }
    private val fileManagerViewModel: FileManagerViewModel by lazy {
        ViewModelProvider(this)
            .get(FileManagerViewModel::class.java)
    }
    private val navController by lazy { findNavController() }
    /**
     * Set by the image picker; when non-null, a completed slide uploads this image first and sends
     * the returned id instead of the stored profilePictureId.
     */
    var uri: Uri? = null
    /**
     * Shared by both requests: each LOADING dismisses the current dialog and creates a new
     * progress dialog, while SUCCESS and ERROR only change the type and texts of whichever dialog
     * is current.
     */
    private var pDialog: SweetAlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout goes through DataBindingUtil, so binding.name and binding.lastname are the
        // same included views that the rest of the code looks up by id.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_edit_user_profile, container, false
        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar()
        // The empty id fetches a parameter for the slider label, with R.string.save_change as the
        // text to use if no value arrives in time.
        translatevariableTextSeting(
            "",
            R.string.save_change,
            view.findViewById(R.id.savechange)
        )
        view.findViewById<ImageView>(R.id.pickupimage).setOnClickListener {
            context?.let {
                // The chosen image is previewed at once, but it is only uploaded when the slider
                // is completed.
                TedImagePicker.with(it).start {
                    GlideApp.with(this).load(it).into(view.findViewById<ImageView>(R.id.imageButtonEdit))
                    uri = it
                }
            }

        }



        // Observed with the fragment as owner, so every non-null emission calls updateUi again,
        // and each run adds new listeners and translation observers.
        productViewModel.getUserDataById(args.userToken)
            .observe(this) { user ->
                if (user != null) {
                    updateUi(user)
                }
            }

    }

    private fun updateUi(user: UserProfileEntity) {

        view!!.findViewById<View>(R.id.description)
            .findViewById<TextInputEditText>(R.id.last_desc_edit_text).setOnTouchListener { v, event ->
            // While the description field has focus, keep the parent from taking its touch events
            if (view!!.findViewById<View>(R.id.description)
                    .findViewById<TextInputEditText>(R.id.last_desc_edit_text).hasFocus()
            ) {
                v?.parent?.requestDisallowInterceptTouchEvent(true)
                // A scroll event is consumed, and interception is allowed again; every other event
                // returns false so the EditText still handles it.
                when (event?.action) {
                    MotionEvent.ACTION_SCROLL -> {
                        v?.parent?.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
        translatevariable(
            "%keyChooseName%",
            R.string.welcome_text,
            view!!.findViewById(R.id.title_apper_public)
        )
        translatevariable(
            "%keyUsername%",
            R.string.welcome_text,
            view!!.findViewById(R.id.pic_one)
        )
        translatevariable(
            "%keyBusinessAccountName%",
            R.string.welcome_text,
            view!!.findViewById(R.id.pic_two)
        )
        // The include with id lastname holds the first name and the one with id name holds the
        // last name; postEditProfile and the slide check read them with the same pairing.
        setUiText(
            view!!.findViewById<View>(R.id.lastname)
                .findViewById(R.id.last_name_edit_text),
            user.firstName,
            translatevariable("%FirstName%", R.string.first_name)
        )


        setUiText(
            view!!.findViewById<View>(R.id.name).findViewById(R.id.last_name_edit_text),
            user.lastName,
            translatevariable("%LastName%", R.string.last_name)
        )


        // Hints are observed with the view lifecycle as owner, so these observers end with the
        // fragment view.
        translatevariable("%FirstName%").observe(viewLifecycleOwner) {
            view!!.findViewById<View>(R.id.lastname)
                .findViewById<TextInputLayout>(R.id.last_name_text_input).hint = it

        }

        translatevariable("%LastName%").observe(viewLifecycleOwner) {
            view!!.findViewById<View>(R.id.name)
                .findViewById<TextInputLayout>(R.id.last_name_text_input).hint = it

        }


        translatevariable("%Email%").observe(viewLifecycleOwner) { hintText ->
            view!!.findViewById<View>(R.id.emailuser)
                .findViewById<TextInputLayout>(R.id.last_name_text_input).hint = hintText

        }

        translatevariable("%AccountDescriptionText%").observe(viewLifecycleOwner) { hintText ->
            view!!.findViewById<View>(R.id.description)
                .findViewById<TextInputLayout>(R.id.last_name_text_input).hint = hintText

        }

        translatevariable("%phone_param%").observe(viewLifecycleOwner) { hintText ->
            view!!.findViewById<View>(R.id.phone_number)
                .findViewById<TextInputLayout>(R.id.last_name_text_input).hint = hintText

        }


        if (user.contactEmail.isNullOrEmpty()) {
            setUiText(
                view!!.findViewById<View>(R.id.emailuser)
                    .findViewById(R.id.last_name_edit_text),
                user.email,
                translatevariable("%Email%", R.string.email)
            )
        } else {

            when {
                user.contactEmail == "null" -> {
                    setUiText(
                        view!!.findViewById<View>(R.id.emailuser)
                            .findViewById(R.id.last_name_edit_text),
                        user.email,
                        translatevariable("%Email%", R.string.email)
                    )
                }
                else -> {
                    setUiText(
                        view!!.findViewById<View>(R.id.emailuser)
                            .findViewById(R.id.last_name_edit_text),
                        user.contactEmail,
                        translatevariable("%Email%", R.string.email)
                    )
                }
            }

        }
        // The business name field gets the translation as both its text and its hint, not a value
        // from the user.
        translatevariable("%keyBusinessAccountName%").observe(viewLifecycleOwner) { nameEdit ->
            view!!.findViewById<View>(R.id.business_name)
                .findViewById<TextInputEditText>(R.id.last_name_edit_text).apply {
                    setText(nameEdit)
                }
            view!!.findViewById<View>(R.id.business_name)
                .findViewById<TextInputLayout>(R.id.last_name_text_input).hint = nameEdit
        }

        translatevariable("%SlideToSave%").observe(viewLifecycleOwner) {
            view!!.findViewById<SlideToActView>(R.id.savechange).text = it
        }

        Log.e("Deug", "current description:${user.description}")
        Log.e("Deug", "current email:${user.email}")

        // A null phone becomes the text "null", which is not empty, and setUiText then skips it.
        val phone = user.phone.toString()
        if (phone.isNotEmpty()) {
            // The picker detects the stored country code and its prefix is dropped;
            // postEditProfile adds the picker's code back before sending.
            val ccp = view!!.findViewById<CountryCodePicker>(R.id.ccp)
            // Example: "+33612345678" makes the picker select +33, and removePrefix leaves
            // "612345678". If the detected prefix does not lead the number, removePrefix returns
            // the number unchanged.
            ccp.setFullNumber(phone)
            val phoneReplace = phone.removePrefix(ccp.selectedCountryCodeWithPlus)
            setUiText(
                view!!.findViewById<View>(R.id.phone_number)
                    .findViewById(R.id.last_name_edit_text),
                phoneReplace,
                translatevariable("%PhoneNumber%", R.string.phone_number)
            )
        }


        // A null or empty description leaves the field as it is.
        if (!user.description.isNullOrEmpty()) {
            setUiText(
                view!!.findViewById<View>(R.id.description)
                    .findViewById(R.id.last_desc_edit_text),
                user.description,
                translatevariable("%Description%", R.string.Description)
            )

        }


        // Glide shows the placeholder until the corrected picture URL loads, and keeps it if the
        // load fails.
        GlideApp.with(this).load(user.correctedProfilePictureUrl())
            .placeholder(R.drawable.unkown_profile)
            .into(requireView().findViewById<ImageView>(R.id.imageButtonEdit))



        // Both go through setLimitToUiText, so a null badge or name clears the view instead of
        // showing stale text.
        setLimitToUiText(13, view!!.findViewById(R.id.user_name), user.fullName())
        setLimitToUiText(7, view!!.findViewById(R.id.badgeEdit), user.badge?.name)
        view!!.findViewById<TextView>(R.id.adresseedit).text = user.address
        view!!.findViewById<SlideToActView>(R.id.savechange)
            .onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
            // Three outcomes: both name fields empty shows errors; an invalid email or empty phone
            // shows errors; otherwise the save starts. The first two reset the slider here. On the
            // save path the slider is reset by the request callbacks, or here when no picture
            // needs uploading.
            override fun onSlideComplete(view1: SlideToActView) {

                // The condition uses &&, so the save is blocked here only when both names are
                // empty; one empty name passes on to the email and phone checks.
                if (view!!.findViewById<View>(R.id.name)
                        .findViewById<TextInputEditText>(R.id.last_name_edit_text).text.isNullOrEmpty() &&
                    view!!.findViewById<View>(R.id.lastname)
                        .findViewById<TextInputEditText>(R.id.last_name_edit_text).text.isNullOrEmpty()
                ) {

                    val uiValidators = UIValidators()
                    // The message observer is owned by the activity, so it stays registered after
                    // this view ends, and every slide with both names empty adds one more.
                    translatevariable("%Last_First_check%").observe(requireActivity()) {
                        uiValidators.isNotEmpty(
                            view!!.findViewById<View>(R.id.name)
                                .findViewById(R.id.last_name_text_input),
                            view!!.findViewById<View>(R.id.name)
                                .findViewById<TextInputEditText>(R.id.last_name_edit_text).text.toString(),
                            it.toString()
                        )
                        uiValidators.isNotEmpty(
                            view!!.findViewById<View>(R.id.lastname)
                                .findViewById(R.id.last_name_text_input),
                            view!!.findViewById<View>(R.id.lastname)
                                .findViewById<TextInputEditText>(R.id.last_name_edit_text).text.toString(),
                            it.toString()
                        )
                    }
                    view!!.findViewById<SlideToActView>(R.id.savechange).resetSlider()

                } else {
                    val uiValidators = UIValidators()
                    // listOf evaluates both validators before isAllTrue, so email and phone errors
                    // are shown together rather than stopping at the first failure.
                    val checkAgain = listOf(
                        uiValidators.isEmailValid(
                            view!!.findViewById<View>(R.id.emailuser)
                                .findViewById(R.id.last_name_text_input),
                            view!!.findViewById<View>(R.id.emailuser)
                                .findViewById<TextInputEditText>(R.id.last_name_edit_text).text.toString()
                        ),
                        uiValidators.isNotEmpty(
                            view!!.findViewById<View>(R.id.phone_number)
                                .findViewById(R.id.last_name_text_input),
                            view!!.findViewById<View>(R.id.phone_number)
                                .findViewById<TextInputEditText>(R.id.last_name_edit_text).text.toString()
                        )
                    ).isAllTrue()
                    if (checkAgain) {
                        uri?.let {
                            uploadProfilePicture(it)
                        } ?: run {
                            // "-1" is sent when the user has no profilePictureId; the slider is
                            // reset here because no upload callback will do it.
                            postEditProfile(user.profilePictureId ?: "-1")
                            view!!.findViewById<SlideToActView>(R.id.savechange).resetSlider()
                        }
                        // The header name is updated from the fields as soon as the request
                        // starts, before the server answers.
                        setLimitToUiText(
                            13,
                            view!!.findViewById(R.id.user_name),
                            binding.name.lastNameEditText.text.toString() + " " + binding.lastname.lastNameEditText.text
                        )

                    } else {
                        view!!.findViewById<SlideToActView>(R.id.savechange).resetSlider()
                    }

                }


            }


        }
    }

    /**
     * A null string clears the TextView; otherwise the text is cut with limitToMaxCharacter at
     * sizeLimit.
     */
    private fun setLimitToUiText(sizeLimit: Int, textView: TextView, stringDataToLimit: String?) {
        stringDataToLimit?.let {
            textView.text = it.limitToMaxCharacter(sizeLimit)
        } ?: run {
            textView.text = null
        }
    }

    /**
     * Blank strings and the literal "null" leave the field untouched, so text already in it stays.
     */
    private fun setUiText(viewText: TextInputEditText?, stringText: String?, hintText: String?) {
        if (!stringText.isNullOrBlank() && stringText != "null") {
            viewText?.setText(stringText)
        }

    }

    /**
     * Needs the fragment view, as the toolbar is looked up in it; it is called from onViewCreated.
     * The title observer is owned by the activity.
     */
    fun initActionBar() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(view?.findViewById<Toolbar>(
                R.id.toolbar))
            translatevariable("%EditUser%").observe(requireActivity()) {
                (activity as AppCompatActivity).supportActionBar?.title = it
            }
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
            view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                navController.navigateUp()
            }
        }

    }


    /**
     * The phone is trimmed and gets the picker's code with a plus only when non-empty, so an empty
     * field is sent as "". Example: "612345678" with +33 selected becomes "+33612345678". The
     * email text is sent without trimming, unlike the other fields.
     */
    fun postEditProfile(profilePictureid: String) {
        val result = view!!.findViewById<View>(R.id.phone_number)
            .findViewById<TextInputEditText>(R.id.last_name_edit_text).text?.trim()
            .toString()
        var phone = result
        if (phone.isNotEmpty()) {
            phone = view!!.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus + phone
        }
        productViewModel.postEditUserBody(args.userToken,

            view!!.findViewById<View>(R.id.lastname)
                .findViewById<TextInputEditText>(R.id.last_name_edit_text).text?.trim()
                .toString(),


            view!!.findViewById<View>(R.id.name)
                .findViewById<TextInputEditText>(R.id.last_name_edit_text).text?.trim()
                .toString(),

            profilePictureid,
            phone, "-1", "-1",
            view!!.findViewById<View>(R.id.description)
                .findViewById<TextInputEditText>(R.id.last_desc_edit_text).text?.trim()
                .toString(),


            view!!.findViewById<View>(R.id.emailuser)
                .findViewById<TextInputEditText>(R.id.last_name_edit_text).text.toString()

        ).observe(this) { resource ->
            when (resource.status) {
                // Each pDialog call is a no-op if no LOADING state has created a dialog.
                Status.SUCCESS -> {
                    pDialog?.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                    // Each path in PathCOMPRESS is deleted only if it still exists; a failed
                    // delete is printed and the loop continues.
                    for (file in fileManagerViewModel.PathCOMPRESS) {
                        val fdelete = File(file)
                        if (fdelete.exists()) {
                            if (fdelete.delete()) {
                                println("file Deleted :$file")
                            } else {
                                println("file not Deleted :$file")
                            }
                        }
                    }
                    pDialog?.apply {
                        setTitleText(translatevariable("",
                            R.string.update_alert))
                        setContentText(translatevariable("", R.string.update_succ))
                    }

                    // Navigation back happens only when the success dialog is dismissed, not when
                    // the request succeeds.
                    pDialog?.setOnDismissListener {

                        view!!.findViewById<SlideToActView>(R.id.savechange).resetSlider()
                        navController.navigateUp()

                    }

                }

                Status.ERROR -> {
                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.apply {
                        setTitleText(translatevariable("",
                            R.string.update_alert))
                        setContentText(translatevariable("", R.string.failedtoupdate))
                    }
                    view!!.findViewById<SlideToActView>(R.id.savechange).resetSlider()
                }

                // Not cancelable, so the progress dialog stays up until SUCCESS or ERROR changes
                // it. context!! throws if the fragment is detached when this state arrives.
                Status.LOADING -> {
                    pDialog?.dismiss()
                    pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                    pDialog?.progressHelper?.barColor =
                        ContextCompat.getColor(context!!, R.color.app_light_blue)
                    pDialog?.setTitleText(translatevariable("", R.string.loading))
                    pDialog?.setCancelable(false)
                    pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                    pDialog?.show()
                }
            }
        }


    }


    /**
     * Observed with the view lifecycle, so results that arrive after the view is gone are dropped.
     */
    private fun uploadProfilePicture(uri: Uri) {
        fileManagerViewModel.uploadImage(uri).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // A success with null data ends the callback without calling postEditProfile.
                    val responseData = resource.data ?: return@observe
                    // postEditProfile's LOADING state then replaces this upload dialog with its
                    // own progress dialog.
                    postEditProfile(profilePictureid = responseData.id.toString())
                }

                // Upload failure shows the error and resets the slider, like a failed save.
                Status.ERROR -> {
                    view?.findViewById<SlideToActView>(R.id.savechange)?.resetSlider()
                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.apply {
                        setTitleText(translatevariable("",
                            R.string.update_alert))
                        setContentText(
                            translatevariable("%SomethingWentWrong%",
                                R.string.somthingwrong) + resource.message
                        )
                    }
                }

                // The title is set after show and replaces the default text of the progress
                // dialog.
                Status.LOADING -> {
                    pDialog?.dismiss()
                    pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                    pDialog?.progressHelper?.barColor =
                        ContextCompat.getColor(context!!, R.color.app_light_blue)
                    pDialog?.setCancelable(false)
                    pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                    pDialog?.show()
                    pDialog?.setTitleText(translatevariable("", R.string.upload_pro_ic))

                }
            }
        }
    }

    /**
     * The label is set once, when the method returns. A value delivered after that only changes
     * the local item and does not update the view.
     */
    fun translatevariableTextSeting(id: String, localID: Int, view: SlideToActView) {
        var item = getString(localID)
        translateModel.getParameterValue(id).observe(viewLifecycleOwner
        ) { settingsEntity: SettingsEntity? ->
            Log.e("Debug", "getParameterValue:$settingsEntity")
            val newString = settingsEntity?.value?.value
            if (!newString.isNullOrEmpty()) {
                item = newString
            }
        }
        view.text = item
    }

    /**
     * Returns getString(localID) unless the observer has already run with a non-empty value before
     * the return; values that arrive later only change the local variable.
     */
    fun translatevariable(id: String, localID: Int): String {
        var item = getString(localID)
        translateModel.getParameterValue(id).observe(viewLifecycleOwner
        ) { settingsEntity: SettingsEntity? ->
            Log.e("Debug", "getParameterValue:$settingsEntity")
            val newString = settingsEntity?.value?.value
            if (!newString.isNullOrEmpty()) {
                item = newString
            }
        }
        return item
    }


    /**
     * Each call makes a new LiveData and a new observer on getListTranslateString, and the
     * caller's observer gets every substitution pushed into it.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner
        ) { data: TranslateListEntity ->
            Log.e("Debug", "substitution:" + data.substitution)
            finalString.value = data.substitution
        }
        return finalString
    }

    /**
     * Writes each substitution straight into the TextView for as long as the view lifecycle lasts.
     */
    fun translatevariable(id: String, localID: Int, textView: TextView) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            textView.text = it.substitution
        }
    }




    /**
     * Lazy without synchronization, which relies on every access coming from the main thread, as
     * all callers here are lifecycle or view callbacks.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            TranslateModel::class.java)

    }


}
