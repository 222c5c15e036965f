/*
 * Abstract binding for the story post layout. It holds final references to 14 views of that layout
 * and offers static inflate and bind factories. Each factory without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. Inflation goes through
 * inflateInternal with R.layout.fragment_story_post, and bind ties an existing view to that same
 * layout id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.calroVo.ui.categorySelector.CategorySelector;
import com.torlera.snb.R;

/**
 * Subclasses supply the views already looked up; this class only stores them and has no bound
 * variables of its own.
 */
public abstract class FragmentStoryPostBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CategorySelector categorySelector;
    @NonNull
    public final View chipInput;
    @NonNull
    public final RecyclerView imageRecyclerView;
    @NonNull
    public final ImageView mapPosEdit;
    @NonNull
    public final MaterialButton mapPosEditBg;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final RecyclerView metricsRecyclerView;
    @NonNull
    public final NestedScrollView nestedScrollView;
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
    protected FragmentStoryPostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout, CategorySelector categorySelector, View chipInput
        , RecyclerView imageRecyclerView, ImageView mapPosEdit, MaterialButton mapPosEditBg
        , MapView mapView, RecyclerView metricsRecyclerView, NestedScrollView nestedScrollView
        , MaterialButton postProductBtn, SwipeRefreshLayout swipeRefreshMetrics, TextView textImg
        , TextView textPlace, TextView textView34) {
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
        this.swipeRefreshMetrics = swipeRefreshMetrics;
        this.textImg = textImg;
        this.textPlace = textPlace;
        this.textView34 = textView34;
    }

    /**
     * attachToRoot has its usual LayoutInflater meaning: when true, the inflated tree is added to
     * root; when false, root only supplies layout parameters.
     */
    @NonNull
    public static FragmentStoryPostBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStoryPostBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns the binding attached to its views, using the given
        // component, which may be null.
        return ViewDataBinding.<FragmentStoryPostBinding>inflateInternal(inflater, R.layout.fragment_story_post, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so no parent layout parameters are applied to the root view.
     */
    @NonNull
    public static FragmentStoryPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStoryPostBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentStoryPostBinding>inflateInternal(inflater, R.layout.fragment_story_post, null, false, component);
    }
    /**
     * Binds a view that has already been inflated from fragment_story_post, using the default
     * component.
     */
    public static FragmentStoryPostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentStoryPostBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the base bind returning a binding for R.layout.fragment_story_post.
        return (FragmentStoryPostBinding)bind(component, view, R.layout.fragment_story_post);
    }
}
