/*
 * Screen that shows a toolbar and two text views and labels them from the settings table. Each
 * label first shows a string resource. An observer on getParameterValue(id), tied to the view
 * lifecycle, then replaces it when the stored setting has a non-empty value. initActionBar must
 * run after the view exists, because both the toolbar lookup and viewLifecycleOwner need it.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.torlera.snb.R
import com.torlera.snb.sabri.TranslateModel.TranslateModel

class AccountVerificationFragment : Fragment() {
    /**
     * A getter, not a stored field: it runs findViewById on each access, and requireView throws if
     * there is no view yet.
     */
    private val toolbarv get() = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarv)
    private val navController by lazy { findNavController() }
    /**
     * NONE skips locking; the view model is reached only from lifecycle callbacks and observers on
     * the main thread.
     */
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
        return inflater.inflate(R.layout.fragment_account_verification2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        val textView21 = requireView().findViewById<TextView>(R.id.textView21)
        translatevariableTextSeting("", R.string.your_account_has_been, textView21)
        val textView22 = requireView().findViewById<TextView>(R.id.textView22)
        translatevariableTextSeting("", R.string.verified, textView22)
    }

    fun initActionBar() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(
                toolbarv
            )
            (activity as AppCompatActivity).getSupportActionBar()
                ?.setTitle(translatevariable("%AccountVerification%", R.string.account_verification))
            (activity as AppCompatActivity).getSupportActionBar()
                ?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).getSupportActionBar()
                ?.setDisplayShowHomeEnabled(true)
            // Up moves back one step in the navigation graph instead of finishing the activity.
            toolbarv.setNavigationOnClickListener { navController.navigateUp() }
        }
    }

    /**
     * The resource text acts as a fallback. The observer registered here lasts until the view is
     * destroyed and can overwrite the text many times.
     */
    fun translatevariableTextSeting(id: String, localID: Int, view: TextView) {
        var finalString = getString(localID)

        translateModel.getParameterValue(id).observe(viewLifecycleOwner, Observer {
            Log.e("Debug", "getParameterValue:" + it)
            it?.let {
                // A null or empty setting value keeps the resource text; for example, a value of
                // "" leaves getString(localID) on screen.
                if (it?.value?.value != null) {
                    if (it?.value?.value?.length != 0) {
                        finalString = it.value.value
                        view.text = finalString
                    }
                }
            }
        })
        // In onViewCreated the view lifecycle is not yet started, so LiveData has not delivered
        // anything; this fallback is set first and the observer overwrites it later.
        view.text = finalString
    }

    // Returns finalString as it stands when the method returns; the observer then updates the
    // action bar title with a later value.
    fun translatevariable(id: String, localID: Int): String {
        var finalString = getString(localID)
        // viewLifecycleOwner throws if this is called before onCreateView has returned a view.
        translateModel.getParameterValue(id).observe(viewLifecycleOwner, Observer {
            Log.e("Debug", "getParameterValue:" + it)
            it?.let {
                if (it?.value?.value != null) {
                    if (it?.value?.value?.length != 0) {
                        // Only the action bar title is updated here; the returned String cannot
                        // change after the method returns.
                        finalString = it.value.value
                        (activity as? AppCompatActivity)?.supportActionBar?.title = finalString
                    }
                }
            }
        })
        return finalString
    }

}
