/*
 * Shows a user's products in a two-column grid across three tabs: available, sold and favorites.
 * Tab titles and empty-state text come from translation lookups in TranslateModel. onViewCreated
 * loads tab 0 and sets up the toolbar, and each later tab selection reloads the grid through
 * initProductsSmallRecyclerView. Only one product LiveData is observed at a time, tracked in
 * productsLiveData, and likes from the grid go to ReviewModel for the logged-in user. The
 * favorites tab stays only when the shown profile is the logged-in user's.
 */
package com.torlera.snb.sabri.productUser

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.adapterts.ProductsSmallListAdapter
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.otheruserprofil.NavigationEnum
import com.torlera.snb.sabri.review.ReviewModel

class ProductCurrentUserFragment : Fragment(), ViewProductViewHolderAction {

    /**
     * Built lazily, so the first read must happen after the fragment is attached: with no context,
     * the cast of a null application context to Application throws.
     */
    private val productViewModel by lazy {
        ViewModelProvider(this,
            SavedStateViewModelFactory(context?.applicationContext as Application, this)
        )[UserProfileViewModel::class.java]
    }


    /**
     * NONE skips synchronization, so the first read must come from a single thread; here that is
     * the main thread in lifecycle callbacks and observers.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TranslateModel::class.java]
    }

    private val navController by lazy {
        findNavController()
    }

    private val args: ProductCurrentUserFragmentArgs by navArgs()

    /**
     * Keeps the LiveData currently driving the grid so a tab switch can detach it; otherwise
     * updates for an older tab would keep replacing the newer tab's list.
     */
    private var productsLiveData: LiveData<*>? = null


