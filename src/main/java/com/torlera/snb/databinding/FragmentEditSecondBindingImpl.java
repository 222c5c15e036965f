/*
 * Concrete binding for fragment_edit_second, a layout with no variables. The public constructor
 * has mapBindings fill a seven-slot array using the id table. The private constructor passes all
 * seven slots to the superclass, with slot 0 being the SwipeRefreshLayout root. It then clears the
 * root's tag and schedules a first rebind, after which mDirtyFlags only marks a pending rebind.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

public class FragmentEditSecondBindingImpl extends FragmentEditSecondBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The table fills slots 1 to 6; slot 0 is not listed and becomes the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362968, 1);
        sViewsWithIds.put(R.id.bottomAppBar, 2);
        sViewsWithIds.put(R.id.cancel_country, 3);
        sViewsWithIds.put(2131362273, 4);
        sViewsWithIds.put(2131363372, 5);
        sViewsWithIds.put(2131363373, 6);
    }
    // all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public FragmentEditSecondBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the highest slot (6) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentEditSecondBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 1 goes to metricsRecyclerView and slot 0 to swipeRefreshEditFirst.
        // Each cast must match the view class in the layout.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomappbar.BottomAppBar) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // The root's layout tag is cleared through the superclass field that holds slot 0.
        this.swipeRefreshEditFirst.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and replaces the initial -1.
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
        // Any id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a rebind only clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
