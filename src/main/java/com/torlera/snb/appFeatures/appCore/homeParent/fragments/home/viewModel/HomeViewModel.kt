/*
 * An empty ViewModel: it holds no state and defines no methods.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.viewModel

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel()
