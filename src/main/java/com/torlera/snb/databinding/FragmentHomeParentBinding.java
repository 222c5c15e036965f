/*
 * Declares the binding for the home parent layout: sixteen final view fields, set once by the
 * protected constructor. Among them are a toolbar, a framework SearchView, a TabLayout with five
 * TabItems and a ViewPager. Static factories either inflate R.layout.fragment_home_parent or wrap
 * an existing view. The non-deprecated factories add DataBindingUtil's default component and
 * forward to the deprecated ones, which call into ViewDataBinding.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.torlera.snb.R;

public abstract class FragmentHomeParentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnAddProduct;

  @NonNull
  public final TextView chatNotif;

  /**
   * This is the layout's root view; the implementation passes slot 0 here and sets its tag.
   */
  @NonNull
  public final ConstraintLayout homeparent;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageViewCircle;

  @NonNull
  public final ImageView logoItems;

  @NonNull
  public final TextView notifCount;

  /**
   * This is android.widget.SearchView, not the appcompat one, so listener and query calls come
   * from the framework class.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * TabLayout turns each TabItem into a tab while inflating; tab titles and selection live on the
   * TabLayout's tabs.
   */
  @NonNull
  public final TabItem tabItem1;

  @NonNull
  public final TabItem tabItem2;

  @NonNull
  public final TabItem tabItem3;

  @NonNull
  public final TabItem tabItem4;

  @NonNull
  public final TabItem tabItem5;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * An androidx Toolbar, so AppCompatActivity.setSupportActionBar accepts it.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The androidx ViewPager, which is driven by a PagerAdapter.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Views arrive in alphabetical field order, and the subclass must match it exactly; for example,
   * homeparent is third and logoItems sixth.
   */
  protected FragmentHomeParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnAddProduct, TextView chatNotif, ConstraintLayout homeparent,
      ImageView imageView8, ImageView imageViewCircle, ImageView logoItems, TextView notifCount,
      SearchView searchView, TabItem tabItem1, TabItem tabItem2, TabItem tabItem3, TabItem tabItem4,
      TabItem tabItem5, TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddProduct = btnAddProduct;
    this.chatNotif = chatNotif;
    this.homeparent = homeparent;
    this.imageView8 = imageView8;
    this.imageViewCircle = imageViewCircle;
    this.logoItems = logoItems;
    this.notifCount = notifCount;
    this.searchView = searchView;
    this.tabItem1 = tabItem1;
    this.tabItem2 = tabItem2;
    this.tabItem3 = tabItem3;
    this.tabItem4 = tabItem4;
    this.tabItem5 = tabItem5;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentHomeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id makes the library return the binding built for fragment_home_parent; component
    // may be null.
    return ViewDataBinding.<FragmentHomeParentBinding>inflateInternal(inflater, R.layout.fragment_home_parent, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return ViewDataBinding.<FragmentHomeParentBinding>inflateInternal(inflater, R.layout.fragment_home_parent, null, false, component);
  }

  @NonNull
  public static FragmentHomeParentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeParentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_home_parent.
    return (FragmentHomeParentBinding)bind(component, view, R.layout.fragment_home_parent);
  }
}
