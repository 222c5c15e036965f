/*
 * Implements the custom_popup_edit_text binding, where only the title reaches a view. setTitle
 * stores the text, sets its dirty bit, notifies listeners and requests a rebind. executeBindings
 * then clears the mask under the lock and sets the layout's hint if the title bit or the all bit
 * was set. setCondition keeps its value without scheduling anything.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlera.snb.R;

public class CustomPopupEditTextBindingImpl extends CustomPopupEditTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // last_name_edit_text is located by view id into slot 2, not through a binding tag.
        sViewsWithIds.put(R.id.last_name_edit_text, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CustomPopupEditTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: slot 0 is the root ConstraintLayout, slot 1 the tagged
        // TextInputLayout and slot 2 the edit text found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CustomPopupEditTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            );
        // Only the tagged views lose their tags; the edit text found by id is left as it is.
        this.lastNameTextInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here the all bit is 0x4, so this sets only that bit and the first pass sets the
                // hint.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setTitle or invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Casts and forwards to the matching setter; a wrong type throws ClassCastException, and
        // an unknown id returns false.
        if (26 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (9 == variableId) {
            setCondition((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setCondition(@Nullable java.lang.Boolean Condition) {
        // Only stores the value: no bit is set, no rebind is requested and executeBindings never
        // reads it.
        this.mCondition = Condition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask together under the lock keeps a concurrent setTitle's
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleGet = mTitle;

        // Mask 0x5 is title (0x1) or all (0x4). Example: after invalidateAll the mask is 0x4, and
        // 0x4 & 0x5 is nonzero, so the current title, even null, is set as the hint.
        if ((dirtyFlags & 0x5L) != 0) {

            this.lastNameTextInput.setHint(titleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: title
        0x4L: all
    */
}
