/*
 * Abstract binding for the fragment_edit_product layout, holding final references to its thirteen
 * views. A subclass fills these once through the protected constructor after locating the views.
 * The static inflate overloads build the view tree from the layout resource, and the bind
 * overloads attach a binding to a view tree that is already inflated. The shorter overloads
 * forward to the deprecated ones with DataBindingUtil's default component, so both paths end in
 * the data binding library with R.layout.fragment_edit_product.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.calroVo.ui.categorySelector.CategorySelector;
import com.torlera.snb.R;

public abstract class FragmentEditProductBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CategorySelector categorySelector;

  /**
   * This field is typed as a plain View, so callers must cast it to reach anything beyond the View
   * API.
   */
  @NonNull
  public final View chipInput;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final ImageView mapPosEdit;

  @NonNull
  public final MaterialButton mapPosEditBg;

  /**
   * As a Google Maps MapView, it renders only once the host forwards the lifecycle callbacks to
   * it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView metricsRecyclerView;

  @NonNull
  public final MaterialButton postProductBtn;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshMetrics;

  @NonNull
  public final TextView textImg;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView textView34;

  /**
   * Views arrive by position, and several share a type: three TextViews, two RecyclerViews and two
   * MaterialButtons. Swapping two same-typed parameters here or in the subclass call still
   * compiles but assigns the wrong view to each field. _localFieldCount is the number of
   * observable fields the subclass tracks; FragmentEditProductBindingImpl passes 0.
   */
  protected FragmentEditProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CategorySelector categorySelector, View chipInput,
      RecyclerView imageRecyclerView, ImageView mapPosEdit, MaterialButton mapPosEditBg,
      MapView mapView, RecyclerView metricsRecyclerView, MaterialButton postProductBtn,
      SwipeRefreshLayout swipeRefreshMetrics, TextView textImg, TextView textPlace,
      TextView textView34) {
    // The superclass must be set up first; each final view field is then assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.categorySelector = categorySelector;
    this.chipInput = chipInput;
    this.imageRecyclerView = imageRecyclerView;
    this.mapPosEdit = mapPosEdit;
    this.mapPosEditBg = mapPosEditBg;
    this.mapView = mapView;
    this.metricsRecyclerView = metricsRecyclerView;
    this.postProductBtn = postProductBtn;
    this.swipeRefreshMetrics = swipeRefreshMetrics;
    this.textImg = textImg;
    this.textPlace = textPlace;
    this.textView34 = textView34;
  }

  @NonNull
  public static FragmentEditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. When attachToRoot is true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource and returns the binding built for it, typed by
    // the generic argument.
    return ViewDataBinding.<FragmentEditProductBinding>inflateInternal(inflater, R.layout.fragment_edit_product, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the view unattached, so no parent layout params are
    // applied to its root.
    return ViewDataBinding.<FragmentEditProductBinding>inflateInternal(inflater, R.layout.fragment_edit_product, null, false, component);
  }

  public static FragmentEditProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for view. The cast assumes view
    // was inflated from this layout.
    return (FragmentEditProductBinding)bind(component, view, R.layout.fragment_edit_product);
  }
}
