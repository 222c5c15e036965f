/*
 * Holds typed references to the views of the fragment_edit_last layout: a RecyclerView, an
 * ImageView, a ConstraintLayout, a BottomAppBar, three MaterialCardView fields and three TextView
 * fields. Construction only stores the views it is given. The static inflate overloads build the
 * tree and the bind overloads wrap an existing one, each pair funnelling into a deprecated
 * overload that names R.layout.fragment_edit_last. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), which may be null when none has been set.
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

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;
import com.torlera.snb.R;

public abstract class FragmentEditLastBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImage;

  @NonNull
  public final TextView addImageWarring;

  @NonNull
  public final ConstraintLayout addProductLast;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final MaterialCardView cancelCountry;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final MaterialCardView parentFirstImage;

  @NonNull
  public final MaterialCardView setCountry;

  @NonNull
  public final TextView setText;

  /**
   * Stores arguments by position; a subclass passing views out of this order would put them in the
   * wrong fields.
   */
  protected FragmentEditLastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addImage, TextView addImageWarring, ConstraintLayout addProductLast,
      BottomAppBar bottomAppBar, MaterialCardView cancelCountry, TextView cancelText,
      RecyclerView imageRecyclerView, MaterialCardView parentFirstImage,
      MaterialCardView setCountry, TextView setText) {
    // _localFieldCount is the number of observable fields the base class should track.
    super(_bindingComponent, _root, _localFieldCount);
    this.addImage = addImage;
    this.addImageWarring = addImageWarring;
    this.addProductLast = addProductLast;
    this.bottomAppBar = bottomAppBar;
    this.cancelCountry = cancelCountry;
    this.cancelText = cancelText;
    this.imageRecyclerView = imageRecyclerView;
    this.parentFirstImage = parentFirstImage;
    this.setCountry = setCountry;
    this.setText = setText;
  }

  /**
   * attachToRoot true adds the tree to root; false only borrows root's layout parameters.
   */
  @NonNull
  public static FragmentEditLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditLastBinding>inflateInternal(inflater, R.layout.fragment_edit_last, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree with no parent and no attachment.
    return ViewDataBinding.<FragmentEditLastBinding>inflateInternal(inflater, R.layout.fragment_edit_last, null, false, component);
  }

  /**
   * Meant for a view already inflated from fragment_edit_last; the overload below casts the result
   * to this type.
   */
  public static FragmentEditLastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditLastBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEditLastBinding)bind(component, view, R.layout.fragment_edit_last);
  }
}
