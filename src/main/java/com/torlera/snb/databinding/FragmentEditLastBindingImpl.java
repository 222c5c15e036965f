/*
 * Concrete binding for one edit screen whose layout declares no variables, so its only job is to
 * find views and hand them to its superclass. The public constructor has mapBindings fill a
 * ten-slot array, using the static id table to place each view. The private constructor passes
 * those slots, cast to their view types, to the superclass, then clears the root's layout tag and
 * schedules a first rebind. After that, mDirtyFlags only records whether a rebind is pending, and
 * executeBindings just clears it.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

public class FragmentEditLastBindingImpl extends FragmentEditLastBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slots 1 to 9 come from
        // this table. Slot 0 is not listed, and the constructor passes it on as the
        // ConstraintLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_first_image, 1);
        sViewsWithIds.put(R.id.add_image, 2);
        sViewsWithIds.put(R.id.image_recycler_view, 3);
        sViewsWithIds.put(R.id.bottomAppBar, 4);
        sViewsWithIds.put(R.id.cancel_country, 5);
        sViewsWithIds.put(2131362272, 6);
        sViewsWithIds.put(2131363372, 7);
        sViewsWithIds.put(2131363374, 8);
        sViewsWithIds.put(R.id.add_image_warring, 9);
    }
    // all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public FragmentEditLastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 is one more than the highest slot in sViewsWithIds (9). Adding a
        // view means raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEditLastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. Each cast must match
        // the view class at that slot in the layout, or construction fails with a
        // ClassCastException. The order must match the superclass constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.bottomappbar.BottomAppBar) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the layout tag that mapBindings used to find this view. setRootTag then stores
        // this binding on root so a later bind of the same view can find it.
        this.addProductLast.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1, and this call narrows it to bit 0 while requesting the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same monitor guards every read and write of mDirtyFlags, in hasPendingBindings and
        // executeBindings too.
        synchronized(this) {
                // Only bit 0 is used because no variables exist; any nonzero value means a rebind
                // is pending.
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
        // No variable ids belong to this layout. The method stores nothing and reports true for
        // every id, including unknown ones.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
