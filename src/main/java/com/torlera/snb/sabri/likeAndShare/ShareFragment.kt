/*
 * Shows the share screen: a toolbar with back navigation, a translated message in the noshare text
 * view, and a followers list. onViewCreated sets up the action bar first, then binds the
 * translated message, then attaches a FollowersPagingAdapter to the recycler view. The translated
 * text travels from TranslateModel through a LiveData that getTranslatevariable returns, so the
 * text view updates when the translation arrives. Both view models are scoped to this fragment and
 * are created on first access.
 */
package com.torlera.snb.sabri.likeAndShare

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.followers.FollowersPagingAdapter
import com.torlera.snb.sabri.review.ReviewModel

class ShareFragment : Fragment() {
    /**
     * Created on first use, which happens inside getTranslatevariable once the view exists.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    private val reviewModels: ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReviewModel::class.java)
    }
    /**
     * Resolved on first access, so the fragment must already be attached to a navigation host; it
     * is shared by the up button and the adapter.
     */
    private val navController by lazy { findNavController() }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        // The text is set on each emission, and the text view is looked up again each time.
        getTranslatevariable("%share_product_msg%", R.string.noshare, "\n").observe(requireActivity(), { value ->
            this@ShareFragment.view?.findViewById<TextView>(R.id.noshare)!!.text = value
        })

        initFollowersRecyclerView()
    }

    private fun initFollowersRecyclerView() {
        val followersAdapter = FollowersPagingAdapter(navController)
        view?.findViewById<RecyclerView>(R.id.recycleviewrshare)!!.apply {

            layoutManager =
                LinearLayoutManager(activity)

            adapter = followersAdapter
        }
        view?.findViewById<TextView>(R.id.noshare)!!.visibility = View.VISIBLE
        if (Consts.IS_AUTHENTICATED) {
            Consts.logged_user_id
        }

    }

    /**
     * Acts only when the host is an AppCompatActivity. The layout's toolbar then becomes the
     * action bar, and its up arrow pops the back stack.
     */
    fun initActionBar() {
        when (val activity = activity) {
            is AppCompatActivity -> {
                activity.setSupportActionBar(view?.findViewById(R.id.toolbar))
                activity.supportActionBar?.title = getString(R.string.Shares)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                activity.supportActionBar?.setDisplayShowHomeEnabled(true)
                view?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
                    navController.navigateUp()
                }
            }

        }
    }

    /**
     * Each call returns a new holder that stays empty until the model emits. The model is observed
     * with the view lifecycle, and each emission's substitution field is copied into the holder.
     */
    fun getTranslatevariable(id: String, localID: Int, lastItem: String): MutableLiveData<String> {
        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, { translatedString ->
            Log.e("Debug", "substitution:${translatedString.substitution}")
            finalString.value = translatedString.substitution

        })
        return finalString
    }


}
