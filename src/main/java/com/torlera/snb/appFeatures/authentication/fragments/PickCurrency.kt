/*
 * Lets sign-in code ask the SignIn fragment to choose a currency.
 */
package com.torlera.snb.appFeatures.authentication.fragments

interface PickCurrency {
   fun selectCurrency()
}
