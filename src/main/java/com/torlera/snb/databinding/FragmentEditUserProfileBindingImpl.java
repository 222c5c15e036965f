/*
 * Connects fragment_edit_user_profile to its six included layouts. mapBindings fills a seven-slot
 * array with the root and one nested binding per include. The constructor keeps slots 4 and 5 as
 * named fields in the base class, keeps the rest privately, and registers each as a contained
 * binding. Each nested binding is a local field with its own dirty bit, while bit 0x40 marks a
 * full refresh. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all fan
 * out to the six children, so any new child must be added to each of them.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds fragment_edit_user_profile. Its six included layouts are matched by layout name in document
 * order, so all are listed; the two named ones are fields.
 */
public class FragmentEditUserProfileBindingImpl extends FragmentEditUserProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven is the number of slots: the root plus six includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The includes hang under slot 0; the three arrays run in parallel, giving each include's
        // layout name, its slot and its layout resource.
        sIncludes.setIncludes(0,
            new String[] {"custom_edit_text", "custom_edit_text_desc", "custom_edit_text", "custom_edit_text", "custom_edit_text", "custom_phone_text"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {com.torlera.snb.R.layout.custom_edit_text, com.torlera.snb.R.layout.custom_edit_text_desc, com.torlera.snb.R.layout.custom_edit_text, com.torlera.snb.R.layout.custom_edit_text, com.torlera.snb.R.layout.custom_edit_text, com.torlera.snb.R.layout.custom_phone_text});
        // No plain views carry ids here, so only the root and the includes get slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1; slots 4 and 5 live in the base class as lastname and name, so no mboundView4 or
     * mboundView5 exists.
     */
    @Nullable
    private final com.torlera.snb.databinding.CustomEditTextBinding mboundView1;
    @Nullable
    private final com.torlera.snb.databinding.CustomEditTextDescBinding mboundView2;
    @Nullable
    private final com.torlera.snb.databinding.CustomEditTextBinding mboundView3;
    @Nullable
    private final com.torlera.snb.databinding.CustomPhoneTextBinding mboundView6;
    // all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public FragmentEditUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentEditUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one per included binding; bindings[4] becomes lastname and bindings[5]
        // becomes name, because the base parameters run lastname then name.
        super(bindingComponent, root, 6
            , (com.torlera.snb.databinding.CustomEditTextBinding) bindings[4]
            , (com.torlera.snb.databinding.CustomEditTextBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.torlera.snb.databinding.CustomEditTextBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (com.torlera.snb.databinding.CustomEditTextDescBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (com.torlera.snb.databinding.CustomEditTextBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView6 = (com.torlera.snb.databinding.CustomPhoneTextBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit and drops any per-child bits; each child is then
                // invalidated on its own.
                mDirtyFlags = 0x40L;
        }
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        lastname.invalidateAll();
        name.invalidateAll();
        mboundView6.invalidateAll();
        // Scheduled after all six children are marked, so the rebind it triggers finds every
        // child's state already set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then the children in slot order, stopping at the first
        // child with work pending.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (lastname.hasPendingBindings()) {
            return true;
        }
        if (name.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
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
        // Each child gets the same owner, so observers inside the included layouts follow the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        lastname.setLifecycleOwner(lifecycleOwner);
        name.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 5 follow the children's slot order: 0 is mboundView1, 3 is
        // lastname, 4 is name and 5 is mboundView6. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView1((com.torlera.snb.databinding.CustomEditTextBinding) object, fieldId);
            case 1 :
                return onChangeMboundView2((com.torlera.snb.databinding.CustomEditTextDescBinding) object, fieldId);
            case 2 :
                return onChangeMboundView3((com.torlera.snb.databinding.CustomEditTextBinding) object, fieldId);
            case 3 :
                return onChangeLastname((com.torlera.snb.databinding.CustomEditTextBinding) object, fieldId);
            case 4 :
                return onChangeName((com.torlera.snb.databinding.CustomEditTextBinding) object, fieldId);
            case 5 :
                return onChangeMboundView6((com.torlera.snb.databinding.CustomPhoneTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView1(com.torlera.snb.databinding.CustomEditTextBinding MboundView1, int fieldId) {
        // Only BR._all, a change of the whole nested binding, sets a bit; a change to a single
        // property returns false and leaves the flags alone.
        if (fieldId == com.torlera.snb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView2(com.torlera.snb.databinding.CustomEditTextDescBinding MboundView2, int fieldId) {
        if (fieldId == com.torlera.snb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView3(com.torlera.snb.databinding.CustomEditTextBinding MboundView3, int fieldId) {
        if (fieldId == com.torlera.snb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLastname(com.torlera.snb.databinding.CustomEditTextBinding Lastname, int fieldId) {
        if (fieldId == com.torlera.snb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(com.torlera.snb.databinding.CustomEditTextBinding Name, int fieldId) {
        if (fieldId == com.torlera.snb.BR._all) {
            synchronized(this) {
                    // Bit 0x10 belongs to the fifth child: a change reported on name ORs it in, so
                    // flags of 0x40 become 0x50 until executeBindings clears them.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView6(com.torlera.snb.databinding.CustomPhoneTextBinding MboundView6, int fieldId) {
        if (fieldId == com.torlera.snb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a bit set while they execute survives
            // for the next pass.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in slot order as part of this pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(lastname);
        executeBindingsOn(name);
        executeBindingsOn(mboundView6);
    }
}
