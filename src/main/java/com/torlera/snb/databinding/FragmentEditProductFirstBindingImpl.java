/*
 * Concrete binding for fragment_edit_product_first, a layout with no variables. The public
 * constructor has mapBindings fill a twenty-two-slot array using the id table. The private
 * constructor passes twenty-one slots to the superclass, with slot 0 as the SwipeRefreshLayout
 * root, and keeps slot 1, a ConstraintLayout, privately. It then clears both tags and schedules
 * the first rebind. mDirtyFlags only marks a pending rebind, and executeBindings resets it.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.snb.R;

public class FragmentEditProductFirstBindingImpl extends FragmentEditProductFirstBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The table covers slots 2 to 21; slots 0 and 1 are read directly as the root and the
        // inner container.
        sViewsWithIds.put(2131362332, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.textView34, 4);
        sViewsWithIds.put(2131362308, 5);
        sViewsWithIds.put(R.id.materialCardView4, 6);
        sViewsWithIds.put(R.id.cancel_country, 7);
        sViewsWithIds.put(2131362272, 8);
        sViewsWithIds.put(2131363043, 9);
        sViewsWithIds.put(2131363374, 10);
        sViewsWithIds.put(R.id.materialCardView3, 11);
        sViewsWithIds.put(R.id.text_place, 12);
        sViewsWithIds.put(R.id.parent_map_view, 13);
        sViewsWithIds.put(2131362910, 14);
        sViewsWithIds.put(R.id.card_gps_color, 15);
        sViewsWithIds.put(R.id.gps_text, 16);
        sViewsWithIds.put(R.id.switch_gps, 17);
        sViewsWithIds.put(2131362914, 18);
        sViewsWithIds.put(R.id.explain_tags, 19);
        sViewsWithIds.put(R.id.divider10, 20);
        sViewsWithIds.put(R.id.map_pos_edit, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public FragmentEditProductFirstBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the highest slot in the table (21) plus one. A new view id needs both a table
        // entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentEditProductFirstBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are mapped to superclass parameters out of order. For example, slot 0 becomes
        // swipeRefreshEditFirst, slot 21 becomes mapPosEdit and slot 3 becomes appBarLayout. Each
        // cast must match the view class in the layout, or construction throws a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (com.calroVo.ui.categorySelector.CategorySelector) bindings[5]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.gms.maps.MapView) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (com.suke.widget.SwitchButton) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The root's tag is cleared through the superclass field, because slot 0 was handed to it
        // as swipeRefreshEditFirst.
        this.swipeRefreshEditFirst.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit and replaces the initial -1.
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
        // Every id is accepted and ignored.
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
            // Clearing the flag is the whole rebind here, so hasPendingBindings turns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
