/*
 * Shows the products linked to one badge in a two-column grid, with the badge id taken from the
 * navigation arguments. After the view is created, the layout's toolbar becomes the activity's
 * action bar. A grid adapter is then attached, and the fragment observes the view model's product
 * list for that badge. Each emitted list updates the empty-state text and the count in the title,
 * and is then handed to the adapter. The view model, nav controller and arguments resolve lazily
 * on first use, so they must first be read while the fragment is attached.
 */
package com.torlera.snb.sabri.badges.BadgesProduct

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.sabri.badges.BadgesProduct.Adapter.BadgeProductsViewAdapter

class BadgeProductsFragment: Fragment() {

    /**
     * The view model is scoped to this fragment through a saved-state factory. Its first read
     * needs a non-null context, because the application cast is not null-safe.
     */
    private val productViewModel:UserProfileViewModel by lazy {
        val application = context?.applicationContext as Application
        val viewModelFactory = SavedStateViewModelFactory(application, this)
        ViewModelProvider(
            this,
            viewModelFactory
        )[UserProfileViewModel::class.java]
    }
    private val navController by lazy{
        findNavController()
    }

    // getting argument from navigation graph.
    private val args: BadgeProductsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  = inflater.inflate(R.layout.fragment_badge_products, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
      // The toolbar is installed before observing, so the count title set by the observer later
      // replaces the plain title set here.
      initActionBar()
     initProductsSmallRecyclerView(navController)
    }

    private fun initProductsSmallRecyclerView(navController:NavController){
       val smallProductsAdapter = BadgeProductsViewAdapter(navController)
       // The grid uses two columns. The view is force-unwrapped, so this must run only after
       // onCreateView has returned a view.
       view?.findViewById<RecyclerView>(R.id.products_small_recycler_view_item)!!.apply {
            layoutManager = GridLayoutManager(activity,2)
            adapter = smallProductsAdapter
        }
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        // Reading args.idBadge throws if the argument is missing or null.
        productViewModel.getUserBadgesProduct(args.idBadge).observe(viewLifecycleOwner, { badgesListProduct ->
            if (badgesListProduct.size==0){
                // The empty-state text is shown for an empty list and hidden for a non-empty one.
                view?.findViewById<TextView>(R.id.emptybadge)!!.visibility=View.VISIBLE
            } else {
                view?.findViewById<TextView>(R.id.emptybadge)!!.visibility=View.GONE
            }
            (activity as AppCompatActivity).supportActionBar?.title = badgesListProduct.size.toString() + " "+getString(R.string.ProductBadges)
            // The title set above joins the count and the label: a list of 3 items gives "3 "
            // followed by the ProductBadges string.
            smallProductsAdapter.submitList(badgesListProduct)
        })
    }

   /**
    * Does nothing unless the host is an AppCompatActivity. The up arrow pops back through the nav
    * controller, not the activity.
    */
   fun initActionBar() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(view?.findViewById<Toolbar>(R.id.toolbarbadgeproduct))
            (activity as AppCompatActivity).supportActionBar?.title= getString(R.string.ProductBadges)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
            view?.findViewById<Toolbar>(R.id.toolbarbadgeproduct)!!.setNavigationOnClickListener { navController.navigateUp() }
        }
    }

}
