/*
 * Abstract binding for the user boosted product layout. It stores final references to six views:
 * the app bar, the empty-state text, a constraint layout, the product list, the root coordinator
 * and the toolbar. Static inflate and bind factories tie views to
 * R.layout.fragment_user_boosted_product, and the factories without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.torlera.snb.R;

public abstract class FragmentUserBoostedProductBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final TextView emptyboost;
    @NonNull
    public final ConstraintLayout frameLayout6;
    @NonNull
    public final RecyclerView itemProduct;
    @NonNull
    public final CoordinatorLayout rootview;
    @NonNull
    public final Toolbar toolbar;
    /**
     * The subclass passes the views it looked up along with its observer slot count; they are
     * assigned as given, without null checks.
     */
    protected FragmentUserBoostedProductBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppBarLayout appBarLayout, TextView emptyboost,
        ConstraintLayout frameLayout6, RecyclerView itemProduct, CoordinatorLayout rootview,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.emptyboost = emptyboost;
        this.frameLayout6 = frameLayout6;
        this.itemProduct = itemProduct;
        this.rootview = rootview;
        this.toolbar = toolbar;
    }

    /**
     * Inflates into root and attaches the tree to it only when attachToRoot is true.
     */
    @NonNull
    public static FragmentUserBoostedProductBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserBoostedProductBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentUserBoostedProductBinding>inflateInternal(inflater, R.layout.fragment_user_boosted_product, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so no layout parameters come from a container.
     */
    @NonNull
    public static FragmentUserBoostedProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserBoostedProductBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentUserBoostedProductBinding>inflateInternal(inflater, R.layout.fragment_user_boosted_product, null, false, component);
    }
    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static FragmentUserBoostedProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserBoostedProductBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast depends on the base bind producing a binding for fragment_user_boosted_product.
        return (FragmentUserBoostedProductBinding)bind(component, view, R.layout.fragment_user_boosted_product);
    }
}
