/*
 * Finds the chat list among the host activity's views by id and reads the ChatItemAdapter's list,
 * so it can search only while that list is shown in the same activity. Typing hides the failure
 * text again; submitting either scrolls and closes or shows that text. The hint and failure text
 * come from the activity-scoped TranslateModel and fill in whenever it emits.
 */
package com.torlera.snb.sabri.popUp.chatPopUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.chat.ChatItemAdapter
import com.torlera.snb.sabri.TranslateModel.TranslateModel

/**
 * Searches the open conversation: the latest message that holds the query (case ignored) is
 * scrolled into view and the dialog closes; with no such message the translated "nothing found"
 * text shows and the dialog stays.
 */
class PopUpSearch : DialogFragment() {

    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity()).get(TranslateModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pop_up_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val failText = view.findViewById<TextView>(R.id.search_fail_text)
        translateModel.getListTranslateString("%SearchFailText%").observe(viewLifecycleOwner) {
            it?.let { failText.text = it.substitution }
        }
        translateModel.getListTranslateString("%keySearchInConversation%").observe(viewLifecycleOwner) {
            it?.let { view.findViewById<SearchView>(R.id.search_chat_view).queryHint = it.substitution }
        }
        view.findViewById<SearchView>(R.id.search_chat_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                val chat = requireActivity().findViewById<RecyclerView>(R.id.chat_recycler_view)
                // indexOfLast picks the match nearest the end in adapter order; with no chat view,
                // another adapter type or no match, the elvis gives -1. Example: messages "Hi",
                // "hello", "ok" with query "HE" give 1.
                val position = (chat?.adapter as? ChatItemAdapter)?.list?.indexOfLast { it.msg.contains(query, true) } ?: -1
                // An empty query would match every message, so blank queries go to the failure
                // branch even when a position was found.
                if (query.isNotBlank() && position >= 0) {
                    chat.scrollToPosition(position)
                    dismiss()
                } else {
                    failText.visibility = View.VISIBLE
                }
                // Returning true marks the submit as handled, so SearchView runs no default
                // action.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                failText.visibility = View.GONE
                return true
            }
        })
    }
}
