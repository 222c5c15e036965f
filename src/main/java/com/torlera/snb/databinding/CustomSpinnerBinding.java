/*
 * Holds typed references to the views of the custom_spinner layout and two bindable values, a
 * title string and an icon drawable. The static inflate and bind methods pass the layout resource
 * and a binding component to ViewDataBinding, which builds the concrete subclass; the result is
 * returned cast to this type. The getters read the protected fields directly. The abstract setters
 * leave storing, change notification and the view refresh to the subclass.
 */
package com.torlera.snb.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

public abstract class CustomSpinnerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatSpinner appCompatSpinner;

  @NonNull
  public final View divider4;

  @NonNull
  public final ImageView drawable;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final TextView textView10;

  /**
   * Written only by the subclass setter, and getTitle returns it unchanged, so it stays null until
   * setTitle is called.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected Drawable mIcon;

  /**
   * The five views arrive already resolved from the subclass slot array. The subclass passes zero
   * as the local field count because no observable fields are tracked.
   */
  protected CustomSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSpinner appCompatSpinner, View divider4, ImageView drawable, ImageView imageView25,
      TextView textView10) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatSpinner = appCompatSpinner;
    this.divider4 = divider4;
    this.drawable = drawable;
    this.imageView25 = imageView25;
    this.textView10 = textView10;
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
  public static CustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so a caller that supplies no component
    // gets the same result as the deprecated overload given that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomSpinnerBinding>inflateInternal(inflater, R.layout.custom_spinner, root, attachToRoot, component);
  }

  @NonNull
  public static CustomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the returned root is not attached, and the caller must
    // add it to a view hierarchy itself.
    return ViewDataBinding.<CustomSpinnerBinding>inflateInternal(inflater, R.layout.custom_spinner, null, false, component);
  }

  @NonNull
  public static CustomSpinnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomSpinnerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated custom_spinner layout.
    return (CustomSpinnerBinding)bind(component, view, R.layout.custom_spinner);
  }
}
