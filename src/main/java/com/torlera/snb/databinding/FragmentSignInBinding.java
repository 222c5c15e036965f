/*
 * Declares the binding type for fragment_sign_in, with public final fields for the email input and
 * its layout, the password layout, the title, the social and recovery text buttons and the sign-in
 * slider, plus a bindable AuthViewModel. The subclass supplies setAuthViewModel and wires the view
 * model's password into the password field, which has no public field here. The inflate and bind
 * overloads work as in the other bindings, resolving R.layout.fragment_sign_in with the default
 * component when none is passed.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ncorti.slidetoact.SlideToActView;
import com.torlera.snb.R;
import com.torlera.snb.mvvm.viewModels.AuthViewModel;

/**
 * Base binding for fragment_sign_in: the sign-in fields, buttons and slider, and the AuthViewModel
 * that the password field binds to.
 */
public abstract class FragmentSignInBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailTextInput;

  @NonNull
  public final TextView facebookBtn;

  @NonNull
  public final TextView forgetpass;

  @NonNull
  public final TextView googleBtn;

  /**
   * Only the text input layout is exposed; the subclass holds the password edit text privately and
   * binds its text to the view model.
   */
  @NonNull
  public final TextInputLayout passwordTextInput;

  @NonNull
  public final TextView restoeAccount;

  @NonNull
  public final TextView titleBoxInfo;

  @NonNull
  public final SlideToActView unlockSliderLogin;

  /**
   * Written only through setAuthViewModel, whose implementation also marks the bindings dirty;
   * assigning the field directly would skip the rebind.
   */
  @Bindable
  protected AuthViewModel mAuthViewModel;

  protected FragmentSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText emailEditText, TextInputLayout emailTextInput, TextView facebookBtn,
      TextView forgetpass, TextView googleBtn, TextInputLayout passwordTextInput,
      TextView restoeAccount, TextView titleBoxInfo, SlideToActView unlockSliderLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEditText = emailEditText;
    this.emailTextInput = emailTextInput;
    this.facebookBtn = facebookBtn;
    this.forgetpass = forgetpass;
    this.googleBtn = googleBtn;
    this.passwordTextInput = passwordTextInput;
    this.restoeAccount = restoeAccount;
    this.titleBoxInfo = titleBoxInfo;
    this.unlockSliderLogin = unlockSliderLogin;
  }

  /**
   * Passing null is allowed: the next rebind then stops observing any password LiveData and writes
   * a null text into the password field.
   */
  public abstract void setAuthViewModel(@Nullable AuthViewModel authViewModel);

  @Nullable
  public AuthViewModel getAuthViewModel() {
    // Returns null until setAuthViewModel has been called.
    return mAuthViewModel;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignInBinding>inflateInternal(inflater, R.layout.fragment_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignInBinding>inflateInternal(inflater, R.layout.fragment_sign_in, null, false, component);
  }

  public static FragmentSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout id is fragment_sign_in.
    return (FragmentSignInBinding)bind(component, view, R.layout.fragment_sign_in);
  }
}
