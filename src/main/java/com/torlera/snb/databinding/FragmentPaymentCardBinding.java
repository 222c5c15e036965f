/*
 * Holds typed fields for the ten views of fragment_payment_card and provides static factories that
 * inflate or bind that layout. The factories return a concrete subclass made by the data binding
 * library, and that subclass passes the located views into the protected constructor. The
 * overloads that take no component use DataBindingUtil's default component.
 */
package com.torlera.snb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.torlera.snb.R;

public abstract class FragmentPaymentCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView addcards;

    @NonNull
    public final RecyclerView carditems;

    @NonNull
    public final ImageView closepayment;

    @NonNull
    public final ImageButton confirmpayment;

    @NonNull
    public final MaterialCardView confirmpayment8;

    @NonNull
    public final ConstraintLayout linearLayout8;

    @NonNull
    public final TextView paymentmethodes;

    @NonNull
    public final TextView textView30;

    @NonNull
    public final TextView textView36;

    @NonNull
    public final TextView textView54;

    /**
     * Each view is copied into the final field at the same position. A subclass must pass its
     * views in this parameter order, because two views of the same type in swapped order would
     * fill the wrong fields without any error.
     */
    protected FragmentPaymentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView addcards, RecyclerView carditems, ImageView closepayment,
        ImageButton confirmpayment, MaterialCardView confirmpayment8,
        ConstraintLayout linearLayout8, TextView paymentmethodes, TextView textView30,
        TextView textView36, TextView textView54) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addcards = addcards;
        this.carditems = carditems;
        this.closepayment = closepayment;
        this.confirmpayment = confirmpayment;
        this.confirmpayment8 = confirmpayment8;
        this.linearLayout8 = linearLayout8;
        this.paymentmethodes = paymentmethodes;
        this.textView30 = textView30;
        this.textView36 = textView36;
        this.textView54 = textView54;
    }

    @NonNull
    public static FragmentPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, so one registered with DataBindingUtil applies without
        // the caller naming it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. When attachToRoot is true the inflated hierarchy is added to root;
        // when it is false, root only supplies layout parameters.
        return ViewDataBinding.<FragmentPaymentCardBinding>inflateInternal(inflater, R.layout.fragment_payment_card, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy.
        return ViewDataBinding.<FragmentPaymentCardBinding>inflateInternal(inflater, R.layout.fragment_payment_card, null, false, component);
    }

    @NonNull
    public static FragmentPaymentCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding the library returns for this layout id, so view should be the root
        // inflated from fragment_payment_card.
        return (FragmentPaymentCardBinding)bind(component, view, R.layout.fragment_payment_card);
    }
}
