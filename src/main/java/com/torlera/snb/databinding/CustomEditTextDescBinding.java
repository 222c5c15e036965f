/*
 * Gives typed access to the views of the custom_edit_text_desc layout: a TextInputEditText for the
 * description inside a TextInputLayout. It holds the condition, title and icon values bound to
 * that layout. The inflate and bind factories resolve custom_edit_text_desc and hand back a
 * concrete subclass, which implements the abstract setters. The getters return whatever those
 * setters last stored.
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
import com.torlera.snb.R;

public abstract class CustomEditTextDescBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText lastDescEditText;

  @NonNull
  public final TextInputLayout lastNameTextInput;

  @Bindable
  protected Boolean mCondition;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Drawable mIcon;

  /**
   * The subclass passes in the views it found; they are assigned once here and never replaced.
   */
  protected CustomEditTextDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText lastDescEditText, TextInputLayout lastNameTextInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lastDescEditText = lastDescEditText;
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
  public static CustomEditTextDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; attachToRoot decides whether the new tree
    // joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomEditTextDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates custom_edit_text_desc and creates its binding; because this class
    // is abstract, a subclass instance comes back.
    return ViewDataBinding.<CustomEditTextDescBinding>inflateInternal(inflater, R.layout.custom_edit_text_desc, root, attachToRoot, component);
  }

  @NonNull
  public static CustomEditTextDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomEditTextDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement of getRoot() to the caller.
    return ViewDataBinding.<CustomEditTextDescBinding>inflateInternal(inflater, R.layout.custom_edit_text_desc, null, false, component);
  }

  public static CustomEditTextDescBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomEditTextDescBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches or creates the binding for view against custom_edit_text_desc, then casts it to this
    // type.
    return (CustomEditTextDescBinding)bind(component, view, R.layout.custom_edit_text_desc);
  }
}
