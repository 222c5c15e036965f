/*
 * Shows the list of likes for the parent item whose id arrives as a navigation argument.
 * onViewCreated first sets the fragment's toolbar as the action bar. It then writes the page size
 * (16), maxPage false and parentId into the fragment-scoped ReviewModel, and only after that
 * observes likedList, binding it to a paging adapter and toggling an empty-state text.
 * Translations from the fragment-scoped TranslateModel arrive later and overwrite the toolbar
 * title and the empty-state text.
 */
package com.torlera.snb.sabri.likeAndShare

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.likeAndShare.adapterLike.LikePagingAdapter
import com.torlera.snb.sabri.review.ReviewModel
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class LikesFragment : Fragment() {

    /**
     * Read lazily from the fragment arguments through LikesFragmentArgs.fromBundle, which throws
     * if idParent is missing or null.
     */
    private val args: LikesFragmentArgs by navArgs()
    /**
     * Created on first access without synchronisation; ViewModelProvider(this) scopes it to this
     * fragment, so it outlives configuration changes but is not shared with other screens.
     */
    private val reviewModels: ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReviewModel::class.java)
    }
    private val navController: NavController by lazy {findNavController()}

    private val translateModel : TranslateModel by lazy(LazyThreadSafetyMode.NONE){
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    /**
     * Observes the translation for key id with the view lifecycle, so it may only run once the
     * view exists; each emission replaces whatever title the action bar currently shows.
     */
    fun translatevariable(id:String, localID:Int, actionBar: ActionBar?)
    {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) { screenTranslate ->




            actionBar?.title = screenTranslate.substitution


        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_likes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar()

        // These inputs are set before initFollowersRecyclerView starts observing likedList, so the
        // first observation sees page size 16 and this parent id.
        reviewModels.pageSize.value = 16
        reviewModels.maxPage.value = false
        reviewModels.parentId.value = args.idParent
        initFollowersRecyclerView()
    }

    private fun initFollowersRecyclerView() {
        Log.e("Debug", "init")
        val adapter = LikePagingAdapter(navController)

        reviewModels.likedList.observe(
            viewLifecycleOwner
        ) { list ->
            adapter.submitList(list)

            Log.e("Debug", "ist:" + list)

            // A null or empty list shows the noLike text and any other list hides it, so the empty
            // state follows every submitted list.
            if (list == null || list.isEmpty()) {
                view?.findViewById<TextView>(R.id.noLike)!!.visibility = View.VISIBLE
            } else {
                view?.findViewById<TextView>(R.id.noLike)!!.visibility = View.GONE
            }
        }

        // The view is non-null here because this runs from onViewCreated; the layout must contain
        // recycleviewrlike or the !! throws.
        view?.findViewById<RecyclerView>(R.id.recycleviewrlike)!!.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = adapter
        }


        // Only the observed substitution ends up in the empty-state text, replacing whatever the
        // layout shows.
        getTranslatevariable("%share_like_msg%",R.string.nolike,"\n").observe(requireActivity()){
            view?.findViewById<TextView>(R.id.noLike)!!
                .text = it

        }
        if (Consts.IS_AUTHENTICATED) {
            Consts.logged_user_id
        }
    }

    fun initActionBar() {

        val activity = activity
        // Hosts that are not AppCompatActivity get no toolbar setup at all.
        if (activity is AppCompatActivity) {
            // The toolbar must become the support action bar first, because every title and home
            // setting below goes through supportActionBar.
            activity.setSupportActionBar(view?.findViewById(R.id.toolbar))
            // The resource title shows at once, and the translated title replaces it when it
            // arrives.
            activity.supportActionBar?.title = getString(R.string.likes)
            translatevariable("%keyLikes%",0,activity.supportActionBar)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowHomeEnabled(true)
            // Tapping the up arrow pops the navigation back stack rather than finishing the
            // activity.
            view?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
                navController.navigateUp()
            }
        }
    }

    /**
     * Each call returns a new LiveData that stays empty until the first translation arrives and
     * then mirrors every substitution for key id.
     */
    fun getTranslatevariable(id: String, localID: Int, lastItem:String): MutableLiveData<String>{

        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) { screenTranslate ->

            Log.e("Debug", "substitution:" + screenTranslate.substitution)


            finalString.value = screenTranslate.substitution


        }


        return finalString

    }
}
