/*
 * Runs a sign-up screen that fills its labels, hints and slider text from translation keys,
 * pre-fills email and password from navigation arguments, and tries to create an account when the
 * user completes the slide. A completed slide passes checks in order: the terms checkbox, then
 * first and last name, then email, password and phone. Any failed check resets the slider so the
 * user can slide again. When the input passes, a non-cancelable progress dialog held in pDialog is
 * shown, the picked profile picture is uploaded if there is one, and then AuthViewModel's signup
 * is called and its response observed. On success the returned user id goes into Consts and the
 * "User" shared preferences before navigating home; the upload and sign-up steps switch the shared
 * pDialog to an error state on failure.
 */
package com.torlera.snb.appfeatures.authentication.fragments

import android.content.Context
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentSignUpRefactoringBinding
import com.torlera.snb.mvvm.entities.AuthEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.utils.autoCleared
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

class SignUpRefactoring : Fragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before that.
     */
    var binding: FragmentSignUpRefactoringBinding by autoCleared()
    /**
     * Scoped to this fragment; NONE skips synchronization, so the first access has to happen on a
     * single thread, here the main thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this).get(AuthViewModel::class.java)
    }
    /**
     * Null until the first sign-up attempt, so every pDialog?. call before then does nothing.
     * signupFirebase creates it, the LOADING branch of onUserSignUp replaces it, and the error
     * branches or finishSignUp end it.
     */
    private var pDialog: SweetAlertDialog? = null
    private val fileManagerViewModel: FileManagerViewModel by lazy {
        ViewModelProvider(this).get(FileManagerViewModel::class.java)
    }


    /**
     * Set by showSingleImage; signupFirebase uses it to choose between uploading first and signing
     * up with profile id "-1".
     */
    private var selectedImageUri: Uri? =
        null // Image picked for the profile picture
    private val mAuth: FirebaseAuth by lazy {
        FirebaseAuth.getInstance()
    }

    /**
     * Observes the translation for id for as long as the view lives and writes each non-null
     * entry's substitution into the slider's text.
     */
    fun translatevariable(id: String, localID: Int, textView: SlideToActView) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            if (it != null) {
                textView.text = it.substitution
            }
        }
    }

    /**
     * Sets the action bar title from each emitted translation; does nothing when there is no
     * action bar.
     */
    fun translatevariable(id: String, localID: Int, textView: ActionBar?) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            textView?.title = it.substitution
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_sign_up_refactoring, container, false
        )
        // Lets LiveData expressions in the layout refresh; the layout gets the same
        // fragment-scoped AuthViewModel whose values the slide handler checks.
        binding.lifecycleOwner = this
        binding.authViewModel = viewModel


        return binding.root
    }

    /**
     * Lazy because findNavController needs the fragment to be attached; only finishSignUp uses it.
     */
    private val navController by lazy {
        findNavController()
    }

    /**
     * Supplies authToken, fcmToken, email and password, all read once in onViewCreated.
     */
    private val args: SignUpRefactoringArgs by navArgs()

    fun translatevariable(id: String, localID: Int, textView: TextView) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            if (it != null) {
                textView.text = it.substitution
            }
        }
    }

    /**
     * Writes the translation into the hint, since the floating label of a TextInputLayout is its
     * hint.
     */
    fun translatevariable(id: String, localID: Int, textView: TextInputLayout) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            if (it != null) {
                textView.hint = it.substitution
            }
        }
    }

    fun translatevariable(id: String, localID: Int, textView: CheckBox) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            if (it != null) {
                textView.text = it.substitution
            }
        }
    }

    /**
     * Registers every translation first, then wires the picture picker, stores the passed tokens,
     * seeds the credentials and installs the slide handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        translatevariable(
            "%slideToSignUp%",
            R.string.welcome_text,
            requireView().findViewById<SlideToActView>(R.id.unlock_slider_signup)
        )
        translatevariable(
            "%Email%",
            R.string.welcome_text,
            requireView().findViewById<TextInputLayout>(R.id.email_text_input)
        )
        translatevariable(
            "%keyBusinessAccountName%",
            R.string.welcome_text,
            requireView().findViewById<TextInputLayout>(R.id.account_text_input)
        )
        translatevariable(
            "%Password%",
            R.string.welcome_text,
            requireView().findViewById<TextInputLayout>(R.id.password_text_input)
        )
        translatevariable(
            "%FirstName%",
            R.string.welcome_text,
            requireView().findViewById<TextInputLayout>(R.id.first_name_text_input)
        )
        translatevariable(
            "%LastName%",
            R.string.welcome_text,
            requireView().findViewById<TextInputLayout>(R.id.last_name_text_input)
        )
        translatevariable(
            "%phone_param%",
            R.string.welcome_text,
            requireView().findViewById<TextInputLayout>(R.id.phone_text_input)
        )
        translatevariable(
            "%keyChooseName%",
            R.string.welcome_text,
            requireView().findViewById<TextView>(R.id.textView66)
        )
        translatevariable(
            "%keyUsername%",
            R.string.welcome_text,
            requireView().findViewById<TextView>(R.id.textView9)
        )
        // Uses the same key as the account field hint, so both show one text.
        translatevariable(
            "%keyBusinessAccountName%",
            R.string.welcome_text,
            requireView().findViewById<TextView>(R.id.textView51)
        )
        translatevariable(
            "%termsOfUse%",
            R.string.welcome_text,
            requireView().findViewById<TextView>(R.id.term_condition_text)
        )
        translatevariable(
            "%agreeTo%",
            R.string.welcome_text, requireView().findViewById<CheckBox>(R.id.checkBox)
        )
        initListeners(binding)
        // Copied into the global Consts before any sign-up call, so code that reads Consts later
        // sees these tokens.
        Consts.logged_user_Token = args.authToken
        Consts.FCM_Token = args.fcmToken
        // Both the edit texts and the view model are seeded, so validation reads the passed values
        // even if the user never edits these fields.
        binding.emailEditText.setText(args.email.toString())
        binding.passwordEditText.setText(args.password.toString())
        viewModel.email.value = args.email
        viewModel.password.value = args.password

        // Each completed slide runs the whole check sequence again; every rejecting branch resets
        // the slider, because a completed slider does not take another slide until it is reset.
        binding.unlockSliderSignup.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {

            override fun onSlideComplete(view: SlideToActView) {
                val isTermsCoditionsChecked =
                    requireView().findViewById<CheckBox>(R.id.checkBox).isChecked
                // On an unchecked box the popup appears only once the %readTermsOfUse% translation
                // emits a non-empty substitution.
                if (!isTermsCoditionsChecked) {
                    binding.unlockSliderSignup.resetSlider()
                    translateModel.getListTranslateString("%readTermsOfUse%")
                        .observe(viewLifecycleOwner) {
                            if (it != null && !it.substitution.isNullOrEmpty()) {
                                SweetDialogAlert(it!!.substitution!!)
                            }
                        }
                    return
                }
                val validation = UIValidators()
                // Either name being empty blocks here, and each field shows the message when its
                // own value is empty.
                if (viewModel.firstname.value.isNullOrEmpty() || viewModel.lastname.value.isNullOrEmpty()) {
                    // The error text arrives asynchronously, so the field errors appear when the
                    // translation emits, not at the moment of this check.
                    translatevariable("%Last_First_check%").observe(requireActivity()) {
                        validation.isNotEmpty(
                            binding.lastNameTextInput,
                            viewModel.lastname.value,
                            it.toString()
                        )
                        validation.isNotEmpty(
                            binding.firstNameTextInput,
                            viewModel.firstname.value,
                            it.toString()
                        )
                    }
                    // Resets straight away instead of waiting for the translated message.
                    binding.unlockSliderSignup.resetSlider()

                    return
                } else {
                    // Stored before validation so the later signup call reads the country code
                    // picked at slide time.
                    viewModel.CountryCode.value =
                        binding.ccp.getSelectedCountryCodeWithPlus()

                    // All three validators run before the results are combined, so every invalid
                    // field shows its own error at once; a short-circuiting && would only mark the
                    // first one.
                    val emailValidated = validation.isEmailValid(
                        binding.emailTextInput, viewModel.email.value
                    )
                    val passwordValidated = validation.isPasswordValid(
                        binding.passwordTextInput, viewModel.password.value
                    )

                    val phoneValidated = validation.isNotEmpty(
                        binding.phoneTextInput, viewModel.phoneNumber.value
                    )
                    val allValidations = listOf(
                        emailValidated, passwordValidated, phoneValidated
                    )
                    // If every check passed, the account creation path runs; if not, the slider is
                    // reset so the user can fix the marked fields and slide again.
                    if (allValidations.isAllTrue()) {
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

    /**
     * Opens a progress dialog, then either uploads the picked picture first or goes straight to
     * signUp with the "-1" picture id.
     */
    fun signupFirebase(
        mAuth: FirebaseAuth,
        email: String,
        password: String,
        binding: FragmentSignUpRefactoringBinding
    ) {
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.progressHelper?.barColor = ContextCompat.getColor(
            requireContext(), R.color.app_light_blue
        )
        // Not cancelable, so the user cannot close it while the upload or sign-up runs; later
        // steps change or replace it.
        pDialog?.setCancelable(false)
        pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.show()
        Log.e("TAG", "signupFirebase: $selectedImageUri")
        //if the selected image uri is null we will send default id -1 meaning (none)
        if (selectedImageUri != null) {
            uploadProfilePicture(selectedImageUri!!, binding)
        } else {
            viewModel.profilePicId.value = "-1"
            signUp(binding)
        }
    }

    /**
     * Observes the upload; SUCCESS stores the returned id as a string and continues to signUp,
     * ERROR turns pDialog into an error dialog, and LOADING only retitles it.
     */
    private fun uploadProfilePicture(
        uri: Uri,
        binding: FragmentSignUpRefactoringBinding
    ) {
        fileManagerViewModel.uploadImage(uri).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    viewModel.profilePicId.value = "${it.data?.id}"
                    // Deletes the compressed copies listed by the file manager once the upload has
                    // succeeded; a failed delete is only printed and does not stop sign-up.
                    for (path in fileManagerViewModel.PathCOMPRESS) {
                        val imageFile = File(path)
                        if (imageFile.exists()) {
                            val deleted = imageFile.delete()
                            if (deleted) System.out.println("file Deleted :$path")
                            else System.out.println("file not Deleted :$path")
                        }
                    }
                    signUp(binding)
                }

                // The dialog stays open in its error state, and the slider reset lets the user
                // retry, which builds a new dialog in signupFirebase.
                Status.ERROR -> {
                    pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog?.titleText = getString(R.string.sign_up)
                    if (it.code == 400) {
                        //Means that the image is corrupted
                        pDialog?.contentText = "corrupted image Please choose another one"
                    } else {
                        pDialog?.contentText = "Something went wrong !\n${it.message}"
                    }
                    binding.unlockSliderSignup.resetSlider()
                }

                Status.LOADING -> {
                    pDialog?.titleText = "Uploading Profile Picture"
                }

                else -> {}
            }
        }
    }


    /**
     * Triggers the request, then attaches the response observer only once, so a second attempt
     * reuses the first observer instead of adding another one that would call onUserSignUp twice
     * for each emission.
     */
    private fun signUp(binding: FragmentSignUpRefactoringBinding) {
        viewModel.signup()

        if (!viewModel.signUpResponse.hasObservers()) {
            viewModel.signUpResponse.observe(viewLifecycleOwner) {
                Timber.d("MTF onUserAuthenticate Success first${it.data?.id}")

                onUserSignUp(it, binding)
            }
        }
    }

    /**
     * Tapping the profile picture opens the single-image picker; the picked uri goes to
     * showSingleImage. Nothing opens if the fragment has no context.
     */
    private fun initListeners(binding: FragmentSignUpRefactoringBinding) {
        val ownerImg = binding.ownerProfilePic
        ownerImg.setOnClickListener {
            context?.let { it1 ->
                TedImagePicker.with(it1).start { uri -> showSingleImage(uri) }
            }
        }

    }


    /**
     * Previews the picked image, remembers it for the upload step and hides the camera overlay
     * icon.
     */
    fun showSingleImage(uri: Uri) {
        requireView().findViewById<CircleImageView>(R.id.owner_profile_pic)
            .setImageURI(uri)                     // For circular image

        selectedImageUri = uri
        requireView().findViewById<ImageView>(R.id.cam_icon).visibility = View.GONE
    }

    /**
     * Wraps the translation in a new LiveData fed by an observer bound to the view's lifecycle;
     * callers observe the returned value. Each call creates a new LiveData and a new observer.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            if (it != null) {
                finalString.value = it.substitution
            }
        }
        return finalString
    }

    /**
     * Handles each emission of signUpResponse. LOADING replaces the upload-phase dialog with a
     * "Creating Account" one, ERROR turns it into an error dialog and resets the slider, and
     * SUCCESS stores the user id and leaves the screen.
     */
    private fun onUserSignUp(
        it: Resource<AuthEntity>, binding: FragmentSignUpRefactoringBinding
    ) {
        when (it.status) {
            Status.SUCCESS -> {

                Timber.d("MTF onUserAuthenticate Success")
                it.data?.let { data ->
                    Timber.tag("LoginID").e(data.id)
                    Consts.logged_user_id = data.id
                    Timber.e("MTF onUserAuthenticate Success Name ${data.id}")

                    val sharedPreferences =
                        requireContext().getSharedPreferences("User", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putString("userId", data.id)
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so reads right after this see "userId".
                    editor.apply()

                    finishSignUp()

                }

            }

            Status.ERROR -> {
                Timber.d("MTF onUserAuthenticate ERROR")
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.titleText = getString(R.string.sign_up)
                pDialog?.contentText = "Something went wrong !\n${it.message}"
                binding.unlockSliderSignup.resetSlider()

            }

            Status.LOADING -> {
                Timber.d("MTF onUserAuthenticate LOADING")
                // Dismisses the dialog opened in signupFirebase before showing a new one, so only
                // one progress dialog is on screen.
                pDialog?.dismiss()
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.progressHelper?.barColor = ContextCompat.getColor(
                    requireContext(), R.color.app_light_blue
                )
                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.show()
                pDialog?.titleText = "Creating Account"
            }

            else -> {

            }
        }
    }

    /**
     * Returns a LiveData that takes the substitution of each translation emitted for id.
     */
    fun getTranslatevariable(
        id: String,
        localID: Int,
        lastItem: String
    ): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            finalString.value = it.substitution

        }
        return finalString
    }

    /**
     * Closes the progress dialog, marks the session as authenticated in Consts and navigates to
     * the home parent destination through the generated direction.
     */
    private fun finishSignUp() {
        pDialog?.dismissWithAnimation()

        Consts.IS_AUTHENTICATED = true
        navController.navigate(SignUpRefactoringDirections.actionSignUpRefactoringToDestinationHomeParent())
    }

    /**
     * Same as translatevariable(id), except that it writes every emission to the LiveData without
     * checking it first.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            finalString.value = it.substitution
        }
        return finalString
    }

    /**
     * Shows a full-screen popup with alertMsg; the cancel and accept labels arrive asynchronously
     * from their translation keys. The close, cancel and update controls all just dismiss it.
     */
    private fun SweetDialogAlert(alertMsg: String) {
        // Inflate the alert layout

        val layoutInflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.update_up_pop_up_alert, null)

        // Create the popup window
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true
        // focusable true lets the popup take input focus.
        val popupWindow = PopupWindow(popupView, width, height, focusable)

        // Show the popup window
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        translatevariable("%Cancel%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.cancel_text).text = it.toString()
        }
        translatevariable("%Accept%", R.string.deletfav).observe(requireActivity()) {
            popupView.findViewById<TextView>(R.id.set_text).text = it.toString()
        }
        popupView.findViewById<TextView>(R.id.text_update_description).text = alertMsg
        // Set click listeners for the views in the alert layout
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            // Dismiss the popup window when the close button is clicked
            popupWindow.dismiss()
        }

        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
        }

    }
}
