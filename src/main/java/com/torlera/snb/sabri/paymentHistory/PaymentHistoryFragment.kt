/*
 * Shows the logged-in user's payment history in three tabs (general, buying, selling) that share
 * one RecyclerView, plus a horizontal strip of five state filters shown on the buying and selling
 * tabs. The PaymentsCards view model supplies three LiveData lists. Each list's observer acts only
 * when `position` matches its tab, attaching that tab's adapter and switching between the list and
 * the empty-state text. Tab selection, resume, a chosen filter and a confirmed status update all
 * write parentId and pageSize back into the view model, while labels come from TranslateModel
 * lookups keyed by %Name% placeholders. isPaused, set in onPause, lets a recreated view skip
 * resubmitting a list that a field-held adapter already kept.
 */
package com.torlera.snb.sabri.paymentHistory

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentPaymentHistoryBinding
import com.torlera.snb.mvvm.utils.autoCleared
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.adapterPurchaseHistory.PaymentProductHistoryAdapter
import com.torlera.snb.sabri.paymentHistory.PaymentHistoryAdapter.PaymentHistoryAdapter
import com.torlera.snb.sabri.paymentHistory.PaymentHistoryAdapter.PaymentHistoryCategoryAdapter
import com.torlera.snb.sabri.payments.PaymentsCards

