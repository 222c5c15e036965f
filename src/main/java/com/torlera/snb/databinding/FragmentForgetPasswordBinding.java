/*
 * Declares the views of fragment_forget_password and the AuthViewModel variable its expressions
 * read, plus the static inflate and bind entry points. Inflate overloads without a component
 * forward DataBindingUtil's default component to the deprecated ones, which create the tree
 * through ViewDataBinding. bind wraps an existing tree. The subclass fills every view field in the
 * protected constructor and implements setAuthViewModel; getAuthViewModel returns mAuthViewModel
 * as it stands.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ncorti.slidetoact.SlideToActView;
import com.torlera.snb.R;
import com.torlera.snb.mvvm.viewModels.AuthViewModel;

/**
 * Base binding for fragment_forget_password: the email field, the slider that sends the reset mail,
 * and the AuthViewModel variable.
 */
public abstract class FragmentForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailTextInput;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SlideToActView unlockSliderLogin;

  @Bindable
  protected AuthViewModel mAuthViewModel;

  /**
   * The eight views arrive in field name order, which need not match their order in the layout.
   */
  protected FragmentForgetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, TextInputEditText emailEditText,
      TextInputLayout emailTextInput, ImageView imageView7, LinearLayout linearLayout11,
      TextView textView64, Toolbar toolbar, SlideToActView unlockSliderLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.emailEditText = emailEditText;
    this.emailTextInput = emailTextInput;
    this.imageView7 = imageView7;
    this.linearLayout11 = linearLayout11;
    this.textView64 = textView64;
    this.toolbar = toolbar;
    this.unlockSliderLogin = unlockSliderLogin;
  }

  /**
   * Abstract here; the subclass decides how a new model reaches the layout, and null is allowed.
   */
  public abstract void setAuthViewModel(@Nullable AuthViewModel authViewModel);

  /**
   * Returns the field directly with no copy, so the caller shares the same model instance.
   */
  @Nullable
  public AuthViewModel getAuthViewModel() {
    return mAuthViewModel;
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForgetPasswordBinding>inflateInternal(inflater, R.layout.fragment_forget_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller places the root.
    return ViewDataBinding.<FragmentForgetPasswordBinding>inflateInternal(inflater, R.layout.fragment_forget_password, null, false, component);
  }

  public static FragmentForgetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it; view should be the root of an inflated
    // fragment_forget_password.
    return (FragmentForgetPasswordBinding)bind(component, view, R.layout.fragment_forget_password);
  }
}
