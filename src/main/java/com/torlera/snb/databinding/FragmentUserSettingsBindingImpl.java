/*
 * Builds the concrete binding for fragment_user_settings, whose root holds four included layouts
 * that each come with their own binding. The include table makes mapBindings create those child
 * bindings in slots 1 to 4, and the id table places the app bar and toolbar in 5 and 6. The
 * private constructor hands all six to the base class. The children are watched as observed fields
 * 0 to 3, and invalidation, pending checks, the lifecycle owner and binding execution are all
 * forwarded to them, so the whole screen rebinds as one.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.R;

/**
 * Binds fragment_user_settings: the four included layouts take slots 1 to 4, then the app bar and
 * the toolbar.
 */
public class FragmentUserSettingsBindingImpl extends FragmentUserSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 7 is the total slot count. setIncludes on index 0 declares the includes as children of
        // the root, pairing each tag with its slot and layout: custombutton in 1 and
        // custom_edit_text in 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"custombutton", "custom_edit_text", "custom_edit_text", "custom_edit_text"},
            new int[] {1, 2, 3, 4},
            new int[] {com.torlera.snb.R.layout.custombutton, com.torlera.snb.R.layout.custom_edit_text, com.torlera.snb.R.layout.custom_edit_text, com.torlera.snb.R.layout.custom_edit_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public FragmentUserSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentUserSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 4 observed fields, one per child binding. Base parameters are in name order,
        // so logout takes slot 1, productName 2, productPrice 3 and productDescription 4.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.torlera.snb.databinding.CustombuttonBinding) bindings[1]
            , (com.torlera.snb.databinding.CustomEditTextBinding) bindings[4]
            , (com.torlera.snb.databinding.CustomEditTextBinding) bindings[2]
            , (com.torlera.snb.databinding.CustomEditTextBinding) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit, above the four per-child bits 0x1 to 0x8.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated too, so their own views are rewritten on the next pass, not
        // just this binding's flag.
        logout.invalidateAll();
        productName.invalidateAll();
        productPrice.invalidateAll();
        productDescription.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work counts as pending here even when this binding's own flags are
        // clear.
        if (logout.hasPendingBindings()) {
            return true;
        }
        if (productName.hasPendingBindings()) {
            return true;
        }
        if (productPrice.hasPendingBindings()) {
            return true;
        }
        if (productDescription.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that any LiveData in the child layouts is observed with the same owner as
        // this binding.
        logout.setLifecycleOwner(lifecycleOwner);
        productName.setLifecycleOwner(lifecycleOwner);
        productPrice.setLifecycleOwner(lifecycleOwner);
        productDescription.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the constructor's child order: 0 logout, 1 productName, 2
        // productPrice, 3 productDescription. Each maps to one dirty bit from 0x1 to 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeLogout((com.torlera.snb.databinding.CustombuttonBinding) object, fieldId);
            case 1 :
                return onChangeProductName((com.torlera.snb.databinding.CustomEditTextBinding) object, fieldId);
            case 2 :
                return onChangeProductPrice((com.torlera.snb.databinding.CustomEditTextBinding) object, fieldId);
            case 3 :
                return onChangeProductDescription((com.torlera.snb.databinding.CustomEditTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLogout(com.torlera.snb.databinding.CustombuttonBinding Logout, int fieldId) {
        // Only a whole-binding change report (BR._all) from the child sets its bit; other property
        // ids return false and cause no rebind.
        if (fieldId == com.torlera.snb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductName(com.torlera.snb.databinding.CustomEditTextBinding ProductName, int fieldId) {
        if (fieldId == com.torlera.snb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductPrice(com.torlera.snb.databinding.CustomEditTextBinding ProductPrice, int fieldId) {
        if (fieldId == com.torlera.snb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductDescription(com.torlera.snb.databinding.CustomEditTextBinding ProductDescription, int fieldId) {
        if (fieldId == com.torlera.snb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The per-child bits are cleared without being read, because this pass always runs every
        // child's pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Children are executed right after the flags are cleared, in the fixed order logout,
        // productName, productPrice, productDescription.
        executeBindingsOn(logout);
        executeBindingsOn(productName);
        executeBindingsOn(productPrice);
        executeBindingsOn(productDescription);
    }
}
