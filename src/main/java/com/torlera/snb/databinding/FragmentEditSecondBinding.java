/*
 * Abstract binding for the fragment_edit_second layout, holding seven views set once by the
 * protected constructor. The static inflate overloads create the tree from
 * R.layout.fragment_edit_second, and the bind overloads wrap an existing one. Overloads without a
 * component pass DataBindingUtil's default component to the deprecated variants, which call into
 * ViewDataBinding.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;
import com.torlera.snb.R;

public abstract class FragmentEditSecondBinding extends ViewDataBinding {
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
   * FragmentEditSecondBindingImpl fills this from slot 0, so it is the root view of this layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshEditFirst;

  /**
   * Views are passed by position. The two MaterialCardViews and the two TextViews can be swapped
   * without a compile error, which would mis-assign the fields.
   */
  protected FragmentEditSecondBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomAppBar bottomAppBar, MaterialCardView cancelCountry, TextView cancelTextSc,
      RecyclerView metricsRecyclerView, MaterialCardView setCountry, TextView setCountryScr,
      SwipeRefreshLayout swipeRefreshEditFirst) {
    // The superclass must be set up first; each final field is then assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAppBar = bottomAppBar;
    this.cancelCountry = cancelCountry;
    this.cancelTextSc = cancelTextSc;
    this.metricsRecyclerView = metricsRecyclerView;
    this.setCountry = setCountry;
    this.setCountryScr = setCountryScr;
    this.swipeRefreshEditFirst = swipeRefreshEditFirst;
  }

  @NonNull
  public static FragmentEditSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, and attachToRoot decides whether the new tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditSecondBinding>inflateInternal(inflater, R.layout.fragment_edit_second, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the tree stays detached.
    return ViewDataBinding.<FragmentEditSecondBinding>inflateInternal(inflater, R.layout.fragment_edit_second, null, false, component);
  }

  public static FragmentEditSecondBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditSecondBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build; the cast assumes view came from this
    // layout.
    return (FragmentEditSecondBinding)bind(component, view, R.layout.fragment_edit_second);
  }
}
