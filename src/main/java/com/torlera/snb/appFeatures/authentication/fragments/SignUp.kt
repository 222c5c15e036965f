/*
 * Drives account creation from a data-bound form whose field values live in AuthViewModel.
 * Completing the slider first requires the terms box to be checked, and only the terms dialog's
 * accept button can check it. It then validates the fields and creates a Firebase account. On
 * success it stores the Firebase ID token and instance token in Consts, uploads the picked profile
 * picture if there is one, and only then runs the backend sign-up, whose SUCCESS result saves the
 * user id and navigates home. The single pDialog is carried through every stage, and the failure
 * paths reset the slider so the user can slide again.
 */
package com.torlera.snb.appFeatures.authentication.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.FirebaseInstanceId
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.R
import com.torlera.snb.appFeatures.authentication.views.AuthenticationDirections
import com.torlera.snb.databinding.FragmentSignUpBinding
import com.torlera.snb.mvvm.entities.AuthEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.FileManagerViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.TranslateModel.TranslateModel

import de.hdodenhof.circleimageview.CircleImageView

import gun0912.tedimagepicker.builder.TedImagePicker

import java.io.File

import timber.log.Timber

class SignUp : Fragment() {

    /**
     * Shared dialog: created by signupFirebase, replaced on the backend LOADING state, switched to
     * an error type by a failing stage and dismissed by finishSignUp. The null-safe calls let a
     * stage run even when no dialog exists.
     */
    internal var pDialog: SweetAlertDialog? = null
    /**
     * Set only by showSingleImage. When non-null after the Firebase steps, the picture is uploaded
     * before the backend sign-up; otherwise the sign-up goes ahead with picture id "-1".
     */
    internal var selectedImageUri: Uri? = null
    /**
     * Created on first use without locking; every access in this class comes from lifecycle or UI
     * callbacks.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(TranslateModel::class.java) }
    /**
     * Scoped to this fragment, so the form values written through data binding and the sign-up
     * result survive configuration changes but are not shared with other screens.
     */
    internal val viewModel: AuthViewModel by lazy { ViewModelProvider(this).get(AuthViewModel::class.java) }
    private val fileManagerViewModel: FileManagerViewModel by lazy { ViewModelProvider(this).get(FileManagerViewModel::class.java) }

