/*
 * Implements the custom_edit_text binding by recording in a bit mask which bound values changed,
 * then pushing only those to the views. Each setter stores its value, sets its bit under the
 * object lock, notifies listeners for its property id and requests a rebind. executeBindings then
 * takes and clears the mask in one locked step. It applies the input type, hint and start icon
 * whose own bit, or the all bit, is set. The constructor ends with invalidateAll, so the first
 * pass writes every view.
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

public class CustomEditTextBindingImpl extends CustomEditTextBinding {

    /**
     * Both stay null: there are no included layouts and no views found by id alone, so all three
     * views are located through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CustomEditTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root ConstraintLayout, slot 1 the
        // TextInputLayout and slot 2 the TextInputEditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CustomEditTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            );
        // Clears the tags used to find the views, now that the references are held.
        this.lastNameEditText.setTag(null);
        this.lastNameTextInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with just the all bit, so every test in
        // executeBindings passes on the first pass.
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
            // True from any setter call or invalidateAll until the next executeBindings clears the
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable id to its setter. A value of the wrong type throws ClassCastException
        // at the cast, and an unknown id returns false without changing any state.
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
        this.mIcon = Icon;
        synchronized(this) {
            // Tested in executeBindings through mask 0x9, together with the all bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setCondition(@Nullable java.lang.Boolean Condition) {
        this.mCondition = Condition;
        synchronized(this) {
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
            // Copying and zeroing in one locked step means a setter running meanwhile sets its bit
            // for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable iconGet = mIcon;
        java.lang.String titleGet = mTitle;
        java.lang.Boolean conditionGet = mCondition;
        int conditionLastNameEditTextTextInputGetTypeToInteger = 0;

        // Mask 0xc is condition (0x4) or all (0x8). Example: after only setTitle the mask is 0x2;
        // 0x2 & 0xc is 0, so the input type is untouched, while 0x2 & 0xa is 0x2, so the hint is
        // set.
        if ((dirtyFlags & 0xcL) != 0) {

                    // safeUnbox turns a null condition into false, so an unset condition selects
                    // text input.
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

            // Mask 0xa is title or all; a null title is passed to setHint as it stands.
            this.lastNameTextInput.setHint(titleGet);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Mask 0x9 is icon or all; a null icon is passed on as it stands.
            this.lastNameTextInput.setStartIconDrawable(iconGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: icon
        0x2L: title
        0x4L: condition
        0x8L: all
        0x10L: condition false
        0x20L: condition true
    */
}
