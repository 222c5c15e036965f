/*
 * Pending-verification screen whose toolbar title and two text views are filled from the stored
 * translation list. translatevariable turns a getListTranslateString lookup into a new
 * MutableLiveData of its substitution text. The callers observe that MutableLiveData with the
 * activity as owner. Until a matching entry arrives, the views keep their layout text.
 */
package com.torlera.snb.sabri.accountverification

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.torlera.snb.R
import com.torlera.snb.sabri.TranslateModel.TranslateModel

class AcountNotVerifiedFragment : Fragment() {
    private val toolbarv get() = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarv)
    private val navController by lazy { findNavController() }
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            TranslateModel::class.java
        )
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_acount_not_verified, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        // The outer observer is tied to the activity, but the inner source observer is tied to the
        // view lifecycle. After the view is destroyed, no new values reach these observers.
        translatevariable("%Pending%", R.string.pending).observe(requireActivity(), Observer {
            requireView().findViewById<TextView>(R.id.textView22).text = it
        })
        translatevariable("%AccountValdationRequestIsOn%", R.string.pending).observe(requireActivity(), Observer {
                requireView().findViewById<TextView>(R.id.textView21).text = it
        })
    }
    fun initActionBar() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(
                toolbarv
            )
            // The title is set only when a substitution arrives; until then the action bar keeps
            // its previous title.
            translatevariable("%AccountVerification%", R.string.account_verification).observe(requireActivity(), Observer {
                (activity as AppCompatActivity).getSupportActionBar()
                    ?.setTitle(it)}
            )

            (activity as AppCompatActivity).getSupportActionBar()
                ?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).getSupportActionBar()
                ?.setDisplayShowHomeEnabled(true)
            toolbarv.setNavigationOnClickListener { navController.navigateUp() }
        }
    }
    /**
     * No string resource is applied as a default; localID is not used to fill finalString.
     */
    fun translatevariable(id: String, localID: Int):MutableLiveData<String> {
        var finalString = MutableLiveData<String>()
        // Each call adds a new observer and returns a new MutableLiveData, so calling it twice
        // with the same id yields two independent streams.
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer { item ->
            if (item == null) return@Observer
            Log.e("Debug", "substitution:" + item.substitution)
            // Setting value is allowed here because LiveData delivers to the observer on the main
            // thread.
            finalString.value = item.substitution
        })
        return finalString
    }
}
