/*
 * Gives typed, final references to the views of the fragment_add_product layout. These include the
 * app bar, the category selector, two recycler views, a map view with its edit controls and the
 * post button. The layout declares no bindable variables, so the class carries view handles only.
 * Every inflate and bind factory ends in ViewDataBinding, either inflating the
 * fragment_add_product resource or binding an already inflated root, and returns the concrete
 * subclass cast to this type.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.calroVo.ui.categorySelector.CategorySelector;
import com.torlera.snb.R;

public abstract class FragmentAddProductBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CategorySelector categorySelector;

  /**
   * Typed as a plain View. The subclass fills it from the slot registered for the
   * addProductLinearLayout id, not from an id of the same name.
   */
  @NonNull
  public final View chipInput;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final ImageView mapPosEdit;

  /**
   * The subclass fills this from the slot registered for the mapBg id.
   */
  @NonNull
  public final MaterialButton mapPosEditBg;

  /**
   * A MapView needs its lifecycle calls forwarded by the hosting code, and this class only holds
   * the reference.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView metricsRecyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialButton postProductBtn;

  @NonNull
  public final TextView textImg;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView textView34;

  /**
   * Argument order must match the subclass call, which passes views by position from its slot
   * array. Reordering these parameters without changing that call would swap views of compatible
   * types, such as the two RecyclerViews or the three TextViews.
   */
  protected FragmentAddProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CategorySelector categorySelector, View chipInput,
      RecyclerView imageRecyclerView, ImageView mapPosEdit, MaterialButton mapPosEditBg,
      MapView mapView, RecyclerView metricsRecyclerView, NestedScrollView nestedScrollView,
      MaterialButton postProductBtn, TextView textImg, TextView textPlace, TextView textView34) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.categorySelector = categorySelector;
    this.chipInput = chipInput;
    this.imageRecyclerView = imageRecyclerView;
    this.mapPosEdit = mapPosEdit;
    this.mapPosEditBg = mapPosEditBg;
    this.mapView = mapView;
    this.metricsRecyclerView = metricsRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.postProductBtn = postProductBtn;
    this.textImg = textImg;
    this.textPlace = textPlace;
    this.textView34 = textView34;
  }

  @NonNull
  public static FragmentAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the inflater resolve the layout root's parameters against that parent,
    // even when attachToRoot is false.
    return ViewDataBinding.<FragmentAddProductBinding>inflateInternal(inflater, R.layout.fragment_add_product, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout parameters from the XML are not applied until the
    // caller attaches it.
    return ViewDataBinding.<FragmentAddProductBinding>inflateInternal(inflater, R.layout.fragment_add_product, null, false, component);
  }

  @NonNull
  public static FragmentAddProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated fragment_add_product layout.
    return (FragmentAddProductBinding)bind(component, view, R.layout.fragment_add_product);
  }
}
