/*
 * Connects the sign-up form's five text fields to LiveData strings of an AuthViewModel in both
 * directions, and fills the view fields declared by FragmentSignUpBinding. The constructor maps
 * the inflated hierarchy into a 24-slot array, hands the slots to the superclass, then asks for a
 * full bind. Model to view: setAuthViewModel or a LiveData change sets bits in mDirtyFlags, a
 * rebind is requested, and executeBindings reads only the affected LiveData, re-registers
 * observers and pushes text into the edit texts. View to model: five InverseBindingListener
 * fields, attached as text watchers on the first bind, copy typed text back with setValue.
 * mDirtyFlags is the shared state and is always touched under synchronized(this).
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
 * Bits 0 to 4 of mDirtyFlags stand for the lastname, firstname, phoneNumber, email and password
 * LiveData, bit 5 (0x20) for the model itself, and bit 6 (0x40) for a full bind. These are the
 * same indexes used as observer slots in updateLiveDataRegistration and onFieldChange.
 */
public class FragmentSignUpBindingImpl extends FragmentSignUpBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its index in the bindings array. Slots 0 to 5 are absent because those
        // views are found by their tags instead. The constructor reads the array by these indexes;
        // for example, R.id.account_edit_text lands in slot 11, which becomes accountEditText.
        // Changing an index here without changing the constructor's casts would put the wrong view
        // in a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363092, 6);
        sViewsWithIds.put(2131362262, 7);
        sViewsWithIds.put(2131362628, 8);
        sViewsWithIds.put(2131362844, 9);
        sViewsWithIds.put(2131361934, 10);
        sViewsWithIds.put(R.id.account_edit_text, 11);
        sViewsWithIds.put(2131362563, 12);
        sViewsWithIds.put(2131363127, 13);
        sViewsWithIds.put(2131363146, 14);
        sViewsWithIds.put(2131362311, 15);
        sViewsWithIds.put(2131363717, 16);
        sViewsWithIds.put(R.id.switch_choice, 17);
        sViewsWithIds.put(2131363597, 18);
        sViewsWithIds.put(2131363575, 19);
        sViewsWithIds.put(2131363590, 20);
        sViewsWithIds.put(2131362321, 21);
        sViewsWithIds.put(2131363516, 22);
        sViewsWithIds.put(R.id.divider8, 23);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    /**
     * mapBindings walks the root hierarchy once and fills an array of 24 slots (indexes 0 to 23,
     * the largest index above being 23) with the views it finds.
     */
    public FragmentSignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves one observer slot per LiveData field, slots 0 to 4. The casts must follow
        // the superclass parameter order: for example, bindings[1] becomes firstNameEditText and
        // bindings[3] becomes emailEditText.
        super(bindingComponent, root, 5
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (com.hbb20.CountryCodePicker) bindings[15]
            , (android.widget.CheckBox) bindings[21]
            , (android.view.View) bindings[23]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.Switch) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (com.ncorti.slidetoact.SlideToActView) bindings[16]
            );
        // These views were located by their tags, which are cleared once they have been captured,
        // leaving the tag free for other use.
        this.emailEditText.setTag(null);
        this.firstNameEditText.setTag(null);
        this.lastNameEditText.setTag(null);
        // Slot 0 is the layout's root ScrollView. It is kept here because the superclass has no
        // field for it.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.passwordEditText.setTag(null);
        this.phoneEditText.setTag(null);
        // Stores this binding on the root view, so the library can later return the existing
        // binding for the root instead of building a new one.
        setRootTag(root);
        // The field initializers have already run at this point, setting mDirtyFlags to all ones
        // and creating the five listeners. This call narrows the flags to 0x40, so the first
        // executeBindings reads every field and attaches the text watchers.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x40 alone. Every mask in executeBindings includes 0x40, so
     * nothing is lost, and the watcher block runs again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is set, including bits set by a LiveData change that has not yet been
     * bound.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 2 is handled, the same id setAuthViewModel announces. Any other id returns
     * false and leaves the binding untouched. A value that is not an AuthViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAuthViewModel((AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x20 even if the same model is passed again, so every LiveData is re-read and
     * re-registered on the next pass. Passing null leads executeBindings to drop all five
     * observers and set the fields' text to null.
     */
    @Override
    public void setAuthViewModel(@Nullable AuthViewModel AuthViewModel) {
        this.mAuthViewModel = AuthViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, so 0 is lastname and 4 is
     * password. Returning true tells the base class to schedule a rebind, and unknown slots return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAuthViewModelLastname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAuthViewModelFirstname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAuthViewModelPhoneNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeAuthViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAuthViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId BR._all. Any other id is ignored and returns false, so
     * no rebind is requested.
     */
    private boolean onChangeAuthViewModelLastname(androidx.lifecycle.MutableLiveData<java.lang.String> AuthViewModelLastname, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthViewModelFirstname(androidx.lifecycle.MutableLiveData<java.lang.String> AuthViewModelFirstname, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthViewModelPhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> AuthViewModelPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> AuthViewModelEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> AuthViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind the base class schedules, after setAuthViewModel, invalidateAll or a
     * LiveData change.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelLastname = null;
        java.lang.String authViewModelEmailEmitStringValue = null;
        java.lang.String authViewModelLastnameEmitStringValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelFirstname = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelPassword = null;
        java.lang.String authViewModelPhoneNumberEmitStringValue = null;
        java.lang.String authViewModelFirstnameEmitStringValue = null;
        com.torlera.snb.mvvm.viewModels.AuthViewModel authViewModel = mAuthViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelPhoneNumber = null;
        java.lang.String authViewModelPasswordEmitStringValue = null;

        // 0x7f covers bits 0 to 6. The LiveData reads are skipped only when nothing but higher
        // bits is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40 | 0x20 | 0x01. The lastname value is re-read on a full bind, a new
            // model, or a lastname change. A change to firstname alone (0x02) skips this block.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (authViewModel != null) {
                        // read authViewModel.lastname
                        authViewModelLastname = authViewModel.getLastname();
                    }
                    // Runs even when the model is null. With a null LiveData, the observer in slot
                    // 0 is removed, so a previously bound model stops driving this view.
                    updateLiveDataRegistration(0, authViewModelLastname);


                    // A missing LiveData or an unset value both leave the text value null, which
                    // is then passed to setText.
                    if (authViewModelLastname != null) {
                        // read authViewModel.lastname.getValue()
                        authViewModelLastnameEmitStringValue = authViewModelLastname.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (authViewModel != null) {
                        // read authViewModel.firstname
                        authViewModelFirstname = authViewModel.getFirstname();
                    }
                    updateLiveDataRegistration(1, authViewModelFirstname);


                    if (authViewModelFirstname != null) {
                        // read authViewModel.firstname.getValue()
                        authViewModelFirstnameEmitStringValue = authViewModelFirstname.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (authViewModel != null) {
                        // read authViewModel.phoneNumber
                        authViewModelPhoneNumber = authViewModel.getPhoneNumber();
                    }
                    updateLiveDataRegistration(2, authViewModelPhoneNumber);


                    if (authViewModelPhoneNumber != null) {
                        // read authViewModel.phoneNumber.getValue()
                        authViewModelPhoneNumberEmitStringValue = authViewModelPhoneNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (authViewModel != null) {
                        // read authViewModel.email
                        authViewModelEmail = authViewModel.getEmail();
                    }
                    updateLiveDataRegistration(3, authViewModelEmail);


                    if (authViewModelEmail != null) {
                        // read authViewModel.email.getValue()
                        authViewModelEmailEmitStringValue = authViewModelEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (authViewModel != null) {
                        // read authViewModel.password
                        authViewModelPassword = authViewModel.getPassword();
                    }
                    updateLiveDataRegistration(4, authViewModelPassword);


                    if (authViewModelPassword != null) {
                        // read authViewModel.password.getValue()
                        authViewModelPasswordEmitStringValue = authViewModelPassword.getValue();
                    }
            }
        }
        // The write masks equal the read masks above, so a view is only updated when its value was
        // actually read in this pass.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, authViewModelEmailEmitStringValue);
        }
        // Only on a full bind (bit 0x40). The listeners read mAuthViewModel when they fire, so
        // swapping the model does not need new watchers.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEditTextandroidTextAttrChanged);
        }
        // The text adapter leaves the view alone when the new text matches what is shown. This
        // keeps text typed by the user, which has just been copied into the LiveData, from being
        // set again and moving the cursor.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameEditText, authViewModelFirstnameEmitStringValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameEditText, authViewModelLastnameEmitStringValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, authViewModelPasswordEmitStringValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, authViewModelPhoneNumberEmitStringValue);
        }
    }
    /**
     * Called by the text watcher after the user edits emailEditText. It reads the current text and
     * writes it into the model's email LiveData. The change is dropped if the model or its
     * LiveData is null.
     */
    private androidx.databinding.InverseBindingListener emailEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of authViewModel.email.getValue()
            //         is authViewModel.email.setValue((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            // localize variables for thread safety
            // authViewModel
            com.torlera.snb.mvvm.viewModels.AuthViewModel authViewModel = mAuthViewModel;
            // authViewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelEmail = null;
            // authViewModel != null
            boolean authViewModelJavaLangObjectNull = false;
            // authViewModel.email != null
            boolean authViewModelEmailJavaLangObjectNull = false;



            authViewModelJavaLangObjectNull = (authViewModel) != (null);
            if (authViewModelJavaLangObjectNull) {


                authViewModelEmail = authViewModel.getEmail();

                authViewModelEmailJavaLangObjectNull = (authViewModelEmail) != (null);
                if (authViewModelEmailJavaLangObjectNull) {

                    // read (java.lang.String) textString
                    // read authViewModel.email.setValue((java.lang.String) textString)
                    authViewModelEmail.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Same path for firstNameEditText and firstname, observed in slot 1 with bit 0x2.
     */
    private androidx.databinding.InverseBindingListener firstNameEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of authViewModel.firstname.getValue()
            //         is authViewModel.firstname.setValue((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameEditText);
            // localize variables for thread safety
            // authViewModel.firstname
            androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelFirstname = null;
            // authViewModel.firstname != null
            boolean authViewModelFirstnameJavaLangObjectNull = false;
            // authViewModel != null
            boolean authViewModelJavaLangObjectNull = false;
            // authViewModel
            com.torlera.snb.mvvm.viewModels.AuthViewModel authViewModel = mAuthViewModel;



            authViewModelJavaLangObjectNull = (authViewModel) != (null);
            if (authViewModelJavaLangObjectNull) {


                authViewModelFirstname = authViewModel.getFirstname();

                authViewModelFirstnameJavaLangObjectNull = (authViewModelFirstname) != (null);
                if (authViewModelFirstnameJavaLangObjectNull) {

                    // read (java.lang.String) textString
                    // read authViewModel.firstname.setValue((java.lang.String) textString)
                    authViewModelFirstname.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Same path for lastNameEditText and lastname, observed in slot 0 with bit 0x1.
     */
    private androidx.databinding.InverseBindingListener lastNameEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of authViewModel.lastname.getValue()
            //         is authViewModel.lastname.setValue((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameEditText);
            // localize variables for thread safety
            // authViewModel.lastname != null
            boolean authViewModelLastnameJavaLangObjectNull = false;
            // authViewModel != null
            boolean authViewModelJavaLangObjectNull = false;
            // authViewModel
            com.torlera.snb.mvvm.viewModels.AuthViewModel authViewModel = mAuthViewModel;
            // authViewModel.lastname
            androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelLastname = null;



            authViewModelJavaLangObjectNull = (authViewModel) != (null);
            if (authViewModelJavaLangObjectNull) {


                authViewModelLastname = authViewModel.getLastname();

                authViewModelLastnameJavaLangObjectNull = (authViewModelLastname) != (null);
                if (authViewModelLastnameJavaLangObjectNull) {

                    // read (java.lang.String) textString
                    // read authViewModel.lastname.setValue((java.lang.String) textString)
                    authViewModelLastname.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Same path for passwordEditText and password, observed in slot 4 with bit 0x10.
     */
    private androidx.databinding.InverseBindingListener passwordEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of authViewModel.password.getValue()
            //         is authViewModel.password.setValue((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // authViewModel != null
            boolean authViewModelJavaLangObjectNull = false;
            // authViewModel.password != null
            boolean authViewModelPasswordJavaLangObjectNull = false;
            // authViewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelPassword = null;
            // authViewModel
            com.torlera.snb.mvvm.viewModels.AuthViewModel authViewModel = mAuthViewModel;



            authViewModelJavaLangObjectNull = (authViewModel) != (null);
            if (authViewModelJavaLangObjectNull) {


                authViewModelPassword = authViewModel.getPassword();

                authViewModelPasswordJavaLangObjectNull = (authViewModelPassword) != (null);
                if (authViewModelPasswordJavaLangObjectNull) {

                    // read (java.lang.String) textString
                    // read authViewModel.password.setValue((java.lang.String) textString)
                    authViewModelPassword.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Same path for phoneEditText and phoneNumber, observed in slot 2 with bit 0x4. Only the text
     * of the field is written here; the ccp picker's value is not part of it.
     */
    private androidx.databinding.InverseBindingListener phoneEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of authViewModel.phoneNumber.getValue()
            //         is authViewModel.phoneNumber.setValue((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEditText);
            // localize variables for thread safety
            // authViewModel.phoneNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelPhoneNumber = null;
            // authViewModel.phoneNumber != null
            boolean authViewModelPhoneNumberJavaLangObjectNull = false;
            // authViewModel != null
            boolean authViewModelJavaLangObjectNull = false;
            // authViewModel
            com.torlera.snb.mvvm.viewModels.AuthViewModel authViewModel = mAuthViewModel;



            authViewModelJavaLangObjectNull = (authViewModel) != (null);
            if (authViewModelJavaLangObjectNull) {


                authViewModelPhoneNumber = authViewModel.getPhoneNumber();

                authViewModelPhoneNumberJavaLangObjectNull = (authViewModelPhoneNumber) != (null);
                if (authViewModelPhoneNumberJavaLangObjectNull) {

                    // read (java.lang.String) textString
                    // read authViewModel.phoneNumber.setValue((java.lang.String) textString)
                    authViewModelPhoneNumber.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): authViewModel.lastname
        flag 1 (0x2L): authViewModel.firstname
        flag 2 (0x4L): authViewModel.phoneNumber
        flag 3 (0x8L): authViewModel.email
        flag 4 (0x10L): authViewModel.password
        flag 5 (0x20L): authViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
