/*
 * Shows the signed-in user's followers in a RecyclerView. The view is inflated in
 * onCreateViewHolder's fragment counterpart, onCreateView, and onViewCreated attaches a
 * FollowersPagingAdapter. It then asks ReviewModel for a paged followers list and observes it with
 * the view lifecycle. Each emitted list toggles the empty label and is handed to the adapter with
 * submitList. The lazy navController is first read in onViewCreated, so the fragment must be
 * hosted by a navigation host by then.
 */
package com.torlera.snb.sabri.storyView.insights.insightsAdapter.itemAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.followers.FollowersPagingAdapter
import com.torlera.snb.sabri.review.ReviewModel
import timber.log.Timber

class InsightFllowersFragment: Fragment() {

    private val navController: NavController by lazy { findNavController() }
    /**
     * ViewModelProvider(this) scopes the model to this fragment rather than the activity.
     * LazyThreadSafetyMode.NONE skips locking, which holds only while it is read on the main
     * thread.
     */
    private val reviewModels: ReviewModel by lazy (LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReviewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_insight_fllowers, container, false)
        return root

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val adapter =  FollowersPagingAdapter(navController)

        // The adapter is attached before observing starts, so the first emitted list already has a
        // RecyclerView to render into.
        requireView().findViewById<RecyclerView>(R.id.recycleviewreview).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }

        // userId carries the logged-in id only when authenticated and null otherwise, while
        // productId always receives logged_user_id.
        val cachedId :String? = if (Consts.IS_AUTHENTICATED){
            Consts.logged_user_id
        }else{
            null
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack extra observers.
        reviewModels.pagedFollowersList(productId = Consts.logged_user_id,
            userId = cachedId).observe(
            viewLifecycleOwner,
            Observer {
                // The empty label is shown for an empty list and hidden for a non-empty one.
                if (it.size==0){
                    requireView().findViewById<TextView>(R.id.nofollowr).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.nofollowr).visibility = View.GONE
                }
                Timber.e("Debug metricList of followingViewHoldersPaging:" + it.size)
                adapter.submitList(it)
            })

    }
}
