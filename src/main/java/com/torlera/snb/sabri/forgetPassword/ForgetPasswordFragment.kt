/*
 * Lets a user request a password-reset email through Firebase Authentication. The layout is
 * inflated with data binding in onCreateView, and onViewCreated then sets up the toolbar and the
 * slide-to-act control. Completing the slide validates the email and calls resetPassword. That
 * method shows a progress dialog and switches it to a success or error state when Firebase
 * answers. Each outcome resets the slider so the user can try again.
 */
package com.torlera.snb.sabri.forgetPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentForgetPasswordBinding
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators

class ForgetPasswordFragment : Fragment() {
    /**
     * Assigned in onCreateView and read only from onViewCreated onward; the Firebase callbacks
     * check view first because they can arrive after the view is gone.
     */
    var binding: FragmentForgetPasswordBinding by autoCleared(this)
    /**
     * A new dialog is built on every resetPassword call, and only that method and its callbacks
     * read it, so it is set before any use.
     */
    private lateinit var pDialog: SweetAlertDialog;
    private val mAuth: FirebaseAuth by lazy {
        FirebaseAuth.getInstance()
    }

    private val navController: NavController by lazy {
        findNavController()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_forget_password,
            container,
            false
        )

        return  binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        binding.apply {
            unlockSliderLogin.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    // The raw field text is validated here, while the trimmed text is what is
                    // sent.
                    val emailValid = UIValidators().isEmailValid(emailTextInput, emailEditText.text.toString())
                    // A failed check resets the slider instead of leaving it locked at the end.
                    if (listOf(emailValid).isAllTrue()) {
                        resetPassword(
                            email = emailEditText.text.toString().trim()
                        )
                    } else unlockSliderLogin.resetSlider()
                }
            }
        }
    }

    fun resetPassword(email: String) {
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.progressHelper.barColor = ContextCompat.getColor(requireContext(), R.color.app_light_blue)
        pDialog.setTitleText("Loading")
        pDialog.setCancelable(false)
        // Set to progress explicitly so the spinner shows until a callback replaces it.
        pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
        pDialog.show()

        // With Firebase Tasks, the complete listener runs on both success and failure, and the
        // failure listener also runs on failure, so a failed request updates the dialog from both.
        mAuth.sendPasswordResetEmail(email)
            .addOnCompleteListener({ task ->
                if (view == null) return@addOnCompleteListener
                if (task.isSuccessful) {
                    pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                    pDialog.apply {
                        setTitleText(getString(R.string.forgot_password))
                        setContentText(getString(R.string.forgot_password_succ))
                    }
                    binding.unlockSliderLogin.resetSlider()
                } else {
                    pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    pDialog.apply {
                        setTitleText(getString(R.string.forgot_password))
                        setContentText(getString(R.string.email_not_exist))
                    }
                    binding.unlockSliderLogin.resetSlider()
                }
            })
            .addOnFailureListener({ e ->
                if (view == null) return@addOnFailureListener
                // Shows Firebase's own error text instead of the fixed not-found message.
                pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog.apply {
                    setTitleText(getString(R.string.forgot_password))
                    setContentText(e.localizedMessage)
                }
                binding.unlockSliderLogin.resetSlider()
            })
    }

    fun initActionBar () {
        (activity as? AppCompatActivity)?.apply {
            // Called from onViewCreated, so the fragment's view and its toolbar already exist.
            setSupportActionBar(view?.findViewById<Toolbar>(
                R.id.toolbar))
            supportActionBar?.title = getString(R.string.forgot_password)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            // The toolbar's back arrow pops this screen off the navigation back stack.
            view?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
                navController.navigateUp()
            }
        }

    }
}
