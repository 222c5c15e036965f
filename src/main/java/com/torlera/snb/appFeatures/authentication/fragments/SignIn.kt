/*
 * Signs a user in with email and password, Facebook or Google, and then asks them to pick a
 * currency before it navigates to the home screen. Each social path signs in to Firebase with the
 * provider's credential and forces a fresh Firebase ID token. It then hands that token, with this
 * fragment, to a completion listener. onSignInWithToken sends the token to the backend, and a 418
 * error there diverts to uploading a profile picture URL and signing up. Visible text comes from
 * TranslateModel by key through the translatevariable overloads. The shared pDialog and the
 * popUpselectCountry flag carry state between the asynchronous steps.
 */
package com.torlera.snb.appFeatures.authentication.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SearchView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appFeatures.authentication.views.AuthenticationDirections
import com.torlera.snb.databinding.FragmentSignInBinding
import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.mvvm.entities.UrlRequest
import com.torlera.snb.mvvm.entities.UrlResponse
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.CountryWhilePekerRecyclerView
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.signinandsignup.SigInAndSignUpFacAndGmail

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

import java.util.Locale

/**
 * selectCurrency is the PickCurrency entry point, which reopens the same currency flow that a
 * successful token sign-in starts.
 */
class SignIn : Fragment(),PickCurrency {

    /**
     * Scoped to this fragment, so every translatevariable overload here shares one TranslateModel
     * instance; NONE means the lazy init does no locking.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    /**
     * Assigned only when the Facebook button is tapped, so it must be set before onActivityResult
     * forwards a Facebook request code to it.
     */
    private lateinit var mCallbackManager: CallbackManager
    /**
     * The loading, error and success dialog shared by every flow. Most steps replace it with a new
     * instance, and later callbacks act on whichever instance is current when they run.
     */
    var pDialog: SweetAlertDialog?=null

    /**
     * Holds the form fields that the social flows fill in (identifier, names, email, password,
     * phone, profilePicId) and returns each network call as LiveData that this fragment observes.
     */
    internal val viewModel : AuthViewModel by lazy {
        ViewModelProvider(this).get(AuthViewModel::class.java)
    }
    /**
     * Lazy because findNavController needs the fragment to be attached, which is not yet the case
     * when the property is initialized.
     */
    internal val navController by lazy { findNavController() }
    private val mAuth: FirebaseAuth by lazy { FirebaseAuth.getInstance() }
    /**
     * Set when the currency picker opens and cleared on a confirmed choice. While it is true, new
     * currency emissions and selectCurrency calls do not open another summary popup.
     */
    var popUpselectCountry=false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is passed into each init helper instead of being kept as a field, so the
        // click listeners capture it directly.
        val binding = DataBindingUtil.inflate<FragmentSignInBinding>(
            inflater,
            R.layout.fragment_sign_in, container, false
        )
        binding.lifecycleOwner = this
        binding.authViewModel = viewModel

        // Observed with the activity as owner, while translatevariable observes the source with
        // viewLifecycleOwner; the returned LiveData stays observed after the view is destroyed.
        translatevariable("%ResumeMyAccountButton%", R.string.deletfav)
            .observe(requireActivity(), { translateModel ->
                binding.titleBoxInfo.text = translateModel
            })
        // Each tap creates a new translation LiveData and a new observer, so each tap opens one
        // confirm popup per emitted translation.
        binding.restoeAccount.setOnClickListener {
            translatevariable("%ResumeMyAccountExplaination%", R.string.deletfav)
                .observe(requireActivity(), { translateModel ->
                    confirmPopUp(translateModel)
                })

        }
        // All four handlers are wired before the view is returned; the translated labels are set
        // later in onViewCreated.
        initSignInSlider(binding)
        initSignInFacebook(binding)
        initSignInGoogle(binding)
        initForgetPassword(binding)

