/*
 * Gives typed access to the views of the custom_edit_text layout and holds its three bound values:
 * a Boolean condition, a String title and a Drawable icon. The static inflate and bind methods
 * resolve that layout and return a concrete subclass. That subclass's setters store a value and
 * schedule the view update. The getters here only read the protected fields those setters write.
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

public abstract class CustomEditTextBinding extends ViewDataBinding {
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
   * Called by the subclass once it has located the views; both view references are final, so they
   * stay fixed for the life of the binding.
   */
  protected CustomEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  @NonNull
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so the caller needs none of its own; with attachToRoot
    // true the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates custom_edit_text and builds its binding; since this class is
    // abstract, the object returned is always a subclass instance.
    return ViewDataBinding.<CustomEditTextBinding>inflateInternal(inflater, R.layout.custom_edit_text, root, attachToRoot, component);
  }

  @NonNull
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false the tree is inflated detached, so the caller must add
    // getRoot() to a hierarchy itself.
    return ViewDataBinding.<CustomEditTextBinding>inflateInternal(inflater, R.layout.custom_edit_text, null, false, component);
  }

  public static CustomEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view against the custom_edit_text layout, then casts it
    // to this type.
    return (CustomEditTextBinding)bind(component, view, R.layout.custom_edit_text);
  }
}
