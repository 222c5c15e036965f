/*
 * Handles the results of sign-up and sign-in requests for the login screen, then drives the
 * pop-ups and navigation that follow. Each response handler takes a Resource and branches on its
 * status. On success it stores the returned user id in Consts.logged_user_id and in the "User"
 * shared preferences, then dismisses the pDialog progress dialog. After sign-up it chains two
 * pop-ups, terms and conditions and then an agreement confirmation, and the second one navigates
 * to home. After sign-in it waits for pDialog to close before asking pickCurrency to pick a
 * currency. A sign-in error shows a pop-up that leads to sign-up. All visible text comes from
 * TranslateModel LiveData observed on viewLifecycleOwner, so each pop-up fills in whenever its
 * translation arrives.
 */
package com.torlera.snb.sabri.signinandsignup

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.appFeatures.authentication.fragments.PickCurrency
import com.torlera.snb.appFeatures.authentication.views.AuthenticationDirections
import com.torlera.snb.databinding.FragmentSignInBinding
import com.torlera.snb.mvvm.entities.AuthEntity
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import timber.log.Timber

/**
 * Both lazy view models cast context to FragmentActivity, so context must be a non-null
 * FragmentActivity before the first translation or view-model access, or the cast throws.
 */
class SigInAndSignUpFacAndGmail(val context: Context?,
                                val accessFirebaseToken:String? =null,
                                var pDialog: SweetAlertDialog? = null,
                                val viewLifecycleOwner: LifecycleOwner,
                                val navController: NavController,
                                val pickCurrency: PickCurrency
) {
    private val viewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(AuthViewModel::class.java)
    }
    /**
     * Because ViewModelProvider is given the activity, this returns the same TranslateModel
     * instance that other owners scoped to that activity receive.
     */
    private  val translateModel:TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as FragmentActivity).get(TranslateModel::class.java)
    }
    /**
     * Builds a new MutableLiveData and a new observer on every call, and copies the substitution
     * of each emission for id into it. While viewLifecycleOwner is active, a later emission for
     * the same id updates every pop-up that used this method.
     */
    fun translatevariable(id: String,localID: Int): MutableLiveData<String> {
        val mutableLiveData = MutableLiveData<String>()

        translateModel!!.getListTranslateString(id).observe(viewLifecycleOwner) {
            Log.e("Debug", "substitution:${it.substitution}")
            mutableLiveData.value = it.substitution

        }



        return mutableLiveData
    }
    private fun agreementConfirmation(alertMsg: String){
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.update_up_pop_up_alert,null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true

        // MATCH_PARENT in both dimensions plus focusable=true makes the pop-up cover the screen
        // and take input focus.
        val popupWindow = PopupWindow(popupView,width,height,focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER,0,0)
        // Until these translations arrive, the buttons show the text from the layout.
        translatevariable("%Cancel%",R.string.deletfav).observe(viewLifecycleOwner){

            val cancel_text = popupView.findViewById<TextView>(R.id.cancel_text)
            cancel_text.text = it.toString()
        }
        translatevariable("%Accept%",R.string.deletfav).observe(viewLifecycleOwner){
            val set_text = popupView.findViewById<TextView>(R.id.set_text)

            set_text.text = it.toString()
        }

        val close_popup = popupView.findViewById<ImageView>(R.id.close_popup)
        // The close icon and the cancel card are both hidden, so the accept card is the only
        // on-screen way out of this pop-up.
        close_popup.visibility = View.GONE

        val update_button = popupView.findViewById<MaterialCardView>(R.id.update_button)
        val cancel_button = popupView.findViewById<MaterialCardView>(R.id.cancel_button)

        cancel_button.visibility = View.GONE
        popupView.findViewById<TextView>(R.id.text_update_description).text= alertMsg

        cancel_button.setOnClickListener {
            popupWindow.dismiss()
        }
        // The pop-up is dismissed before navigating, so it does not stay on top of the home
        // destination.
        update_button.setOnClickListener {
            //to accept the conditions

            popupWindow.dismiss()
            //Navigate to next screen
            navController.navigate(AuthenticationDirections.actionDestinationLoginToDestinationHome())
        }

    }


    /**
     * The dialog is built and shown inside the observer. Each emission of the "%Accept%"
     * translation therefore creates and shows a new dialog.
     */
    private fun tremAndConditionsPopUp(alertMsg: String) {
        val builder = android.app.AlertDialog.Builder(context)

        translatevariable("%Accept%",R.string.accept).observe(viewLifecycleOwner){
            builder
                .setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(it) { _, _ ->
                    translateModel!!.getListTranslateString("%AgreementConfirmation%").observe(viewLifecycleOwner) {
                        if (it != null && !it.substitution.isNullOrEmpty()) {
                            agreementConfirmation(it.substitution)
                        }
                    }
                }

            val alert = builder.create()
            // Button colours are set in the show listener, after the dialog's buttons have been
            // created.
            alert.setOnShowListener(DialogInterface.OnShowListener {
                val btnNegative = alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                btnNegative.setTextColor(context!!.resources.getColor(R.color.red_btn_bg_color, null))

                val btnPositive = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                btnPositive.setTextColor(context!!.resources.getColor(R.color.app_light_blue, null))

                val buttonNegative = alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                buttonNegative.setBackgroundColor(context!!.resources.getColor(R.color.white, null))

                val buttonPositive = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                buttonPositive.setBackgroundColor(context!!.resources.getColor(R.color.white, null))
            })
            alert.show()
        }


    }

    /**
     * Handles a sign-up response. SUCCESS saves the id, marks the user authenticated and starts
     * the terms flow. ERROR turns pDialog into an error dialog. LOADING only logs.
     */
    fun onUserSignUp(signUpResponse: Resource<AuthEntity>) {

        when (signUpResponse.status) {

            Status.SUCCESS -> {

                Timber.e( "MTF onUserAuthenticate Success Start")
                Timber.e( "MTF onUserAuthenticate Success Gmail ${signUpResponse.data?.id}")
                Timber.tag("LoginID").e(signUpResponse.data?.id)
                Consts.logged_user_id = signUpResponse.data?.id.toString()
                // Mode 0 is MODE_PRIVATE. apply() writes to disk asynchronously, but the in-memory
                // value can be read at once.
                val sharedPf: SharedPreferences =context!!.getSharedPreferences("User", 0)
                val editor: SharedPreferences.Editor = sharedPf.edit()
                editor.putString("userId", signUpResponse.data?.id)
                editor.apply()


                pDialog?.dismissWithAnimation()
                // Here the authenticated flag is set as soon as dismissal starts. Sign-in sets it
                // only in the dismiss callback.
                Consts.IS_AUTHENTICATED = true

                // Nothing is shown after sign-up until the terms translation arrives, and nothing
                // is shown at all if it is empty.
                translateModel!!.getListTranslateString("%TermsAndConditionsOfUse%").observe(viewLifecycleOwner) {
                    if (it != null && !it.substitution.isNullOrEmpty()) {
                        tremAndConditionsPopUp(it.substitution)
                    }
                }
            }

            Status.ERROR -> {
                Timber.d("MTF onUserAuthenticate ERROR")
                // The progress dialog itself is switched to an error dialog, and the server
                // message is appended to the fixed text.
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.apply {
                    setTitleText("Oops...")
                    setContentText("Something went wrong !\n" + signUpResponse.message)
                }

            }
            Status.LOADING -> {
                Timber.d("MTF onUserAuthenticate LOADING")
            }
        }
    }



    /**
     * binding, the two tokens, email and password are used only in the ERROR branch. The slider is
     * reset there, and the other values are forwarded to the sign-up screen.
     */
    fun signInResponce(authResponse: Resource<UserProfileEntity>,binding: FragmentSignInBinding,loggedUserToken:String,fcmToken:String,email:String,password:String) {

        when (authResponse.status) {
            Status.SUCCESS -> {

                // A SUCCESS with null data does nothing, so the progress dialog stays open.
                if(authResponse.data!=null){
                    Log.e("LoooooooooooginID", authResponse.data!!.id + "")
                    Consts.logged_user_id=authResponse.data!!.id
                    Log.e("LoooooooooooginID", authResponse.message + "")
                    val sharedPf:SharedPreferences = context!!.getSharedPreferences("User", 0)
                    val editor: SharedPreferences.Editor = sharedPf.edit()
                    editor.putString("userId", authResponse.data?.id)
                    editor.apply()
                    pDialog?.dismissWithAnimation()
                    // Marking the user authenticated and selecting a currency both wait for the
                    // dialog's dismiss callback. They run only if pDialog is non-null.
                    pDialog?.setOnDismissListener {
                        Consts.IS_AUTHENTICATED = true
                        pickCurrency.selectCurrency()
                    }                }


            }

            // The progress dialog is closed, the slider is reset straight away so the user can
            // retry, and the lost-account pop-up appears once its translation arrives.
            Status.ERROR -> {
                pDialog?.dismissWithAnimation()
                Timber.d("MTF onUserAuthenticate ERROR")
                translatevariable("%LostAccountPopuUp%",R.string.deletfav).observe(viewLifecycleOwner) {
                    if(pDialog!=null) {
                        SweetDialogAlert(it,loggedUserToken,fcmToken,email,password)

                    }
                }
                binding.unlockSliderLogin.resetSlider()

            }
            else ->{}

        }
    }
    /**
     * Shows a full-screen pop-up with alertMsg. Its accept card closes the pop-up and opens
     * sign-up, passing the four strings through unchanged.
     */
    private fun SweetDialogAlert(alertMsg: String,loggedUserToken:String,fcmToken:String,email:String,password:String){
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.update_up_pop_up_alert,null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val focusable = true

        val popupWindow = PopupWindow(popupView,width,height,focusable)
        popupWindow.showAtLocation(popupView, Gravity.CENTER,0,0)
        val update_button = popupView.findViewById<MaterialCardView>(R.id.update_button)
        val cancel_button = popupView.findViewById<MaterialCardView>(R.id.cancel_button)
        cancel_button.visibility = View.GONE
        translatevariable("%Accept%",R.string.deletfav).observe(viewLifecycleOwner){
            val set_text = popupView.findViewById<TextView>(R.id.set_text)

            set_text.text = it.toString()
        }
        val close_popup_txt = popupView.findViewById<ImageView>(R.id.close_popup)
        close_popup_txt.visibility = View.GONE
        cancel_button.visibility = View.GONE
        popupView.findViewById<TextView>(R.id.text_update_description).text= alertMsg
        val crossBtn = popupView.findViewById<ImageView>(R.id.close_popup)
        crossBtn.setOnClickListener {
            popupWindow.dismiss()
        }

        cancel_button.setOnClickListener {
            popupWindow.dismiss()
        }
        update_button.setOnClickListener {
            //Sign Up who dont have account
            popupWindow.dismiss()
            // The tokens and credentials travel as navigation arguments, in the order this
            // generated direction declares them.
            navController.navigate(AuthenticationDirections.actionDestinationLoginToSignUpRefactoring(loggedUserToken,fcmToken,email,password))
        }
    }
}