        return binding.root
    }

    /**
     * Returns a new empty LiveData at once and fills it asynchronously with the substitution for
     * the key. A null translation leaves it unset, so observers receive nothing. localID is never
     * read, so the string resource passed in has no effect.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        var finalString = MutableLiveData<String>()

        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, { translateModel ->
            translateModel?.let { finalString.value = it.substitution }
        })
        return finalString
    }

    /**
     * Shows the full-screen account-resume explanation in red. Only the update button acts: it
     * deletes the account and, on success, navigates the home parent to itself. Close and cancel
     * only dismiss the popup.
     */
    private fun confirmPopUp(alertMsg: String) {
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.update_up_pop_up_view, null)
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the popup fills the window in both
        // directions.
        val width = -1
        val height = -1
        val focusable = true // lets taps outside the popup also dismiss it
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        // Anchored to its own content view at the center with no offset; the width and height make
        // it cover the screen anyway.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        translatevariable("%Correct%", R.string.deletfav)
            .observe(requireActivity(), { translateModel ->
                popupView.findViewById<TextView>(R.id.cancel_text).setText(translateModel.toString())
            })
        translatevariable("%Continue%", R.string.deletfav)
            .observe(requireActivity(), { translateModel ->
                popupView.findViewById<TextView>(R.id.set_text).setText(translateModel.toString())
            })
        // Hidden before its translation arrives, so the translated title is set into a view that
        // stays gone.
        popupView.findViewById<TextView>(R.id.title_update).visibility = View.GONE
        translatevariable("%AddNewProductWarningTitle%", R.string.deletfav)
            .observe(requireActivity(), { translateModel ->
                popupView.findViewById<TextView>(R.id.title_update)
                    .setText(translateModel.toString())
            })
        // Scrolling movement lets a long explanation scroll inside the description view instead of
        // being cut off.
        popupView.findViewById<TextView>(R.id.text_update_description)
            .setMovementMethod(ScrollingMovementMethod())
        popupView.findViewById<TextView>(R.id.text_update_description)
            .setTextColor(resources.getColor(R.color.red_item, null));
        popupView.findViewById<TextView>(R.id.text_update_description).setText(alertMsg)
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popupWindow.dismiss()
        }
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            // Only SUCCESS navigates; ERROR and loading statuses do nothing, and the popup is
            // already dismissed at that point.
            viewModel.deleteUserAccount().observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> navController.navigate(
                        HomeParentDirections
                            .actionDestinationHomeParentSelf()
                    )
                    Status.ERROR -> {
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Labels here are translated with the overloads that write straight into a widget: a text for
     * TextView and the slider, a hint for TextInputLayout. Their localID arguments are ignored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val forgetPasswordTextView = requireView().findViewById<TextView>(R.id.forgetpass)
        translatevariable("%ForgotPassword%", R.string.forgot_password, forgetPasswordTextView)
        val socialTextView = requireView().findViewById<TextView>(R.id.text_view_social)
        translatevariable(
            "%loginWithSocialMedia%",
            R.string.or_login_with_social_media,
            socialTextView
        )
        val slider = requireView().findViewById<SlideToActView>(R.id.unlock_slider_login)
        // The slider's own label comes from the %slideToSignin% key; R.string.welcome_text is
        // passed but never used.
        translatevariable("%slideToSignin%", R.string.welcome_text, slider)
        val email = requireView().findViewById<TextInputLayout>(R.id.email_text_input)
        translatevariable("%Email%", R.string.welcome_text, email)
        val password = requireView().findViewById<TextInputLayout>(R.id.password_text_input)
        translatevariable("%Password%", R.string.welcome_text, password)

    }

    /**
     * The only navigation from this screen that needs no sign-in; it goes from the login
     * destination to the forget-password fragment.
     */
    fun initForgetPassword(binding: FragmentSignInBinding) {
        binding.forgetpass.setOnClickListener {
            navController.navigate(AuthenticationDirections.actionDestinationLoginToForgetPasswordFragment())
        }
    }

    private fun initSignInSlider(binding: FragmentSignInBinding) {
        // The slide-complete listener receives the binding and this fragment.
        binding.unlockSliderLogin.onSlideCompleteListener = SignInSlideCompleteListener(binding, this)
    }

    /**
     * Each tap creates a fresh CallbackManager, shows a non-cancelable loading dialog, clears any
     * cached Facebook login, starts a read-permission login and registers the callback. The login
     * result reaches mCallbackManager through onActivityResult.
     */
    private fun initSignInFacebook(binding: FragmentSignInBinding) {
        binding.facebookBtn.setOnClickListener {

            mCallbackManager = CallbackManager.Factory.create()
            Timber.d("MTF Facebook LOADING")
            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.progressHelper?.barColor =
                ContextCompat.getColor(requireContext(), R.color.app_light_blue)
            pDialog?.titleText = "Loading"
            pDialog?.setCancelable(false)
            pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            pDialog?.show()
            // Logging out first means the login always starts without a previously cached Facebook
            // session.
            LoginManager.getInstance().logOut()
            LoginManager.getInstance()
                .logInWithReadPermissions(
                    this@SignIn, listOf(
                        "public_profile,email"
                    )
                )

            // Registered after the login call and again on every tap, each time with that tap's
            // new CallbackManager and a new FacebookLoginCallback.
            LoginManager.getInstance()
                .registerCallback(mCallbackManager, FacebookLoginCallback(this@SignIn))
        }
    }

    /**
     * Exchanges the Facebook access token for a Firebase credential and signs in. Only success is
     * handled: it forces a refresh of the Firebase ID token (true) and hands the result to
     * FacebookTokenCompleteListener together with the original Facebook token.
     */
    internal fun handleFacebookAccessToken(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(token.token)
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    if (task.isSuccessful) {

                        mAuth.currentUser?.getIdToken(true)
                            ?.addOnCompleteListener(FacebookTokenCompleteListener(this@SignIn, token))
                    }
                }
            })
    }

    /**
     * Asks the Graph API /me endpoint for the user's profile, copies names and email into the view
     * model, blanks password and phone, and continues to onSignInWithToken. It passes the Firebase
     * token unchanged and a picture URL built from the Facebook user id.
     */
    internal fun facebookRequest(token: AccessToken, accessFirebaseToken: String?) {

        val request =
            GraphRequest.newMeRequest(token) { `object`: JSONObject?, response: GraphResponse? ->
                val userId = `object`?.get("id")?.toString() ?: ""
                // JSONObject.get throws JSONException when a key is absent, for example when no
                // email is returned, so the email falls back to an empty string.
                val email = try {
                    `object`?.get("email")?.toString() ?: ""
                } catch (e: JSONException) {
                    ""
                }
                // toString on a nullable result gives the text "null" when the response object is
                // null, so these three fields are never empty in that case.
                val username = `object`?.get("name").toString()
                val firstName = `object`?.get("first_name").toString()
                val lastName = `object`?.get("last_name").toString()
                // The picture URL is built from the user id alone; an empty id leaves an empty
                // path segment between the host and "/picture".
                val profileObjectImage = "https://graph.facebook.com/$userId/picture?width=280&height=280";
                viewModel.identifier.value = username
                viewModel.firstname.value = firstName
                viewModel.lastname.value = lastName
                viewModel.email.value = email
                viewModel.password.value = ""
                viewModel.phoneNumber.value = ""
                onSignInWithToken(accessFirebaseToken, profileObjectImage)


            }
        val parameters = Bundle()
        // The fields list decides which keys appear in the JSON; email is requested last, and the
        // read above tolerates it being missing.
        parameters.putString("fields", "id,name,first_name,last_name,link,picture.type(large), email")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Sends the Firebase ID token to the backend through signInWithToken and observes the result.
     * SUCCESS records the user id and then starts currency selection. ERROR with code 418 goes to
     * sign-up with the profile picture URL. Any other error turns pDialog into an error message.
     * Loading is ignored.
     */
    fun onSignInWithToken(accessFirebaseToken: String?, profileObjectImage: String) {
        viewModel.signInWithToken(accessFirebaseToken)
            ?.observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        Log.e(
                            "LoooooooooooginID",
                            "${it.data?.id}"
                        )
                        // The id is stored in Consts and in the private "User" preferences. A
                        // missing id becomes "" in Consts, but putString receives null in that
                        // case.
                        Consts.logged_user_id =
                            it.data?.id
                                ?: ""

                        val prefs = requireContext().getSharedPreferences(
                            "User", Context.MODE_PRIVATE
                        )
                        val editor: SharedPreferences.Editor = prefs.edit()
                        editor.putString("userId", it.data?.id)
                        editor.apply()
                        pDialog?.dismissWithAnimation()
                        // The listener is set right after the animated dismiss starts, so currency
                        // loading begins once the dialog actually closes.
                        pDialog?.setOnDismissListener {
                            // Set before currencies load because scrollWhileCountry reads it to
                            // decide whether the chosen currency is sent to the server.
                            Consts.IS_AUTHENTICATED=true
                            viewModel.getAllCurrencies().observe(viewLifecycleOwner) {
                                if (!it.data.isNullOrEmpty()) {
                                    // A fresh dialog instance is kept ready for the picker's later
                                    // error and success dialogs.
                                    pDialog =
                                        SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                                    // Skips the summary popup while the picker is already open.
                                    // This matters because getAllCurrencies may emit more than
                                    // once.
                                    if (!popUpselectCountry) {
                                        translatevariable(
                                            "%keyChangeCountryCurrencyMessage%",
                                            R.string.deletfav
                                        )
                                            .observe(viewLifecycleOwner, { translateModel ->
                                                if (translateModel?.isNotEmpty() == true)
                                                    popUpSmmary(translateModel, it.data)
                                            })
                                    }

                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        Timber.e("MTF Facebook ERROR:" + it.code)
                        // Only code 418 leads to sign-up: the picture URL is registered first, and
                        // its result drives onSignInWithTokenGmailSignUp.
                        if (it.code == 418) {
                            // An existing observer on signUpResponse means a sign-up from this
                            // view is already being watched, so another picture upload and sign-up
                            // are not started.
                            if (!viewModel.signUpResponse.hasObservers()) {
                                genreateUrl(profileObjectImage).observe(viewLifecycleOwner,
                                    {
                                        onSignInWithTokenGmailSignUp(accessFirebaseToken, it)
                                    })
                            }

                        } else {
                            pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                            pDialog?.titleText = getString(R.string.authDialog)
                            pDialog?.contentText = "invalid email or password"
                        }
                    }
                    else -> Unit
                }

            }
    }

    /**
     * Continues the 418 path. On SUCCESS it stores the returned picture id, calls signup and
     * attaches a single observer that hands each signUpResponse to SigInAndSignUpFacAndGmail with
     * the Firebase token, dialog, lifecycle owner, nav controller and this fragment. On ERROR it
     * shows "invalid data" in pDialog.
     */
    private fun onSignInWithTokenGmailSignUp(
        s: String?,
        it: Resource<UrlResponse>
    ) {
        when (it.status) {
            Status.SUCCESS -> {

                viewModel.profilePicId.value =
                    it.data?.id
                Log.e("PicturId", "${it.data?.id}")
                // signup runs before the observer is attached; LiveData delivers its latest value
                // to a newly added observer, so a response that is already set still arrives.
                viewModel.signup()

                if (!viewModel.signUpResponse.hasObservers()) {
                    viewModel.signUpResponse.observe(viewLifecycleOwner, {
                        // A new SigInAndSignUpFacAndGmail is built for each emission, capturing
                        // pDialog as it is at that moment.
                        val gmail =
                            SigInAndSignUpFacAndGmail(
                                context,
                                s,
                                pDialog,
                                viewLifecycleOwner,
                                navController,
                                this
                            )
                        gmail.onUserSignUp(it)
                    })
                }

            }
            Status.ERROR -> {
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.titleText = getString(R.string.authDialog)
                pDialog?.contentText = "invalid data"
            }
            else -> Unit
        }

    }

    /**
     * Routes activity results. The code 9001 matches the one used by startActivityForResult in
     * initSignInGoogle. Facebook codes go to mCallbackManager. Other codes are only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("Gmail", "Request code:" + requestCode.toString())
        if (requestCode == 9001) {
            // The Task returned from this call is always completed, no need to attach a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else if (FacebookSdk.isFacebookRequestCode(requestCode))
            mCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each tap shows a non-cancelable loading dialog, builds sign-in options that request an ID
     * token and the email, and launches the Google sign-in intent with request code 9001.
     */
    fun initSignInGoogle(binding: FragmentSignInBinding) {
        binding.googleBtn.setOnClickListener {
            Timber.d("MTF Google LOADING")
            pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog?.progressHelper?.barColor =
                ContextCompat.getColor(requireContext(), R.color.app_light_blue)
            pDialog?.titleText = "Loading"
            pDialog?.setCancelable(false)
            pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            pDialog?.show()
            // The ID token requested here is what handleSignInResult turns into a Firebase
            // credential; without it no Firebase sign-in happens.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()

            // With no context, both the client and the intent are null, and that null intent is
            // what gets passed to startActivityForResult.
            val mGoogleSignInClient = this.context?.let { GoogleSignIn.getClient(it, gso) }
            val signInIntent = mGoogleSignInClient?.signInIntent
            startActivityForResult(signInIntent, 9001)
        }
    }

    /**
     * getResult rethrows a failed Google sign-in as ApiException, which the catch turns into an
     * error dialog with its status code. On success the profile fields are copied into the view
     * model before the Firebase sign-in, so they are already set when the token listener runs.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            Log.e("Gmail", "Request code:" + account?.id)
            Log.e("Gmail", "Request code:" + account?.email)
            viewModel.identifier.value = account?.displayName
            viewModel.firstname.value = account?.familyName
            viewModel.lastname.value = account?.givenName
            viewModel.email.value = account?.email
            viewModel.password.value = ""
            viewModel.phoneNumber.value = ""
            // If the account has no ID token, credential is null and no Firebase sign-in is
            // attempted.
            val credential = account?.idToken?.let {
                GoogleAuthProvider.getCredential(
                    it, null
                )
            }
            if (credential != null) {
                mAuth.signInWithCredential(credential)
                    .addOnCompleteListener(object : OnCompleteListener<AuthResult> {
                        override fun onComplete(task: Task<AuthResult>) {
                            if (task.isSuccessful) {

                                // Forces a refresh of the Firebase ID token and hands it, with the
                                // Google account, to GoogleTokenCompleteListener.
                                mAuth.currentUser?.getIdToken(true)
                                    ?.addOnCompleteListener(GoogleTokenCompleteListener(this@SignIn, account))
                            }
                        }
                    })
            }


        } catch (e: ApiException) {
            pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
            pDialog?.titleText = getString(R.string.authDialog)
            pDialog?.contentText = "Something went wrong! " + e.statusCode
        }
    }

    /**
     * Called with the typed credentials and the binding. It shows a loading dialog and signs in to
     * Firebase. On success it refreshes the ID token for EmailTokenCompleteListener. On failure it
     * turns the dialog into an error with a message chosen from the exception, then resets the
     * slider so the user can slide again.
     */
    fun signInWithEmailAndPassword(
        email: String,
        password: String,
        binding: FragmentSignInBinding
    ) {
        Log.e("Beging", "Msg")
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.progressHelper?.barColor =
            ContextCompat.getColor(requireContext(), R.color.app_light_blue)
        pDialog?.titleText = "Loading"
        pDialog?.setCancelable(false)
        pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        pDialog?.show()
        mAuth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener(object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    if (task.isSuccessful) {
                        mAuth.currentUser?.getIdToken(true)
                            ?.addOnCompleteListener(
                                EmailTokenCompleteListener(
                                    this@SignIn,
                                    binding, email, password
                                )
                            )
                    } else {
                        pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                        Log.e("TAG", "onComplete ERROR_TYPE: " + task.exception?.localizedMessage)
                        // Two Firebase messages are matched by their exact text and replaced by
                        // translated ones. A message that contains the blocked-device phrase,
                        // compared in lowercase, uses a third key. Any other message is shown as
                        // it is.
                        if (pDialog != null) {
                            pDialog?.apply {
                                setTitleText(getString(R.string.authDialog))
                                task.exception?.let { exception ->
                                    if (exception.localizedMessage == "There is no user record corresponding to this identifier. The user may have been deleted.")
                                        // The observers run inside apply, so setContentText
                                        // targets the dialog captured here even if pDialog is
                                        // later replaced.
                                        translateModel.getListTranslateString("%AuthenticityFeedback%")
                                            .observe(viewLifecycleOwner, { translateModel ->
                                                translateModel?.apply {
                                                    setContentText(translateModel.substitution)
                                                }
                                            })
                                    else if (exception.localizedMessage == "The password is invalid or the user does not have a password.") {
                                        translateModel.getListTranslateString("%AuthenticityPasswordError%")
                                            .observe(viewLifecycleOwner, { translateModel ->
                                                translateModel?.apply {
                                                    setContentText(translateModel.substitution)
                                                }
                                            })
                                    } else {
                                        if (exception.localizedMessage!!.lowercase(Locale.getDefault())
                                                .contains("we have blocked all requests from this device")
                                        ) {
                                            translateModel.getListTranslateString("%AccountBlockedForInvalidPassword%")
                                                .observe(
                                                    viewLifecycleOwner,
                                                    { translateModel ->
                                                        translateModel?.apply {
                                                            setContentText(translateModel.substitution)
                                                        }
                                                    })
                                        } else
                                            setContentText(exception.localizedMessage)

                                    }
                                }
                            }
                        }
                        // Runs right after the message is chosen, without waiting for the
                        // translated text to arrive.
                        binding.unlockSliderLogin.resetSlider()
                    }
                }
            });
    }

    /**
     * Wraps the URL in a UrlRequest; the LiveData returned by requestUrlId carries the stored
     * picture's id on success.
     */
    fun genreateUrl(url: String): MutableLiveData<Resource<UrlResponse>> {
        return viewModel.requestUrlId(UrlRequest(url))
    }

    /**
     * Same lookup as the LiveData overload, but writes the substitution straight into the slider's
     * text; localID is ignored.
     */
    fun translatevariable(id: String, localID: Int, textView: SlideToActView) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, { translateModel ->
            textView.text = translateModel.substitution
        })
    }

    /**
     * Sets the substitution as the TextView's text on each emission; localID is ignored.
     */
    fun translatevariable(id: String, localID: Int, textView: TextView) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, { translateModel ->
            textView.setText(translateModel.substitution)
        })
    }

    /**
     * Sets the substitution as the field's hint rather than its text; localID is ignored.
     */
    fun translatevariable(id: String, localID: Int, textView: TextInputLayout) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, { translateModel ->
            textView.setHint(translateModel.substitution)
        })
    }

    /**
     * Shows the full-screen currency notice with alertMsg and hides the cancel button. Close and
     * continue both dismiss it, open the currency picker with countryList and intResponce, and
     * return the sign-in slider to its start.
     */
    private fun popUpSmmary(
        alertMsg: String,
        countryList: List<CurrencyEntity>?,
        intResponce: Int = 1
    ) {
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.update_up_pop_up_alert_title, null)
        val width = -1
        val height = -1
        val focusable = true // lets taps outside the popup also dismiss it
        // -1 for width and height is MATCH_PARENT, as in the other popups.
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        translatevariable("%Cancel%", R.string.deletfav)
            .observe(requireActivity(), { translateModel ->
                popupView.findViewById<TextView>(R.id.cancel_text).setText(translateModel.toString())
            })
        translatevariable("%Continue%", R.string.deletfav)
            .observe(requireActivity(), { translateModel ->
                popupView.findViewById<TextView>(R.id.set_text).setText(translateModel.toString())
            })
        popupView.findViewById<TextView>(R.id.text_update_description).setText(alertMsg)
        translatevariable("%keyInformation%", R.string.deletfav)
            .observe(requireActivity(), { translateModel ->
                popupView.findViewById<TextView>(R.id.title_alert_popup)
                    .setText(translateModel.toString())
            })

        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
            scrollWhileCountry(intResponce, countryList)
            requireView().findViewById<SlideToActView>(R.id.unlock_slider_login).resetSlider()
        }
        // Hidden, but it keeps the same handler as the other two buttons.
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE
        popupView.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popupWindow.dismiss()
            scrollWhileCountry(intResponce, countryList)
            requireView().findViewById<SlideToActView>(R.id.unlock_slider_login).resetSlider()
        }
        popupView.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            scrollWhileCountry(intResponce, countryList)
            requireView().findViewById<SlideToActView>(R.id.unlock_slider_login).resetSlider()
        }
    }

    /**
     * Full-screen currency picker. The adapter is created only when currencyList is not null and
     * receives Consts.ID_Cuurency as the current id, so that value must hold a number. The search
     * box filters the adapter. The confirm button saves the choice and opens the success dialog
     * that leads home.
     */
    fun scrollWhileCountry(intResponce: Int = 1, currencyList: List<CurrencyEntity>?) {
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.while_country_picker, null)
        val width = -1
        val height = -1
        val focusable = true // lets taps outside the popup also dismiss it
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        var adapter: CountryWhilePekerRecyclerView? = null
        if (currencyList != null) {
            adapter = CountryWhilePekerRecyclerView(
                currencyList,
                Consts.ID_Cuurency.value!!.toInt()
            )
        }

        translatevariable("%keyTitleForChangeCurrency%", R.string.deletfav)
            .observe(requireActivity(), { translateModel ->
                popupView.findViewById<TextView>(R.id.select_country_title)
                    .setText(translateModel.toString())
            }
            )
        translatevariable("%keyMessageForChangeCurrency%", R.string.deletfav)
            .observe(requireActivity(), { translateModel ->
                popupView.findViewById<TextView>(R.id.country_des_title)
                    .setText(translateModel.toString())
            }
            )
        popupView.findViewById<RecyclerView>(R.id.number_item).apply {
            layoutManager =
                LinearLayoutManager(
                    activity
                )
            this.adapter = adapter
        }
        // With no country chosen (-1), the close icon is hidden, so the picker can only be left
        // through the confirm button.
        if (Consts.ID_Country == -1)
            popupView.findViewById<ImageView>(R.id.close_popup).visibility = View.GONE
        else
            popupView.findViewById<ImageView>(R.id.close_popup).visibility = View.VISIBLE
        // Marks the picker as open so summary popups are not stacked on top of it.
        popUpselectCountry = true
        popupView.findViewById<SearchView>(R.id.searchView_country).apply {
            isFocusable = true
            isClickable = true
        }.setOnQueryTextListener(SignInQueryTextListener(adapter, currencyList!!));

        translatevariable("%ConfirmYourChoice%", R.string.deletfav)
            .observe(requireActivity(), { translateModel ->
                popupView.findViewById<Button>(R.id.set_country).setText(translateModel.toString())
            }
            )
        // Without a selection it shows an error dialog and keeps the picker open. When
        // authenticated, the chosen currency id is sent to the server; on SUCCESS with intResponce
        // 1 the picker closes and the success dialog opens. When not authenticated, the picker
        // closes and the success dialog opens without a server call.
        popupView.findViewById<Button>(R.id.set_country).setOnClickListener {
            if (adapter!!.selectedPosition == RecyclerView.NO_POSITION) {
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                SweetDialogAlert("Plz select a country before continue", SweetAlertDialog.ERROR_TYPE)
            } else {
                if (Consts.IS_AUTHENTICATED == true)
                    adapter?.let {
                        viewModel.setUserCurrency(
                            currencyList?.get(adapter.selectedPosition)!!.id!!
                        ).observe(viewLifecycleOwner, {
                            when (it.status) {
                                Status.LOADING -> {

                                }
                                Status.SUCCESS -> {
                                    // popUpSmmary passes its default of 1, so this branch runs on
                                    // that path; any other value leaves the picker open after the
                                    // save.
                                    if (intResponce == 1) {
                                        popupWindow.dismiss()
                                        SweetDialogAlertSucced(
                                            adapter.getDataIdCurrency(),
                                            adapter.getDataNameCurrency().toString(), SweetAlertDialog.SUCCESS_TYPE
                                        )
                                    }
                                }
                                Status.ERROR -> {

                                }
                            }


                        })
                    }
                else {
                    popupWindow.dismiss()
                    SweetDialogAlertSucced(adapter!!.getDataIdCurrency(), adapter.getDataNameCurrency().toString(), SweetAlertDialog.SUCCESS_TYPE)

                }
                // Cleared as soon as confirm is tapped with a selection, before the server
                // replies.
                popUpselectCountry = false

            }
        }
        // Close also requires a selection, but it only clears the flag and dismisses, without
        // saving or navigating.
        popupView.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            if (adapter!!.selectedPosition == RecyclerView.NO_POSITION) {
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                SweetDialogAlert("Plz select a country before continue", SweetAlertDialog.ERROR_TYPE)
            } else {
                popUpselectCountry=false
                popupWindow.dismiss()
            }
        }
    }


    /**
     * Shows the current pDialog as the given type with alertMsg as content. The title always comes
     * from the %Success% key, whatever type the caller passes.
     */
    private fun SweetDialogAlert(alertMsg: String, type: Int) {
        pDialog?.show();
        pDialog?.changeAlertType(type);
        pDialog?.apply {
            translatevariable("%Success%", R.string.report)
                .observe(
                    requireActivity(),
                    { translateModel -> titleText = translateModel }
                )
            contentText = alertMsg
        }
        pDialog?.setOnDismissListener { pDialog?.dismiss() }
    }

    /**
     * Shows a success dialog whose content is the %ChangeCurrencyFeedback% translation followed by
     * the currency name. It stores the id under "CuurencyId" in the default preferences. When the
     * dialog is dismissed, it publishes the id to Consts.ID_Cuurency and navigates from login to
     * home.
     */
    private fun SweetDialogAlertSucced(
        ID_Cuurencyvalue: Int,
        dataNameCurrency: String,
        type: Int
    ) {
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.show();

        pDialog?.changeAlertType(type);
        pDialog?.apply {
            translatevariable("%Success%", R.string.report).observe(
                requireActivity(),
                { translateModel -> titleText = translateModel }
            )

            translatevariable("%ChangeCurrencyFeedback%", R.string.report)
                .observe(requireActivity(), { translateModel ->
                    contentText = "$translateModel $dataNameCurrency"

                })
        }
        val mPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val editor = mPref!!.edit()
        Log.e("TAG", "editor: ID_Cuurencyvalue:$ID_Cuurencyvalue")

        editor.putInt("CuurencyId", ID_Cuurencyvalue)
        editor.apply()
        editor.commit()
        // Consts.ID_Cuurency is updated only on dismiss, so anything observing it reacts just
        // before the navigation to home.
        pDialog?.setOnDismissListener {
            pDialog?.dismiss()
            Consts.ID_Cuurency.value = ID_Cuurencyvalue
            navController.navigate(AuthenticationDirections.actionDestinationLoginToDestinationHome())
        }
    }

    /**
     * Runs the same currency step as a successful token sign-in: it loads currencies, prepares a
     * new dialog and shows the summary popup unless the picker is already open.
     */
    override fun selectCurrency() {
        viewModel.getAllCurrencies().observe(viewLifecycleOwner) {
            if (!it.data.isNullOrEmpty()) {
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                if (!popUpselectCountry) {
                    translatevariable("%keyChangeCountryCurrencyMessage%", R.string.deletfav)
                        .observe(viewLifecycleOwner, { translateModel ->
                            if (translateModel?.isNotEmpty() == true)
                                popUpSmmary(translateModel, it.data)
                        })
                }

            }
        }
    }
}
