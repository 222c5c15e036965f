/*
 * Shows the logged-in user's badges in a list, with a toolbar that navigates back, and translates
 * the empty-list message. Once the view exists, onViewCreated wires things in order: the list
 * observes badges from UserProfileViewModel, the toolbar becomes the activity's action bar, and
 * the message text is fetched from TranslateModel. Both view models are created lazily and scoped
 * to this fragment. All their LiveData is observed with viewLifecycleOwner, so updates stop when
 * the view is destroyed.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.badgesHistory

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.badgesHistory.models.BadgetList
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.badges.BadgeViewAdapter
import kotlin.LazyThreadSafetyMode

class BadgesHistory:Fragment() {
    private val navController by lazy { findNavController() }
    /**
     * NONE skips synchronisation; the lazy value is reached through translatevariable, which
     * onViewCreated calls.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(TranslateModel::class.java) }

    private val productViewModel by lazy {
        val application =
                context?.applicationContext as Application

        // Passing the fragment as the saved-state owner scopes this UserProfileViewModel to the
        // fragment, not the activity.
        val factory = SavedStateViewModelFactory(application, this)
        ViewModelProvider(this, factory).get(UserProfileViewModel::class.java)
    }


    private val badgetList = listOf(
            BadgetList("Silver","(12) products","12-02-2019"),
            BadgetList("Diamond","(10) products","12-02-2019"),
            BadgetList("Diamond","(10) products","12-02-2019"),
            BadgetList("Diamond","(10) products","12-02-2019"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.historiqueofbudget,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three calls use requireView(), so they must run here, after the view is inflated,
        // not in onCreateView.
        InitProductsRecyclerView()
        initActionBar()
        translatevariable("%BadgeListEmpty%", requireView().findViewById(R.id.emptyboost))
    }





    fun initActionBar(){
        // Outside an AppCompatActivity no action bar or back listener is set up.
        if ((activity is AppCompatActivity)) {
            (activity as AppCompatActivity).setSupportActionBar(view?.findViewById(R.id.toolbar))
            (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.badges_history)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)

            // Up arrow pops the navigation back stack rather than finishing the activity.
            view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                navController.navigateUp()
            }
        }
    }

    fun InitProductsRecyclerView() {
        // The adapter gets the nav controller, so rows can navigate.
        val adapter = BadgeViewAdapter(navController)

        productViewModel.getBadges(
                Consts.logged_user_id
        ).observe(viewLifecycleOwner) { items ->
            if (items.size==0){
                requireView().findViewById<TextView>(R.id.emptyboost).visibility=View.VISIBLE
            }

            adapter.submitList(items)
        }

        with(requireView().findViewById<RecyclerView>(R.id.recycleviewbaget)) {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
    }

    /**
     * Puts the substitution text for the placeholder key, e.g. "%BadgeListEmpty%", into textView
     * each time the translation LiveData emits.
     */
    fun translatevariable(id: String, textView: TextView) {

        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {listTranlationFrontModel ->

            textView.text = listTranlationFrontModel.substitution
        })
    }
}
