/*
 * When the login slider is completed, validates the email and password fields and then either
 * starts the email sign-in through SignIn or resets the slider.
 */
package com.torlera.snb.appFeatures.authentication.fragments

import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.databinding.FragmentSignInBinding
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators

class SignInSlideCompleteListener(
    private val binding: FragmentSignInBinding,
    private val signIn: SignIn
) :
    SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(view: SlideToActView) {
        UIValidators().apply {
            // listOf evaluates both checks before isAllTrue runs, so the password is checked even
            // when the email fails.
            if (
                    listOf(
                        isEmailValid(
                            binding.emailTextInput,
                            binding.emailEditText.text.toString()
                        ),
                        isPasswordValid(
                            binding.passwordTextInput,
                            password = signIn.viewModel.password.value
                        )
                    ).isAllTrue()
            ) {
                signIn.signInWithEmailAndPassword(
                    email = binding.emailEditText.text.toString(),
                    password = signIn.viewModel.password.value.toString(), binding =
                    binding)

            } else
                binding.unlockSliderLogin.resetSlider()
        }
    }
}
