/*
 * Declares a binding for the fragment_user_settings layout that exposes an AppBarLayout, a Toolbar
 * and four nested bindings. The constructor stores each field and registers each nested binding
 * with this one through setContainedBinding. The inflate and bind factories mirror those of the
 * profile binding, but they resolve to R.layout.fragment_user_settings.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.torlera.snb.R;

public abstract class FragmentUserSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CustombuttonBinding logout;

  /**
   * Three fields share the CustomEditTextBinding type, so they are told apart only by field name
   * and constructor position.
   */
  @NonNull
  public final CustomEditTextBinding productDescription;

  @NonNull
  public final CustomEditTextBinding productName;

  @NonNull
  public final CustomEditTextBinding productPrice;

  @NonNull
  public final Toolbar toolbar;

  protected FragmentUserSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, CustombuttonBinding logout,
      CustomEditTextBinding productDescription, CustomEditTextBinding productName,
      CustomEditTextBinding productPrice, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.logout = logout;
    // Each nested binding is registered as contained right after its field is assigned; a nested
    // field left out of this sequence would not be linked to this binding.
    setContainedBinding(this.logout);
    this.productDescription = productDescription;
    setContainedBinding(this.productDescription);
    this.productName = productName;
    setContainedBinding(this.productName);
    this.productPrice = productPrice;
    setContainedBinding(this.productPrice);
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_user_settings and returns its binding, adding it
    // to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentUserSettingsBinding>inflateInternal(inflater, R.layout.fragment_user_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the new view detached.
    return ViewDataBinding.<FragmentUserSettingsBinding>inflateInternal(inflater, R.layout.fragment_user_settings, null, false, component);
  }

  public static FragmentUserSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for view under R.layout.fragment_user_settings; the
    // cast narrows it to this type.
    return (FragmentUserSettingsBinding)bind(component, view, R.layout.fragment_user_settings);
  }
}
