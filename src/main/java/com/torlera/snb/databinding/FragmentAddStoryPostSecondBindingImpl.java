/*
 * Concrete binding for the second add-story-post layout, filling the parent's six view fields from
 * one walk of the tree. mapBindings places each view with an id in the slot given by
 * sViewsWithIds, and the private constructor casts the slots in the parent's parameter order. With
 * no variables or observed fields, the rebind cycle just sets and clears mDirtyFlags.
 */
package com.torlera.snb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

public class FragmentAddStoryPostSecondBindingImpl extends FragmentAddStoryPostSecondBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 hold the views with ids; slot 0 is reserved for the root ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.metrics_recycler_view, 1);
        sViewsWithIds.put(R.id.bottomAppBar, 2);
        sViewsWithIds.put(R.id.cancel_country, 3);
        sViewsWithIds.put(R.id.cancel_text_sc, 4);
        sViewsWithIds.put(R.id.set_country, 5);
        sViewsWithIds.put(R.id.set_country_scr, 6);
    }

    private final android.widget.ScrollView mboundView0;

    /**
     * Starts at -1, all bits set, so the binding reads as pending before its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentAddStoryPostSecondBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 covers slot 0 plus slots 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAddStoryPostSecondBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because bottomAppBar is the parent's first parameter; the list follows
        // parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomappbar.BottomAppBar) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for the whole layout; requestRebind schedules executeBindings,
                // which resets it to 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and discards the value while returning true.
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
            // Clearing the flags is the whole bind step; no view is changed.
            mDirtyFlags = 0;
        }
    }
}
