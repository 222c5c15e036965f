/*
 * Concrete binding for fragment_edit_product, a layout with no variables. The public constructor
 * has mapBindings fill a fifteen-slot array from the root view, guided by the id table. The
 * private constructor passes thirteen of those slots to the superclass and keeps slots 0 and 1,
 * the CoordinatorLayout root and a ConstraintLayout, in private fields. It then clears their tags
 * and schedules the first rebind. mDirtyFlags only tracks whether a rebind is pending, and
 * executeBindings clears it.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.snb.R;

public class FragmentEditProductBindingImpl extends FragmentEditProductBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The table fills slots 2 to 14. Slots 0 and 1 are absent from it, and the constructor
        // reads them as the two container layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362332, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.textView34, 4);
        sViewsWithIds.put(2131362308, 5);
        sViewsWithIds.put(R.id.text_img, 6);
        sViewsWithIds.put(R.id.image_recycler_view, 7);
        sViewsWithIds.put(R.id.swipe_refresh_metrics, 8);
        sViewsWithIds.put(2131362968, 9);
        sViewsWithIds.put(R.id.text_place, 10);
        sViewsWithIds.put(2131362910, 11);
        sViewsWithIds.put(R.id.map_pos_edit, 12);
        sViewsWithIds.put(2131362914, 13);
        sViewsWithIds.put(2131363169, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Slot 0 of the bindings array, read as the CoordinatorLayout root of the layout.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public FragmentEditProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the highest slot in the table (14) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentEditProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are re-ordered here to match the superclass parameters. For example, slot 5
        // becomes categorySelector and slot 2 becomes chipInput, passed as a plain View. A wrong
        // index compiles whenever the types agree.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.calroVo.ui.categorySelector.CategorySelector) bindings[5]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.gms.maps.MapView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Both containers drop the layout tag mapBindings used to locate them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since no variables exist. It replaces the initial -1.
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
        // The method reports true for any id and keeps nothing.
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
            // With nothing to bind, clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
}
