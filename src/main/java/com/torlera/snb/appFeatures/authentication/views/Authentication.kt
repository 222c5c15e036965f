/*
 * Hosts the sign-in and sign-up pages in a ViewPager and keeps a sliding switch in step with the
 * visible page. Once the view exists, onViewCreated fills four labels from TranslateModel
 * LiveData, wires the pager, and installs two listeners that share one local authScreen value: the
 * switch button moves the pager, and onPageSelected animates the switch through
 * SwitchBtnsActivation and flips authScreen. It then asks for fine location permission if it has
 * not been granted. translatevariable observes with viewLifecycleOwner, so it may only run after
 * onCreateView has returned a view.
 */
package com.torlera.snb.appFeatures.authentication.views

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.github.florent37.kotlin.pleaseanimate.please
import com.torlera.snb.R
import com.torlera.snb.appFeatures.authentication.adapters.AuthenticationPagerAdapter
import com.torlera.snb.mvvm.entities.TranslateListEntity
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import java.util.Locale

class Authentication : Fragment() {

    private lateinit var authenticationPagerAdapter :AuthenticationPagerAdapter

    /**
     * Created on first use and scoped to this fragment, so every label lookup goes through one
     * TranslateModel; NONE skips locking, as it is only reached from view callbacks on the main
     * thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            com.torlera.snb.sabri.TranslateModel.TranslateModel::class.java
        )
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.authentication_fragment, container, false)
    }

    @SuppressLint("RtlHardcoded")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val welcomeTitle: TextView = requireView().findViewById(R.id.textView)
        // The first argument is the translation key; the label shows whatever substitution the
        // model emits for it.
        translatevariable("%WelcomeTextTitle%", R.string.welcome_text, welcomeTitle)

        val welcomeText: TextView = requireView().findViewById(R.id.textView2)
        translatevariable(
            "%WelcomeText%",
            R.string.lorem_ipsum_dolor_sit_amet_consectetur_nadipiscing_elit_sed_do_eiusmod,
            welcomeText
        )

        val txtSignIn: TextView = requireView().findViewById(R.id.txt_signin)
        translatevariable("%SignIn%", R.string.sign_in, txtSignIn)

        val txtSignUp: TextView = requireView().findViewById(R.id.txt_signup)
        translatevariable("%SignUp%", R.string.sign_up, txtSignUp)

        // childFragmentManager ties the page fragments to this fragment rather than to the
        // activity.
        authenticationPagerAdapter = AuthenticationPagerAdapter(childFragmentManager)
        val viewPager: ViewPager = requireView().findViewById(R.id.viewPager)
        viewPager.adapter = authenticationPagerAdapter

        // Captured and shared by both listeners below; it starts at signIn, matching page 0, which
        // the pager shows first.
        var authScreen = AuthScreen.signIn
        val switchParent: ImageButton? = requireView().findViewById(R.id.switch_parent)
        // The click animates the switch and sets the page but leaves authScreen alone. For
        // example, from signIn a tap animates the switch on and sets page 1, which fires
        // onPageSelected, animates on again and sets authScreen to signUp.
        switchParent?.setOnClickListener(View.OnClickListener {

            when(authScreen){

                AuthScreen.signIn -> {
                    val switchBtn: ImageView = requireView().findViewById(R.id.switch_btn_signin)
                    val txt_signin: TextView = requireView().findViewById(R.id.txt_signin)
                    val txt_signup: TextView = requireView().findViewById(R.id.txt_signup)
                    SwitchBtnsActivation(switchBtn,txt_signin,txt_signup)
                    requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1

                }

                AuthScreen.signUp -> {
                    val switchBtn: ImageView = requireView().findViewById(R.id.switch_btn_signin)
                    val txt_signin: TextView = requireView().findViewById(R.id.txt_signin)
                    val txt_signup: TextView = requireView().findViewById(R.id.txt_signup)
                    SwitchBtnsActivation(switchBtn,txt_signin,txt_signup,false)
                    requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0

                }
            }

        })

        val viewPagerEvent: ViewPager? = requireView().findViewById(R.id.viewPager)
        viewPagerEvent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // Each page change flips the switch and the tracked screen
            override fun onPageSelected(position: Int) {

                // position is not read, so each selection simply toggles; the state stays matched
                // only while every selection lands on the other of the two pages.
                when(authScreen){
                    AuthScreen.signIn -> {
                        val switchBtn: ImageView = requireView().findViewById(R.id.switch_btn_signin)
                        val txt_signin: TextView = requireView().findViewById(R.id.txt_signin)
                        val txt_signup: TextView = requireView().findViewById(R.id.txt_signup)
                        SwitchBtnsActivation(switchBtn,txt_signin,txt_signup)
                        authScreen = AuthScreen.signUp

                    }

                    AuthScreen.signUp -> {
                        val switchBtn: ImageView = requireView().findViewById(R.id.switch_btn_signin)
                        val txt_signin: TextView = requireView().findViewById(R.id.txt_signin)
                        val txt_signup: TextView = requireView().findViewById(R.id.txt_signup)
                        SwitchBtnsActivation(switchBtn,txt_signin,txt_signup,false)
                        authScreen = AuthScreen.signIn
                    }
                }
            }
        })

        // The fragment is attached here because its view was just created; context!! would throw
        // otherwise.
        val mContext = context!!

        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            // Request code 101 comes back through the activity's permission result callback, since
            // the request is made on the activity.
            ActivityCompat.requestPermissions(
                this.activity!!,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                101
            )
        }


    }

    /**
     * Which page the switch currently reflects.
     */
    enum class AuthScreen{
        signIn,signUp
    }

