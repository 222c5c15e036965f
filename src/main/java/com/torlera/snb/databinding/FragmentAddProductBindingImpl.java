/*
 * Wires the fragment_add_product views into the base class and keeps a minimal dirty state,
 * because the layout binds no variables or expressions. The constructor resolves fifteen slots
 * through mapBindings and passes thirteen of them to the base class. It keeps the
 * CoordinatorLayout root and the inner ConstraintLayout for itself and clears their tags.
 * invalidateAll marks the single flag and executeBindings only resets it, so a rebind changes no
 * view.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.calroVo.ui.categorySelector.CategorySelector;
import com.torlera.snb.R;

public class FragmentAddProductBindingImpl extends FragmentAddProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 14 are filled by id. Slots 0 and 1, the two container layouts, are found
        // without this map and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.addProductLinearLayout, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.textView34, 4);
        sViewsWithIds.put(R.id.categorySelector, 5);
        sViewsWithIds.put(R.id.nestedScrollView, 6);
        sViewsWithIds.put(R.id.metricsRecyclerView, 7);
        sViewsWithIds.put(R.id.text_img, 8);
        sViewsWithIds.put(R.id.image_recycler_view, 9);
        sViewsWithIds.put(R.id.text_place, 10);
        sViewsWithIds.put(R.id.mapView, 11);
        sViewsWithIds.put(R.id.map_pos_edit, 12);
        sViewsWithIds.put(R.id.mapBg, 13);
        sViewsWithIds.put(R.id.postProductBtn, 14);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    public FragmentAddProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots cover the indices 0 to 14 used in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentAddProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to chipInput and slot 13 to mapPosEditBg, so those fields hold the views
        // with ids addProductLinearLayout and mapBg. Every other slot lands on the field matching
        // its id name.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[3]
            , (CategorySelector) bindings[5]
            , (View) bindings[2]
            , (RecyclerView) bindings[9]
            , (ImageView) bindings[12]
            , (MaterialButton) bindings[13]
            , (MapView) bindings[11]
            , (RecyclerView) bindings[7]
            , (NestedScrollView) bindings[6]
            , (MaterialButton) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit. hasPendingBindings stays true until executeBindings clears
                // it.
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
        // No observable fields are registered, since the base constructor received zero local
        // fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound expressions; only the dirty state is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
