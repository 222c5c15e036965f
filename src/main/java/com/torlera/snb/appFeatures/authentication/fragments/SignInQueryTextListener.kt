/*
 * Filters the currency list shown in the country picker as the user types a search query.
 */
package com.torlera.snb.appFeatures.authentication.fragments

import android.util.Log
import android.widget.SearchView
import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.sabri.CountryWhilePekerRecyclerView

class SignInQueryTextListener(
    private val memberAdapter: CountryWhilePekerRecyclerView?,
    private val currencyList: List<CurrencyEntity>
) :
    SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        Log.e("Debug", "current newText:$newText")
        // Any non-empty text filters the adapter, and clearing the box restores the full list;
        // with a null adapter both calls do nothing.
        if (newText.isNotEmpty()) {
            memberAdapter?.setFilter(newText)
        } else memberAdapter?.setCountryList(currencyList)
        return true


    }
    override fun onQueryTextSubmit(query: String): Boolean {
        Log.e("Debug", "current newText:$query")
        if (query.isEmpty()){memberAdapter?.setFilter(query)}
        // Returning true marks the submit as handled.
        return true
    }

}
