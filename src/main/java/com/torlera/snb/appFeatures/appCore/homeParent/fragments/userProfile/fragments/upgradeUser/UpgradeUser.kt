/*
 * Shows the user's badges as a horizontal list of cards that snaps into place, and logs card stack
 * events. Once the view exists, InitProductsRecyclerView gives the cardStackView list a
 * LinearLayoutManager, a local SwipebleCawrdAdapter and a LinearSnapHelper. It then observes the
 * view model's badge list and hands each update to that adapter. initActionBar installs the
 * toolbar with an up button that navigates back. The CardStackListener callbacks only log, apart
 * from onCardAppeared, which also whitens the card's color view.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.upgradeUser

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.upgradeUser.adapters.SwipebleCawrdAdapter
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.upgradeUser.models.CardstList
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction

class UpgradeUser : Fragment(),
CardStackListener
{
    // Created on first use, which must happen after attachment. Before that, context is null and
    // the cast to Application throws.
    private val productViewModel by lazy {
        ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))
            .get(UserProfileViewModel::class.java)
    }
    // Lazy because findNavController needs the fragment to be hosted. The same controller goes to
    // the adapter and to the toolbar's up action.
    private val navController  by lazy { findNavController() }

    private val cardsList = listOf(
        CardstList(
            title = "Silver","6","You already have it","0 à 1500 USD prices","No transaction fees","Unlimited posts")
    ,
        CardstList(
            title = "Silver","6","You already have it","0 à 1500 USD prices","No transaction fees","Unlimited posts"),
        CardstList(
            title = "Silver","6","You already have it","0 à 1500 USD prices","No transaction fees","Unlimited posts"),
        CardstList(
            title = "Silver","6","You already have it","0 à 1500 USD prices","No transaction fees","Unlimited posts")
    )


    private val manager by lazy { CardStackLayoutManager(context,this)
    }
    private val adapter  by lazy {  SwipebleCawrdAdapter(navController)
    }




    override fun onCardDragging(direction: Direction, ratio: Float) {
        Log.d("CardStackView", "onCardDragging: d = ${direction.name}, r = $ratio")
    }

    override fun onCardSwiped(direction: Direction) {
        Log.d("CardStackView", "onCardSwiped: p = ${manager.topPosition}, d = $direction")

    }

    override fun onCardRewound() {
        Log.d("CardStackView", "onCardRewound: ${manager.topPosition}")
    }

    override fun onCardCanceled() {
        Log.d("CardStackView", "onCardCanceled: ${manager.topPosition}")
    }

    // Sets the appearing card's color view to white. The null-safe call skips cards whose layout
    // lacks that id.
    override fun onCardAppeared(view: View, position: Int) {
        val txt: CardView? = view.findViewById(R.id.color)
        txt?.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
        Log.d("CardStackView", "onCardAppeared: ($position) ")

    }

    override fun onCardDisappeared(view: View, position: Int) {
        Log.d("CardStackView", "onCardDisappeared: ($position)")

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment



        return inflater.inflate(R.layout.fragment_upgrade_user, container, false)
    }


    // List and toolbar setup run here rather than in onCreateView because both look up widgets
    // through view, which is null until onCreateView returns.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        InitProductsRecyclerView()
        initActionBar()
    }




    // Does nothing unless hosted by an AppCompatActivity. The forced toolbar lookup throws
    // NullPointerException if the layout has no R.id.toolbar.
    fun initActionBar(){
        if(activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(  view?.findViewById(R.id.toolbar))
            (activity as AppCompatActivity).supportActionBar?.setTitle(getString(com.torlera.snb.R.string.select_badges))
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true);
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true);
            view?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { navController.navigateUp(); }
        }
    }


    fun InitProductsRecyclerView() {
        val adapter = SwipebleCawrdAdapter(navController)
        // The same list is looked up again for its layout manager, adapter and snap helper. Each
        // forced lookup throws if the view or list is missing.
        view?.findViewById<RecyclerView>(R.id.cardStackView)!!
            .layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        view?.findViewById<RecyclerView>(R.id.cardStackView)!!.setAdapter(adapter)
        val linearSnapHelper = LinearSnapHelper()
        // The snap helper settles each fling so that one card rests centred.
        linearSnapHelper.attachToRecyclerView(view?.findViewById(R.id.cardStackView))
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each emitted
        // list goes to the adapter through submitList.
        productViewModel.getBadgesUpdateUser()
            .observe(viewLifecycleOwner) { _list ->
                adapter.submitList(_list)
            }
    }

}
