/*
 * Declares the view fields and the AuthViewModel variable for the fragment_sign_up_refactoring
 * layout. Its fields, constructor order and entry points match FragmentSignUpBinding exactly; only
 * the layout id differs. Each inflate overload passes R.layout.fragment_sign_up_refactoring to
 * ViewDataBinding.inflateInternal, and each bind overload passes it to the library's bind. The
 * concrete subclass then fills the final fields through the protected constructor. It is a
 * separate type from FragmentSignUpBinding, so a binding for one layout cannot be assigned to a
 * variable of the other.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.ncorti.slidetoact.SlideToActView;
import com.torlera.snb.R;
import com.torlera.snb.mvvm.viewModels.AuthViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract because change tracking and the model-to-view code belong to the concrete subclass;
 * this type fixes the view set and the variable.
 */
public abstract class FragmentSignUpRefactoringBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText accountEditText;

  @NonNull
  public final TextInputLayout accountTextInput;

  @NonNull
  public final ImageView camIcon;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View divider8;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailTextInput;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameTextInput;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameTextInput;

  @NonNull
  public final CircleImageView ownerProfilePic;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInput;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneTextInput;

  @NonNull
  public final Switch switchChoice;

  @NonNull
  public final TextView termConditionText;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final SlideToActView unlockSliderSignup;

  @Bindable
  protected AuthViewModel mAuthViewModel;

  /**
   * Views are stored in declaration order, so a subclass must pass them in exactly this sequence.
   * _localFieldCount sets how many observable slots the base class reserves.
   */
  protected FragmentSignUpRefactoringBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText accountEditText, TextInputLayout accountTextInput,
      ImageView camIcon, CountryCodePicker ccp, CheckBox checkBox, View divider8,
      TextInputEditText emailEditText, TextInputLayout emailTextInput,
      TextInputEditText firstNameEditText, TextInputLayout firstNameTextInput,
      TextInputEditText lastNameEditText, TextInputLayout lastNameTextInput,
      CircleImageView ownerProfilePic, TextInputEditText passwordEditText,
      TextInputLayout passwordTextInput, TextInputEditText phoneEditText,
      TextInputLayout phoneTextInput, Switch switchChoice, TextView termConditionText,
      TextView textView51, TextView textView66, TextView textView9,
      SlideToActView unlockSliderSignup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEditText = accountEditText;
    this.accountTextInput = accountTextInput;
    this.camIcon = camIcon;
    this.ccp = ccp;
    this.checkBox = checkBox;
    this.divider8 = divider8;
    this.emailEditText = emailEditText;
    this.emailTextInput = emailTextInput;
    this.firstNameEditText = firstNameEditText;
    this.firstNameTextInput = firstNameTextInput;
    this.lastNameEditText = lastNameEditText;
    this.lastNameTextInput = lastNameTextInput;
    this.ownerProfilePic = ownerProfilePic;
    this.passwordEditText = passwordEditText;
    this.passwordTextInput = passwordTextInput;
    this.phoneEditText = phoneEditText;
    this.phoneTextInput = phoneTextInput;
    this.switchChoice = switchChoice;
    this.termConditionText = termConditionText;
    this.textView51 = textView51;
    this.textView66 = textView66;
    this.textView9 = textView9;
    this.unlockSliderSignup = unlockSliderSignup;
  }

  /**
   * The implementation is expected to store the model and schedule a rebind; null is accepted.
   */
  public abstract void setAuthViewModel(@Nullable AuthViewModel authViewModel);

  /**
   * Returns the last stored model, or null before the first set.
   */
  @Nullable
  public AuthViewModel getAuthViewModel() {
    return mAuthViewModel;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout parameters and
   * the caller adds the returned view.
   */
  @NonNull
  public static FragmentSignUpRefactoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form that the other inflate overloads funnel into when given root and
   * attach arguments.
   */
  @NonNull
  @Deprecated
  public static FragmentSignUpRefactoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignUpRefactoringBinding>inflateInternal(inflater, R.layout.fragment_sign_up_refactoring, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static FragmentSignUpRefactoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpRefactoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignUpRefactoringBinding>inflateInternal(inflater, R.layout.fragment_sign_up_refactoring, null, false, component);
  }

  /**
   * For a view already inflated from fragment_sign_up_refactoring; the existing views are captured
   * rather than new ones inflated.
   */
  @NonNull
  public static FragmentSignUpRefactoringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpRefactoringBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from fragment_sign_up_refactoring, the layout id passed
    // here.
    return (FragmentSignUpRefactoringBinding)bind(component, view, R.layout.fragment_sign_up_refactoring);
  }
}
