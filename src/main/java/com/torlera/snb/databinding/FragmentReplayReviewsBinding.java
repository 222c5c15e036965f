/*
 * Declares the binding type for fragment_replay_reviews and the static ways to get one. The
 * inflate overloads inflate the layout and build the binding in one step, while bind wraps a view
 * tree that is already inflated. Every overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, so the two paths differ only in
 * that argument.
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
 * Base binding for fragment_replay_reviews, a layout with no views bound and no variables.
 */
public abstract class FragmentReplayReviewsBinding extends ViewDataBinding {
  protected FragmentReplayReviewsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentReplayReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplayReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id given here decides which concrete binding inflateInternal creates and casts to
    // this type.
    return ViewDataBinding.<FragmentReplayReviewsBinding>inflateInternal(inflater, R.layout.fragment_replay_reviews, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReplayReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplayReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back unattached, and layout params
    // on the XML root are not resolved against a parent.
    return ViewDataBinding.<FragmentReplayReviewsBinding>inflateInternal(inflater, R.layout.fragment_replay_reviews, null, false, component);
  }

  public static FragmentReplayReviewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReplayReviewsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReplayReviewsBinding)bind(component, view, R.layout.fragment_replay_reviews);
  }
}
