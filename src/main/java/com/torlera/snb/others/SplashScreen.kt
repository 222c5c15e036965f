/*
 * Runs the splash screen for the app. On view creation it records the device's UTC offset, loads
 * remote settings through TranslateModel and reads the MinAndroidBuild entry. Depending on that
 * value it either opens the Play Store listing or loads translations for the device language. Once
 * translations succeed or fail, it animates the logo, restores the stored user id and checks the
 * launch intent for a Firebase dynamic link, which decides whether to open a product profile,
 * another user's page or home. The steps share state in Consts (lang, logged_user_id,
 * IS_AUTHENTICATED, IS_Shared, actionNavigation) and must run in this order: onViewCreated, then
 * callforlanguage, then getShareLink.
 */
package com.torlera.snb.others

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.github.florent37.kotlin.pleaseanimate.please
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.torlera.snb.MainActivity
import com.torlera.snb.R
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.ProductCategoriesViewModel
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.LazyThreadSafetyMode

class SplashScreen : Fragment() {

    /**
     * Scoped to this fragment and created on first access without locking, so it should only be
     * touched from one thread; every access here is in lifecycle or LiveData callbacks.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            TranslateModel::
            class.java
        )
    }
    /**
     * Resolved on first use, which must come after the fragment is attached to a navigation host.
     */
    internal val navController by lazy { findNavController() }
    /**
     * Milliseconds to wait before going home when there is no new dynamic link.
     */
    private val SPLASH_TIME_OUT: Long = 700
    /**
     * Written by setMenuVisibility and read with !! before each deep-link navigation.
     */
    var isVisibleFragment: Boolean? = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_splash_screen, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored in seconds, as computed by TimeFromGmt.
        Consts.timeFromGmt = TimeFromGmt()

        val sharedViewModel = ViewModelProvider(requireActivity()).get(
            ProductCategoriesViewModel::
            class.java
        )
        // The observer ignores the values, but registering it keeps the activity-scoped LiveData
        // active for this view's lifecycle.
        sharedViewModel.productSubLists.observe(viewLifecycleOwner) {
        }

