/*
 * Declares the typed views of fragment_filter (the two image buttons, the category selector and
 * the metrics list) along with the static inflate and bind entry points. Inflate overloads without
 * a component forward DataBindingUtil's default component to deprecated overloads that build the
 * tree through ViewDataBinding. bind wraps a tree that is already inflated. The subclass assigns
 * every field once in the protected constructor, so the fields stay fixed for the binding's
 * lifetime.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calroVo.ui.categorySelector.CategorySelector;
import com.torlera.snb.R;

/**
 * Base binding for fragment_filter: the apply and cancel buttons, the category selector and the
 * metrics list.
 */
public abstract class FragmentFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView apply;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final CategorySelector categorySelector;

  @NonNull
  public final RecyclerView metricsRecyclerView;

  /**
   * Arguments arrive in field order, which here matches the slots 1 to 4 the subclass assigns.
   */
  protected FragmentFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView apply, ImageView cancel, CategorySelector categorySelector,
      RecyclerView metricsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apply = apply;
    this.cancel = cancel;
    this.categorySelector = categorySelector;
    this.metricsRecyclerView = metricsRecyclerView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_filter; when root is null nothing is attached, whatever attachToRoot says.
    return ViewDataBinding.<FragmentFilterBinding>inflateInternal(inflater, R.layout.fragment_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterBinding>inflateInternal(inflater, R.layout.fragment_filter, null, false, component);
  }

  public static FragmentFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it; view should be the root of an inflated
    // fragment_filter.
    return (FragmentFilterBinding)bind(component, view, R.layout.fragment_filter);
  }
}
