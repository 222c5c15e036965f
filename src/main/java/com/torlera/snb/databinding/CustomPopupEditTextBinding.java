/*
 * Gives typed access to the views of the custom_popup_edit_text layout: a TextInputEditText inside
 * a TextInputLayout. It holds a bound Boolean condition and String title, with no icon. The
 * inflate and bind factories resolve custom_popup_edit_text and return the concrete subclass. The
 * getters read back the fields that subclass's setters write.
 */
package com.torlera.snb.databinding;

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
import com.torlera.snb.R;

public abstract class CustomPopupEditTextBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameTextInput;

  @Bindable
  protected Boolean mCondition;

  @Bindable
  protected String mTitle;

  /**
   * Receives the two views the subclass mapped from the layout; they are set once and never
   * replaced.
   */
  protected CustomPopupEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText lastNameEditText, TextInputLayout lastNameTextInput) {
    super(_bindingComponent, _root, _localFieldCount);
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

  @NonNull
  public static CustomPopupEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component; attachToRoot decides whether the tree joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomPopupEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates custom_popup_edit_text and creates its binding; the abstract type
    // means a subclass instance comes back.
    return ViewDataBinding.<CustomPopupEditTextBinding>inflateInternal(inflater, R.layout.custom_popup_edit_text, root, attachToRoot, component);
  }

  @NonNull
  public static CustomPopupEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomPopupEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, leaving the caller to add getRoot() to a hierarchy.
    return ViewDataBinding.<CustomPopupEditTextBinding>inflateInternal(inflater, R.layout.custom_popup_edit_text, null, false, component);
  }

  public static CustomPopupEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomPopupEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for view against custom_popup_edit_text, then casts it to this
    // type.
    return (CustomPopupEditTextBinding)bind(component, view, R.layout.custom_popup_edit_text);
  }
}
