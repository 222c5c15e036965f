/*
 * Holds final references to the views of the fragment_add_product_first layout. Among them are
 * several card views, a category selector, a map view with edit controls, a GPS switch with its
 * text, and a next button. It declares no bindable variables, so callers work through the view
 * fields directly. Each inflate overload ends in ViewDataBinding.inflateInternal with the
 * fragment_add_product_first resource, and each bind overload ends in ViewDataBinding.bind. The
 * overloads without a component argument pass DataBindingUtil's default component.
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

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.calroVo.ui.categorySelector.CategorySelector;
import com.torlera.snb.R;
import com.suke.widget.SwitchButton;

public abstract class FragmentAddProductFirstBinding extends ViewDataBinding {
  /**
   * Holds a MaterialCardView, unlike the field of the same name in FragmentAddProductBinding,
   * which holds an AppBarLayout.
   */
  @NonNull
  public final MaterialCardView appBarLayout;

  @NonNull
  public final MaterialCardView cancelCountry;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final MaterialCardView cardGpsColor;

  @NonNull
  public final CategorySelector categorySelector;

  /**
   * Declared as a plain View, so widget-specific calls need a cast to the class actually inflated
   * from the layout.
   */
  @NonNull
  public final View chipInput;

  @NonNull
  public final View divider10;

  @NonNull
  public final TextView explainTags;

  @NonNull
  public final TextView gpsText;

  @NonNull
  public final ImageView mapPosEdit;

  @NonNull
  public final MaterialButton mapPosEditBg;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialCardView materialCardView3;

  @NonNull
  public final MaterialCardView materialCardView4;

  @NonNull
  public final MaterialCardView nextButton;

  @NonNull
  public final MaterialCardView parentMapView;

  @NonNull
  public final TextView setText;

  /**
   * Toggle from the com.suke.widget library. The binding stores only the reference and holds no
   * value for its checked state.
   */
  @NonNull
  public final SwitchButton switchGps;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView textView34;

  /**
   * The twenty views are assigned by position, so a subclass must pass them in exactly this order.
   * Swapping two neighbouring MaterialCardView or TextView arguments would still compile but bind
   * the wrong views.
   */
  protected FragmentAddProductFirstBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView appBarLayout, MaterialCardView cancelCountry,
      TextView cancelText, MaterialCardView cardGpsColor, CategorySelector categorySelector,
      View chipInput, View divider10, TextView explainTags, TextView gpsText, ImageView mapPosEdit,
      MaterialButton mapPosEditBg, MapView mapView, MaterialCardView materialCardView3,
      MaterialCardView materialCardView4, MaterialCardView nextButton,
      MaterialCardView parentMapView, TextView setText, SwitchButton switchGps, TextView textPlace,
      TextView textView34) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.cancelCountry = cancelCountry;
    this.cancelText = cancelText;
    this.cardGpsColor = cardGpsColor;
    this.categorySelector = categorySelector;
    this.chipInput = chipInput;
    this.divider10 = divider10;
    this.explainTags = explainTags;
    this.gpsText = gpsText;
    this.mapPosEdit = mapPosEdit;
    this.mapPosEditBg = mapPosEditBg;
    this.mapView = mapView;
    this.materialCardView3 = materialCardView3;
    this.materialCardView4 = materialCardView4;
    this.nextButton = nextButton;
    this.parentMapView = parentMapView;
    this.setText = setText;
    this.switchGps = switchGps;
    this.textPlace = textPlace;
    this.textView34 = textView34;
  }

  @NonNull
  public static FragmentAddProductFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddProductFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Giving root lets the inflater build layout parameters for the layout's root from that
    // parent; attachToRoot decides whether the root is also added to it.
    return ViewDataBinding.<FragmentAddProductFirstBinding>inflateInternal(inflater, R.layout.fragment_add_product_first, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddProductFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddProductFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the returned root is detached, and its XML layout parameters are not
    // applied until it is added somewhere.
    return ViewDataBinding.<FragmentAddProductFirstBinding>inflateInternal(inflater, R.layout.fragment_add_product_first, null, false, component);
  }

  @NonNull
  public static FragmentAddProductFirstBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddProductFirstBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated fragment_add_product_first
    // layout.
    return (FragmentAddProductFirstBinding)bind(component, view, R.layout.fragment_add_product_first);
  }
}
