/*
 * Shows CurrencyEntity rows, each with a flag image loaded through GlideApp and a currency name,
 * and highlights the row whose id equals countryId. The list comes from the constructor or
 * setCountryList, and both also replace the full list that setFilter narrows from. Tapping a row
 * copies its id into countryId and selectPeackId and redraws every row, so the highlight moves to
 * that row. The getters then read those ids back. context is cached when a holder is created, and
 * binding uses it for colours and image loading.
 */
package com.torlera.snb.sabri

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import java.util.Locale

class CountryWhilePekerRecyclerView(
    private var countryList: List<CurrencyEntity>,
    var countryId: Int
) : RecyclerView.Adapter<CountryWhilePekerRecyclerView.MemberViewHolder>() {
    private var viewModel: AuthViewModel? = null
  lateinit var context: Context
    /**
     * Rewritten during binding to the index of the row matching countryId, so it only reflects
     * rows that have been bound; it starts at 0.
     */
    var selectedPosition = 0;
    /**
     * Stays -1 until a row is tapped, while countryId starts from the constructor value.
     */
    var selectPeackId: Int = -1
    /**
     * Unfiltered list that setFilter reads from; only the constructor and setCountryList replace
     * it.
     */
    private var allCountries: List<CurrencyEntity> = countryList
    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val dataModel = countryList[position]

        // Entity ids are strings, so countryId is compared through toString; countryId 5 matches
        // id "5" but not "05".
        if (dataModel.id == countryId.toString()) {

            // Both branches set the background and the check mark, because a recycled holder keeps
            // the look of the row it showed before.
            holder.parentCountryView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_black_selected_country
                )
            )

            holder.countrySelected.visibility = View.VISIBLE
            selectedPosition = position
        } else {
            holder.parentCountryView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
            holder.countrySelected.visibility = View.GONE
        }

        // The row's id must be a numeric string, since toInt throws otherwise.
        // notifyDataSetChanged rebinds every visible row so that only the new match is
        // highlighted.
        holder.parentCountryView.setOnClickListener {

            selectedPosition = position
            selectPeackId = dataModel.id?.toInt()!!
            countryId = dataModel.id?.toInt()!!
            notifyDataSetChanged()
        }

        GlideApp.with(context)
            .load(dataModel.flag)
            .into(holder.imageCountryView)
        holder.nameCountryView.setText(dataModel.currencyName)


    }

    /**
     * Filters the full list last given to the adapter, so widening or clearing the text restores
     * removed rows. An empty filter keeps every row.
     */
    fun setFilter(filter:String) {
        var filterTerm=filter
        val filteredModelList: MutableList<CurrencyEntity> = java.util.ArrayList()
        for (model in allCountries) {
            // currencyName must be non-null. Matching is a case-insensitive substring test in the
            // default locale, so the filter "eur" keeps "Euro".
            val text = model.currencyName!!.lowercase(Locale.getDefault())
            if (text.contains(filterTerm.lowercase(Locale.getDefault()))) {
                filteredModelList.add(model)
            }
        }
        countryList = filteredModelList
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return countryList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {

        // The cast requires the parent's context to be a FragmentActivity, and the view model is
        // scoped to that activity.
        viewModel = ViewModelProvider(parent.context as FragmentActivity).get(AuthViewModel::class.java)

        context = parent.context
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_member_wheel_view, parent, false)
        return MemberViewHolder(v)
    }

    class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameCountryView: TextView = view.findViewById(R.id.country_title)
        val imageCountryView: ImageView = view.findViewById(R.id.country_image)
        val countrySelected: ImageView = view.findViewById(R.id.country_selected)
        val parentCountryView: MaterialCardView = view.findViewById(R.id.parent_country_view)


    }

    /**
     * A null argument leaves both lists as they are but still redraws. A non-null list also drops
     * any active filter, because both lists are replaced.
     */
    fun setCountryList(countryList: List<CurrencyEntity>?) {
        if (countryList != null) {
            this.countryList = countryList
            allCountries = countryList
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the constructor value until the first tap, then the id of the last tapped row.
     */
    fun getDataIdCurrency(): Int {

        return countryId
    }

    fun getDataNameCurrency(): String? {
        // Looks up the row whose id matches countryId in the full list; null when none matches.
        val dataModel = allCountries.firstOrNull { it.id == countryId.toString() }
        return dataModel?.currencyName
    }
    fun getSelectPeack(): Int {
        return selectPeackId
    }

}
