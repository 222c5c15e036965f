/*
 * Handles the Firebase ID token obtained after an email and password sign-in. It starts a separate
 * instance-id request that stores the device's FCM token. If the ID token task failed, it turns
 * SignIn's progress dialog into an error and resets the slider. Otherwise it stores the bearer
 * token, asks the view model to sign in with the ID token, and hands each response to
 * SigInAndSignUpFacAndGmail together with the stored tokens and the credentials.
 */
package com.torlera.snb.appFeatures.authentication.fragments

import android.util.Log
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentSignInBinding
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.signinandsignup.SigInAndSignUpFacAndGmail

class EmailTokenCompleteListener(
    private val signIn: SignIn,
    private val binding: FragmentSignInBinding,
    private val email: String,
    private val password: String
) :
    OnCompleteListener<GetTokenResult> {

    override fun onComplete(task: Task<GetTokenResult>) {
        signIn.let {
            // The instance-id request runs independently of the rest, and its result reaches
            // Consts.FCM_Token only when its own callback fires.
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(OnCompleteListener { task ->
                    logFcmToken(task)
                })
            if (!task.isSuccessful) {
                Log.e("EmailTokenListener", "getIdToken failed", task.exception)
                signIn.pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                signIn.pDialog?.titleText = signIn.getString(R.string.authDialog)
                signIn.pDialog?.contentText = task.exception?.localizedMessage
                // Resetting the slider lets the user slide again after the failure.
                binding.unlockSliderLogin.resetSlider()
                return
            }
            // The token is stored with the Bearer prefix before the server call, so it is already
            // set when the response is handled.
            Consts.logged_user_Token = "Bearer ".plus(task.result?.token)
            val signInData =
                signIn.viewModel.signInWithToken(task.result?.token)


            // The observer is bound to the view's lifecycle, and a null LiveData means nothing is
            // observed. Each emitted response builds a fresh handler, and the cast succeeds only
            // if SignIn implements PickCurrency.
            signInData?.observe(signIn.viewLifecycleOwner, { response ->
                SigInAndSignUpFacAndGmail(
                    context = signIn.context,
                    accessFirebaseToken = task.result?.token,
                    pDialog = signIn.pDialog,
                    viewLifecycleOwner = signIn.viewLifecycleOwner,
                    navController = signIn.navController,
                    pickCurrency = signIn as PickCurrency
                ).apply {
                    signInResponce(
                        authResponse = response,
                        loggedUserToken = Consts.logged_user_Token,
                        fcmToken = Consts.FCM_Token,
                        email = email,
                        password = password,
                        binding = binding
                    )
                }

            })
        }
    }

    // Stores the device's FCM token once the instance id is available.
    private fun logFcmToken(task: Task<*>) {
        if (!task.isSuccessful) {
            Log.e(" FirebaseInstanceId", "getInstanceId failed", task.exception)
            return
        }
        val token = (task.result as InstanceIdResult?)?.token
        // A null token is stored as the text "null".
        Consts.FCM_Token = token.toString()
    }
}
