/*
 * Holds typed references to the views of the fragment_add_story_post_first layout and offers
 * static factories that produce them. The inflate overloads build a new view tree from
 * R.layout.fragment_add_story_post_first, and the bind overloads attach to a tree that already
 * exists; both delegate to ViewDataBinding helpers, which create the concrete binding. Each
 * overload without a component argument forwards to its deprecated counterpart with
 * DataBindingUtil.getDefaultComponent(), so the layout id appears only in the deprecated ones.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ncorti.slidetoact.SlideToActView;
import com.torlera.snb.R;
import com.suke.widget.SwitchButton;

public abstract class FragmentAddStoryPostFirstBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ConstraintLayout addProductLast;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final MaterialCardView cardGpsColor;

  @NonNull
  public final TextView gpsText;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final ImageView mapPosEdit;

  @NonNull
  public final MaterialButton mapPosEditBg;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialCardView materialCardView7;

  @NonNull
  public final RecyclerView metricsRecyclerView;

  @NonNull
  public final MaterialCardView moreInfoButton;

  @NonNull
  public final TextView moreInfoDescription;

  @NonNull
  public final MaterialCardView parentFirstImage;

  @NonNull
  public final MaterialCardView parentMapView;

  @NonNull
  public final SwitchButton switchGps;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView titleBoxInfo;

  @NonNull
  public final SlideToActView unlockSliderStory;

  /**
   * Receives views the subclass has already located and stores them. Each argument is matched by
   * position, not by name or id, so the subclass's super call must list the views in exactly this
   * order or they land in the wrong fields.
   */
  protected FragmentAddStoryPostFirstBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addImage, ConstraintLayout addProductLast, BottomAppBar bottomAppBar,
      MaterialCardView cardGpsColor, TextView gpsText, RecyclerView imageRecyclerView,
      ImageView mapPosEdit, MaterialButton mapPosEditBg, MapView mapView,
      MaterialCardView materialCardView7, RecyclerView metricsRecyclerView,
      MaterialCardView moreInfoButton, TextView moreInfoDescription,
      MaterialCardView parentFirstImage, MaterialCardView parentMapView, SwitchButton switchGps,
      TextView textPlace, TextView titleBoxInfo, SlideToActView unlockSliderStory) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.addImage = addImage;
    this.addProductLast = addProductLast;
    this.bottomAppBar = bottomAppBar;
    this.cardGpsColor = cardGpsColor;
    this.gpsText = gpsText;
    this.imageRecyclerView = imageRecyclerView;
    this.mapPosEdit = mapPosEdit;
    this.mapPosEditBg = mapPosEditBg;
    this.mapView = mapView;
    this.materialCardView7 = materialCardView7;
    this.metricsRecyclerView = metricsRecyclerView;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoDescription = moreInfoDescription;
    this.parentFirstImage = parentFirstImage;
    this.parentMapView = parentMapView;
    this.switchGps = switchGps;
    this.textPlace = textPlace;
    this.titleBoxInfo = titleBoxInfo;
    this.unlockSliderStory = unlockSliderStory;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; when false, root only supplies
   * layout parameters for the new tree's root.
   */
  @NonNull
  public static FragmentAddStoryPostFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddStoryPostFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null, which is what the non-deprecated overloads pass when no default
    // component has been set.
    return ViewDataBinding.<FragmentAddStoryPostFirstBinding>inflateInternal(inflater, R.layout.fragment_add_story_post_first, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, as the overload below passes null and false.
   */
  @NonNull
  public static FragmentAddStoryPostFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddStoryPostFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddStoryPostFirstBinding>inflateInternal(inflater, R.layout.fragment_add_story_post_first, null, false, component);
  }

  /**
   * The view should come from this same layout, because the overload below casts the result to
   * this type.
   */
  public static FragmentAddStoryPostFirstBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddStoryPostFirstBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAddStoryPostFirstBinding)bind(component, view, R.layout.fragment_add_story_post_first);
  }
}