class PaymentHistoryFragment : Fragment() , SelectedItemViewStateHistory {
    /**
     * NONE mode skips locking, so this must first be read on the main thread; being scoped to the
     * fragment, the model outlives view recreation.
     */
    private val translateModel : TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }

    var binding: FragmentPaymentHistoryBinding by autoCleared()
    private val paymentsCards: PaymentsCards by lazy {
        ViewModelProvider(this).get(PaymentsCards::class.java)
    }
    private val navController: NavController by lazy {
        findNavController()
    }
    /**
     * Receives this fragment as a SelectedItemViewStateHistory; as a field it lives as long as the
     * fragment, not just its view.
     */
    val adapterPaymentHistoryCategory = PaymentHistoryCategoryAdapter(this)
    /**
     * The five filter labels submitted to the category strip; they are shown as they stand,
     * without translation here.
     */
    var list: List<String> = listOf("New", "Canceled", "Paid", "Shipped", "Completed")
    /**
     * Held in a field, so after the view is recreated from the back stack it still holds its last
     * list, which is why the general-tab observer can skip one resubmission while isPaused is set.
     */
    var adapterPaymentHistory: PaymentHistoryAdapter = PaymentHistoryAdapter()
    /**
     * Selected tab index, where 0 is general, 1 is buying and 2 is selling; it starts at 0 and
     * survives view recreation. Nothing here observes it, so a tab change shows up only when the
     * matching view-model list next emits.
     */
    var position: MutableLiveData<Int> = MutableLiveData<Int>(0)
    /**
     * Set in onPause and cleared by the next history observer that runs for the current tab.
     */
    var isPaused:Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment_history,
            container,
            false
        )
        return binding.rootview
    }

    override fun onResume() {
        super.onResume()
        initActionBar()
        // Rewrites the query inputs on every resume, keeping the logged user id and a page size of
        // 8.
        paymentsCards?.parentId?.value = Consts.logged_user_id
        paymentsCards?.pageSize?.value = 8
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        Log.e("TAG", "onPause: ", )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        Log.e("TAG", "onViewCreated: $savedInstanceState", )

        // This text is first set from %PaymentMethodsListIsEmpty%; the %NoHistoryToDisplayNow%
        // observer below also writes it, so whichever emits later wins.
        val emptyHistory = requireView().findViewById<TextView>(R.id.emptyhistory)
        translatevariable("%PaymentMethodsListIsEmpty%",emptyHistory)



        val history : SelectedItemViewStateHistory = this
        // Buying and selling each get their own product adapter, created anew with every view, so
        // after recreation they start empty, which the itemCount == 0 checks below detect. The
        // sent list uses the adapter built with 1, the received list the one built with 2.
        val adapterProductPaymentHistorySeyt = PaymentProductHistoryAdapter(2,navController,history)
        val adapterProductPaymentHistory = PaymentProductHistoryAdapter(1,navController,history)



        binding.itemPaymentHistory.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = adapterPaymentHistory
        }


        binding.parentStringState.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterPaymentHistoryCategory
        }

        paymentsCards?.parentId?.value = Consts.logged_user_id
        paymentsCards?.pageSize?.value = 8

        Log.e("TAG", "onViewCreated: $isPaused", )


        // Each tab title comes from its own translation key, written into tabs 0, 1 and 2
        // respectively.
        translateModel.getListTranslateString("%GeneralHistory%").observe(viewLifecycleOwner, Observer {

            val textTabGeneralHistory = requireView().findViewById<TabLayout>(R.id.history_item_user).getTabAt(0)
            textTabGeneralHistory?.text = it.substitution
        })

        translateModel.getListTranslateString("%MyBuyingHistory%").observe(viewLifecycleOwner, Observer {
            val textTabGeneralHistory = requireView().findViewById<TabLayout>(R.id.history_item_user).getTabAt(1)
            textTabGeneralHistory?.text = it.substitution
        })
        translateModel.getListTranslateString("%MySellingHistory%").observe(viewLifecycleOwner, Observer {
            val textTabGeneralHistory = requireView().findViewById<TabLayout>(R.id.history_item_user).getTabAt(2)
            textTabGeneralHistory?.text = it.substitution

        })



        // Pull-to-refresh only stops the spinner at once; it requests no data.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_history).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_history).isRefreshing = false
        }


        binding.parentStringState.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterPaymentHistoryCategory
        }
        adapterPaymentHistoryCategory.submitList(list)

        paymentsCards?.parentId?.value = Consts.logged_user_id
        paymentsCards?.pageSize?.value = 8
        binding.itemPaymentHistory.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = adapterPaymentHistory
        }

        paymentsCards?.parentId?.value = Consts.logged_user_id
        paymentsCards?.pageSize?.value = 8

        // General tab: hides the filter strip and reattaches its own adapter. After a pause the
        // first emission is not submitted, because the field adapter still shows the earlier list,
        // and the flag is cleared so later emissions go through.
        paymentsCards?.historyList?.observe(viewLifecycleOwner, Observer {
            if (position.value == 0 ){
                binding.parentStringState.visibility = View.GONE
                binding.itemPaymentHistory.adapter = adapterPaymentHistory
                // A null or empty list hides the RecyclerView and shows the empty-state text
                // instead.
                if (it == null || it.isEmpty()){
                    binding.itemPaymentHistory.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.emptyhistory).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<TextView>(R.id.emptyhistory).visibility = View.GONE
                    binding.itemPaymentHistory.visibility = View.VISIBLE
                }
                if (!isPaused) {
                    adapterPaymentHistory?.submitList(it)
                } else {
                    isPaused = false
                }
            }
        })



        // Buying tab: submits when not paused, or when the freshly created adapter has no rows,
        // and always clears isPaused. Example: returning to tab 1 from the back stack with
        // isPaused true and a new, empty adapter still submits the list.
        paymentsCards.sentPayment.observe(viewLifecycleOwner) {
            if (position.value == 1) {
                binding.parentStringState.visibility = View.VISIBLE
                // The sent and received tabs swap the adapter of the shared RecyclerView whenever
                // their data arrives, so the general tab's observer restores its own adapter
                // before it shows again.
                binding.itemPaymentHistory.apply {
                    layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    adapter = adapterProductPaymentHistory
                }
                if (it == null || it.isEmpty()) {
                    binding.itemPaymentHistory.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.emptyhistory).visibility = View.VISIBLE
                } else {
                    binding.itemPaymentHistory.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.emptyhistory).visibility = View.GONE
                }
                if (!isPaused || adapterProductPaymentHistory.itemCount == 0) {
                    adapterProductPaymentHistory?.submitList(it)
                }
                isPaused = false


            }
        }

        binding.parentStringState.visibility = View.VISIBLE


        // Selling tab mirrors the buying tab, using the other product adapter.
        paymentsCards.recivedPayment.observe(viewLifecycleOwner) {
            if (position.value == 2) {

                binding.parentStringState.visibility = View.VISIBLE
                binding.itemPaymentHistory.apply {
                    layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    adapter = adapterProductPaymentHistorySeyt
                }

                if (it == null || it.isEmpty()) {
                    binding.itemPaymentHistory.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.emptyhistory).visibility = View.VISIBLE
                } else {
                    binding.itemPaymentHistory.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.emptyhistory).visibility = View.GONE
                }
                if (!isPaused || adapterProductPaymentHistorySeyt.itemCount == 0) {
                    adapterProductPaymentHistorySeyt?.submitList(it)
                }
                isPaused = false
            }
        }


        translateModel.getListTranslateString("%NoHistoryToDisplayNow%").observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.emptyhistory).text = it.substitution

        })



        // The strip ends setup hidden; the buying and selling observers make it visible again when
        // they run for their tab.
        binding.parentStringState.visibility = View.GONE

        // Each selection stores the tab index and rewrites parentId and pageSize in the view
        // model; reselecting the current tab does nothing.
        requireView().findViewById<TabLayout>(R.id.history_item_user).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                position.value = tab.position
                paymentsCards?.parentId?.value = Consts.logged_user_id
                paymentsCards?.pageSize?.value = 8
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}

        })
        // Restoring after a pause: selecting the saved tab goes through the listener just added.
        // For example, a saved position of 2 selects tab 2, which sets position to 2 and rewrites
        // the query inputs.
        if (isPaused) {


            Log.e("TAG", "onPause: ${position.value}", )

            val historyTabs = requireView().findViewById<TabLayout>(R.id.history_item_user)
            position.value?.let { historyTabs.getTabAt(it) }?.select()
            // Assigning the same value still dispatches it as a new LiveData value, though nothing
            // in this file observes position.
            position.value = position.value
        }



    }




    /**
     * Runs from onViewCreated and again on every resume, and acts only when the host is an
     * AppCompatActivity; the toolbar's navigation icon navigates up through the fragment's
     * NavController.
     */
    fun initActionBar() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).apply {
                setSupportActionBar(binding.toolbar)
                supportActionBar?.title = getString(R.string.payment_history)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)

                requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                    navController.navigateUp()
                }
            }
        }
    }

    /**
     * Binds one translation key to a TextView for the life of the view; each emission overwrites
     * the text with its substitution.
     */
    fun translatevariable(id : String, textView : TextView){
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner,Observer{

            textView.text = it.substitution

        })
    }

    /**
     * Stores the chosen state filter in the view model and rewrites the user id and page size
     * alongside it.
     */
    override fun selectedItemState(stateType: String?) {
        paymentsCards.stateHistory.value = stateType
        paymentsCards?.parentId?.value = Consts.logged_user_id
        paymentsCards?.pageSize?.value = 8

    }


    /**
     * Shows the confirmation popup when the update call returns code 200 or 405; any other code
     * leaves the screen unchanged.
     */
    override fun updateStatusView(id: String, stateType: String) {
        paymentsCards.updateStatusPaymentCard(id, stateType).observe(viewLifecycleOwner,Observer{
            if (it.code == 405 || it.code == 200 ){
                popUpSmmary(stateType)
            }
        })


    }

    /**
     * A full-screen, focusable popup whose four texts are filled from translation keys. The cancel
     * button is hidden, so among the buttons the close icon and the update button dismiss it, and
     * the update button also rewrites parentId and pageSize.
     */
    private fun popUpSmmary(stateType : String) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val hereee: View = inflater.inflate(R.layout.update_up_pop_up_alert_title, null)
        val popupWindow = PopupWindow(hereee, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(hereee, Gravity.CENTER, 0, 0)
        translatevariable("%Cancel%",R.string.deletfav).observe(activity as FragmentActivity,{
            hereee.findViewById<TextView>(R.id.cancel_text).text =it.toString()
        })
        translatevariable("%Continue%",R.string.deletfav).observe(activity as FragmentActivity,{
            hereee.findViewById<TextView>(R.id.set_text).text = it.toString()
        })
        translatevariable("%UpdateViewStateType%",R.string.deletfav).observe(activity as FragmentActivity,{
            hereee.findViewById<TextView>(R.id.text_update_description).text = it
        })
        translatevariable("%UpdateViewStateTypeTitle%",R.string.deletfav).observe(activity as FragmentActivity,{
            hereee.findViewById<TextView>(R.id.title_alert_popup).text =it.toString()
        })

        hereee.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
            popupWindow.dismiss()
        }

        hereee.findViewById<MaterialCardView>(R.id.cancel_button).setOnClickListener {
            popupWindow.dismiss()
        }

        hereee.findViewById<MaterialCardView>(R.id.cancel_button).visibility = View.GONE


        hereee.findViewById<MaterialCardView>(R.id.update_button).setOnClickListener {
            popupWindow.dismiss()
            paymentsCards?.parentId?.value = Consts.logged_user_id
            paymentsCards?.pageSize?.value = 8
        }
    }
    /**
     * Returns a new LiveData fed by the translation lookup. Emissions that are null are skipped,
     * so the result stays unset until a non-null one arrives. The inner observer follows the view
     * lifecycle, while popUpSmmary observes the result with the activity.
     */
    fun translatevariable(id : String, localID : Int): MutableLiveData<String>{
        val finalString =MutableLiveData<String>()

        translateModel.getListTranslateString(id).observe(viewLifecycleOwner,{

            if (it != null) {
                finalString.value = it.substitution
            }
        })
        return finalString
    }
}
