/*
 * Binds the payment history layout. mapBindings walks the root into a twelve-slot array, with slot
 * 0 holding the root CoordinatorLayout and slots 1 to 11 found by id through sViewsWithIds. The
 * private constructor casts each slot to the superclass parameter at the same position. Because
 * the layout has no variables or observed fields, the remaining methods only maintain a single
 * dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.torlera.snb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.snb.R;

public class FragmentPaymentHistoryBindingImpl extends FragmentPaymentHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 11 each appear once. Adding an id means adding a slot and raising the 12
        // passed to mapBindings.
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.frameLayout6, 3);
        sViewsWithIds.put(R.id.historyItemUser, 4);
        sViewsWithIds.put(R.id.disponible_item, 5);
        sViewsWithIds.put(R.id.vendu_item, 6);
        sViewsWithIds.put(R.id.favoris_item, 7);
        sViewsWithIds.put(R.id.parent_string_state, 8);
        sViewsWithIds.put(R.id.emptyhistory, 9);
        sViewsWithIds.put(R.id.swipe_refresh_history, 10);
        sViewsWithIds.put(R.id.item_payment_history, 11);
    }

    public FragmentPaymentHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootview takes slot 0, the root itself, which is why no id entry points at 0.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.tabs.TabItem) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.tabs.TabItem) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.google.android.material.tabs.TabItem) bindings[6]
            );
        // Clears the tag left on the root for binding lookup.
        this.rootview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. When the constructor calls this method, it overwrites the
                // all-ones initial value.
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

    /**
     * The layout declares no variables, so nothing is stored and every id reports true.
     */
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
