/*
 * Ties fragment_add_product_first to its binding. The static table gives each view id a slot,
 * mapBindings fills the slots from the inflated tree, and the constructor hands the typed views to
 * the base class. With no variables or observed fields, a rebind only clears the dirty flag.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

/**
 * Binds fragment_add_product_first: the root in slot 0 and the twenty views with ids; the layout
 * has no variables.
 */
public class FragmentAddProductFirstBindingImpl extends FragmentAddProductFirstBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings needs no include table.
        sIncludes = null;
        // Slots 1 to 20 must match the indexes the constructor reads; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.card_gps_color, 2);
        sViewsWithIds.put(R.id.categorySelector, 3);
        sViewsWithIds.put(R.id.chip_input, 4);
        sViewsWithIds.put(R.id.divider10, 5);
        sViewsWithIds.put(R.id.explain_tags, 6);
        sViewsWithIds.put(R.id.gps_text, 7);
        sViewsWithIds.put(R.id.map_pos_edit, 8);
        sViewsWithIds.put(R.id.parent_map_view, 9);
        sViewsWithIds.put(R.id.mapView, 10);
        sViewsWithIds.put(R.id.materialCardView3, 11);
        sViewsWithIds.put(R.id.materialCardView4, 12);
        sViewsWithIds.put(R.id.text_place, 13);
        sViewsWithIds.put(R.id.textView34, 14);
        sViewsWithIds.put(R.id.cancel_country, 15);
        sViewsWithIds.put(R.id.cancel_text, 16);
        sViewsWithIds.put(R.id.map_pos_edit_bg, 17);
        sViewsWithIds.put(R.id.next_button, 18);
        sViewsWithIds.put(R.id.set_text, 19);
        sViewsWithIds.put(R.id.switch_gps, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public FragmentAddProductFirstBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 must equal the number of slots: the root at 0 plus the twenty ids, so index 20 is the
        // last slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentAddProductFirstBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields. The views are passed in
        // the base constructor's parameter order, not in slot order: slot 15, cancel_country,
        // comes second, right after slot 1, appBarLayout.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (com.calroVo.ui.categorySelector.CategorySelector) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.gms.maps.MapView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (com.suke.widget.SwitchButton) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);
        // The binding starts with a rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough to mark a pending rebind, because there are no variables or
                // fields to track separately.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame; it does not run it at once.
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
        // The value is ignored and true is returned for every id, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here, because there are no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
}
