/*
 * Concrete binding for the first add-story-post layout: it finds every view that has an id in one
 * walk of the tree and hands them to the parent constructor. The static table sViewsWithIds maps
 * each id to a slot in the array that mapBindings fills, and the private constructor casts those
 * slots into the parent's typed fields. The class keeps no variables or observed fields, so its
 * rebind cycle only sets and clears a dirty flag and changes no views.
 */
package com.torlera.snb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

public class FragmentAddStoryPostFirstBindingImpl extends FragmentAddStoryPostFirstBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 19; slot 0 is left for the root view, which mapBindings
        // stores without an entry here. Adding a view means a new id, a new slot and a larger
        // array size in the mapBindings call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_product_last, 1);
        sViewsWithIds.put(R.id.parent_first_image, 2);
        sViewsWithIds.put(R.id.add_image, 3);
        sViewsWithIds.put(R.id.more_info_description, 4);
        sViewsWithIds.put(R.id.image_recycler_view, 5);
        sViewsWithIds.put(R.id.materialCardView7, 6);
        sViewsWithIds.put(R.id.text_place, 7);
        sViewsWithIds.put(R.id.parent_map_view, 8);
        sViewsWithIds.put(R.id.map_view, 9);
        sViewsWithIds.put(R.id.card_gps_color, 10);
        sViewsWithIds.put(R.id.gps_text, 11);
        sViewsWithIds.put(R.id.switch_gps, 12);
        sViewsWithIds.put(R.id.map_pos_edit_bg, 13);
        sViewsWithIds.put(R.id.map_pos_edit, 14);
        sViewsWithIds.put(R.id.metrics_recycler_view, 15);
        sViewsWithIds.put(R.id.more_info_button, 16);
        sViewsWithIds.put(R.id.title_box_info, 17);
        sViewsWithIds.put(R.id.bottomAppBar, 18);
        sViewsWithIds.put(R.id.unlock_slider_story, 19);
    }

    /**
     * Root NestedScrollView taken from slot 0; it is kept here because the parent class has no
     * field for it.
     */
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * -1 sets every bit, so the binding counts as pending from creation until executeBindings
     * first runs.
     */
    private long mDirtyFlags = -1;

    public FragmentAddStoryPostFirstBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size: slot 0 plus slots 1 through 19, one more than the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentAddStoryPostFirstBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: addImage
        // comes from slot 3, addProductLast from slot 1, bottomAppBar from slot 18. A wrong slot
        // number gives the wrong view or a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.bottomappbar.BottomAppBar) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.gms.maps.MapView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (com.suke.widget.SwitchButton) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (com.ncorti.slidetoact.SlideToActView) bindings[19]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag mapBindings read from the root before setRootTag records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks the whole layout for rebinding; requestRebind then schedules
                // executeBindings, which resets the flags to 0.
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
        // No variable id is handled: every call returns true and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step; with no expressions there are no view
            // updates to apply.
            mDirtyFlags = 0;
        }
    }
}
