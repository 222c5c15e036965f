/*
 * Shows a screen asking the user to log in, with the prompt text and the login button label filled
 * in from translations looked up by key through TranslateModel. The login button navigates from
 * the home parent destination to the login destination. The country button only changes the shared
 * values in Consts and leaves any response to code that observes them. The translatevariable
 * helpers observe with viewLifecycleOwner, so they can only be called while the fragment's view
 * exists, which is why they run from onViewCreated onward.
 */
package com.torlera.snb.appFeatures.appCore.pleaseLogin

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.button.MaterialButton
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.mvvm.entities.CountriesEntity
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel

class PleaseLogin : androidx.fragment.app.Fragment() {

    /**
     * Scoped to this fragment and built on first use without locking.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TranslateModel::class.java]
    }
    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this)[AuthViewModel::class.java]
    }
    private var navController: NavController? = null
    private var pDialog: SweetAlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_please_login, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cached here so the click listeners below can reach it through a safe call.
        navController=findNavController()

            // Keys are passed in their percent-wrapped form. The text shown in the layout stays
            // until a non-null entry arrives.
            translatevariable("%LoginToAccessThisFeature%",requireView().findViewById<TextView>(R.id.pelase_authenticate_txt))
        translatevariable("%Login%",requireView().findViewById<Button>(R.id.login_btn))




            // With the safe call, a tap does nothing if navController is null.
            requireView().findViewById<MaterialButton>(R.id.login_btn).setOnClickListener {
                navController?.navigate(
                    HomeParentDirections.actionDestinationHomeParentToDestinationLogin()
                )
            }
        // Clears Consts.stop and posts 1 to Consts.viewCountrySet. This has an effect only through
        // whatever observes that LiveData.
        requireView().findViewById<MaterialButton>(R.id.country_btn).setOnClickListener {
            Consts.stop=false
            Consts.viewCountrySet.value=1
        }
    }
    // Here we pass to implemented method the text view we want to show translated text on it and the key word that we want to
    // this function will call getListTranslateString and listen to result inside the mvvm module and send it to the view to show the result
    fun translatevariable(id:String , textView: TextView ){
        translateModel.getListTranslateString(id)
            .observe(this.viewLifecycleOwner, { it?.run { textView.text=it.substitution }})

    }

    /**
     * Same body as the TextView version. A Button argument resolves here as the more specific
     * overload.
     */
    fun translatevariable(id:String , textView: Button ){
        translateModel.getListTranslateString(id)
            .observe(this.viewLifecycleOwner, { it?.run { textView.text=it.substitution }})

    }
    // Returns a LiveData that receives the translated text for the given key word
    fun translatevariable(id:String , localID:Int ): MutableLiveData<String> {


        // Each call makes a new LiveData. Each substitution emitted for the key is logged and then
        // copied into it, so callers must observe the returned value instead of reading it at
        // once.
        val finalString=MutableLiveData<String>()
        translateModel.getListTranslateString(id)
            .observe(this.viewLifecycleOwner, {
                Log.e("Debug","substitution:"+it.substitution)
                finalString.value=it.substitution
            })

        return finalString

    }

    /**
     * Inflates the country picker layout and shows it as a focusable, full-screen popup centred on
     * its own root view. The popup therefore takes touches and the back key until it is dismissed.
     */
    fun scrollWhileCountry(countryList: List<CountriesEntity>){
        val layoutInflater: LayoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val scroll = layoutInflater.inflate(R.layout.while_country_picker, null)
        val popupWindow = PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(scroll, Gravity.CENTER, 0, 0)
    }




    /**
     * Every step uses pDialog's safe call, so the method does nothing when no dialog is set. The
     * message is set at once, while the title arrives later, when the "%Success%" translation
     * emits.
     */
    private fun SweetDialogAlertSucc( alertMsg: String?, alertType: Int) {
        pDialog?.show()
        pDialog?.changeAlertType(alertType)
        pDialog?.let {
            translatevariable("%Success%",R.string.report).observe(viewLifecycleOwner,Observer {name ->
                it.titleText = name
            })

            it.contentText= alertMsg
        }
        pDialog?.setOnDismissListener{pDialog?.dismiss()}
    }




}
