/*
 * Shows the signed-in user's story history as a three-column grid under a toolbar whose title
 * comes from a translation lookup. onViewCreated first sets up the action bar. It then observes
 * AuthViewModel for the user's stories and installs an AdapterStoryHistory once a successful
 * result arrives. The toolbar's up button and the grid adapter share the fragment's NavController.
 */
package com.torlera.snb.sabri.storyView.viewStory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.R
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.storyView.adapter.AdapterStoryHistory

import kotlin.LazyThreadSafetyMode

class StoriesHistory : Fragment() {

    private val navController by lazy { findNavController() }
    /**
     * NONE skips the lock; the first access happens from onViewCreated on the main thread.
     */
    private val translateModel by lazy (LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(TranslateModel::class.java) }

    /**
     * Needs a created view, because viewLifecycleOwner throws before onCreateView returns. The
     * title then follows each value the lookup emits until the view is destroyed.
     */
    fun translatevariable(id : String,localID : Int,textView : ActionBar?) {
        translateModel.getListTranslateString(id).observe(
            viewLifecycleOwner,
            Observer {
                textView?.title = it.substitution
            }
        )
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stories_history, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called here rather than in onCreateView, because initActionBar reads the toolbar through
        // the fragment's view, which is set only after onCreateView returns.
        initActionBar()

        val adapter = view.findViewById<RecyclerView>(R.id.story_adapter)

        // Three columns per row; the cells are the signed-in user's stories.
        adapter.layoutManager = GridLayoutManager(activity,3)
        ViewModelProvider(this).get(AuthViewModel::class.java).getIfUserHadStory(Consts.logged_user_id).observe(viewLifecycleOwner) {
            // Statuses other than SUCCESS leave the grid as it is. A null list shows as empty, and
            // each later success replaces the adapter.
            if (it.status == Status.SUCCESS) adapter.adapter = AdapterStoryHistory(adapter.context,it.data.orEmpty(),navController)
        }

    }

    fun initActionBar() {
        if (activity is AppCompatActivity) {
            val appCompatActivity = activity as AppCompatActivity
            appCompatActivity.setSupportActionBar(view?.findViewById(R.id.toolbar))


            translatevariable("%keyStoriesHistory%",0,(activity as AppCompatActivity).supportActionBar)


            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            appCompatActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
            view?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
                navController.navigateUp()
            }
        }
    }

}
