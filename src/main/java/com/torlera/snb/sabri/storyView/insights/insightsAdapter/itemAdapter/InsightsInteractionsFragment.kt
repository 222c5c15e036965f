/*
 * Shows who viewed the signed-in user's story in two steps. First it asks whether the user has a
 * story and takes the first one returned. It then loads that story's body and fills the list with
 * its views through ListsSeenUserAdapter. Nothing is shown while either request is pending or has
 * failed, or when the user has no story.
 */
package com.torlera.snb.sabri.storyView.insights.insightsAdapter.itemAdapter

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.ProductCategoriesViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.storyView.adapter.ListsSeenUserAdapter

/**
 * The interactions page of the insights: the users who viewed the signed-in user's current story.
 */
class InsightsInteractionsFragment : Fragment() {

    private val viewModel by lazy { ViewModelProvider(this).get(AuthViewModel::class.java) }
    /**
     * Built lazily with a SavedStateViewModelFactory over the application. It is first read inside
     * onViewCreated, when the fragment is attached and context is available to build the factory.
     */
    private val productCategoriesViewModel by lazy {
        ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))
            .get(ProductCategoriesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_insight_fllowers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recycleviewreview)
        list.layoutManager = LinearLayoutManager(activity)
        viewModel.getIfUserHadStory(Consts.logged_user_id).observe(viewLifecycleOwner) { stories ->
            val story = stories.data?.firstOrNull()
            // Goes on only after a successful answer with at least one story, and every later
            // emission passes through the same check.
            if (stories.status != Status.SUCCESS || story == null) return@observe
            productCategoriesViewModel.getStoryBody(story.id).observe(viewLifecycleOwner) {
                // Each successful body sets a new adapter instead of updating the old one.
                if (it.status == Status.SUCCESS) it.data?.let { body ->
                    list.adapter = ListsSeenUserAdapter(requireContext(), body.views)
                }
            }
        }
    }
}
