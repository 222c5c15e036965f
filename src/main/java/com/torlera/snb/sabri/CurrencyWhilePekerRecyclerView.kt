/*
 * Shows CountriesEntity rows, each with a flag image and a country name, in the same row layout as
 * the currency picker. A single integer index tracks the highlighted row. The full list is kept
 * beside the shown one so that setFilter can narrow it and re-point that index at the same entity.
 * A tap records the row's index and its id, then redraws every row so the highlight moves. context
 * is cached when a holder is created and used while binding.
 */
package com.torlera.snb.sabri

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.CountriesEntity
import java.util.Locale

/**
 * Adapter listing CountriesEntity rows; the highlight follows selectedPosition, so a reload
 * keeps highlighting the same index even if another entity now sits there.
 */
class CurrencyWhilePekerRecyclerView(
    private var countryList: List<CountriesEntity>,
    var countryId: Int
) : RecyclerView.Adapter<CurrencyWhilePekerRecyclerView.MemberViewHolder>() {
    lateinit var context: Context
    /**
     * -1 means no row is highlighted, and the constructor's countryId does not change this, so
     * nothing is highlighted until a tap.
     */
    var selectedPosition = -1;
    var selectPeackId: Int = -1
    /**
     * Unfiltered source for setFilter; only the constructor and setCountryList replace it.
     */
    private var fullList: List<CountriesEntity> = countryList
    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val dataModel = countryList[position]

        // Compares indexes, not ids, so the row drawn as selected is whatever entity currently
        // sits at selectedPosition.
        if (selectedPosition == position) {

            holder.parentCountryView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_black_selected_country
                )
            )

            holder.countrySelected.visibility = View.VISIBLE
        } else {
            // Resets the background and hides the check mark so that a recycled holder does not
            // keep an earlier highlight.
            holder.parentCountryView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
            holder.countrySelected.visibility = View.GONE
        }

        // The row's id must be a numeric string for toInt. Both ids are stored before the full
        // redraw.
        holder.parentCountryView.setOnClickListener {

            selectedPosition = position
            selectPeackId = dataModel.id?.toInt()!!
            countryId = dataModel.id?.toInt()!!
            notifyDataSetChanged()
        }

        GlideApp.with(context)
            .load(dataModel.flag)
            .into(holder.imageCountryView)
        holder.nameCountryView.setText(dataModel.name)


    }
    /**
     * Filters the full list; selectedPosition follows the selected entity, or becomes -1
     * when it is filtered out.
     */
    fun setFilter(filter:String) {
        var filterTerm=filter
        val filteredModelList: MutableList<CountriesEntity> = java.util.ArrayList()
        // The selected entity has to be read before countryList is replaced, because
        // selectedPosition indexes the old filtered list; getOrNull turns -1 into null.
        val selected = countryList.getOrNull(selectedPosition)
        for (model in fullList) {
            val text = model.name!!.lowercase(Locale.getDefault())
            if (text.contains(filterTerm.lowercase(Locale.getDefault()))) {
                filteredModelList.add(model)
            }
        }
        countryList = filteredModelList
        // indexOf finds the entity in the new list by equals. If the selected entity was at index
        // 3 and is now the first match, the index becomes 0; if it was filtered out, indexOf gives
        // -1.
        selectedPosition = selected?.let { filteredModelList.indexOf(it) } ?: -1
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return countryList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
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
     * A null argument keeps both lists but still redraws. selectedPosition is not touched here.
     */
    fun setCountryList(countryList: List<CountriesEntity>?) {
        if (countryList != null) {
            this.countryList = countryList
            this.fullList = countryList
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the constructor value until the first tap, even though no row is highlighted before
     * then.
     */
    fun getDataIdCurrency(): Int {

        return countryId
    }

    fun getDataNameCurrency(): String? {
        // Returns null when nothing has been clicked (index -1) or the list has shrunk below
        // selectedPosition.
        val dataModel = countryList.getOrNull(selectedPosition)
        return dataModel?.name

    }
    /**
     * -1 until a row has been tapped.
     */
    fun getSelectPeack(): Int {
        return selectPeackId
    }
}
