/*
 * Turns an inflated fragment_add_product_second tree into typed fields. mapBindings fills a
 * four-slot array with the root and the three id-mapped views. The private constructor passes
 * slots 1 to 3 to the base class in its parameter order and keeps the root. The layout has no
 * variables or observed fields, so a rebind only clears mDirtyFlags, and hasPendingBindings
 * reports false once it has run.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

/**
 * Binds fragment_add_product_second: the root in slot 0 and three views with ids; the layout has no
 * variables.
 */
public class FragmentAddProductSecondBindingImpl extends FragmentAddProductSecondBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order the views appear in the layout, starting at 1 after the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.metricsRecyclerView, 1);
        sViewsWithIds.put(R.id.cancel_country, 2);
        sViewsWithIds.put(R.id.set_country, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public FragmentAddProductSecondBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4 covers root slot 0 plus slots 1 to 3; it must grow with any new id entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAddProductSecondBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the base constructor: cancelCountry is slot 2,
        // metricsRecyclerView slot 1 and setCountry slot 3, matching its name-ordered parameters.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with a single bit; any nonzero value means a
                // rebind is pending.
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
