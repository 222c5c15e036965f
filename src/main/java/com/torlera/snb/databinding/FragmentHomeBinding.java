/*
 * Declares the home screen binding: nine final view fields set once by the protected constructor,
 * plus static inflate and bind factories. Each non-deprecated factory fills in DataBindingUtil's
 * default component and forwards to a deprecated overload. That overload passes
 * R.layout.fragment_home to ViewDataBinding, so the library builds the implementation bound to
 * this layout.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calroVo.ui.categorySelector.CategorySelector;
import com.torlera.snb.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final View addbutton;

  @NonNull
  public final TextView categoriesFeedback;

  @NonNull
  public final ProgressBar categoriesProgress;

  @NonNull
  public final CategorySelector categorySelector;

  @NonNull
  public final TextView productsFeedback;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final RecyclerView storyRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshProducts;

  @NonNull
  public final TextView textView7;

  /**
   * Parameters run in alphabetical field order after the three ViewDataBinding arguments. A
   * subclass must pass the views in exactly this order; because several are TextView or
   * RecyclerView, a swap still compiles but wires the wrong view.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View addbutton, TextView categoriesFeedback, ProgressBar categoriesProgress,
      CategorySelector categorySelector, TextView productsFeedback,
      RecyclerView productsRecyclerView, RecyclerView storyRecyclerView,
      SwipeRefreshLayout swipeRefreshProducts, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addbutton = addbutton;
    this.categoriesFeedback = categoriesFeedback;
    this.categoriesProgress = categoriesProgress;
    this.categorySelector = categorySelector;
    this.productsFeedback = productsFeedback;
    this.productsRecyclerView = productsRecyclerView;
    this.storyRecyclerView = storyRecyclerView;
    this.swipeRefreshProducts = swipeRefreshProducts;
    this.textView7 = textView7;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; the layout id decides which binding is created.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_home instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is fragment_home.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
