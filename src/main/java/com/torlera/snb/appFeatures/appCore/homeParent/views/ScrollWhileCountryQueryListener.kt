/*
 * Filters the country list in CountryWhilePekerRecyclerView as the search text changes. Non-empty
 * text goes to setFilter, and clearing the box restores the full currencyList.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.views

import android.util.Log
import android.widget.SearchView

import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.sabri.CountryWhilePekerRecyclerView

class ScrollWhileCountryQueryListener(
        private val memberAdapter: CountryWhilePekerRecyclerView?,
        private val currencyList: List<CurrencyEntity>
) : SearchView.OnQueryTextListener {
    /**
     * Submitting calls setFilter only when the text is empty. Both handlers return true, which
     * marks the event as handled.
     */
    override fun onQueryTextSubmit(newText: String): Boolean {


        Log.e("Debug", "current newText:" + newText)
        if (newText.isEmpty())
            memberAdapter?.setFilter(newText)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        Log.e("Debug", "current newText:" + memberAdapter)
        if (newText.isNotEmpty())
            memberAdapter?.setFilter(newText)
        else
            memberAdapter?.setCountryList(currencyList)
        return true
    }
}
