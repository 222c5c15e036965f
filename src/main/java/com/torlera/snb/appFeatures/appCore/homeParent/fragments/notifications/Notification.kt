/*
 * Lists the logged-in user's notifications in a RecyclerView inside a pull-to-refresh layout.
 * Setting the user id on UserProfileViewModel precedes observing its notification list. Each
 * emission toggles between the list and an empty card, stops the spinner and feeds the adapter.
 * The empty-state text comes from TranslateModel.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.notifications

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.notification.NotificationAdapter

class Notification : Fragment() {

	var mBundleRecyclerViewState: Bundle? = null
	/**
	 * True between onPause and onDestroyView; while true, onViewCreated skips adapter and refresh
	 * setup but still observes notifications.
	 */
	var isStoped = false
	var notificationAdapter: NotificationAdapter? = null
	/**
	 * Set after the first notification emission; onViewCreated assigns the user id only while
	 * false.
	 */
	var isNotificationSet = false
	lateinit var layoutManagerInfo: LinearLayoutManager
	private val navController: NavController by lazy(LazyThreadSafetyMode.NONE) { findNavController() }
	/**
	 * Fragment-scoped with a saved-state factory; before attachment context is null and the cast
	 * throws.
	 */
	private val productViewModel: UserProfileViewModel by lazy {
		val userpref = this
		val application = context?.applicationContext as Application
		ViewModelProvider(userpref,
			SavedStateViewModelFactory(application, userpref)).get(UserProfileViewModel::class.java)
	}
	private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
		ViewModelProvider(this).get(TranslateModel::class.java)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_notification, container, false)
	}

	override fun onPause() {
		super.onPause()
		isStoped = true
	}

	override fun onResume() {
		super.onResume()
		// Reassigned on every resume and the spinner is turned on; the notification observer turns
		// it off.
		productViewModel.userMutId.value = Consts.logged_user_id
		(view?.findViewById<View>(R.id.notification_list_parent) as SwipeRefreshLayout).isRefreshing =
			true
	}

	override fun onDestroyView() {
		super.onDestroyView()
		isStoped = false
		productViewModel.userMutId.value = Consts.logged_user_id
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (!isStoped) {
			notificationAdapter = NotificationAdapter(navController)
			(this.view?.findViewById<View>(R.id.notification_list_parent) as SwipeRefreshLayout).isRefreshing =
				true
			if (!isNotificationSet) {
				productViewModel.userMutId.value = Consts.logged_user_id
			}
			(this.view?.findViewById<View>(R.id.notifications_recycler_view) as RecyclerView).let {
				it.layoutManager = LinearLayoutManager(activity)
				it.adapter = notificationAdapter
				layoutManagerInfo = it.layoutManager as LinearLayoutManager
			}

			// Filled in once TranslateModel emits the entry for this key.
			getTranslatevariable("%NoNotificationsYet%").observe(this) {
				(this.view?.findViewById<View>(R.id.no_notification_text) as TextView).text = it
			}
			(this.view?.findViewById<View>(R.id.notification_list_parent) as SwipeRefreshLayout).setOnRefreshListener {
				(this.view?.findViewById<View>(R.id.notification_list_parent) as SwipeRefreshLayout).isRefreshing =
					false
				// The spinner is hidden at once rather than on the next emission.
				productViewModel.refresh()
			}
		}
		// Outside the isStoped check, so every new view observes; viewLifecycleOwner removes it
		// with the view.
		productViewModel.getNotification().observe(viewLifecycleOwner) {
			// A non-empty list shows the swipe layout and hides the empty card; size 0 does the
			// reverse.
			if (it.size != 0) {
				(this.view?.findViewById<View>(R.id.empty_notification_list) as MaterialCardView).visibility =
					GONE
				(this.view?.findViewById<View>(R.id.notification_list_parent) as SwipeRefreshLayout).visibility =
					VISIBLE
			} else {
				(this.view?.findViewById<View>(R.id.empty_notification_list) as MaterialCardView).visibility =
					VISIBLE
				(this.view?.findViewById<View>(R.id.notification_list_parent) as SwipeRefreshLayout).visibility =
					GONE
			}
			Log.e("Debug", "Notification refrech:" + it)
			(this.view?.findViewById<View>(R.id.notification_list_parent) as SwipeRefreshLayout).isRefreshing =
				false
			isNotificationSet = true
			// Submitted even when empty, so the adapter is cleared too.
			notificationAdapter?.submitList(it)
		}
	}


	/**
	 * Get Translating singular resource
	 **/
	fun getTranslatevariable(id: String): MutableLiveData<String> {
		// A fresh LiveData per call, fed under viewLifecycleOwner, so call it only after the view
		// exists.
		val finalString = MutableLiveData<String>()
		translateModel.getListTranslateString(id).observe(viewLifecycleOwner) {
			Log.e("Debug", "substitution:" + it.substitution)
			finalString.value = it.substitution
		}
		return finalString
	}

}
