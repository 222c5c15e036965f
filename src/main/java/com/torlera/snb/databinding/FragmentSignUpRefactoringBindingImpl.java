/*
 * Binds the sign-up screen's first name, last name, email, password and phone fields two ways to
 * String MutableLiveData properties of an AuthViewModel. The constructor resolves every view once
 * through mapBindings. After that, a seven-bit dirty mask in mDirtyFlags, always read and written
 * under synchronized(this), records what must be refreshed. Setting the view model, or a change in
 * one of the five LiveData values, sets bits and requests a rebind. executeBindings then takes and
 * clears the mask, re-subscribes to the LiveData it reads and pushes their values into the fields.
 * In the other direction, text watchers installed on the full pass run the InverseBindingListener
 * fields, which write typed text back into the LiveData.
 */
package com.torlera.snb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torlera.snb.BR;
import com.torlera.snb.R;

/**
 * Concrete binding that keeps the AuthViewModel reference, the dirty mask and the five inverse
 * listeners; the superclass holds the public view fields that the constructor fills.
 */
public class FragmentSignUpRefactoringBindingImpl extends FragmentSignUpRefactoringBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, from 6 to 23. Slots 0 to 5 are absent
        // because they hold the root and the five bound edit texts, which mapBindings locates by
        // the tags that the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363092, 6);
        sViewsWithIds.put(2131362262, 7);
        sViewsWithIds.put(2131362628, 8);
        sViewsWithIds.put(2131362844, 9);
        sViewsWithIds.put(2131361934, 10);
        // Slot 11 becomes the first TextInputEditText handed to the superclass constructor.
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
    private final ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each edit of the email field, through the watcher installed in executeBindings.
        // It reads the text as a String and stores it with setValue only when both the view model
        // and its email LiveData are non-null; otherwise the edit is dropped with no error. The
        // setValue call marks bit 0x8 through onChangeAuthViewModelEmail, and the resulting
        // setText does not loop because TextViewBindingAdapter.setText skips text that already
        // matches.
        @Override
        public void onChange() {
            // Inverse of mAuthViewModel.email.value
            //         is mAuthViewModel.email.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEditText);
            // localize variables for thread safety
            // mAuthViewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> email = null;
            // mAuthViewModel != null
            boolean mAuthViewModelJavaLangObjectNull = false;
            // mAuthViewModel
            com.torlera.snb.mvvm.viewModels.AuthViewModel mAuthViewModel = FragmentSignUpRefactoringBindingImpl.this.mAuthViewModel;
            // mAuthViewModel.email != null
            boolean mAuthViewModelEmailJavaLangObjectNull = false;



            // With no view model set, the listener does nothing, so typing before setAuthViewModel
            // leaves no trace in any LiveData.
            mAuthViewModelJavaLangObjectNull = (mAuthViewModel) != (null);
            if (mAuthViewModelJavaLangObjectNull) {


                email = mAuthViewModel.getEmail();

                mAuthViewModelEmailJavaLangObjectNull = (email) != (null);
                if (mAuthViewModelEmailJavaLangObjectNull) {



                    email.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener firstNameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Same write-back as the email listener, for the first name field into getFirstname(); a
        // null view model or a null LiveData drops the edit.
        @Override
        public void onChange() {
            // Inverse of mAuthViewModel.firstname.value
            //         is mAuthViewModel.firstname.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstNameEditText);
            // localize variables for thread safety
            // mAuthViewModel.firstname
            androidx.lifecycle.MutableLiveData<java.lang.String> firstname = null;
            // mAuthViewModel != null
            boolean mAuthViewModelJavaLangObjectNull = false;
            // mAuthViewModel.firstname != null
            boolean mAuthViewModelFirstnameJavaLangObjectNull = false;
            // mAuthViewModel
            com.torlera.snb.mvvm.viewModels.AuthViewModel mAuthViewModel = FragmentSignUpRefactoringBindingImpl.this.mAuthViewModel;



            mAuthViewModelJavaLangObjectNull = (mAuthViewModel) != (null);
            if (mAuthViewModelJavaLangObjectNull) {


                firstname = mAuthViewModel.getFirstname();

                mAuthViewModelFirstnameJavaLangObjectNull = (firstname) != (null);
                if (mAuthViewModelFirstnameJavaLangObjectNull) {




                    firstname.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener lastNameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Same write-back for the last name field into getLastname(); its echo marks bit 0x1
        // through onChangeAuthViewModelLastname.
        @Override
        public void onChange() {
            // Inverse of mAuthViewModel.lastname.value
            //         is mAuthViewModel.lastname.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(lastNameEditText);
            // localize variables for thread safety
            // mAuthViewModel.lastname
            androidx.lifecycle.MutableLiveData<java.lang.String> lastname = null;
            // mAuthViewModel != null
            boolean mAuthViewModelJavaLangObjectNull = false;
            // mAuthViewModel.lastname != null
            boolean mAuthViewModelLastnameJavaLangObjectNull = false;
            // mAuthViewModel
            com.torlera.snb.mvvm.viewModels.AuthViewModel mAuthViewModel = FragmentSignUpRefactoringBindingImpl.this.mAuthViewModel;



            mAuthViewModelJavaLangObjectNull = (mAuthViewModel) != (null);
            if (mAuthViewModelJavaLangObjectNull) {


                lastname = mAuthViewModel.getLastname();

                mAuthViewModelLastnameJavaLangObjectNull = (lastname) != (null);
                if (mAuthViewModelLastnameJavaLangObjectNull) {




                    lastname.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener passwordEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Same write-back for the password field into getPassword(); its echo marks bit 0x10.
        @Override
        public void onChange() {
            // Inverse of mAuthViewModel.password.value
            //         is mAuthViewModel.password.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // mAuthViewModel != null
            boolean mAuthViewModelJavaLangObjectNull = false;
            // mAuthViewModel.password != null
            boolean mAuthViewModelPasswordJavaLangObjectNull = false;
            // mAuthViewModel
            com.torlera.snb.mvvm.viewModels.AuthViewModel mAuthViewModel = FragmentSignUpRefactoringBindingImpl.this.mAuthViewModel;
            // mAuthViewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> password = null;



            mAuthViewModelJavaLangObjectNull = (mAuthViewModel) != (null);
            if (mAuthViewModelJavaLangObjectNull) {


                password = mAuthViewModel.getPassword();

                mAuthViewModelPasswordJavaLangObjectNull = (password) != (null);
                if (mAuthViewModelPasswordJavaLangObjectNull) {




                    password.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener phoneEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Same write-back for the phone field into getPhoneNumber(); its echo marks bit 0x4.
        @Override
        public void onChange() {
            // Inverse of mAuthViewModel.phoneNumber.value
            //         is mAuthViewModel.phoneNumber.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEditText);
            // localize variables for thread safety
            // mAuthViewModel.phoneNumber != null
            boolean mAuthViewModelPhoneNumberJavaLangObjectNull = false;
            // mAuthViewModel != null
            boolean mAuthViewModelJavaLangObjectNull = false;
            // mAuthViewModel.phoneNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> phoneNumber = null;
            // mAuthViewModel
            com.torlera.snb.mvvm.viewModels.AuthViewModel mAuthViewModel = FragmentSignUpRefactoringBindingImpl.this.mAuthViewModel;



            mAuthViewModelJavaLangObjectNull = (mAuthViewModel) != (null);
            if (mAuthViewModelJavaLangObjectNull) {


                phoneNumber = mAuthViewModel.getPhoneNumber();

                mAuthViewModelPhoneNumberJavaLangObjectNull = (phoneNumber) != (null);
                if (mAuthViewModelPhoneNumberJavaLangObjectNull) {




                    phoneNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the mask to 0x40.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills 24 slots, 0 to 23, which matches the highest index in sViewsWithIds.
     */
    public FragmentSignUpRefactoringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 5 reserves observer slots 0 to 4, which executeBindings registers
     * and onFieldChange dispatches on. Each array slot is cast to the widget type that the
     * superclass expects; a layout whose view at a slot has another type would fail here with
     * ClassCastException.
     */
    private FragmentSignUpRefactoringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // The binding tags have served their purpose once mapBindings has run, so they are cleared
        // from the root and the five bound fields.
        this.emailEditText.setTag(null);
        this.firstNameEditText.setTag(null);
        this.lastNameEditText.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        this.phoneEditText.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which installs the text watchers and reads every
        // property.
        invalidateAll();
    }

    /**
     * Overwrites the mask rather than ORing into it. Bit 0x40 belongs to every mask that
     * executeBindings tests (for example 0x40 & 0x61 = 0x40), so the next pass refreshes all five
     * fields and reinstalls the watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Any non-zero bit means a pass is still owed; the read is locked to match the writers.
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
     * Accepts only variable id 2, the same id that setAuthViewModel notifies with. The value is
     * cast without a check, so a non-AuthViewModel object throws ClassCastException. Any other id
     * returns false and leaves the binding untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAuthViewModel((com.torlera.snb.mvvm.viewModels.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x20, which lies in each per-field mask (0x61, 0x62, 0x64, 0x68, 0x70) but not in
     * 0x40. The next pass therefore re-reads and re-subscribes all five properties but keeps the
     * existing watchers, which need no change because they read mAuthViewModel at call time. A
     * null view model makes that pass drop all five registrations and set null text in each field.
     */
    @Override
    public void setAuthViewModel(@Nullable com.torlera.snb.mvvm.viewModels.AuthViewModel AuthViewModel) {
        this.mAuthViewModel = AuthViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings gave to updateLiveDataRegistration: 0 last
     * name, 1 first name, 2 phone, 3 email, 4 password. A true return makes the base class request
     * a rebind; any other slot returns false.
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
     * Only a whole-value change (BR._all) marks bit 0x1 and asks for a rebind; any other field id
     * returns false and leaves the mask unchanged.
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
    /**
     * Marks bit 0x2 for the first name under the same BR._all rule.
     */
    private boolean onChangeAuthViewModelFirstname(androidx.lifecycle.MutableLiveData<java.lang.String> AuthViewModelFirstname, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4 for the phone number under the same rule.
     */
    private boolean onChangeAuthViewModelPhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> AuthViewModelPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8 for the email under the same rule.
     */
    private boolean onChangeAuthViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> AuthViewModelEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x10 for the password under the same rule.
     */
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
     * The mask is copied and zeroed in one locked step, so a change that arrives during this pass
     * sets fresh bits and causes another pass rather than being lost. The view model is read once
     * into a local, so every block in the pass sees the same instance.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torlera.snb.mvvm.viewModels.AuthViewModel authViewModel = mAuthViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelLastname = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelFirstname = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelPassword = null;
        java.lang.String authViewModelPassword_getValue = null;
        java.lang.String authViewModelLastnameGetValue_1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelPhoneNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> authViewModelEmail = null;
        java.lang.String authViewModelFirstnameGetValue_1 = null;
        java.lang.String authViewModelPhoneNumberGetValue_1 = null;
        java.lang.String authViewModelEmailGetValue_1 = null;

        // 0x7f covers all seven bits. The per-field blocks below each test their own bit together
        // with 0x20 and 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Runs for the last name bit, a new view model or a full pass. For example, a lone
                // email change gives 0x8 & 0x61 = 0, so last name is neither re-read nor
                // re-registered.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (authViewModel != null) {
                            // read authViewModel.lastname
                            authViewModelLastname = authViewModel.getLastname();
                        }
                        // Runs even when the view model is null. Passing a null LiveData removes
                        // the observer from slot 0, so a replaced or cleared view model stops
                        // feeding this field.
                        updateLiveDataRegistration(0, authViewModelLastname);


                        // With no LiveData, the value stays null and the setText step below clears
                        // the field.
                        if (authViewModelLastname != null) {
                            // read authViewModel.lastname.value
                            authViewModelLastnameGetValue_1 = authViewModelLastname.getValue();
                        }
                }
                // Mask 0x62 is the first name bit 0x2 plus 0x20 and 0x40; the registration in slot
                // 1 follows the same null rule.
                if ((dirtyFlags & 0x62L) != 0) {

                        if (authViewModel != null) {
                            // read authViewModel.firstname
                            authViewModelFirstname = authViewModel.getFirstname();
                        }
                        updateLiveDataRegistration(1, authViewModelFirstname);


                        if (authViewModelFirstname != null) {
                            // read authViewModel.firstname.value
                            authViewModelFirstnameGetValue_1 = authViewModelFirstname.getValue();
                        }
                }
                // Mask 0x64 covers the phone bit 0x4; slot 2.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (authViewModel != null) {
                            // read authViewModel.phoneNumber
                            authViewModelPhoneNumber = authViewModel.getPhoneNumber();
                        }
                        updateLiveDataRegistration(2, authViewModelPhoneNumber);


                        if (authViewModelPhoneNumber != null) {
                            // read authViewModel.phoneNumber.value
                            authViewModelPhoneNumberGetValue_1 = authViewModelPhoneNumber.getValue();
                        }
                }
                // Mask 0x68 covers the email bit 0x8; slot 3.
                if ((dirtyFlags & 0x68L) != 0) {

                        if (authViewModel != null) {
                            // read authViewModel.email
                            authViewModelEmail = authViewModel.getEmail();
                        }
                        updateLiveDataRegistration(3, authViewModelEmail);


                        if (authViewModelEmail != null) {
                            // read authViewModel.email.value
                            authViewModelEmailGetValue_1 = authViewModelEmail.getValue();
                        }
                }
                // Mask 0x70 covers the password bit 0x10; slot 4.
                if ((dirtyFlags & 0x70L) != 0) {

                        if (authViewModel != null) {
                            // read authViewModel.password
                            authViewModelPassword = authViewModel.getPassword();
                        }
                        updateLiveDataRegistration(4, authViewModelPassword);


                        if (authViewModelPassword != null) {
                            // read authViewModel.password.value
                            authViewModelPassword_getValue = authViewModelPassword.getValue();
                        }
                }
        }
        // Text is pushed only into fields whose mask matched above, so the values read there are
        // never stale nulls from a skipped block.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, authViewModelEmailGetValue_1);
        }
        // Watchers are installed only on a full pass, that is after invalidateAll. The before, on
        // and after callbacks are null, so each field reports changes only through its inverse
        // listener.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEditTextandroidTextAttrChanged);
        }
        // Pushes the first name under the same 0x62 mask used when it was read.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameEditText, authViewModelFirstnameGetValue_1);
        }
        // Pushes the last name under mask 0x61.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameEditText, authViewModelLastnameGetValue_1);
        }
        // Pushes the password under mask 0x70.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, authViewModelPassword_getValue);
        }
        // Pushes the phone number under mask 0x64.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, authViewModelPhoneNumberGetValue_1);
        }
    }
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
