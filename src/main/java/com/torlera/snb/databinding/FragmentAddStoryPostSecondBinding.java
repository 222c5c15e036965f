/*
 * Holds typed references to the views of the fragment_add_story_post_second layout: a
 * RecyclerView, a BottomAppBar, two MaterialCardView fields and two TextView fields. The inflate
 * overloads create the view tree from R.layout.fragment_add_story_post_second and the bind
 * overloads wrap an existing one. The overloads without a component forward to the deprecated ones
 * with DataBindingUtil.getDefaultComponent(), so those carry the only layout-id references.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;
import com.torlera.snb.R;

public abstract class FragmentAddStoryPostSecondBinding extends ViewDataBinding {
  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final MaterialCardView cancelCountry;

  @NonNull
  public final TextView cancelTextSc;

  @NonNull
  public final RecyclerView metricsRecyclerView;

  @NonNull
  public final MaterialCardView setCountry;

  @NonNull
  public final TextView setCountryScr;

  /**
   * Arguments are stored by position; the subclass must pass its views in exactly this order.
   */
  protected FragmentAddStoryPostSecondBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomAppBar bottomAppBar, MaterialCardView cancelCountry,
      TextView cancelTextSc, RecyclerView metricsRecyclerView, MaterialCardView setCountry,
      TextView setCountryScr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAppBar = bottomAppBar;
    this.cancelCountry = cancelCountry;
    this.cancelTextSc = cancelTextSc;
    this.metricsRecyclerView = metricsRecyclerView;
    this.setCountry = setCountry;
    this.setCountryScr = setCountryScr;
  }

  /**
   * attachToRoot true adds the new tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static FragmentAddStoryPostSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddStoryPostSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddStoryPostSecondBinding>inflateInternal(inflater, R.layout.fragment_add_story_post_second, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddStoryPostSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddStoryPostSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the result is built detached, without any container's layout
    // parameters.
    return ViewDataBinding.<FragmentAddStoryPostSecondBinding>inflateInternal(inflater, R.layout.fragment_add_story_post_second, null, false, component);
  }

  /**
   * The view must come from this layout for the cast in the overload below to hold.
   */
  public static FragmentAddStoryPostSecondBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddStoryPostSecondBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAddStoryPostSecondBinding)bind(component, view, R.layout.fragment_add_story_post_second);
  }
}
