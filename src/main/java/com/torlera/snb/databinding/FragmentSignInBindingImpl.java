/*
 * Keeps authViewModel.password and the password edit text in step in both directions.
 * setAuthViewModel and LiveData change reports set dirty bits and request a rebind.
 * executeBindings then reads the current password LiveData, registers it in observer slot 0 and
 * writes its value into the edit text. The text watcher installed on a full bind sends typed text
 * back through the inverse listener into the same LiveData, while the other views are only mapped
 * by id.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torlera.snb.BR;
import com.torlera.snb.R;
import com.torlera.snb.mvvm.viewModels.AuthViewModel;

/**
 * Concrete binding for fragment_sign_in. The password field (slot 1) is bound two ways to
 * authViewModel.password, which the sign-in slider reads; the other views are mapped by id.
 */
public class FragmentSignInBindingImpl extends FragmentSignInBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbering starts at 2 because slot 0 is the root and slot 1 is the password edit text,
        // which has no id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_box_info, 2);
        sViewsWithIds.put(R.id.email_text_input, 3);
        sViewsWithIds.put(R.id.email_edit_text, 4);
        sViewsWithIds.put(R.id.facebookBtn, 5);
        sViewsWithIds.put(R.id.forgetpass, 6);
        sViewsWithIds.put(R.id.googleBtn, 7);
        sViewsWithIds.put(R.id.password_text_input, 8);
        sViewsWithIds.put(R.id.restoeAccount, 9);
        sViewsWithIds.put(R.id.unlock_slider_login, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;

    public FragmentSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData registration slot: 0 is authViewModel.password.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.ncorti.slidetoact.SlideToActView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit, and it is the only bit that installs the text
                // watcher in executeBindings.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false, so the caller can tell that the variable is not part of this
        // layout.
        if (BR.authViewModel == variableId) {
            setAuthViewModel((AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthViewModel(@Nullable AuthViewModel AuthViewModel) {
        this.mAuthViewModel = AuthViewModel;
        synchronized(this) {
            // 0x2 marks the view model itself as changed, so with a new view model the next pass
            // swaps the observed LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.authViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAuthViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> AuthViewModelPassword, int fieldId) {
        // LiveData change reports arrive with BR._all, so only that id sets bit 0x1 and, by
        // returning true, triggers a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a change reported while the
            // views are being written sets new bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelPassword = null;
        java.lang.String authViewModelPasswordGetValue = null;
        com.torlera.snb.mvvm.viewModels.AuthViewModel authViewModel = mAuthViewModel;

        // Any of the three bits sends the password down again; a pass with no dirty bits writes
        // nothing.
        if ((dirtyFlags & 0x7L) != 0) {

                if (authViewModel != null) {
                    // read authViewModel.password
                    authViewModelPassword = authViewModel.getPassword();
                }
                // Runs even when the LiveData is null. Registering again in slot 0 drops the old
                // observation when the view model or its password changes, and passing null
                // removes it.
                updateLiveDataRegistration(0, authViewModelPassword);


                if (authViewModelPassword != null) {
                    // read authViewModel.password.getValue()
                    authViewModelPasswordGetValue = authViewModelPassword.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, authViewModelPasswordGetValue);
        }
        // Runs only on the first pass or after invalidateAll. The listener object is fixed for
        // this binding, so it does not need to be installed again on every password change.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // For example, typing makes the watcher call this with the new text, say "ab", which goes
        // into password.setValue. The LiveData observer then reports the change, bit 0x1 triggers
        // a rebind, and setText finds "ab" already present and leaves the field alone. Without a
        // view model or a password LiveData, the typed text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of authViewModel.password.getValue()
            //         is authViewModel.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            com.torlera.snb.mvvm.viewModels.AuthViewModel authViewModel = mAuthViewModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelPassword = null;

            if ((authViewModel) != (null)) {

                authViewModelPassword = authViewModel.getPassword();
                if ((authViewModelPassword) != (null)) {

                    authViewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): authViewModel.password
        flag 1 (0x2L): authViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
