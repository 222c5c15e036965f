/*
 * Holds process-wide mutable state that screens read and write directly, living only as long as
 * the process. Plain vars give no change signal, so a screen sees a new value only when it reads
 * again. The MutableLiveData fields let observers follow the profile photo, currency, country view
 * and home list instead. The Bundle fields carry step snapshots between visits of the add and edit
 * product screens.
 */
package com.torlera.snb.others

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.stripe.android.Stripe
import com.torlera.snb.mvvm.entities.ProductsEntity

/**
 * State shared by the screens: the signed-in user, the chosen currency and country, server
 * parameters, and the saved steps of the add and edit product flows.
 */
object Consts {
    const val USER_BUNDLE_TAG = "USER_BUNDLE_TAG"
    const val NAME_MAX = 20
    const val Close_Location_Deliver = 1

    // The signed-in user; restored by the splash from the shared preferences, filled at sign-in.
    var IS_AUTHENTICATED = false
    var logged_user_id = ""
    var logged_user_Token = ""
    var FCM_Token = ""
    var logged_user_Name = ""
    var logged_user_Des = ""
    var logged_user_Pic = ""
    var logged_user_email: String? = ""
    var logged_user_def_name: String? = ""
    var USER_Photo = ""
    /**
     * The only user field with change notification; the plain photo strings beside it do not
     * notify.
     */
    val logged_user_Pic_live = MutableLiveData<String>()
    var IS_VERIFIED_USER = false
    var IS_VERIFIED = 0
    var IS_ACTIVE = 0
    var ableToRecivePayment = false

    // Currency, country, address and language.
    val ID_Cuurency = MutableLiveData(-1)
    /**
     * Starts at -1 like ID_Cuurency, whose LiveData holds that value from creation, so its
     * observers receive -1 at once.
     */
    var ID_Country = -1
    var addressId = 0
    var currencyStringName = ""
    var lang = ""
    var timeFromGmt = 0
    /**
     * Created without a value, so its observers are not called until something is posted.
     */
    val viewCountrySet = MutableLiveData<Int>()
    var stop = false

    // Server parameters.
    var taxValue = 0f
    var pricesTaxText = ""
    var pricesTaxStringText = ""

    // Shared text or link handed to the app, and the last dynamic link handled.
    var current_Text = ""
    var current_full_Text = ""
    var IS_Shared = ""
    var actionNavigation = false

    // Home list state.
    val ACTION = MutableLiveData<Boolean>()
    val Currentsize = MutableLiveData<Int>()
    val refreshPage = MutableLiveData<Int>()
    val productList = ArrayList<ProductsEntity>()
    var POS = 0
    var homeBack = false
    var gbsIsEnabled = false

    // Saved steps of the add and edit product flows.
    var first_BACK_STACK: Bundle? = null
    /**
     * With first_BACK_STACK, these are per-step snapshots; AddProductFirstFragment writes and
     * reads first_BACK_STACK, and its cancel button clears the three non-Edit ones.
     */
    var second_BACK_STACK: Bundle? = null
    var LAST_BACK_STACK: Bundle? = null
    var first_BACK_STACKEDit: Bundle? = null
    var second_BACK_STACKEDit: Bundle? = null
    var LAST_BACK_STACKEDit: Bundle? = null

    // Payments.
    var stripe: Stripe? = null
    var paymentCardSecret = ""
}
