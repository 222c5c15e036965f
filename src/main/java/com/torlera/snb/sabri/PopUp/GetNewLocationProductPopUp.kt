/*
 * Shows a dialog where the user picks one of their saved delivery addresses for a purchase, or
 * chooses to add a new one instead. Labels are filled with translated strings: translatevariable
 * relays each TranslateModel lookup into a new LiveData that the view observes. The user's
 * addresses come from AuthViewModel and are shown in a RecyclerView. On confirm, the chosen
 * address, country, phone and the typed comment are written into the shared PostProductPurchase,
 * the dialog is dismissed, and the object goes back through popUpAddress. The add-new card instead
 * hands the object back unchanged through closeAdreesExistSelect.
 */
package com.torlera.snb.sabri.popUp

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.profileDetails.views.PopUpAddAddressProductProfile
import com.torlera.snb.mvvm.entities.AdressUserList
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.sabri.AdressePekerRecyclerView
import com.torlera.snb.sabri.TranslateModel.TranslateModel

/**
 * postProductPurchase is mutated in place and handed back to popUpAddress, so the caller sees the
 * changes on its own instance.
 */
class GetNewLocationProductPopUp(private val postProductPurchase: PostProductPurchase, private val popUpAddress: PopUpAddAddressProductProfile,private val stateView: Int = 0) :
    DialogFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives as long as the dialog
     * and is created on first use in initView.
     */
    private val viewModel: AuthViewModel by lazy { ViewModelProvider(this).get(AuthViewModel::class.java) }

    /**
     * NONE skips locking; it is first read in translatevariable while the view is being built.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL with this no-action-bar theme keeps a dialog window without a title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view: View  = inflater.inflate(R.layout.select_payment_exist_adress, container)
        // A transparent window background lets the inflated layout's own shape show instead of the
        // theme's dialog frame.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initView(view)

        return view
    }


    private fun initView(view: View) {
        // show Comment field
        view.findViewById<TextInputLayout>(R.id.comment).visibility = View.VISIBLE

        view.findViewById<ImageView>(R.id.image).setOnClickListener { dismiss() }
        // Each label keeps the layout's text until its translation arrives, then is updated on
        // every new value.
        translatevariable("%DeliveryAdresses%",R.string.accept).observe(requireActivity(),Observer<String>{
            view.findViewById<TextView>(R.id.adresse_exist).text = it
        })

        translatevariable("%ListOfSavedAddresses%",R.string.accept).observe(requireActivity(),Observer<String>{
            view.findViewById<TextView>(R.id.exist_adress_text).text = it
        })
        translatevariable("%ListOfAddressesText%",R.string.accept).observe(requireActivity(),Observer<String>{
            view.findViewById<TextView>(R.id.hint_exist_adress).text = it
        })
        translatevariable("%Next%",R.string.accept).observe(requireActivity(),Observer<String>{
            view.findViewById<TextView>(R.id.accept_select_exist_adress).text = it
        })
        translatevariable("%AddNewAddress%",R.string.accept).observe(requireActivity(),Observer<String>{
            view.findViewById<TextView>(R.id.text_select_new_adress).text = it
        })

        // if is changeComment
        if (!postProductPurchase.comment.isNullOrEmpty()){
            // Reopening the dialog for a purchase that already has a comment puts that comment
            // back in the field; the translated hint is only set when there is none.
            view.findViewById<TextInputEditText>(R.id.comment_location_edit_text).setText(postProductPurchase.comment.toString())
        }else{
            translatevariable("%keyMessageForSeller%",R.string.accept).observe(requireActivity(),Observer<String>{
                view.findViewById<TextInputLayout>(R.id.comment).hint =it.toString()
            })
        }

        // Every emission builds a new adapter and rebinds the select listener, so the listener
        // reads the current list; if data is null the list stays empty and the select card has no
        // listener.
        viewModel.getUserAdresss().observe(viewLifecycleOwner) { listadress ->
            if (listadress.data != null) {
                val adapter = AdressePekerRecyclerView(listadress.data)
                view.findViewById<RecyclerView>(R.id.adresse_recycler).apply {
                    layoutManager = LinearLayoutManager(activity)
                    setAdapter(adapter)
                }

                // on Select adress
                view.findViewById<MaterialCardView>(R.id.select_exist_location).setOnClickListener {
                    // Only getSelectedItem() decides which address is used. With nothing selected
                    // the tap does nothing.
                    if (adapter.getSelectedItem() == null) return@setOnClickListener
                    // Country and address are joined with a space, e.g. "FR" and "12 Main St" give
                    // "FR 12 Main St"; a missing country gives " 12 Main St" and a missing address
                    // gives "FR null".
                    postProductPurchase.adress = (adapter.getSelectedItem()?.contry ?: "") + " "+(adapter.getSelectedItem()?.adress ?: "null")
                    // The field's text is always copied, so clearing it here replaces an earlier
                    // comment with an empty one.
                    postProductPurchase.comment = view.findViewById<TextInputEditText>(R.id.comment_location_edit_text).text.toString()
                    postProductPurchase.contry = adapter.getSelectedItem()?.contry ?: ""
                    postProductPurchase.phoneNumber = adapter.getSelectedItem()?.phoneNumber ?: ""
                    dismiss()
                    // dismiss() runs before the callback, so the parent gets control after this
                    // dialog is closing.
                    popUpAddress.selectGetExistLocation(postProductPurchase,adapter.getSelectedItem()?.id.toString())


                }
            }
        }
        // on create new adress
        view.findViewById<MaterialCardView>(R.id.add_new_location).setOnClickListener {
            // Nothing from this dialog, including a typed comment, is written into
            // postProductPurchase on this path.
            dismiss()
            popUpAddress.closeAdreesExistSelect(postProductPurchase)
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Returns a new LiveData on each call, fed by observing the TranslateModel lookup with the
     * view lifecycle, so updates stop once the view is destroyed.
     */
    fun translatevariable(id:String, localID: Int): MutableLiveData<String> {

        val finalString = MutableLiveData<String>()

        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {

            // Null results are skipped, so the returned LiveData may never get a value and its
            // observers then never fire.
            if (it != null) {
                finalString.value = it.substitution
            }
        })


        return finalString
    }

    private fun SweetDialogAlert(alertMsg: String, type: Int, state : Int = 0) {

        val alertDialogBuilder = AlertDialog.Builder(context)
        translatevariable("%Accept%",R.string.accept).observe(requireActivity(),Observer<String>{accept->
            translatevariable("%Cancel%",R.string.accept).observe(requireActivity(),Observer<String>{Cancel->

                alertDialogBuilder.apply {
                    setMessage(alertMsg)
                        .setCancelable(false)
                        .setPositiveButton(accept)
                        { dialog, id ->
                        }

                    alertDialogBuilder.setNegativeButton(Cancel)
                    { dialog, id ->
                    }
                }

                val alert = alertDialogBuilder.create()

                alert.setOnShowListener { dialog ->
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(resources.getColor(R.color.app_light_blue, null))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(resources.getColor(R.color.app_light_blue, null))

                    alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setBackgroundColor(resources.getColor(R.color.white, null))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setBackgroundColor(resources.getColor(R.color.white, null))
                }
                alert.show()

                return@Observer
            })
        })
    }
}
