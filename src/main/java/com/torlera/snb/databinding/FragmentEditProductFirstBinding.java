/*
 * Abstract binding for the fragment_edit_product_first layout, exposing twenty-one views as final
 * fields set once by the protected constructor. A subclass supplies those views after mapping the
 * inflated tree. The inflate overloads create the tree from R.layout.fragment_edit_product_first,
 * and the bind overloads wrap an existing one. The overloads without a component forward to the
 * deprecated ones using DataBindingUtil.getDefaultComponent().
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.calroVo.ui.categorySelector.CategorySelector;
import com.torlera.snb.R;
import com.suke.widget.SwitchButton;

public abstract class FragmentEditProductFirstBinding extends ViewDataBinding {
  /**
   * Despite the name, this field is a MaterialCardView, whereas FragmentEditProductBinding types
   * its appBarLayout as AppBarLayout. Code shared between the two screens cannot use the field the
   * same way.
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
   * chipInput and divider10 are both typed as plain View, so any richer use needs a cast.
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
   * FragmentEditProductFirstBindingImpl fills this from slot 0, so it is the layout's root view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshEditFirst;

  /**
   * The toggle comes from the com.suke.widget library rather than the platform or Material
   * components.
   */
  @NonNull
  public final SwitchButton switchGps;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView textView34;

  /**
   * Twenty-one views arrive by position. Seven are MaterialCardViews, six are TextViews and two
   * are plain Views, so reordering same-typed parameters compiles yet wires fields to the wrong
   * views. _localFieldCount is the number of observable fields the subclass tracks, and the Impl
   * passes 0.
   */
  protected FragmentEditProductFirstBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView appBarLayout, MaterialCardView cancelCountry,
      TextView cancelText, MaterialCardView cardGpsColor, CategorySelector categorySelector,
      View chipInput, View divider10, TextView explainTags, TextView gpsText, ImageView mapPosEdit,
      MaterialButton mapPosEditBg, MapView mapView, MaterialCardView materialCardView3,
      MaterialCardView materialCardView4, MaterialCardView nextButton,
      MaterialCardView parentMapView, TextView setText, SwipeRefreshLayout swipeRefreshEditFirst,
      SwitchButton switchGps, TextView textPlace, TextView textView34) {
    // The superclass must be initialised before the fields; each final field is assigned once
    // below.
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
    this.swipeRefreshEditFirst = swipeRefreshEditFirst;
    this.switchGps = switchGps;
    this.textPlace = textPlace;
    this.textView34 = textView34;
  }

  @NonNull
  public static FragmentEditProductFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is allowed. attachToRoot decides whether the new tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditProductFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns the binding the library creates for it.
    return ViewDataBinding.<FragmentEditProductFirstBinding>inflateInternal(inflater, R.layout.fragment_edit_product_first, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditProductFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditProductFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated without a parent and left unattached, so no parent layout params reach
    // its root.
    return ViewDataBinding.<FragmentEditProductFirstBinding>inflateInternal(inflater, R.layout.fragment_edit_product_first, null, false, component);
  }

  public static FragmentEditProductFirstBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditProductFirstBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding to build for view; the cast assumes view came from this
    // layout.
    return (FragmentEditProductFirstBinding)bind(component, view, R.layout.fragment_edit_product_first);
  }
}
