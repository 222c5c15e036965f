/*
 * Holds typed fields for the twelve views of fragment_payment_history and provides static
 * factories that inflate or bind that layout. Among those views are the CoordinatorLayout root,
 * kept as rootview, three tab items, two RecyclerViews and a SwipeRefreshLayout. A concrete
 * subclass made by the data binding library passes the located views into the protected
 * constructor. The overloads without a component argument fall back to DataBindingUtil's default
 * component.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.torlera.snb.R;

public abstract class FragmentPaymentHistoryBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TabItem disponibleItem;

    @NonNull
    public final TextView emptyhistory;

    @NonNull
    public final TabItem favorisItem;

    @NonNull
    public final ConstraintLayout frameLayout6;

    @NonNull
    public final TabLayout historyItemUser;

    @NonNull
    public final RecyclerView itemPaymentHistory;

    @NonNull
    public final RecyclerView parentStringState;

    /**
     * The outermost view of the layout; it is the same object as the root the binding was built
     * on.
     */
    @NonNull
    public final CoordinatorLayout rootview;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshHistory;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TabItem venduItem;

    /**
     * Parameters follow the alphabetical order of the field names, and each one is copied into its
     * final field. Subclasses must pass views in exactly this order, because two views of the same
     * type passed in swapped order would land in the wrong fields without any error.
     */
    protected FragmentPaymentHistoryBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppBarLayout appBarLayout, TabItem disponibleItem,
        TextView emptyhistory, TabItem favorisItem, ConstraintLayout frameLayout6,
        TabLayout historyItemUser, RecyclerView itemPaymentHistory,
        RecyclerView parentStringState, CoordinatorLayout rootview,
        SwipeRefreshLayout swipeRefreshHistory, Toolbar toolbar, TabItem venduItem) {
        // The base class receives the component, the root and the count of observed local fields
        // before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.disponibleItem = disponibleItem;
        this.emptyhistory = emptyhistory;
        this.favorisItem = favorisItem;
        this.frameLayout6 = frameLayout6;
        this.historyItemUser = historyItemUser;
        this.itemPaymentHistory = itemPaymentHistory;
        this.parentStringState = parentStringState;
        this.rootview = rootview;
        this.swipeRefreshHistory = swipeRefreshHistory;
        this.toolbar = toolbar;
        this.venduItem = venduItem;
    }

    @NonNull
    public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, so the caller need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. A true attachToRoot adds the hierarchy to root, while false only
        // borrows its layout parameters.
        return ViewDataBinding.<FragmentPaymentHistoryBinding>inflateInternal(inflater, R.layout.fragment_payment_history, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the returned root gets no container layout parameters and stays detached
        // until the caller adds it.
        return ViewDataBinding.<FragmentPaymentHistoryBinding>inflateInternal(inflater, R.layout.fragment_payment_history, null, false, component);
    }

    @NonNull
    public static FragmentPaymentHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentHistoryBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Finds or creates the binding for a view already inflated from fragment_payment_history.
        // The cast relies on the library producing this type for that layout id.
        return (FragmentPaymentHistoryBinding)bind(component, view, R.layout.fragment_payment_history);
    }
}
