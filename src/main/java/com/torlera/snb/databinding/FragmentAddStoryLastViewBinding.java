/*
 * Holds the metrics list of fragment_add_story_last_view and offers the static inflate and bind
 * entry points that produce it. Inflate overloads without a component forward DataBindingUtil's
 * default component to the deprecated ones, which create the tree and binding through
 * ViewDataBinding. bind wraps a tree that is already inflated. The concrete subclass supplies the
 * list through the protected constructor.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torlera.snb.R;

/**
 * Base binding for fragment_add_story_last_view: the metrics list.
 */
public abstract class FragmentAddStoryLastViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView metricsRecyclerView;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; this layout's subclass
   * passes 0.
   */
  protected FragmentAddStoryLastViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView metricsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.metricsRecyclerView = metricsRecyclerView;
  }

  @NonNull
  public static FragmentAddStoryLastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddStoryLastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentAddStoryLastViewBinding>inflateInternal(inflater, R.layout.fragment_add_story_last_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddStoryLastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddStoryLastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddStoryLastViewBinding>inflateInternal(inflater, R.layout.fragment_add_story_last_view, null, false, component);
  }

  public static FragmentAddStoryLastViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddStoryLastViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding registered for this layout id and casts it to this type.
    return (FragmentAddStoryLastViewBinding)bind(component, view, R.layout.fragment_add_story_last_view);
  }
}
