/*
 * Declares the typed view fields for fragment_add_product_second and the static ways to obtain
 * them. The inflate overloads build the view tree from the layout and return its binding, while
 * bind wraps a view that is already inflated. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones that take it explicitly, which call
 * the ViewDataBinding helpers. The concrete subclass fills the fields through the protected
 * constructor.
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

import com.google.android.material.card.MaterialCardView;
import com.torlera.snb.R;

/**
 * Base binding for fragment_add_product_second: the metrics list and its two buttons.
 */
public abstract class FragmentAddProductSecondBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cancelCountry;

  @NonNull
  public final RecyclerView metricsRecyclerView;

  @NonNull
  public final MaterialCardView setCountry;

  /**
   * Parameters follow field name order, not the order the views appear in the layout, so callers
   * must match them by name.
   */
  protected FragmentAddProductSecondBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cancelCountry, RecyclerView metricsRecyclerView,
      MaterialCardView setCountry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelCountry = cancelCountry;
    this.metricsRecyclerView = metricsRecyclerView;
    this.setCountry = setCountry;
  }

  @NonNull
  public static FragmentAddProductSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddProductSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new tree is not added
    // to it.
    return ViewDataBinding.<FragmentAddProductSecondBinding>inflateInternal(inflater, R.layout.fragment_add_product_second, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddProductSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddProductSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() wherever it
    // belongs.
    return ViewDataBinding.<FragmentAddProductSecondBinding>inflateInternal(inflater, R.layout.fragment_add_product_second, null, false, component);
  }

  public static FragmentAddProductSecondBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddProductSecondBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it; view is expected to be the root of an
    // inflated fragment_add_product_second.
    return (FragmentAddProductSecondBinding)bind(component, view, R.layout.fragment_add_product_second);
  }
}
