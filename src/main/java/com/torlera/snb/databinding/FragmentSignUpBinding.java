/*
 * Holds typed references to the views of the fragment_sign_up layout, plus an AuthViewModel
 * variable, and offers static inflate and bind entry points. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_sign_up, and every bind overload ends in
 * the library's bind with the same layout id. The library then builds the concrete subclass, which
 * fills the final view fields through the protected constructor. Callers attach the model through
 * setAuthViewModel, and read it back through getAuthViewModel.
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
 * Abstract because the dirty-flag tracking and the model-to-view code live in the subclass; this
 * type exposes only the views and the variable.
 */
public abstract class FragmentSignUpBinding extends ViewDataBinding {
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
   * Each view argument is stored in the field of the same name, so the subclass must pass them in
   * exactly this order. _localFieldCount tells the base class how many observable slots to reserve
   * for the subclass's change tracking.
   */
  protected FragmentSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText accountEditText, TextInputLayout accountTextInput, ImageView camIcon,
      CountryCodePicker ccp, CheckBox checkBox, View divider8, TextInputEditText emailEditText,
      TextInputLayout emailTextInput, TextInputEditText firstNameEditText,
      TextInputLayout firstNameTextInput, TextInputEditText lastNameEditText,
      TextInputLayout lastNameTextInput, CircleImageView ownerProfilePic,
      TextInputEditText passwordEditText, TextInputLayout passwordTextInput,
      TextInputEditText phoneEditText, TextInputLayout phoneTextInput, Switch switchChoice,
      TextView termConditionText, TextView textView51, TextView textView66, TextView textView9,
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
   * Left abstract so the implementation can store the model and also mark its own dirty state and
   * schedule a rebind; null is accepted.
   */
  public abstract void setAuthViewModel(@Nullable AuthViewModel authViewModel);

  /**
   * Returns whatever was last stored, so it is null before the first setAuthViewModel call.
   */
  @Nullable
  public AuthViewModel getAuthViewModel() {
    return mAuthViewModel;
  }

  /**
   * Uses the process-wide default component. As with LayoutInflater, when attachToRoot is false,
   * root only supplies layout parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but lets the caller pass the binding component explicitly.
   */
  @NonNull
  @Deprecated
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignUpBinding>inflateInternal(inflater, R.layout.fragment_sign_up, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters from
   * a container.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignUpBinding>inflateInternal(inflater, R.layout.fragment_sign_up, null, false, component);
  }

  /**
   * For a view already inflated from fragment_sign_up, such as a fragment's root; the binding is
   * built around the existing views instead of inflating new ones.
   */
  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_sign_up, the layout id passed
    // here.
    return (FragmentSignUpBinding)bind(component, view, R.layout.fragment_sign_up);
  }
}
