/*
 * Base type of the binding for fragment_add_product_last. It exposes the five views with ids as
 * public fields, and its static inflate and bind methods create the concrete binding for that
 * layout. The overloads without a component use DataBindingUtil's default component.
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

import com.ncorti.slidetoact.SlideToActView;
import com.torlera.snb.R;

/**
 * Base binding for fragment_add_product_last: the image views, the photo list and the post slider.
 */
public abstract class FragmentAddProductLastBinding extends ViewDataBinding {
  /**
   * The fields are final and set once in the constructor, so they always refer to the views of one
   * inflated tree.
   */
  @NonNull
  public final ImageView addImage;

  @NonNull
  public final TextView addImageWarring;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final TextView parentFirstImage;

  @NonNull
  public final SlideToActView postProductSliderStory;

  protected FragmentAddProductLastBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addImage, TextView addImageWarring,
      RecyclerView imageRecyclerView, TextView parentFirstImage,
      SlideToActView postProductSliderStory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImage = addImage;
    this.addImageWarring = addImageWarring;
    this.imageRecyclerView = imageRecyclerView;
    this.parentFirstImage = parentFirstImage;
    this.postProductSliderStory = postProductSliderStory;
  }

  @NonNull
  public static FragmentAddProductLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddProductLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns that layout's binding, so the type
    // argument must match fragment_add_product_last.
    return ViewDataBinding.<FragmentAddProductLastBinding>inflateInternal(inflater, R.layout.fragment_add_product_last, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddProductLastBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the root view gets no layout parameters from a container and is
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddProductLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddProductLastBinding>inflateInternal(inflater, R.layout.fragment_add_product_last, null, false, component);
  }

  public static FragmentAddProductLastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddProductLastBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_add_product_last, because the cast expects bind to
    // return this layout's binding.
    return (FragmentAddProductLastBinding)bind(component, view, R.layout.fragment_add_product_last);
  }
}