        // Only a SUCCESS result moves the splash forward; other statuses leave the screen as it
        // is.
        translateModel.getCurrentDefaultParam().observe(viewLifecycleOwner) {
            when (it.status) {


                Status.SUCCESS -> {

                   // Settings are stored before the entries are scanned.
                   translateModel.setSettingsValue(it)
                    val xe = it.data
                    var c : Int ?=null
                    var value = 325
                    // Only the MinAndroidBuild entry is acted on. If no entry has that key,
                    // neither branch runs and this observer never continues to translations or
                    // navigation.
                    xe?.forEach {
                        if(it.key == "MinAndroidBuild") {
                            // Throws if the setting's value is null or not an integer.
                            val b :String = it.value.value!!
                            c = b.toInt()

                            // Builds at or above the configured minimum are sent to the store
                            if (c!! >= value) {
                                goToAppStroe()
                            } else {
                                // English is passed on as "Eng", while any other language uses its
                                // ISO code unchanged (for example "fr"). Consts.lang holds the
                                // same string.
                                if(Locale.getDefault().language == "en") {
                                    callforlanguage("Eng")
                                    Consts.lang = "Eng"
                                } else {
                                    callforlanguage(Locale.getDefault().language)
                                    Consts.lang = Locale.getDefault().language
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }

        }


    }

    private fun goToAppStroe() {
        val appPackageName = activity?.packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )

        }
    }

    /**
     * Reads the private "User" preferences. An empty stored id leaves IS_AUTHENTICATED untouched,
     * because this method only ever sets it to true.
     */
    private fun getLocalData() {
        val prefs = requireContext().getSharedPreferences("User", 0)
        Consts.logged_user_id = prefs.getString("userId", "")!!
        if (!Consts.logged_user_id.isNullOrEmpty()) {
            Consts.IS_AUTHENTICATED = true
        }
    }

    /**
     * Both views start fully transparent at zero scale, then grow and fade to full size over 300
     * ms together.
     */
    fun animateSplashScreen() {

        requireView().findViewById<ImageView>(R.id.logo).alpha = 0f
        requireView().findViewById<ImageView>(R.id.logo).scaleX = 0f
        requireView().findViewById<ImageView>(R.id.logo).scaleY = 0f

        requireView().findViewById<TextView>(R.id.splash_text).alpha = 0f
        requireView().findViewById<TextView>(R.id.splash_text).scaleX = 0f
        requireView().findViewById<TextView>(R.id.splash_text).scaleY = 0f

        please(duration = 300L) {
            animate(requireView().findViewById<View>(R.id.logo)) toBe {
                alpha(1f)
                scale(1f, 1f)
            }
            animate(requireView().findViewById<View>(R.id.splash_text)) toBe {
                alpha(1f)
                scale(1f, 1f)
            }
        }.start()
    }

    /**
     * Must be called while the fragment is attached; the success listener is bound to the
     * activity, and the intent is force-unwrapped.
     */
    fun getShareLink(){
            activity?.let {
                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(activity?.intent!!)
                    .addOnSuccessListener(it) { pendingDynamicLinkData ->
                        var deepLink: Uri? = null

                        // IS_Shared holds the last link already handled, so the same link is not
                        // processed again when the splash runs a second time.
                        if (pendingDynamicLinkData != null&&Consts.IS_Shared!=pendingDynamicLinkData.link.toString()) {

                            deepLink = pendingDynamicLinkData.link
                            // MainActivity is started as a new task before the link is parsed, so
                            // the code below runs alongside that launch.
                            val intent = Intent(activity, MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                            // Each split yields at least one piece, and element 1 is everything
                            // after the first match. For example, ".../p?id=42" split on "id="
                            // gives ["/p?", "42"], so the id is "42". The %26…%3D patterns match
                            // the same keys URL-encoded as "&id=" and "&idUser=".
                            var idStrUser = deepLink.toString().split("%26idUser%3D")
                            var idStrProd = deepLink.toString().split("%26id%3D")
                            var idprod = deepLink.toString().split("id=")
                            var iduser = deepLink.toString().split("idUser=")
                            Consts.IS_Shared=pendingDynamicLinkData.link.toString()
                            // A split result is never empty, so this block always runs. When "id="
                            // is absent, get(1) throws and the catch below skips navigation.
                            if (!idprod.isNullOrEmpty()) {
                                try {
                                    Log.e("TAG", "onSuccess:"+idprod.get(1) +" " )
                                    Toast.makeText(context, "the current id for prod text3:"+idprod.get(1), Toast.LENGTH_SHORT).show()
                                    // actionNavigation is set only after navigating, which stops
                                    // later branches and later links from navigating again.
                                    if (isVisibleFragment!! && !Consts!!.actionNavigation) {
                                        // Posting defers navigation to the view's message queue
                                        // instead of running it inside the Firebase callback.
                                        view?.post {


                                            navController.navigate(SplashScreenDirections.actionSplashScreenToDestinationProductProfile(
                                                idprod.get(
                                                    1
                                                )
                                            ))
                                            Consts!!.actionNavigation = true
                                        }
                                    }
                                }catch (e : IndexOutOfBoundsException){


                                }
                            }
                            // Same pattern as the product case, but routed to the other-user
                            // screen with the text after "idUser=".
                            if (!iduser.isNullOrEmpty()) {
                                try {
                                    Toast.makeText(context, "the current id for prod:"+iduser.get(1), Toast.LENGTH_SHORT).show()
                                    if (isVisibleFragment!! && !Consts!!.actionNavigation) {
                                        view?.post {
                                            navController.navigate(SplashScreenDirections.actionSplashScreenToOtherUser(
                                                iduser.get(
                                                    1
                                                )
                                            ))
                                            Consts!!.actionNavigation = true
                                        }
                                    }
                                }catch (e : IndexOutOfBoundsException){


                                }
                            }

                            // The size check replaces the exception path used above. Element 1 can
                            // still include any parameters that follow.
                            if (idStrProd.size > 1) {
                                try {
                                    Toast.makeText(context, "the current id for prod:"+idStrProd.get(1), Toast.LENGTH_SHORT).show()
                                    if (isVisibleFragment!! && !Consts!!.actionNavigation) {
                                        view?.post {

                                            navController.navigate(SplashScreenDirections.actionSplashScreenToDestinationProductProfile(
                                                idStrProd.get(
                                                    1
                                                )
                                            ))
                                            Consts!!.actionNavigation = true
                                        }
                                    }

                                }catch (e : IndexOutOfBoundsException){

                                }
                            }
                            // Encoded-user variant of the same check.
                            if (idStrUser.size > 1) {

                                try {
                                    Toast.makeText(context, "the current id for prod:"+idStrUser.get(1), Toast.LENGTH_SHORT).show()
                                    if (isVisibleFragment!! && !Consts!!.actionNavigation) {
                                        view?.post {


                                            navController.navigate(SplashScreenDirections.actionSplashScreenToOtherUser(
                                                idStrUser.get(
                                                    1
                                                )
                                            ))
                                            Consts!!.actionNavigation = true
                                        }
                                    }
                                }catch (e : IndexOutOfBoundsException){


                                }
                            }
                            // Goes home only when none of the four patterns matched at all, for
                            // example a link with no id parameters.
                            if (idprod.size < 2 && iduser.size < 2 && idStrProd.size < 2 && idStrUser.size < 2) {
                                view?.post {
                                    navController.navigate(SplashScreenDirections.actionSplashScreenToDestinationHome())
                                }
                            }

                        } else {


                            // The no-arg Handler uses the current thread's looper, here the main
                            // thread. After 700 ms, launchWhenResumed holds the navigation until
                            // the fragment is resumed.
                            val handler = Handler()
                            handler.postDelayed({
                                lifecycleScope.launchWhenResumed {
                                    view?.post {
                                        navController.navigate(SplashScreenDirections.actionSplashScreenToDestinationHome())
                                    }
                                }
                                navController
                            }, SPLASH_TIME_OUT)
                        }
                    }
            }

    }
    /**
     * Records whether the fragment is currently shown as visible, so deep links can avoid
     * navigating from a hidden splash.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        isVisibleFragment=menuVisible
    }
    /**
     * The activity is the lifecycle owner, so the observer outlives this view, and each call adds
     * one more observer. Success and error continue the same way, so a failed translation fetch
     * does not block startup.
     */
    fun callforlanguage(language: String){

        translateModel.getTranslateText(language).observe(requireActivity()) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Translations are saved before the animation and link handling start.
                    translateModel.insertLocalList(it.data?.entries)
                    animateSplashScreen()
                    getLocalData()
                    getShareLink()



                }
                Status.ERROR -> {
                    animateSplashScreen()
                    getLocalData()
                    getShareLink()


                }
                else -> {
                }
            }


        }
    }
    /**
     * The offset includes any daylight saving in effect at this moment. It is returned in seconds,
     * so UTC+3 gives 10800000 ms / 1000 = 10800.
     */
    fun TimeFromGmt(): Int {
        val timeZone = TimeZone.getDefault()
        val offset = timeZone.getOffset(Date().time)
        return offset/1000
    }


}
