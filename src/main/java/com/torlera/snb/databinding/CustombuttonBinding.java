/*
 * Exposes the custombutton layout's divider, icon image and title text views, plus three bindable
 * values: title, hint and icon. The static inflate and bind methods pass the custombutton layout
 * resource to ViewDataBinding and cast the returned binding to this type. The abstract setters
 * leave storage and view refresh to the concrete subclass, and each getter returns its protected
 * field directly.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

public abstract class CustombuttonBinding extends ViewDataBinding {
  @NonNull
  public final View divider4;

  @NonNull
  public final ImageView drawable;

  @NonNull
  public final TextView titleTxt;

  /**
   * Null until setTitle runs; getTitle does not fall back to any text already shown in titleTxt.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mHint;

  @Bindable
  protected Drawable mIcon;

  /**
   * The subclass resolves these view references from its slot array before calling this
   * constructor, and they are final afterwards.
   */
  protected CustombuttonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider4, ImageView drawable, TextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider4 = divider4;
    this.drawable = drawable;
    this.titleTxt = titleTxt;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setHint(@Nullable String hint);

  @Nullable
  public String getHint() {
    return mHint;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  @NonNull
  public static CustombuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the non-deprecated overloads need no component argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustombuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. root may be null, and then the
    // layout is built without a parent to resolve its layout parameters.
    return ViewDataBinding.<CustombuttonBinding>inflateInternal(inflater, R.layout.custombutton, root, attachToRoot, component);
  }

  @NonNull
  public static CustombuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustombuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustombuttonBinding>inflateInternal(inflater, R.layout.custombutton, null, false, component);
  }

  @NonNull
  public static CustombuttonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustombuttonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated custombutton layout.
    return (CustombuttonBinding)bind(component, view, R.layout.custombutton);
  }
}
