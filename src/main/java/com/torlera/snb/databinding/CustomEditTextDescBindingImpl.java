/*
 * Implements the custom_edit_text_desc binding with a dirty bit mask. Title and icon setters mark
 * their bit, notify listeners and request a rebind. executeBindings takes and clears the mask
 * under the lock and sets the layout's hint and start icon when their bit or the all bit is set.
 * The condition is stored but never reaches a view here. invalidateAll runs at the end of
 * construction, so the first pass applies both hint and icon.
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
import com.torlera.snb.R;

public class CustomEditTextDescBindingImpl extends CustomEditTextDescBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // last_desc_edit_text is located by its view id into slot 2 instead of by a binding tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.last_desc_edit_text, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CustomEditTextDescBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: slot 0 is the root ConstraintLayout, slot 1 the tagged
        // TextInputLayout and slot 2 the edit text found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CustomEditTextDescBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            );
        // Only the tagged views have their tags cleared; the edit text found by id keeps whatever
        // tag it has.
        this.lastNameTextInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the mask to the all bit alone, so both checks in executeBindings pass the first
        // time.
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
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Casts and forwards to the matching setter; a wrong value type throws ClassCastException,
        // and an unmatched id returns false.
        if (26 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setIcon((Drawable) variable);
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
            // Read back through mask 0x9, together with the all bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Read back through mask 0xa, together with the all bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setCondition(@Nullable java.lang.Boolean Condition) {
        // Only stores the value: no bit is set, no rebind is requested and executeBindings does
        // not read it.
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
            // Taking and zeroing the mask in one locked step lets a concurrent setter leave its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleGet = mTitle;
        Drawable iconGet = mIcon;

        // Mask 0x9 is title (0x1) or all (0x8). Example: after only setIcon the mask is 0x2, so
        // 0x2 & 0x9 is 0 and the hint is left as it is.
        if ((dirtyFlags & 0x9L) != 0) {

            this.lastNameTextInput.setHint(titleGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Mask 0xa is icon (0x2) or all; a null icon is passed on as it stands.
            this.lastNameTextInput.setStartIconDrawable(iconGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: title
        0x2L: icon
        0x8L: all
    */
}
