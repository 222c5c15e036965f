/*
 * Turns an inflated fragment_payments_cards_add view tree into the typed view fields of its base
 * binding. The public constructor has mapBindings fill an eight-slot array from the root and the
 * id table. The private constructor casts each slot, hands it to the base constructor and
 * schedules a first rebind. Nothing is bound from data, so a rebind only clears the dirty flag.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

/**
 * Binds fragment_payments_cards_add: the root (linearLayout8) in slot 0 and seven views with ids;
 * the layout has no variables.
 */
public class FragmentPaymentsCardsAddBindingImpl extends FragmentPaymentsCardsAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is a slot in the array built by mapBindings, and the private constructor
        // must cast the same slot to the matching view type; for example, R.id.addcard goes to
        // slot 5 and is cast to ImageButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 1);
        sViewsWithIds.put(R.id.cardInputWidget, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.textView54, 4);
        sViewsWithIds.put(R.id.addcard, 5);
        sViewsWithIds.put(R.id.addcard8, 6);
        sViewsWithIds.put(R.id.saveText, 7);
    }
    // all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public FragmentPaymentsCardsAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root in slot 0 plus the seven ids numbered 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentsCardsAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed fields, so no registered field can ever reach onFieldChange. The
        // casts follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[1]
            , (com.stripe.android.view.CardInputWidget) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.linearLayout8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
