/*
 * Exposes the name and last name inputs of fragment_edit_user_profile as nested bindings, along
 * with the static entry points that create this binding. Inflate overloads without a component
 * pass DataBindingUtil's default component to the deprecated ones, which build the tree through
 * ViewDataBinding. bind wraps an existing tree. Because the fields are bindings rather than views,
 * a caller works with each input through CustomEditTextBinding.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

/**
 * Base binding for fragment_edit_user_profile: the first and last name fields, each an included
 * custom_edit_text.
 */
public abstract class FragmentEditUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditTextBinding lastname;

  @NonNull
  public final CustomEditTextBinding name;

  protected FragmentEditUserProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEditTextBinding lastname, CustomEditTextBinding name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lastname = lastname;
    // Each included binding is registered with setContainedBinding right after it is assigned, so
    // its rebinds are tied to this parent binding.
    setContainedBinding(this.lastname);
    this.name = name;
    setContainedBinding(this.name);
  }

  @NonNull
  public static FragmentEditUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditUserProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the result stands alone until the caller places its root.
    return ViewDataBinding.<FragmentEditUserProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_user_profile, null, false, component);
  }

  public static FragmentEditUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated fragment_edit_user_profile.
    return (FragmentEditUserProfileBinding)bind(component, view, R.layout.fragment_edit_user_profile);
  }
}
