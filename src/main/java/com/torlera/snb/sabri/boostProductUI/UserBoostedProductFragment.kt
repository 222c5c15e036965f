/*
 * Shows the logged-in user's boosted products in a vertical list, with a translated toolbar title
 * and a translated empty-list message. onCreateView inflates the binding. onViewCreated then sets
 * up the action bar, attaches a BoostedProductRecyclerView that gets the nav controller, and
 * observes the boosted-product LiveData for Consts.logged_user_id, passing each list to the
 * adapter. Translations come from TranslateModel as LiveData keyed by placeholder strings, and
 * every observer is tied to the view lifecycle.
 */
package com.torlera.snb.sabri.boostProductUI

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentUserBoostedProductBinding
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.mvvm.viewModels.ProductCategoriesViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.boostProductUI.Adapter.BoostedProductRecyclerView
import kotlin.LazyThreadSafetyMode

class UserBoostedProductFragment : Fragment() {
    var binding: FragmentUserBoostedProductBinding by autoCleared()
    /**
     * The lazy block needs a context, so it must first be read while the fragment is attached;
     * with no context the null is cast to Application and the cast throws.
     */
    private val productCategoriesViewModel by lazy {
        ViewModelProvider(
                this,
                SavedStateViewModelFactory(context?.applicationContext as Application, this)
        ).get(ProductCategoriesViewModel::class.java)
    }
    /**
     * Unsynchronized lazy; the fragment only reads it from the lifecycle callbacks shown here.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    private val navController by lazy { findNavController() }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_boosted_product, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        binding.itemProduct.apply {
            layoutManager = LinearLayoutManager(this@UserBoostedProductFragment.activity as Context, LinearLayoutManager.VERTICAL, false)
            adapter = BoostedProductRecyclerView(navController)
        }

        // this.view is the root returned by onCreateView, so this lookup finds the same view as
        // binding.emptyboost; the !! throws if it is missing.
        translatevariable("%BoostsListEmpty%", this.view?.findViewById<TextView>(R.id.emptyboost)!!)

        // Each new view adds a new observer, and viewLifecycleOwner removes it when that view is
        // destroyed, so observers do not pile up.
        productCategoriesViewModel.loadBoostedProduct(Consts.logged_user_id).observe(viewLifecycleOwner, {
            // The empty message is shown for an empty list and hidden for a non-empty one.
            if ((it.size == 0)) {
                binding.emptyboost.visibility = View.VISIBLE
            } else {
                binding.emptyboost.visibility = View.GONE
            }
            (binding.itemProduct.adapter as BoostedProductRecyclerView).submitList(it)
        })

    }

    /**
     * Must run after onCreateView, because it looks up R.id.toolbar in view and the !! below
     * throws if that lookup fails; outside an AppCompatActivity it does nothing.
     */
    fun initActionBar() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(view?.findViewById(R.id.toolbar))
            translatevariable("%BoostedProducts%", (activity as AppCompatActivity).supportActionBar)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
            view?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
                navController.navigateUp()
            }
        }

    }

    /**
     * If supportActionBar is null, translations still arrive but the title is not set.
     */
    fun translatevariable(id: String, textView: ActionBar?) {

        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, {
            textView?.title = it.substitution
        })
    }

    /**
     * Writes each translation that arrives to the TextView's text, so a later update replaces the
     * earlier one.
     */
    fun translatevariable(id: String, textView: TextView) {

        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, {
            textView.text = it.substitution
        })
    }
}
