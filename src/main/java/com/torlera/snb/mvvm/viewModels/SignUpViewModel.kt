/*
 * Holds one MutableLiveData per sign-up form field; nothing here validates or submits them.
 */
package com.torlera.snb.mvvm.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SignUpViewModel : ViewModel() {


    var firstname = MutableLiveData<String>()
    var lastname = MutableLiveData<String>()
    var email  = MutableLiveData<String>()
    var password = MutableLiveData<String>()
    var phoneNbr = MutableLiveData<String>()
    var country = MutableLiveData<String>()
    var city = MutableLiveData<String>()
    var addresse = MutableLiveData<String>()

}
