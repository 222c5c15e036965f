/*
 * Implements the custom_phone_text binding with a dirty bit mask. setTitle and setCondition set
 * their bit, notify listeners and request a rebind; setIcon only stores its value. executeBindings
 * takes and clears the mask under the lock, then sets the edit text's input type from the
 * condition and the layout's hint from the title. Each update runs only when its own bit or the
 * all bit is set. The constructor's call to invalidateAll makes the first pass apply both.
 */
package com.torlera.snb.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.torlera.snb.R;

public class CustomPhoneTextBindingImpl extends CustomPhoneTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The country picker has no binding tag, so it is found by view id into slot 3.
        sViewsWithIds.put(R.id.ccp, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CustomPhoneTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: slot 0 is the root ConstraintLayout, slot 1 the
        // TextInputLayout, slot 2 the TextInputEditText and slot 3 the picker found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustomPhoneTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CountryCodePicker) bindings[3]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            );
        // Clears the tags of the tagged views only; the picker found by id keeps its own.
        this.lastNameEditText.setTag(null);
        this.lastNameTextInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only the all bit set, so both masks in executeBindings match on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has taken every pending bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Casts and hands the value to the matching setter; a wrong type throws
        // ClassCastException, and any other id returns false.
        if (11 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (26 == variableId) {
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
    public void setIcon(@Nullable Drawable Icon) {
        // Only stores the icon: no bit, no notification and no rebind, and executeBindings never
        // reads it.
        this.mIcon = Icon;
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Picked up in executeBindings through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setCondition(@Nullable java.lang.Boolean Condition) {
        this.mCondition = Condition;
        synchronized(this) {
            // Picked up in executeBindings through mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset in one locked step, so a setter racing this pass sets its bit again
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleGet = mTitle;
        java.lang.Boolean conditionGet = mCondition;
        int conditionLastNameEditTextTextInputGetTypeToInteger = 0;

        // Mask 0xc is condition (0x4) or all (0x8). Example: after only setCondition(true) the
        // mask is 0x4, so the input type becomes 2; 0x4 & 0xa is 0, so the hint is untouched.
        if ((dirtyFlags & 0xcL) != 0) {

                    // A null condition unboxes to false and so selects input type 1.
                    boolean conditionGetType = ViewDataBinding.safeUnbox(conditionGet);
                if((dirtyFlags & 0xcL) != 0) {
                    if(conditionGetType) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // 2 = number input, 1 = text input
                    conditionLastNameEditTextTextInputGetTypeToInteger = ((conditionGetType) ? (2) : (1));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            if (getBuildSdkInt() >= 3) {
                this.lastNameEditText.setInputType(conditionLastNameEditTextTextInputGetTypeToInteger);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Mask 0xa is title (0x2) or all; a null title goes to setHint as it stands.
            this.lastNameTextInput.setHint(titleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x2L: title
        0x4L: condition
        0x8L: all
        0x10L: condition false
        0x20L: condition true
    */
}
