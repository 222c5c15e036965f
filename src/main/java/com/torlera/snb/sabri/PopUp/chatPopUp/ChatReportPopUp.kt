package com.torlera.snb.sabri.popUp.chatPopUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.torlera.snb.R
import com.torlera.snb.sabri.TranslateModel.TranslateModel

/**
 * Shows the message, comment, reply or review that a long press asks to report, under the
 * translated report title. The API has no endpoint for reporting such a text, so the dialog sends
 * nothing and only closes. The message is kept in the arguments, so a rebuilt dialog still shows it.
 */
class ChatReportPopUp() : DialogFragment() {
    constructor(message: String) : this() {
        arguments = bundleOf("message" to message)
    }
    val message get() = requireArguments().getString("message")

    private val translateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity()).get(TranslateModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.chat_report_pop_up, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.reported_message).text = message
        translateModel.getListTranslateString("%Report%").observe(viewLifecycleOwner) {
            it?.let { view.findViewById<TextView>(R.id.report_title).text = it.substitution }
        }
        view.findViewById<TextView>(R.id.close_report).setOnClickListener { dismiss() }
    }
}
