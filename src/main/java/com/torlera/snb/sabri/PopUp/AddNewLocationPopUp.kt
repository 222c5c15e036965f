/*
 * Shows a dialog for entering a new delivery address, fills its list with countries from
 * AuthViewModel, and sets its labels from translated text. Every text goes through
 * translatevariable, which hands back a LiveData that fills later, so each label, warning and
 * alert is set in an observer. On save, four text fields and a country pick are checked, then an
 * EditAddressEntity is posted. A successful post shows an alert whose Accept button closes the
 * dialog and calls adddressInsertSucced on the host. Closing without saving calls
 * closeAddressInterface with stateView instead.
 */
package com.torlera.snb.sabri.popUp

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.mvvm.entities.EditAddressEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.extentions.isAllTrue
import com.torlera.snb.others.validations.UIValidators
import com.torlera.snb.sabri.CurrencyWhilePekerRecyclerView
import com.torlera.snb.sabri.TranslateModel.TranslateModel

/**
 * userName and lastName are copied into the saved address as they are, and stateView is passed
 * back to the host unchanged when the dialog closes without saving.
 */
class AddNewLocationPopUp(val userName:String="",val lastName:String="",val popUpAddress: PopUpAddAddress?=null,val stateView:Int=0): DialogFragment() {
    /**
     * ViewModelProvider(this) scopes both view models to this dialog, not to the activity, so they
     * are created anew for each dialog.
     */
    private val viewModel: AuthViewModel by lazy {  ViewModelProvider(this).get(AuthViewModel::class.java)}
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must happen on one thread; here
     * every access comes from main-thread callbacks.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(TranslateModel::class.java)}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateView.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
        // Rebuilt on a restore, the popup has lost its host and the names, so it closes.
        if (popUpAddress == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view= inflater.inflate(R.layout.select_payment_location,container)
        // The dialog already exists at this point in a DialogFragment. A transparent window
        // background lets the layout's own shape show instead of the default dialog frame.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView(view)
        return view
    }
    private fun initView(view: View) {
        // The list observer and the save click both capture this variable. The observer replaces
        // it on every emission, so a save always sees the latest adapter, or null while no data
        // has come.
        var memberAdapter : CurrencyWhilePekerRecyclerView?=null
        val validators=UIValidators()
        val data=viewModel.getAllCountryAndCurrency()
        data.observe(viewLifecycleOwner) {
            val data=it.data
            // This throws when Consts.ID_Cuurency holds null or a non-numeric string. For example,
            // "12" becomes 12 and is passed to the adapter.
            memberAdapter= if(data==null) null else CurrencyWhilePekerRecyclerView(data,Consts.ID_Cuurency.value!!.toInt())
            // The RecyclerView gets a new layout manager and adapter on each emission, so a reload
            // resets any pick made earlier.
            view.findViewById<RecyclerView>(R.id.courntry).apply {
                layoutManager = LinearLayoutManager(this@AddNewLocationPopUp.activity)
                adapter = memberAdapter
            }
        }
        // The shared layout has a comment label and field that this dialog does not use, so both
        // are hidden.
        view.findViewById<TextView>(R.id.comment_seller)!!.visibility=View.GONE
        view.findViewById<TextInputLayout>(R.id.comment_seller_text_field)!!.visibility=View.GONE
        // These observers use the dialog's view lifecycle as owner, so they are removed when this
        // dialog's view is destroyed.
        translatevariable("%Country%", R.string.deletfav).observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.textView69)!!.text = (it.toString()) }
        translatevariable("%AddNewAddressFields%", R.string.deletfav).observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.bottomStripe)!!.text = (it.toString()) }
        translatevariable("%InsertAddressDetails%", R.string.deletfav).observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.reset_Password)!!.text = (it.toString()) }
        translatevariable("%Cancel%", R.string.deletfav).observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.cancel)!!.text = (it.toString()) }
        translatevariable("%Save%", R.string.deletfav).observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.card).text = (it.toString()) }
        view.findViewById<MaterialCardView>(2131363355)!!.visibility=View.GONE
        view.findViewById<MaterialCardView>(2131363355)!!.setOnClickListener {
            dismiss()
            popUpAddress?.closeAddressInterface(stateView)
        }
        // The close image dismisses first and then tells the host, passing stateView back
        // unchanged.
        view.findViewById<ImageView>(2131362350)!!.setOnClickListener {
            dismiss()
            popUpAddress?.closeAddressInterface(stateView)
        }
        view.findViewById<MaterialCardView>(2131363372)!!.setOnClickListener{
            // listOf evaluates all four checks before any result is read, so each field is checked
            // even when an earlier one fails, unlike an && chain.
            val isAllfieldValidated= listOf(
                validators.isNotEmpty(view.findViewById<TextInputLayout>(R.id.city),view.findViewById<TextInputEditText>(
                    R.id.city_location_edit_text
                ).text.toString()),
                validators.isNotEmpty(view.findViewById<TextInputLayout>(R.id.adreese_location_text_field),view.findViewById<TextInputEditText>(
                    R.id.adreese_location_edit_text
                ).text.toString()),
                validators.isNotEmpty(view.findViewById<TextInputLayout>(R.id.adreese_location_text_field_second),view.findViewById<TextInputEditText>(
                    R.id.adreese_location_edit_text_second
                ).text.toString()),
                validators.isNotEmpty(view.findViewById<TextInputLayout>(R.id.phone_text_field),view.findViewById<TextInputEditText>(
                    R.id.phone_edit_text
                ).text.toString())
            )
            // A country must be picked before saving. When the list has not loaded yet, the
            // adapter is null and the save is stopped in the same way.
            if(memberAdapter==null || memberAdapter?.getSelectPeack()==-1)
            {
                // The warning observer is owned by the activity, not the dialog view, and each
                // press that fails here adds one more observer.
                translatevariable("%SelectCountryWarning%", R.string.deletfav).observe(requireActivity()) { SweetDialogAlert(it,3,-1) }
                return@setOnClickListener
            }
            // Nothing is posted unless isAllTrue accepts the four results; otherwise only the
            // validators' own handling of each field applies.
            if(isAllfieldValidated.isAllTrue()){
                // The address joins three fields with spaces: "Paris", "1 Rue X" and "Apt 2" give
                // "Paris 1 Rue X Apt 2". The phone joins the picker's code with the typed number:
                // "+33" and "612345678" give "+33612345678". The adapter is non-null here because
                // of the check above.
                viewModel.postAddress(EditAddressEntity("0",Consts.logged_user_id,memberAdapter?.getDataNameCurrency().toString(),userName,lastName,(view.findViewById<TextInputEditText>(R.id.city_location_edit_text).text.toString()+" "+view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text).text.toString()+" "+view.findViewById<TextInputEditText>(R.id.adreese_location_edit_text_second).text.toString()),"",view.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus+view.findViewById<TextInputEditText>(R.id.phone_edit_text).text)).observe(viewLifecycleOwner){
                    // Every emission is logged, including statuses other than SUCCESS.
                    Log.e(
                        "TAG",
                        "getLocationDeliver: $it"
                    )
                    // Only SUCCESS leads to the confirmation. Any other status is only logged, and
                    // the dialog stays open.
                    if(it.status==Status.SUCCESS)
                    {
                        // The alert is built only once the message, Accept and Cancel texts have
                        // all arrived. The builder made here is shared by the nested callbacks.
                        translatevariable("%DeliveryAddressSavedSuccssfully%", R.string.accept).observe(requireActivity()) {
                            val alertDialogBuilder = AlertDialog.Builder(context)
                            translatevariable("%Accept%", R.string.accept).observe(requireActivity()) { it1 ->
                                translatevariable("%Cancel%", R.string.accept).observe(requireActivity()) { it2 ->
                                    alertDialogBuilder.setMessage(it)
                                        .setCancelable(false)
                                        .setPositiveButton(it1) { _, _ ->
                                            this.dismiss()
                                            // The dialog is dismissed before the host is told the
                                            // insert worked, so the host acts after the popup is
                                            // gone.
                                            popUpAddress?.adddressInsertSucced()
                                        }
                                    // The negative button adds no action, so it only closes the
                                    // alert, and the address dialog stays open for further edits.
                                    alertDialogBuilder.setNegativeButton(it2) { _, _ ->

                                    }
                                    val alert = alertDialogBuilder.create()
                                    // getButton returns the buttons only once the alert has been
                                    // created and shown, so the colours are set in the show
                                    // listener.
                                    alert.setOnShowListener {
                                        alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                                            .setTextColor(resources.getColor(R.color.app_light_blue, null))
                                        alert.getButton(AlertDialog.BUTTON_POSITIVE)
                                            .setTextColor(
                                                resources.getColor(
                                                    R.color.app_light_blue,
                                                    null
                                                )
                                            )
                                        alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                                            .setBackgroundColor(resources.getColor(R.color.white,
                                                null))
                                        alert.getButton(AlertDialog.BUTTON_POSITIVE)
                                            .setBackgroundColor(resources.getColor(R.color.white,
                                                null))
                                    }
                                    alert.show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * All setup happens in onCreateView through initView, so this override adds nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /*
      returns live data that receives the translated text for @id, the substitution key
      @localID is not used
   */
    fun translatevariable(id:String,localID:Int): MutableLiveData<String> {
        // the live data that gets the translated value
        var finalString= MutableLiveData<String>()
        // here we want to filter the data we wants changed with @id the substitution
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner){

            // Null emissions are skipped, so finalString keeps whatever value it had before, or
            // none.
            if (it!=null){
                finalString.value=it.substitution
            }
        }
        // The LiveData is returned before any value arrives, so callers must observe it. The inner
        // observer uses viewLifecycleOwner, so calling this when no view exists throws.
        return finalString
    }
    /**
     * Shows a non-cancelable alert with alertMsg and translated Accept and Cancel buttons. Both
     * buttons only close the alert, and it is shown only after both button texts arrive.
     */
    private fun SweetDialogAlert(alertMsg:String, type:Int,state:Int=0){
        val alertDialogBuilder = AlertDialog.Builder(context)
        translatevariable("%Accept%",R.string.accept).observe(requireActivity()) { it1 ->
            translatevariable("%Cancel%",R.string.accept).observe(requireActivity()) { it2 ->
                alertDialogBuilder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(it1) { dialog, id ->

                    }


                // Like the positive button, this one has no action, so either button only closes
                // the alert.
                alertDialogBuilder.setNegativeButton(it2) { dialog, id ->

                }
                val alert = alertDialogBuilder.create()
                // The colour setup matches the success alert and is done on show for the same
                // reason.
                alert.setOnShowListener(DialogInterface.OnShowListener {
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(
                        R.color.app_light_blue,null))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(
                        R.color.app_light_blue,null))
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(resources.getColor(
                        R.color.white,null))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(resources.getColor(
                        R.color.white,null))
                })
                alert.show()
            }
        }

    }

}
