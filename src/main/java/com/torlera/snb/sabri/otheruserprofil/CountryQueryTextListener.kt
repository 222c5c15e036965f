/*
 * Feeds SearchView query text into the nullable CountryWhilePekerRecyclerView adapter: non-empty
 * text goes to setFilter, and cleared text hands the full currencyList back through
 * setCountryList.
 */
package com.torlera.snb.sabri.otheruserprofil

import android.util.Log
import android.widget.SearchView

import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.sabri.CountryWhilePekerRecyclerView

class CountryQueryTextListener(
    private val memberAdapter: CountryWhilePekerRecyclerView?,
    private val currencyList: List<CurrencyEntity>
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {

        Log.e("Debug", "current newText:" + query)
        // On submit, only an empty query reaches setFilter; a non-empty submit just logs.
        if (query.isEmpty()) {
            memberAdapter?.setFilter(query)
        }
        // Returning true marks the event as handled, so SearchView takes no default action.
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        Log.e("Debug", "current newText:$memberAdapter")
        if (newText.isNotEmpty()) {
            memberAdapter?.setFilter(newText)
        } else {
            memberAdapter?.setCountryList(currencyList)
        }
        return true
    }
}