    private val reviewModel: ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ReviewModel::class.java]
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View? {

        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_product_current_user, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tab listener below only reports later selection changes, so the first tab's list is
        // loaded here directly.
        initProductsSmallRecyclerView(navController, 0)

        initActionBar()

        // Tab positions map straight to the state values 0, 1 and 2. Reselecting the current tab
        // or leaving it does nothing, so no reload happens.
        getView()?.findViewById<TabLayout>(R.id.desponible_item_user)!!.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    initProductsSmallRecyclerView(navController, tab.position)

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

            })

    }

    /**
     * Each call refreshes all three tab labels and starts a new query for the chosen tab. A label
     * reads its count from args.productsounts at index 0, 1 or 2, so that array needs at least
     * three entries. For example, counts [4, 1, 0] label the first tab as its translation followed
     * by "(4)".
     */
    private fun initProductsSmallRecyclerView(controller: NavController, state: Int) {
        // The shown profile counts as the current user's only when its id equals
        // Consts.logged_user_id exactly.
        val isCurrentUser = args.userId == Consts.logged_user_id
        if (isCurrentUser) {
            val tabLayout = getView()?.findViewById<TabLayout>(R.id.desponible_item_user)
            // Index 2 is the favorites tab; its tab view is made visible again for the owner.
            val favoriteTab = tabLayout!!.getTabAt(2)
            favoriteTab?.view?.visibility = View.VISIBLE
        } else {
            // Other users have no favorites tab
            try {
                // After removal, the favorites label update below finds no tab at index 2 and
                // skips it.
                getView()?.findViewById<TabLayout>(R.id.desponible_item_user)!!.removeTabAt(2)
            } catch (e: NullPointerException) {
            }


        }
        //Available
        setDesponibleItemAtTablePostion(
            getView()?.findViewById<TabLayout>(R.id.desponible_item_user),
            0,
            "%Available%",
            args.productsounts[0].toString()
        )
        //Sold
        setDesponibleItemAtTablePostion(
            getView()?.findViewById<TabLayout>(R.id.desponible_item_user),
            1,
            "%Sold%",
            args.productsounts[1].toString()
        )
        //Favorites
        setDesponibleItemAtTablePostion(
            getView()?.findViewById<TabLayout>(R.id.desponible_item_user),
            2,
            "%Favorite%",
            args.productsounts[2].toString()
        )
        // Detaches the previous tab's observer before a new LiveData replaces it in
        // productsLiveData.
        productsLiveData?.removeObservers(viewLifecycleOwner)
        // Tab 0 passes 1 and tab 1 passes 0 to getUserProducts; tab 2 queries favorites instead.
        when (state) {
            0 -> {
                // The LiveData is stored before observing so the next call can remove this
                // observer. Every emission rebuilds the adapter and layout manager rather than
                // updating the existing ones.
                productViewModel.getUserProducts(args.userId, 1).also { productsLiveData = it }.observe(viewLifecycleOwner) {
                    // An empty list shows the noproduct text; a non-empty list hides it, but the
                    // grid is still rebuilt either way.
                    if (it.size == 0) {
                        getView()?.findViewById<TextView>(R.id.noproduct)!!.visibility =
                            View.VISIBLE
                        // Each lookup adds another observer on the view lifecycle, so repeated
                        // empty emissions stack observers that all write the same TextView.
                        translatevariable(
                            "%NoProductsYet%",
                            R.string.Product,
                            getView()?.findViewById<TextView>(R.id.noproduct)!!
                        )
                    } else {
                        getView()?.findViewById<TextView>(R.id.noproduct)!!.visibility = View.GONE

                    }
                    // Passing this routes the grid's item callbacks (menu, like, share) back to
                    // this fragment.
                    val adapter = ProductsSmallListAdapter(
                        controller,
                        NavigationEnum.ReviewNavigationAction,
                        this
                    )
                    val recyclerView =
                        getView()?.findViewById<RecyclerView>(R.id.products_small_recycler_view_item)
                    recyclerView!!.layoutManager = GridLayoutManager(activity, 2)
                    recyclerView.adapter = adapter
                    adapter.submitList(it)
                }

            }
            1 -> {
                productViewModel.getUserProducts(args.userId, 0).also { productsLiveData = it }.observe(viewLifecycleOwner) {
                    if (it.size == 0) {
                        getView()?.findViewById<TextView>(R.id.noproduct)!!.visibility =
                            View.VISIBLE
                        // The local sold-tab string is shown at once and is replaced when the
                        // translation emits. The other tabs set no local text first.
                        getView()?.findViewById<TextView>(R.id.noproduct)!!.text =
                            getString(R.string.noproductsold)
                        translatevariable(
                            "%NoSoldoutProductsYet%",
                            R.string.Product,
                            getView()?.findViewById<TextView>(R.id.noproduct)!!
                        )
                    } else {
                        getView()?.findViewById<TextView>(R.id.noproduct)!!.visibility = View.GONE

                    }
                    // The trailing true is passed only for the sold tab's adapter.
                    val adapter = ProductsSmallListAdapter(
                        controller,
                        NavigationEnum.ReviewNavigationAction,
                        this,
                        true
                    )
                    val recyclerView =
                        getView()?.findViewById<RecyclerView>(R.id.products_small_recycler_view_item)
                    recyclerView!!.layoutManager = GridLayoutManager(activity, 2)
                    recyclerView.adapter = adapter
                    adapter.submitList(it)
                }
            }
            2 -> {
                // The favorites list depends only on the user id, with no second query argument.
                productViewModel.getFavoriteUserProducts(args.userId).also { productsLiveData = it }
                    .observe(viewLifecycleOwner) {
                        if (it.size == 0) {
                            getView()?.findViewById<TextView>(R.id.noproduct)!!.visibility =
                                View.VISIBLE
                            translatevariable(
                                "%NoFavoriteProducts%",
                                R.string.Product,
                                getView()?.findViewById<TextView>(R.id.noproduct)!!
                            )
                        } else {
                            getView()?.findViewById<TextView>(R.id.noproduct)!!.visibility = View.GONE

                        }
                        val adapter = ProductsSmallListAdapter(
                            controller,
                            NavigationEnum.ReviewNavigationAction,
                            this
                        )
                        val recyclerView =
                            getView()?.findViewById<RecyclerView>(R.id.products_small_recycler_view_item)
                        recyclerView!!.layoutManager = GridLayoutManager(activity, 2)
                        recyclerView.adapter = adapter
                        adapter.submitList(it)
                    }
            }
        }
    }

    /**
     * Does nothing when the host is not an AppCompatActivity, so no title or up button is set.
     */
    fun initActionBar() {
        val activity = activity

        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(getView()?.findViewById<Toolbar>(R.id.toolbar))
            // The title is set asynchronously; it stays as the toolbar's default until the
            // translation LiveData emits.
            translatevariable(
                "%Product%",
                R.string.Product,
                activity.supportActionBar
            )
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowHomeEnabled(true)
            // This is set after setSupportActionBar, which installs its own navigation listener on
            // the toolbar, so this one replaces it and up goes through the nav graph.
            getView()?.findViewById<Toolbar>(R.id.toolbar)!!.
                                                                                setNavigationOnClickListener {
                navController.navigateUp()
            }

        }
    }

    /**
     * Writes the substitution on every emission for as long as the view lifecycle lives, so later
     * translation changes also update the TextView.
     */
    fun translatevariable(
        id: String,
        localID: Int, textView: TextView
    ) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {

            textView.text = it.substitution

        }
    }

    /**
     * Same lookup for an action bar title; a null action bar ignores every emission.
     */
    fun translatevariable(
        id: String,
        localID: Int, toolbar: ActionBar?
    ) {
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            if (toolbar != null) {
                toolbar.title = it.substitution
            }

        }
    }

    /**
     * Returns whatever the observer wrote during observe(). LiveData hands over a held value at
     * once only when the view lifecycle is at least started, so the result can be null. Later
     * emissions change the local variable but not the returned value. For example, substitution
     * "Sold" with lastItem "(3)" yields "Sold(3)".
     */
    fun getTranslatevariable(
        id: String,
        localID: Int, lastItem: String = ""
    ): String? {
        var finalstring: String? = null
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            finalstring = it.substitution + lastItem
        }
        return finalstring
    }


    private fun setDesponibleItemAtTablePostion(
        tablayout: TabLayout?,
        index: Int,
        id: String,
        dataString: String
    ) {
        // The label is the substitution plus the count in parentheses, e.g. "Available" and "4"
        // give "Available(4)". A missing tab at that index is skipped.
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
            Log.e("debug", "it : translate:" + id)
            Log.e("debug", "it : translate:" + it.substitution)
            val text = tablayout?.getTabAt(index)
            if (text != null)
                text.text = it.substitution + "(" + dataString + ")"
        }


    }

    override fun showMenu(
        mBtnMenu: ImageView?,
        favored: Int?,
        popupMenu: PopupMenu?,
        adapterPosition: Int,
        id: String?,
        userId: String?,
    ) {
        TODO("Not yet implemented")
    }

    /**
     * State 0 removes the like and 1 adds it, both for Consts.logged_user_id on item id. Any other
     * state is ignored.
     */
    override fun addLike(state: Int, id: String) {
        when (state) {
            0 -> reviewModel.setUnLikeToUser(Consts.logged_user_id, id)
            1 -> reviewModel.addLikeToUser(Consts.logged_user_id, id)
        }
    }

    override fun shareItem(
        id: String,
        name: String,
        desc: String,
        photoUrl: String
    ) {
        TODO("Not yet implemented")
    }

}
