/*
 * Concrete binding for the comments layout: one mapBindings pass fills a seven-slot array and the
 * private constructor casts each slot into the parent's fields. Unlike the two add-story-post
 * bindings, the root view has a parent field, frameLayout4 from slot 0, so no separate root field
 * is kept. The dirty-flag cycle is the same minimal one, as the class binds no variables.
 */
package com.torlera.snb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

public class FragmentCommentsBindingImpl extends FragmentCommentsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.comment_msg_field_view, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        // The toolbar's id comes from the gun0912.tedimagepicker R class rather than
        // com.torlera.snb.R; the toolbar in this layout must carry that id for slot 3 to be
        // filled.
        sViewsWithIds.put(gun0912.tedimagepicker.R.id.toolbar, 3);
        sViewsWithIds.put(R.id.comment_view, 4);
        sViewsWithIds.put(R.id.swiperefresh, 5);
        sViewsWithIds.put(R.id.comment_recycler_view, 6);
    }

    /**
     * -1 marks everything dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentCommentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the id-tagged views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCommentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes frameLayout4; the other slots follow the parent's parameter
        // order, e.g. appBarLayout from slot 2 and commentMsgFieldView from slot 1.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // frameLayout4 is the same view as root, so this clears the root's tag before setRootTag
        // stores this binding on it.
        this.frameLayout4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks the layout for a full rebind before requestRebind schedules it.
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
        // Any id is accepted and ignored; the method always returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
