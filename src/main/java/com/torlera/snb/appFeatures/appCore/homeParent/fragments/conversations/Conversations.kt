/*
 * Shows the logged-in user's conversation list in a swipe-to-refresh list, with a horizontal story
 * strip that stays hidden, a search dialog and per-tab empty messages. onViewCreated sets paging
 * and filter values on ChatViewModel, then observes stories, the chat list, search results and the
 * shared Consts.ACTION flag, all tied to the view lifecycle. Every list emission goes to the
 * adapter and switches between the list and the empty-message layout. Search can start from the
 * ACTION flag or from the app bar item: a translated prompt opens a dialog, and its input is
 * written to chatViewModel.searchText. Tab selection only changes conversationState and which
 * empty card and text are shown, and isStoped decides whether the view setup runs at all.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.conversations

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.chat.chatViewModel.ChatViewModel
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.conversations.adapters.ConversationItemAdapter
import com.torlera.snb.mvvm.entities.ConversationsEntity
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.viewModels.ProductCategoriesViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.storyView.storyViewList.StoryRecyclerView
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener

class Conversations : Fragment() {
    /**
     * Set to true in onPause and back to false in onDestroyView; onViewCreated skips all list,
     * observer and refresh setup while it is true.
     */
    var isStoped = false
    private val navController by lazy {
        findNavController()
    }

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation, so this must only be first read on one
     * thread; here every access comes from lifecycle callbacks and observers on the main thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }


    private val chatViewModel: ChatViewModel by lazy {
        ViewModelProvider(this).get(ChatViewModel::class.java)
    }

    /**
     * Defaults to active and is changed only by the load*Tabs methods.
     */
    var conversationState = ConversationState.active

    enum class ConversationState {
        active,
        archived,
        closed,
        all
    }


    private val storyRecyclerViewAdapter: StoryRecyclerView by lazy {
        StoryRecyclerView(navController)
    }
    /**
     * The factory casts context?.applicationContext to Application, so the first access must
     * happen while the fragment is attached; a null context would make the cast throw.
     */
    private val productCategoriesViewModel by lazy {
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(
                context?.applicationContext as Application,
                this
            )
        )[ProductCategoriesViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val view = inflater.inflate(R.layout.fragment_conversations, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The story strip is hidden on every view creation, even though the block below still
        // gives it an adapter and data.
        requireView().findViewById<RecyclerView>(R.id.story_recycler_view_conversation).visibility =
            View.GONE
        // When isStoped is true, the view is inflated but gets no adapters, observers or refresh
        // listener.
        if (!isStoped) {
            val stories_horizontal_recycler_view =
                requireView().findViewById<RecyclerView>(R.id.story_recycler_view_conversation)
            stories_horizontal_recycler_view!!.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            stories_horizontal_recycler_view.adapter = storyRecyclerViewAdapter
            // Set before getStoryList() is observed, so the value is in place when the first
            // observer attaches.
            productCategoriesViewModel.categorySubId.value = "MainPage"

            // This observer is tied to the view lifecycle, so it is removed when the view is
            // destroyed. Each new view registers its own one.
            productCategoriesViewModel.getStoryList().observe(viewLifecycleOwner) { result ->

                val res: MutableList<StoryItemsEntity>? = result.data?.toMutableList()
                // A placeholder item with id "0" is put at index 0, so the adapter gets one more
                // item than the repository returned, e.g. 5 stories become 6 items with the
                // placeholder first. If result.data is null, res stays null and submitList(null)
                // empties the strip.
                res?.add(0, StoryItemsEntity("0", "", "", "", false))
                storyRecyclerViewAdapter.submitList(res)
            }

            // The parent id, freshOnly flag and a page size of 8 are set before chatList is
            // observed below, so the first load uses these values.
            chatViewModel.parentId.value = Consts.logged_user_id
            chatViewModel.freshOnly.value = false
            chatViewModel.pageSize.value = 8
            // The spinner is shown until the first chatList emission clears it.
            requireView().findViewById<SwipeRefreshLayout>(R.id.conversation_list_parent).isRefreshing =
                true
            requireView().findViewById<SwipeRefreshLayout>(R.id.conversation_list_parent).setOnRefreshListener {
                // The spinner is hidden at once rather than waiting for the refreshed list.
                requireView().findViewById<SwipeRefreshLayout>(R.id.conversation_list_parent).isRefreshing =
                    false
                chatViewModel.refresh()
            }

            // One adapter instance is shared by the normal list and the search results, so
            // whichever LiveData emits last decides what is shown.
            val conversationItemAdapter = ConversationItemAdapter(navController)
            getView()?.findViewById<SwipeRecyclerView>(R.id.conversations_recycler_view)
                ?.let { recyclerView ->
                    recyclerView.layoutManager =
                        LinearLayoutManager(activity)
                    recyclerView.adapter = conversationItemAdapter

                }


            // Consts.ACTION is a shared flag; each true value fetches the translated search prompt
            // and opens the dialog, and both dialog buttons set it back to false.
            Consts.ACTION.observe(viewLifecycleOwner, Observer { act ->
                if (act == true) {
                    translateModel.getListTranslateString("%keySearchConversation%")
                        .observe(viewLifecycleOwner, Observer { entity ->

                            entity?.let {
                                // A null or empty translation means no dialog is opened.
                                if (!it.substitution.isNullOrEmpty()) {
                                    searchPopUp(it.substitution)
                                }
                            }
                        })
                }
            })

            // A null or empty list hides the refresh container and shows the emptymessage layout;
            // any non-empty list does the reverse.
            chatViewModel.chatList.observe(viewLifecycleOwner, Observer { conversationList ->
                conversationItemAdapter.submitList(conversationList)
                requireView().findViewById<SwipeRefreshLayout>(R.id.conversation_list_parent).isRefreshing =
                    false
                if (conversationList != null && conversationList.isNotEmpty()) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.conversation_list_parent)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.emptymessage)?.visibility =
                        View.GONE
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.conversation_list_parent)?.visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.emptymessage)?.visibility =
                        View.VISIBLE
                }
            })

            // Same visibility switch as the chat list, but the refresh spinner is left as it is,
            // and getView() is used so a missing view is skipped instead of throwing.
            chatViewModel.searchChatList.observe(viewLifecycleOwner, Observer { conversationList ->
                conversationItemAdapter.submitList(conversationList)
                if (conversationList != null && conversationList.isNotEmpty()) {
                    getView()?.findViewById<SwipeRefreshLayout>(R.id.conversation_list_parent)?.visibility =
                        View.VISIBLE
                    getView()?.findViewById<ConstraintLayout>(R.id.emptymessage)?.visibility =
                        View.GONE
                } else {
                    getView()?.findViewById<SwipeRefreshLayout>(R.id.conversation_list_parent)?.visibility =
                        View.GONE
                    getView()?.findViewById<ConstraintLayout>(R.id.emptymessage)?.visibility =
                        View.VISIBLE
                }
            })
        }

    }


    /**
     * Only logs the size of the given list (or null); it does not touch the adapter.
     */
    fun InitConversationsRecyclerView(conversationsListItem: List<ConversationsEntity>?) {
        Log.e("DECHAT", "Error getting documents: " + conversationsListItem?.size)
    }

    fun initTabLayout() {
        // Positions 0 to 3 map to active, archived, closed and all; any other position does
        // nothing. Reselecting a tab does not reload.
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        0 -> loadActiveTabs()
                        1 -> loadArchivedTabs()
                        2 -> loadClosedTabs()
                        3 -> loadAllTabs()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
    }

    fun loadActiveTabs() {
        conversationState = ConversationState.active
        // Uses the defaults (visible, active), so the list is shown and the empty card hidden.
        updateConversationListVisibility()
    }

    fun loadArchivedTabs() {
        conversationState = ConversationState.archived
        // Passing false shows the empty card with the archived text, whatever data the list holds.
        updateConversationListVisibility(isVisible = false,conversationState)
    }

    fun loadClosedTabs() {
        conversationState = ConversationState.closed
        updateConversationListVisibility(isVisible = false,conversationState)
    }

    fun loadAllTabs() {
        conversationState = ConversationState.all
        updateConversationListVisibility(isVisible = false,conversationState)
    }

    /**
     * With isVisible true, conversationState is ignored; with false, it picks the empty-card text,
     * e.g. closed sets no_closed_conversations_yet.
     */
    fun updateConversationListVisibility(isVisible: Boolean = true, conversationState: ConversationState = ConversationState.active) {
        if (isVisible) {
            requireView().findViewById<MaterialCardView>(R.id.empty_conversation_list).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.conversation_list_parent).visibility = View.VISIBLE
        } else {
            requireView().findViewById<MaterialCardView>(R.id.empty_conversation_list).visibility = View.VISIBLE
            requireView().findViewById<SwipeRefreshLayout>(R.id.conversation_list_parent).visibility = View.GONE
            //message texts for the different tabs
            when(conversationState){
                ConversationState.active -> requireView().findViewById<TextView>(R.id.no_conversation_text).text = getString(R.string.no_active_conversations_yet)
                ConversationState.archived -> requireView().findViewById<TextView>(R.id.no_conversation_text).text = getString(R.string.no_archived_conversations_yet)
                ConversationState.closed -> requireView().findViewById<TextView>(R.id.no_conversation_text).text = getString(R.string.no_closed_conversations_yet)
                ConversationState.all -> requireView().findViewById<TextView>(R.id.no_conversation_text).text = getString(R.string.no_conversations_yet)
                else -> {}
            }
        }
    }

    /**
     * Returns a new LiveData that takes the translation's substitution each time it emits, for as
     * long as the fragment's view lives. A caller must observe the result to get the value.
     */
    fun translatevariable(id: String): MutableLiveData<String> {
        val variableTranslation = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {

            Log.e("Debug", "substitution:" + it.substitution)
            variableTranslation.value = it.substitution
        })
        return variableTranslation
    }

    /**
     * Starts from the local string resource localID; the observer replaces it only when the remote
     * parameter value is non-null and non-empty.
     */
    fun translatevariable(id: String,localID:Int):String{
        var variableTranslation= getString(localID)
        translateModel.getParameterValue(id).observe(viewLifecycleOwner, Observer {

            Log.e("Debug", "getParameterValue:" + it)
            if( it?.value != null){

                if(!it.value.value.isNullOrEmpty()){
                    variableTranslation=it.value.value
                }
            }


        })
        return variableTranslation
    }

    /**
     * Works like the one-argument translatevariable but without logging; searchPopUp uses it for
     * the button labels.
     */
    fun getTranslatevariable(id: String): MutableLiveData<String> {
        val variableTranslation = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {
            variableTranslation.value = it.substitution
        })
        return variableTranslation
    }

    /**
     * Only app_bar_search is handled, and true is returned for every item, so no menu selection
     * reaches other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.e("Debug", "onOptionsItemSelected:" + item)
        when (item.itemId) {
            R.id.app_bar_search -> {
                Log.e("Debug", "app_bar_search:")
                // Same path as a true Consts.ACTION value: the translated prompt opens searchPopUp
                // only when it is non-empty.
                translateModel.getListTranslateString("%keySearchConversation%")
                    .observe(viewLifecycleOwner, Observer { entity ->

                        entity?.let {
                            if (!it.substitution.isNullOrEmpty()) {
                                searchPopUp(it.substitution)
                            }
                        }


                    })
            }

        }


        return true
    }

    /**
     * The dialog is built and shown only inside the inner observer, so nothing appears until both
     * the Accept and Cancel translations have emitted. The inner observer is tied to the activity
     * rather than the view lifecycle.
     */
    private fun searchPopUp(alertMsg: String) {
        val context = context
        val alertDialog = AlertDialog.Builder(context)

        val input = EditText(context)
        input.inputType = InputType.TYPE_CLASS_TEXT
        alertDialog.setView(input)

        // The Accept label is passed in as txt1 and the Cancel label as txt2.
        getTranslatevariable("%Accept%").observe(viewLifecycleOwner, Observer { txt1 ->
            getTranslatevariable("%Cancel%").observe(requireActivity(), Observer { txt2 ->
                alertDialog.setMessage(alertMsg)
                    .setCancelable(true)
                    .setPositiveButton(
                        txt1,
                        DialogInterface.OnClickListener { dialog, id ->
                            Consts.ACTION.value = false
                            // The typed text is written as searchText; the positive and negative
                            // buttons both clear Consts.ACTION so its observer does not open the
                            // dialog again.
                            chatViewModel.searchText.value = input.text.toString()
                        })
                    .setNegativeButton(txt2, DialogInterface.OnClickListener { dialog, id ->
                        Consts.ACTION.value = false
                    })
                val alert = alertDialog.create()
                // The buttons only exist once the dialog is shown, so their colors are set in
                // onShow rather than before show().
                alert.setOnShowListener(object : DialogInterface.OnShowListener {
                    override fun onShow(dialogInterface: DialogInterface) {
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setTextColor(resources.getColor(R.color.red_btn_bg_color, null))
                        alert.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(resources.getColor(R.color.app_light_blue, null))
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setBackgroundColor(resources.getColor(R.color.white, null))
                        alert.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setBackgroundColor(resources.getColor(R.color.white, null))
                    }
                })
                alert.show()
            })
        })
    }

    /**
     * Builds three right-side swipe items, in order close discussion, archive and block, each with
     * the width of R.dimen.dp_40. Position is ignored, so every row gets the same menu, and
     * nothing is added to the left side.
     */
    val swipeCreator = SwipeMenuCreator { leftMenu, rightMenu, position ->
        val width = resources.getDimensionPixelSize(R.dimen.dp_40)

        // 添加右侧的，如果不添加，则右侧不会出现菜单。
        val deleteItem =
            SwipeMenuItem(context).setBackground(R.color.white)
                .setImage(R.drawable.btn_close_discussion).setWidth(width)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        rightMenu?.addMenuItem(deleteItem) // 添加一个按钮到右侧。


        val deleteItem2 =
            SwipeMenuItem(context).setBackground(R.color.white)
                .setImage(R.drawable.btn_archive).setWidth(width)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        rightMenu?.addMenuItem(deleteItem2) // 添加一个按钮到右侧。

        val deleteItem3 =
            SwipeMenuItem(context).setBackground(R.color.white)
                .setImage(R.drawable.ic_btn_block).setWidth(width)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        rightMenu?.addMenuItem(deleteItem3) // 添加一个按钮到右侧。

        // 注意：哪边不想要菜单，那么不要添加即可。
    }

    /**
     * Logs the current ItemTouchHelper action state (swipe, drag or idle); other states are
     * ignored.
     */
    val mStateChangedListener = object : OnItemStateChangedListener {
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            Log.e("Debug", "onSelectedChanged")
            when (actionState) {
                ItemTouchHelper.ACTION_STATE_SWIPE -> Log.e("Debug", "ACTION_STATE_SWIPE")
                ItemTouchHelper.ACTION_STATE_DRAG -> Log.e("Debug", "ACTION_STATE_DRAG")
                ItemTouchHelper.ACTION_STATE_IDLE -> Log.e("Debug", "ACTION_STATE_IDLE")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Marks the fragment as paused, so a view created before onDestroyView resets the flag
        // skips its setup.
        isStoped = true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down, so the next view creation runs the full setup.
        isStoped = false
        super.onDestroyView()

    }

}
