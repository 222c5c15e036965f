/*
 * Gives typed access to the views of the custom_phone_text layout: a CountryCodePicker beside a
 * TextInputEditText inside a TextInputLayout. It holds the bound condition, title and icon values.
 * The static inflate and bind methods resolve custom_phone_text and return the concrete subclass,
 * which implements the abstract setters. The getters read back the protected fields that subclass
 * writes.
 */
package com.torlera.snb.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.torlera.snb.R;

public abstract class CustomPhoneTextBinding extends ViewDataBinding {
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameTextInput;

  @Bindable
  protected Boolean mCondition;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Drawable mIcon;

  /**
   * The three views come from the subclass after it has mapped the layout; each is final and set
   * only here.
   */
  protected CustomPhoneTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountryCodePicker ccp, TextInputEditText lastNameEditText, TextInputLayout lastNameTextInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccp = ccp;
    this.lastNameEditText = lastNameEditText;
    this.lastNameTextInput = lastNameTextInput;
  }

  public abstract void setCondition(@Nullable Boolean condition);

  @Nullable
  public Boolean getCondition() {
    return mCondition;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  @NonNull
  public static CustomPhoneTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; with attachToRoot true the inflated tree is
    // added under root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomPhoneTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates custom_phone_text and builds its binding; the abstract type means a
    // subclass instance is returned.
    return ViewDataBinding.<CustomPhoneTextBinding>inflateInternal(inflater, R.layout.custom_phone_text, root, attachToRoot, component);
  }

  @NonNull
  public static CustomPhoneTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomPhoneTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place getRoot() itself.
    return ViewDataBinding.<CustomPhoneTextBinding>inflateInternal(inflater, R.layout.custom_phone_text, null, false, component);
  }

  public static CustomPhoneTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomPhoneTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets or creates the binding for view against custom_phone_text, then casts it to this type.
    return (CustomPhoneTextBinding)bind(component, view, R.layout.custom_phone_text);
  }
}
