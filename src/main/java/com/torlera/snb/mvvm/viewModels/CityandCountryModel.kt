/*
 * Gives screens country and city lists from a CountryandCityRepository backed by the API and the
 * city and country DAOs.
 */
package com.torlera.snb.mvvm.viewModels

import android.app.Application

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.repositories.CountryandCityRepository

class CityandCountryModel(application: Application) : BaseAndroidViewModel(application) {
private val daoCity = database.userCity()
    private val daoCountry = database.userCountry()
    private val repository: CountryandCityRepository =
        CountryandCityRepository(ApiFactory.api, appExecutors, daoCity, daoCountry)

    /**
     * Requested once at construction; cities are fetched anew for the given id on each call.
     */
    val fetchAllCountry = repository.getCountry()

    fun fetchAllCity(id:String) = repository.getCity(id)

}
