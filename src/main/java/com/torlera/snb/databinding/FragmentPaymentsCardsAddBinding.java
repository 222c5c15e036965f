/*
 * Holds typed fields for the eight views of fragment_payments_cards_add and provides static
 * factories that inflate or bind that layout. Those views include a Stripe CardInputWidget for
 * card entry and a ConstraintLayout Barrier. A concrete subclass made by the data binding library
 * passes the located views into the protected constructor. Overloads that take no component use
 * DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.torlera.snb.R;
import com.stripe.android.view.CardInputWidget;

public abstract class FragmentPaymentsCardsAddBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton addcard;

    @NonNull
    public final MaterialCardView addcard8;

    @NonNull
    public final Barrier barrier;

    /**
     * Stripe's card entry view is exposed with its own type, so callers can use its API without
     * casting.
     */
    @NonNull
    public final CardInputWidget cardInputWidget;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ConstraintLayout linearLayout8;

    @NonNull
    public final TextView saveText;

    @NonNull
    public final TextView textView54;

    /**
     * Each view is stored in its final field in parameter order. A subclass that passed two views
     * of the same type in swapped order would fill the wrong fields without any error.
     */
    protected FragmentPaymentsCardsAddBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageButton addcard, MaterialCardView addcard8, Barrier barrier,
        CardInputWidget cardInputWidget, ImageView close, ConstraintLayout linearLayout8,
        TextView saveText, TextView textView54) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addcard = addcard;
        this.addcard8 = addcard8;
        this.barrier = barrier;
        this.cardInputWidget = cardInputWidget;
        this.close = close;
        this.linearLayout8 = linearLayout8;
        this.saveText = saveText;
        this.textView54 = textView54;
    }

    @NonNull
    public static FragmentPaymentsCardsAddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, so a component registered with DataBindingUtil applies
        // here too.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentsCardsAddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null, and only a true attachToRoot adds the inflated layout to it.
        return ViewDataBinding.<FragmentPaymentsCardsAddBinding>inflateInternal(inflater, R.layout.fragment_payments_cards_add, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPaymentsCardsAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentsCardsAddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent, so the caller has to attach the returned root itself.
        return ViewDataBinding.<FragmentPaymentsCardsAddBinding>inflateInternal(inflater, R.layout.fragment_payments_cards_add, null, false, component);
    }

    @NonNull
    public static FragmentPaymentsCardsAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentsCardsAddBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Casts whatever binding the library returns for this layout id, so view should be the
        // root inflated from fragment_payments_cards_add.
        return (FragmentPaymentsCardsAddBinding)bind(component, view, R.layout.fragment_payments_cards_add);
    }
}
