/*
 * Shows saved addresses as selectable cards in a RecyclerView. The chosen address is held in the
 * shared Consts.addressId, and every bind highlights the row whose id matches it. A tap writes the
 * new id and redraws all rows. In edit mode, each card has a popup menu. Choosing Edit or Delete
 * records the row in selectedPosition and sets the edit or delete LiveData to true. The host then
 * reads getSelectedItem to act on that row.
 */
package com.torlera.snb.sabri

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.AdressUserList
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel

import kotlin.LazyThreadSafetyMode

class AdressePekerRecyclerView(
    private var countryList: List<AdressUserList>,
    val stateEdit : Boolean =false,
    ) :
    RecyclerView.Adapter<AdressePekerRecyclerView.MemberViewHolder>() {


    /**
     * Assigned in onCreateViewHolder. Binding, opening a menu or touching translateModel before
     * the first holder is created would throw UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Index read by getSelectedItem. It is updated when a bound row matches the stored id, when a
     * card is tapped, and when a menu action is chosen.
     */
    var selectedPosition = 0
    var selectPeackId = -1
    /**
     * This adapter only ever sets these to true. Observers use the change as a signal and then
     * call getSelectedItem to find which row it refers to.
     */
    var delete: MutableLiveData<Boolean> = MutableLiveData(false)
    var edit: MutableLiveData<Boolean> = MutableLiveData(false)


    /**
     * Resolved from the activity's ViewModelStore on first use, so it shares the activity's
     * TranslateModel instance. NONE skips locking because it is only reached from click callbacks
     * on the UI thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as FragmentActivity)[TranslateModel::class.java]
    }



    /**
     * Looks up each row's child views once, when the row is inflated, so rebinding does not search
     * the layout again.
     */
    class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameCountryView: TextView
        val imageCountryView: TextView
        val countrySelected: ImageView
        val phoneNumber : TextView
        var mBtnMenu: MaterialCardView? =null
        val constraintLayout: ConstraintLayout
        /**
         * Replaced with a new PopupMenu every time the menu button is tapped.
         */
        var popupMenu : PopupMenu? = null
        val parentCountryView : MaterialCardView

        init {

            nameCountryView = view.findViewById(R.id.address_title)
            imageCountryView = view.findViewById(R.id.country_text)
            countrySelected = view.findViewById(R.id.country_selected)
            mBtnMenu = view.findViewById(R.id.mBtnMenu)
            phoneNumber = view.findViewById(R.id.phone_number)
            constraintLayout = view.findViewById(R.id.constraint_view)
            parentCountryView = view.findViewById(R.id.parent_country_view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.layout_adresse_wheel_view,
            parent,
            false
        )
        return MemberViewHolder(view)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val list = countryList[position]

        // A matching row gets the highlight colour and check mark. Recording its position keeps
        // getSelectedItem in step with the stored id.
        if (Consts.addressId == list.id.toInt()){
            holder.parentCountryView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_black_selected_country))
            holder.countrySelected.visibility = View.VISIBLE
            selectedPosition = position


        }else{
            holder.parentCountryView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            holder.countrySelected.visibility = View.GONE
            // When no address has been chosen yet (addressId 0), the first row becomes the
            // default. Its id is written to Consts.addressId and its check mark is shown.
            if (Consts.addressId == 0 && position == 0){
               Consts.addressId = list.id.toInt()
                selectedPosition = position
                holder.countrySelected.visibility = View.VISIBLE
            }
            Log.e("TAG", "onBindViewHolder: selectedPosition $selectedPosition addressId \$")

        }

        //when state edit is true and false show on hide menu edit/delete

        if (stateEdit){
            holder.mBtnMenu?.visibility = View.VISIBLE
        }
        else{
            holder.mBtnMenu?.visibility = View.GONE

        }



        // The listener captures the bound position. notifyDataSetChanged rebinds every row, which
        // clears the old highlight and applies the new one.
        holder.parentCountryView.setOnClickListener {

            selectedPosition = position
            Consts.addressId = countryList[position].id.toInt()
            notifyDataSetChanged()
        }

        holder.mBtnMenu?.setOnClickListener {
            // The menu is anchored to the card's menu button and aligned to its end edge.
            holder.popupMenu = PopupMenu(context, holder.mBtnMenu, Gravity.END)
            showCardMenu(context, holder.popupMenu!!, position)

        }


        holder.phoneNumber.text = list.phoneNumber
        holder.nameCountryView.text = list.adress
        holder.imageCountryView.text = "${list.contry} :"
    }

     /**
      * Inflates the edit/delete menu and shows it at once. Each item title is replaced whenever
      * the TranslateModel LiveData for its placeholder key emits a non-null value, so titles can
      * change after the menu is already open.
      */
     private fun showCardMenu(context: Context, popupMenu: PopupMenu,position: Int ) {

        popupMenu?.menuInflater?.inflate(R.menu.menu_edit_address, popupMenu.menu)

        // The activity is the lifecycle owner, so these observers follow the activity's lifecycle
        // rather than the popup's.
        translateModel.getListTranslateString("%Save%").observe(context as FragmentActivity) {
            if (it != null) {
                popupMenu?.menu?.findItem(R.id.save)?.title = it.substitution.toString()
            }
        }
        translateModel.getListTranslateString("%Edit%").observe(context) {
            if (it != null) {
                popupMenu?.menu?.findItem(R.id.edit)?.title = it.substitution.toString()
            }
        }
        translateModel.getListTranslateString("%Delete%").observe(context) {
            if (it != null) {
                popupMenu?.menu?.findItem(R.id.delete)?.title = it.substitution.toString()
            }
        }

        popupMenu?.show()

        popupMenu?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Resetting both Consts.addressId and the saved "addressId" preference to 0 makes
                // the next bind pick the first row as the default. This happens before delete is
                // signalled.
                R.id.delete -> {
                    selectedPosition = position
                    val appPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                    Consts.addressId = 0
                    val prefsEditor: SharedPreferences.Editor? =
                        appPrefs.edit()
                    prefsEditor?.putInt("addressId", 0)
                    prefsEditor?.apply()
                    prefsEditor?.commit()
                    delete.value = true

                }

                R.id.edit -> {
                    selectedPosition = position
                    edit.value = true
                }
            }
            // Returning true tells PopupMenu the click was handled.
            return@setOnMenuItemClickListener true
        }
    }

    override fun getItemCount(): Int {
        return countryList.size
    }

    /**
     * Returns null for an empty list. Otherwise it returns the row at selectedPosition.
     */
    fun getSelectedItem(): AdressUserList? {
        if (countryList.isEmpty()) return null
        return countryList[selectedPosition]
    }

    /**
     * Swaps in the new list and redraws every row. selectedPosition is left as it was until rows
     * are bound again.
     */
    fun setItems(countryList: List<AdressUserList>) {
        this.countryList = countryList
        notifyDataSetChanged()
    }

}
