/*
 * Shows the followers of the user whose id arrives in the navigation arguments, as a paged list
 * with a translated toolbar title and a translated message shown when the list is empty.
 * onViewCreated first installs the toolbar, then binds the empty-list message, then wires the
 * RecyclerView to the paged data from ReviewModel. ReviewModel is scoped to this fragment, while
 * TranslateModel comes from the host activity, so its translations are shared with other screens
 * of that activity. Every observer is tied to viewLifecycleOwner, so it stops when the view is
 * destroyed.
 */
package com.torlera.snb.sabri

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.R
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.followers.FollowersPagingAdapter
import com.torlera.snb.sabri.review.ReviewModel

import timber.log.Timber

class FollowersFragment : Fragment() {

    private val reviewModels: ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReviewModel::class.java)
    }

    // Shared with the host activity
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        // The host must be a FragmentActivity; any other context makes this cast throw the first
        // time the property is read.
        ViewModelProvider(context as FragmentActivity).get(TranslateModel::class.java)
    }

    // ** Readonly parameters
    private val args: FollowersFragmentArgs by navArgs()
    /**
     * Resolved lazily because the NavController is only reachable once the fragment sits in a
     * navigation host.
     */
    private val navController: NavController by lazy {
        findNavController()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_followers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar()
        // The translation arrives asynchronously; if the view is gone by then, getView() is null
        // and the update is skipped.
        translateModel.getListTranslateString("%NoFollowersYet%").observe(viewLifecycleOwner,{ s ->
            getView()?.findViewById<TextView>(R.id.nofollowr)?.text =s.substitution

        })
        initFollowersRecyclerView()
    }

    private fun initFollowersRecyclerView() {
        val followingAdapter = FollowersPagingAdapter(navController)

        // The !! holds only when this runs after the view exists, as it does from onViewCreated.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recycleviewreview)!!
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = followingAdapter
        // The viewer id is sent only when Consts.IS_AUTHENTICATED is set; otherwise null goes to
        // the model alongside the profile's UserId.
        val logged_user_id =  if(Consts.IS_AUTHENTICATED){
            Consts.logged_user_id
        }else{
            null
        }
        // Each emitted list toggles the empty message, visible at size 0 and gone otherwise,
        // before being handed to the adapter.
        reviewModels.pagedFollowersList(args.UserId,logged_user_id).observe(viewLifecycleOwner,{ metriclist ->
            if(metriclist.size ==0) {view?.findViewById<TextView>(R.id.nofollowr)!!.visibility =View.VISIBLE } else {view?.findViewById<TextView>(R.id.nofollowr)!!.visibility =View.GONE }
            Timber.e("Debug metricList of followingViewHoldersPaging:${metriclist?.size}")
            followingAdapter.submitList(metriclist)


        })

    }

    fun initActionBar(){
        if (activity is AppCompatActivity) {
            val mainActivity: AppCompatActivity = activity as AppCompatActivity

            // Must run before supportActionBar is read below, since the title and up-button calls
            // act on the toolbar installed here.
            mainActivity.setSupportActionBar(view?.findViewById<Toolbar>(R.id.toolbar))
            translatevariable("%Followers%", 0, (activity as AppCompatActivity).supportActionBar)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
            // Tapping the up arrow goes back through the NavController.
            view?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
                navController.navigateUp()
            }
        }
    }

    /**
     * Sets the action bar title to the translation of id each time TranslateModel emits it; a null
     * action bar leaves the title unchanged.
     */
    fun translatevariable(id:String,localID:Int,textView: ActionBar?){
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer { s ->
            textView?.title =s.substitution

        })
    }

}
