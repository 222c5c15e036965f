/*
 * Binds the title and icon of the custombutton layout to its text and image views through
 * dirty-flag bits. The title and icon setters store the value, set their bit under the lock,
 * notify listeners and request a rebind. executeBindings swaps the bits out under the lock and
 * rewrites only the matching views. setHint only stores its value, so a hint change sets no bit
 * and asks for no view update. invalidateAll uses bit 0x8 to force a full pass, including the one
 * the constructor starts.
 */
package com.torlera.snb.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torlera.snb.R;

public class CustombuttonBindingImpl extends CustombuttonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the divider has an id entry, placed in slot 3. Slots 0 to 2 are filled without the
        // map, and the constructor clears their tags.
        sViewsWithIds.put(R.id.divider4, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CustombuttonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the title text, the icon image and the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustombuttonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.drawable.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTxt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside both masks, 0xa and 0x9, used by executeBindings, so every
                // view is refreshed. Bit 0x4 is not used by this class.
                mDirtyFlags = 0x8L;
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
        // 26: title, 11: icon, 10: hint
        if (26 == variableId) {
            setTitle((String) variable);
        }
        else if (11 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (10 == variableId) {
            // Id 10 goes to setHint, which returns without setting a flag or requesting a rebind.
            setHint((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Keeps any title bit already pending. After setTitle and then setIcon the flags read
            // 0x3, and both views update in one pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setHint(@Nullable String Hint) {
        this.mHint = Hint;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that fires during the
        // view updates marks a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        Drawable icon = mIcon;

        // 0xa is the icon bit 0x2 plus the full-refresh bit 0x8. Flags of 0x1 from setTitle alone
        // give 0x1 & 0xa = 0, so the image is skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.drawable, icon);
        }
        // 0x9 is the title bit 0x1 plus 0x8. The title, possibly null, is written whenever either
        // bit is set.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleTxt, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): icon
        flag 3 (0x8L): null
    flag mapping end*/
}
