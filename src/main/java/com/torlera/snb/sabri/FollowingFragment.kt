/*
 * Shows the list of accounts a given user follows, with a translated toolbar title and a
 * translated empty-state label. onViewCreated first sets up the toolbar, then observes the
 * empty-state translation, then binds a paged list from ReviewModel to a RecyclerView through
 * FollowingPagingAdapter. The navigation arguments supply the user id and a flag that is handed to
 * the adapter. Every observer uses the view lifecycle, so updates stop when the view is destroyed.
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.following.FollowingPagingAdapter
import com.torlera.snb.sabri.review.ReviewModel
import timber.log.Timber

class FollowingFragment : Fragment() {

    private  val args: FollowingFragmentArgs by navArgs()
    private val navController by lazy { findNavController() }
    /**
     * Scoped to the host activity, so the same TranslateModel instance is shared with other
     * fragments of that activity. The cast throws if the context is not a FragmentActivity, and
     * NONE skips locking because the value is read from lifecycle callbacks on the main thread.
     */
    private val translateModel by lazy(LazyThreadSafetyMode.NONE){
        val parentActivity = context as FragmentActivity
        ViewModelProvider(parentActivity).get(TranslateModel::class.java)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_following, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        // The label text is replaced on every emission; the view is looked up inside the callback
        // and skipped if it is already gone.
        translateModel.getListTranslateString("%NoFollowingsYet%").observe(viewLifecycleOwner
        ){
            this@FollowingFragment.view?.findViewById<TextView>(R.id.nofollowring)?.text = it.substitution
        }

        initFollowersRecyclerView()
    }

    private fun initFollowersRecyclerView(){
        // The adapter is created once, before the observer, so every emitted page list is
        // submitted to the same instance.
        val adapter = FollowingPagingAdapter(navController, args.currentuser)
        requireView().findViewById<RecyclerView>(R.id.recycleviewreview).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
        }
        // A signed-out viewer is passed as null rather than as an id.
        val id =if (Consts.IS_AUTHENTICATED) Consts.logged_user_id else null
        reviewModels.pagedFollowingList(args.UserId, id).observe(
            viewLifecycleOwner
        ) {
            // The empty-state text is shown for an empty list and hidden for a non-empty one.
            if(it.size == 0)
                requireView().findViewById<TextView>(R.id.nofollowring).visibility = View.VISIBLE
            else
                requireView().findViewById<TextView>(R.id.nofollowring).visibility = View.GONE
            // Logs the list size at error level on every emission.
            Timber.e("Debug metricList of Followers:${it.size}")
            adapter.submitList(it)
        }

    }

    /**
     * Scoped to this fragment, unlike translateModel, so this ViewModel is not shared with other
     * fragments.
     */
    private val reviewModels by lazy(LazyThreadSafetyMode.NONE){ViewModelProvider(this).get(
        ReviewModel::class.java)}

    fun initActionBar(){
        if(activity is AppCompatActivity) {
            val myAct = activity as AppCompatActivity
            // The toolbar must be installed before supportActionBar is read below, or those calls
            // would find no action bar; none of this runs if the host is not an AppCompatActivity.
            myAct.setSupportActionBar(view?.findViewById(R.id.toolbar))
            translatevariable(
                "%keyFollowings%",
                0,
                myAct.supportActionBar
            )
            myAct.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            myAct.supportActionBar?.setDisplayShowHomeEnabled(true)
            requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                navController.navigateUp()
            }
        }

    }

    fun translatevariable(
        id: String,
        localID: Int, textView: ActionBar?
    ){
        // The title is set whenever the translation emits, not immediately, and a null action bar
        // is left untouched.
        translateModel.getListTranslateString(id).observe(
            viewLifecycleOwner
        ){
            textView?.title = it.substitution
        }
    }
}