    /**
     * With isOn, it slides the switch beside txt1 and makes txt1 white and txt2 blue; otherwise it
     * returns the switch to its original position and swaps the colors. The optional scale pulse
     * runs alongside the slide.
     */
    private fun SwitchBtnsActivation(switch : ImageView, txt1 : TextView,txt2 : TextView, isOn : Boolean = true,
    animDuration : Long = 200, hasScaleAnim : Boolean = false, transXScale : Float = 0.1f, transYScale : Float = 0.1f){

        fun ScaleAnimation(animDuration:Long, switch: ImageView, transXScale: Float = 0.1f, transYScale: Float = 0.1f){
            // The pulse splits the duration: 200 ms gives 100 ms shrinking to the given scale and
            // 100 ms restoring it.
            val halfDuration :Long = animDuration/2
            please(duration =  halfDuration) {
                animate(switch).toBe { scale(transXScale, transYScale) }
            }.thenCouldYou(duration = halfDuration) {
                animate(switch).toBe { originalScale() }
            }.start()
        }

        if (isOn) {
            if (hasScaleAnim) {
                ScaleAnimation(animDuration,switch,transXScale,transYScale)
            }

            please(animDuration) {

                animate(switch).toBe {
                    // The gap beside txt1 is 25 for an English default locale and 12 for any other
                    // language.
                    if (Locale.getDefault().language == "en" ) {
                        rightOf(txt1, 25F)
                    }
                    else{
                        rightOf(txt1, 12F)}
                }

                animate(txt1).toBe { textColor(Color.WHITE)}

                animate(txt2).toBe { textColor(Color.parseColor("#2d82ff"))}
            }.start()
        }else{

            if (hasScaleAnim) {
                ScaleAnimation(animDuration,switch,transXScale,transYScale)
            }

            please(animDuration) {
                animate(switch){
                    originalPosition()
                }

                animate(txt1).toBe { textColor(Color.parseColor("#2d82ff"))}

                animate(txt2).toBe { textColor(Color.WHITE)}
            }.start()
        }
    }

    /**
     * It subscribes the text view to the model's LiveData for the key, so the text updates
     * whenever the model emits.
     */
    fun translatevariable(id: String, localID: Int, textView: TextView) {

        val mLivedata: LiveData<TranslateListEntity> = translateModel.getListTranslateString(
            id
        )
        // The observer is removed when the view is destroyed; a null emission throws at entity!!.
        mLivedata.observe(viewLifecycleOwner) { entity: TranslateListEntity? ->
            Log.e("Debug", "get value it items:" + entity!!.substitution)
            textView.text = entity.substitution
        }
    }

    companion object {
        /**
         * Creates a fragment with no arguments.
         */
        fun newInstance() = Authentication()

    }


}
