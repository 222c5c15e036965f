/*
 * Shows a settings screen inflated through data binding and makes the layout's toolbar the host
 * activity's action bar, with a title and an up button. Tapping the toolbar's navigation icon
 * steps back through the navigation controller. The toolbar lookup needs the view returned from
 * onCreateView, so initActionBar must run after it, as onViewCreated does.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.userSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentUserSettingsBinding

//User Settings
class UserSettings : Fragment() {
    private lateinit var binding : FragmentUserSettingsBinding
    /**
     * Resolved lazily on the first toolbar tap, which needs the fragment to sit in a navigation
     * host.
     */
    private val navController by lazy {
        findNavController()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_settings, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
    }


    fun initActionBar() {
        // Only an AppCompatActivity host gets the toolbar; any other host, or a detached fragment,
        // leaves the screen without an action bar.
        when (val activity = activity) {
            is AppCompatActivity -> {
                activity.setSupportActionBar(view?.findViewById(R.id.toolbar))
                activity.supportActionBar?.title = getString(R.string.Setting_User)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                activity.supportActionBar?.setDisplayShowHomeEnabled(true)
                // The non-null assertion throws if the layout has no toolbar view with this id.
                view?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener{
                    navController.navigateUp()
                }
            }
        }
    }


}