    private val mAuth by lazy { FirebaseAuth.getInstance() }
    /**
     * Puts the translation for id into an action bar title; with a null bar each emission is
     * ignored. It observes with viewLifecycleOwner, so it may only be called once the view exists.
     */
    fun translatevariable(id: String, localID: Int, textView :ActionBar?) {

        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner, Observer {
                textView?.title=it.substitution
            })
    }
    /**
     * Looked up lazily because findNavController needs the fragment attached to a navigation host;
     * the first use is in finishSignUp.
     */
    private val navController: NavController by lazy {
        findNavController()
    }

    private val args: SignUpArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding's lifecycleOwner is set so the layout's LiveData expressions on
        // authViewModel update the views. Listeners are attached here because they only need the
        // binding, not the finished view.
        return DataBindingUtil.inflate<FragmentSignUpBinding>(
            inflater,
            R.layout.fragment_sign_up, container, false
        ).apply {
            lifecycleOwner = this@SignUp
            authViewModel = viewModel
            initListeners(this)

        }.root
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each label is filled asynchronously once its placeholder id resolves, and until then the
        // view keeps its layout text. The overload is chosen by the static view type, so
        // TextInputLayout fields get a hint while the text views, check box and slider get text.
        translatevariable("%slideToSignUp%", R.string.welcome_text, requireView().findViewById<SlideToActView>(R.id.unlock_slider_signup))
        translatevariable("%Email%", R.string.welcome_text,requireView().findViewById<TextInputLayout>(R.id.email_text_input))
        translatevariable("%keyBusinessAccountName%", R.string.welcome_text,requireView().findViewById<TextInputLayout>(R.id.account_text_input))
        translatevariable("%Password%", R.string.welcome_text,requireView().findViewById<TextInputLayout>(R.id.password_text_input))
        translatevariable("%FirstName%", R.string.welcome_text,requireView().findViewById<TextInputLayout>(R.id.first_name_text_input))
        translatevariable("%LastName%", R.string.welcome_text,requireView().findViewById<TextInputLayout>(R.id.last_name_text_input))
        translatevariable("%phone_param%", R.string.welcome_text,requireView().findViewById<TextInputLayout>(R.id.phone_text_input))
        translatevariable("%keyChooseName%", R.string.welcome_text,requireView().findViewById<TextView>(R.id.textView66))
        translatevariable("%keyUsername%", R.string.welcome_text,requireView().findViewById<TextView>(R.id.textView9))
        translatevariable("%keyBusinessAccountName%", R.string.welcome_text,requireView().findViewById<TextView>(R.id.textView51))
        translatevariable("%termsOfUse%", R.string.welcome_text,requireView().findViewById<TextView>(R.id.term_condition_text))
        translatevariable("%agreeTo%", R.string.welcome_text,requireView().findViewById<CheckBox>(R.id.checkBox))

        // Tapping the box never checks it directly. The click first forces it back to unchecked,
        // and it becomes checked only when the terms dialog's accept button runs with type 1.
        requireView().findViewById<CheckBox>(R.id.checkBox).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.checkBox).isChecked=false
            translateModel.getListTranslateString("%TermsAndConditionsOfUse%")
                .observe(viewLifecycleOwner) {
                    // The dialog opens only for a non-empty translated text. With a missing or
                    // empty translation the tap just leaves the box cleared.
                    if (it != null) {
                        if(!it.substitution.isNullOrEmpty()){
                            tremAndConditionsPopUp(it.substitution,1)
                        }
                    }
                }
        }
        // Opens the same terms dialog from the terms text. Here the box state is left unchanged
        // until accept is pressed.
        requireView().findViewById<TextView>(R.id.term_condition_text).setOnClickListener {
            translateModel.getListTranslateString("%TermsAndConditionsOfUse%")
                .observe(viewLifecycleOwner) {
                    if (it != null) {
                        if(!it.substitution.isNullOrEmpty()){
                            tremAndConditionsPopUp(it.substitution,1)
                        }
                    }
                }
        }

    }

    /**
     * Wires the two actions that need the binding: picking a profile picture, and completing the
     * slider, which is the sole entry point to signupFirebase.
     */
    private fun initListeners(binding: FragmentSignUpBinding) {
        // TedImagePicker returns one image uri, which is passed to showSingleImage. Nothing
        // happens while the fragment has no context.
        binding.ownerProfilePic.setOnClickListener {
            context?.let { it1 ->
                TedImagePicker.with(it1)
                    .start { uri -> showSingleImage(uri) }
            }
        }

        binding.unlockSliderSignup.onSlideCompleteListener =
            object : SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    // With the terms unchecked, the slider is put back and a popup asks the user
                    // to read the terms once its translated text arrives.
                    if (!requireView().findViewById<CheckBox>(R.id.checkBox).isChecked) {
                        binding.unlockSliderSignup.resetSlider()
                        translateModel.getListTranslateString("%readTermsOfUse%")
                            .observe(viewLifecycleOwner) {
                                if (it != null) {
                                    if(!it.substitution.isNullOrEmpty()){
                                        SweetDialogAlert(it.substitution)
                                    }
                                }
                            }
                    } else {
                        val validator = UIValidators()
                        // Either name being empty blocks here, and each field shows the message
                        // when its own value is empty.
                        if (viewModel.firstname.value.isNullOrEmpty() || viewModel.lastname.value.isNullOrEmpty()) {
                           // The two name validators wait for the translated message, so their
                           // errors appear only once it resolves, while the slider is reset at
                           // once.
                           val data= translatevariable("%Last_First_check%")
                            data.observe(requireActivity(), {
                                validator.run {
                                    isNotEmpty(
                                        binding.lastNameTextInput,
                                        viewModel.lastname.value,
                                        it.toString()
                                    )
                                    isNotEmpty(
                                        binding.firstNameTextInput,
                                        viewModel.firstname.value,
                                       it.toString()
                                    )
                                }
                            })
                            binding.unlockSliderSignup.resetSlider()
                        } else {

                            // The picker's country code, including its plus sign, is written to
                            // the view model before validation, so it is set even on a failed
                            // attempt.
                            viewModel.CountryCode.value = binding.ccp.selectedCountryCodeWithPlus

                            // The three checks are built into a list rather than joined with &&,
                            // so every validator runs and each invalid field shows its own error
                            // in one pass. The branch then depends on isAllTrue over that list.
                            if (
                                    listOf(
                                        validator.run {
                                            isEmailValid(
                                                binding.emailTextInput,
                                                viewModel.email.value
                                            )
                                        },

                                        validator.run {
                                            isPasswordValid(
                                                binding.passwordTextInput,
                                                viewModel.password.value
                                            )
                                        },
                                        validator.run {
                                            isNotEmpty(
                                                binding.phoneTextInput,
                                                viewModel.phoneNumber.value
                                            )
                                        },
                                    ).isAllTrue()
                            ) {
                                // Hands off to the Firebase chain; from here on, the slider is
                                // reset only by the failure branches of that chain.
                                signupFirebase(
                                    mAuth,
                                    viewModel.email.value.toString(),
                                    viewModel.password.value.toString(),
                                    binding
                                )
                            } else {
                                binding.unlockSliderSignup.resetSlider()
                            }
                        }
                    }
                }
            }
    }


    /**
     * Previews the picked image, keeps its uri for the later upload and hides the camera icon
     * drawn over the picture.
     */
    internal fun showSingleImage(uri: Uri) {
         requireView().findViewById<CircleImageView>(R.id.owner_profile_pic) .setImageURI(uri)
        selectedImageUri = uri
         requireView().findViewById<ImageView>(R.id.cam_icon) .visibility = View.GONE
    }

    /**
     * Starts the backend sign-up and routes each emitted Resource to onUserSignUp.
     */
    internal fun signUp(binding: FragmentSignUpBinding) {
        viewModel.signup()
        // The hasObservers guard stops a retry from adding a second observer, which would run
        // onUserSignUp twice for one emission. Observing after signup() still receives a value
        // already set, since LiveData delivers its latest value to a new active observer.
        if (!viewModel.signUpResponse.hasObservers()) {
            viewModel.signUpResponse.observe(viewLifecycleOwner) {
                Timber.d("MTF onUserAuthenticate Success first" + it.data?.id)
                onUserSignUp(it, binding)
            }
        }
    }

    /**
     * Maps the backend result onto the dialog and navigation. SUCCESS with data completes the
     * flow, LOADING restarts the progress dialog, and ERROR shows the message and re-arms the
     * slider. A SUCCESS without data leaves the dialog as it is.
     */
    private fun onUserSignUp(signUpResponse: Resource<AuthEntity>, binding: FragmentSignUpBinding) {

        when (signUpResponse.status) {
            Status.SUCCESS -> {
                Timber.d("MTF onUserAuthenticate Success")

                if (signUpResponse.data != null) {
                    Timber.tag("LoginID").e(signUpResponse.data.id);
                    // The returned id is kept in Consts for the running process and in the "User"
                    // preferences under "userId" so it outlives the process. apply writes it
                    // asynchronously before navigation starts.
                    Consts.logged_user_id = signUpResponse.data.id;
                    Timber.e("MTF onUserAuthenticate Success Name " + signUpResponse.data.id);

                    val sharedPreferences = context!!.getSharedPreferences("User", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putString("userId", signUpResponse.data.id)
                    editor.apply()
                    finishSignUp()
                }
            }

            Status.LOADING -> {
                Timber.d("MTF onUserAuthenticate LOADING")

                // Any dialog left from the Firebase or upload stage is dismissed and replaced, so
                // only one progress dialog is on screen. Its title is set after it is shown.
                pDialog?.let {
                    it.dismiss()
                }
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)

                pDialog?.progressHelper?.let {
                    it.barColor = ContextCompat.getColor(
                        context!!,
                        R.color.app_light_blue
                    )
                }

                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.show()
                pDialog?.titleText = "Creating Account"
            }
            Status.ERROR -> {
                Timber.d("MTF onUserAuthenticate ERROR")

                // Reuses the current dialog as the error view. If none exists, no message appears,
                // but the slider is still reset.
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.let {
                    it.titleText = getString(R.string.sign_up)
                    it.contentText =
                        "Something went wrong !\n" + signUpResponse.message
                }
                binding.unlockSliderSignup.resetSlider()
            }
        }
    }

    /**
     * Uploads the picked image through FileManagerViewModel. On success it stores the returned id
     * as profilePicId and continues into signUp.
     */
    internal fun uploadProfilePicture(uri: Uri, binding: FragmentSignUpBinding) {

        fileManagerViewModel.uploadImage(uri = uri).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    viewModel.profilePicId.value = it.data?.id.toString()
                    // Deletes each compressed copy listed in PathCOMPRESS that still exists and
                    // logs the outcome. A failed delete does not stop the sign-up.
                    for (file_i in fileManagerViewModel.PathCOMPRESS) {
                        val file = File(file_i)
                        if (file.exists()) {
                            if (file.delete()) {
                                System.out.println("file Deleted :$file_i")
                            } else {
                                System.out.println("file not Deleted :$file_i")
                            }
                        }
                    }
                    signUp(binding)
                }
                Status.LOADING -> {
                    // Only relabels the existing dialog; no new dialog is created for the upload.
                    pDialog?.setTitleText("Uploading Profile Picture")
                }
                Status.ERROR -> {
                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.let { sweetDialog ->
                        sweetDialog.titleText = getString(R.string.sign_up)
                        // A 400 code gets a fixed message asking for another image; any other
                        // error shows the returned message.
                        if (it.code == 400) {
                            sweetDialog.contentText = "corrupted image Please choose another one"
                        } else {
                            sweetDialog.contentText = "Something went wrong !\n" + it.message
                        }
                    }
                    binding.unlockSliderSignup.resetSlider()

                }
            }
        }
    }

    /**
     * Returns a new LiveData that mirrors and logs the translated text for id. The caller must
     * observe it, and the source observation lasts as long as the fragment's view.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) {
                Log.e("Debug", "substitution:" + it.substitution)
                finalString.value = it.substitution
            }
        return finalString
    }


    @SuppressLint("InflateParams")
    private fun SweetDialogAlert(alertMsg: String) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popUpView = inflater.inflate(R.layout.update_up_pop_up_alert, null)
        val popUpWindow = PopupWindow(
            popUpView,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            true
        )
        popUpWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0)

       this.translatevariable("%Cancel%", R.string.deletfav)
            .observe(  requireActivity()) {
                popUpView.findViewById<TextView>(R.id.cancel_text).text =
                    it.toString()
            }
        this.translatevariable("%Accept%", R.string.deletfav)
            .observe(  requireActivity()) {
                popUpView.findViewById<TextView>(R.id.set_text).text = it.toString()
            }
        popUpView. findViewById<TextView>(R.id.text_update_description).text = alertMsg
        popUpView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popUpWindow.dismiss()
        }

        popUpView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popUpWindow.dismiss()
        }
        popUpView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popUpWindow.dismiss()
        }
    }
    @SuppressLint("InflateParams")
    private fun tremAndConditionsPopUp(alertMsg: String, type: Int=0) {

        val alertDialogBuilder =  AlertDialog.Builder(context)
        this.translatevariable("%Accept%", R.string.accept)
            .observe(  viewLifecycleOwner) { valueTodownload ->
                this.translatevariable("%Cancel%", R.string.accept)
                    .observe(  requireActivity()) {
                        alertDialogBuilder
                            .setMessage(alertMsg)
                            .setCancelable(true)
                            .setPositiveButton(
                                valueTodownload
                            ){dialog, which->
                                when (type) {
                                    1 -> {
                                        requireView().findViewById<CheckBox>(R.id.checkBox).isChecked = true
                                    }
                                }
                            }
                            .setNegativeButton(it) { dialog, which -> }


                        val alertDialog = alertDialogBuilder.create()
                        // Button colours are set in the show listener because AlertDialog creates
                        // its buttons only when the dialog is shown. The negative button gets red
                        // text, the positive button light blue, and both get a white background.
                        alertDialog.setOnShowListener(object : DialogInterface.OnShowListener {
                            override fun onShow(dialogInterface: DialogInterface) {


                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.red_btn_bg_color, null))
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.app_light_blue, null))

                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(resources.getColor(R.color.white, null))
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(resources.getColor(R.color.white, null))
                            }

                        })

                        alertDialog.show()

                    }}



    }
    /**
     * Last step of a successful sign-up: closes the dialog, marks the session authenticated in
     * Consts and navigates to home.
     */
    private fun finishSignUp() {
        pDialog?.dismissWithAnimation()
        Consts.IS_AUTHENTICATED = true
        navController.navigate(AuthenticationDirections.actionDestinationLoginToDestinationHome())
    }

    /**
     * Creates the Firebase account, then fetches the ID token and the instance token, each inside
     * the previous task's completion, before the picture upload or backend sign-up. A fresh
     * progress dialog covers the whole chain.
     */
    fun signupFirebase(
        mAuth: FirebaseAuth,
        email: String,
        password: String,
        binding: FragmentSignUpBinding
    ) {
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)

        pDialog?.progressHelper?.let {
            it.barColor = ContextCompat.getColor(
                context!!,
                R.color.app_light_blue
            )
        }

        pDialog?.setCancelable(false)
        pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.show()

        mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Sign up succeeded: fetch the new user's ID token
                val user = mAuth.currentUser
                if (user != null) {
                    // Passing true makes getIdToken fetch a refreshed token rather than return a
                    // cached one.
                    user.getIdToken(true)?.addOnCompleteListener { task1 ->
                        if (!task1.isSuccessful) {

                            Log.e(
                                "Debug",
                                "signupFirebasetokenException:" + task1.exception
                            )
                            // When the token fetch fails, the chain stops here and the progress
                            // dialog shows the error.
                            pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                            pDialog?.contentText = task1.exception?.localizedMessage
                            binding.unlockSliderSignup.resetSlider()
                            return@addOnCompleteListener
                        }
                        // Stored in the HTTP Bearer form, with a "Bearer " prefix before the
                        // token.
                        Consts.logged_user_Token =
                            "Bearer " + task1.getResult()?.getToken()
                        FirebaseInstanceId.getInstance().instanceId
                            .addOnCompleteListener { task ->
                                if (!task.isSuccessful) {

                                    // An instance-token failure ends the chain the same way as a
                                    // token failure: the dialog shows the error and the slider is
                                    // reset.
                                    Log.e(
                                        " FirebaseInstanceId",
                                        "getInstanceId failed",
                                        task.exception
                                    )
                                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                                    pDialog?.contentText = task.exception?.localizedMessage
                                    binding.unlockSliderSignup.resetSlider()
                                    return@addOnCompleteListener
                                }
                                // Get new Instance ID token
                                Consts.FCM_Token = task.result?.token.toString()

                                // The upload comes first when a picture was picked, because signUp
                                // needs the uploaded file id in profilePicId.
                                if (selectedImageUri != null) {
                                    uploadProfilePicture(selectedImageUri!!, binding)
                                } else {
                                    viewModel.profilePicId.value = "-1"
                                    signUp(binding)
                                }
                            }
                    }
                }

            } else { //sign up fail

                // Account creation failed: the dialog turns into an error titled with the sign-up
                // string.
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.let {
                    it.titleText = getString(R.string.sign_up)

                    // Matches the exact English message returned by Firebase. The raw message set
                    // just below shows first, and the translated text replaces it once it resolves
                    // and is non-empty.
                    if (task.exception?.localizedMessage=="The email address is already in use by another account."){
                        this.getTranslatevariable("%Email_used%", R.string.account_susppend, "\n")
                            .observe(requireActivity()) { message ->
                                if (!message.isNullOrEmpty()) {
                                    it.contentText = message
                                }
                            }
                    }
                    it.contentText = task.exception?.localizedMessage

                    Log.e("Debug","message:"+ task.exception?.localizedMessage)
                }

                binding.unlockSliderSignup.resetSlider()
            }
        }
    }
    /**
     * Mirrors the translated text for id into a new LiveData for the caller to observe.
     */
    fun getTranslatevariable(id: String, localID: Int, lastItem: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, {
            finalString.value = it.substitution
        })
        return finalString
    }
    /**
     * Slider overload: sets the slider's text and skips null lookups.
     */
    fun translatevariable(id: String, localID: Int, textView :SlideToActView) {

        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    textView.text=it.substitution
                }
            })
    }
    /**
     * TextView overload. Calls with a CheckBox go to the CheckBox overload instead, since it is
     * the more specific type.
     */
    fun translatevariable(id: String, localID: Int, textView :TextView) {

        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    textView.text=it.substitution
                }
            })
    }
    /**
     * For text input layouts the translation becomes the floating hint rather than the field text,
     * so typed input is left untouched.
     */
    fun translatevariable(id: String, localID: Int, textView :TextInputLayout) {

        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    textView.hint=it.substitution
                }
            })
    }
    /**
     * Sets the check box's own label text; null lookups leave it unchanged.
     */
    fun translatevariable(id: String, localID: Int, textView :CheckBox) {

        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    textView.text=it.substitution
                }
            })
    }

    /**
     * Used by the name check. Unlike the two-argument form it skips null lookups, so the returned
     * LiveData holds no value until a translation exists.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, {
            if (it != null) {
                finalString.value = it.substitution
            }
        })
        return finalString
    }
}
