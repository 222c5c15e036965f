package com.torlera.snb.sabri.otheruserprofil

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.preference.PreferenceManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.android.material.tabs.TabLayout
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.PopUpAddAddress
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.Home.ViewProductViewHolderAction
import com.torlera.snb.appfeatures.appcore.homeparent.fragments.ViewEditAndDelete
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.popUp.SendRateView
import com.torlera.snb.sabri.shareUtils.ShareUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

// This file shows one part of the Other_user fragment: the unfollow popup, the default address
// dialog, the verification check, the translation helpers, and the review, like and share callbacks.
// It uses these members declared in other parts of the class:
//   private val viewModel: AuthViewModel
//   private val translateModel: TranslateModel
//   private fun updatetReview(rating: Float, text: String)
//   private val args: Other_userArgs
//   private val reviewModel: ReviewModel
//   private val navController: NavController
//   private fun changeButtonToUnFollow()
//   private fun initReview(rating: Float, text: String)
//   private fun onAlertDeletePositiveClick(di: DialogInterface, i: Int)
//   private fun onDefaultAddressNegativeClick(di: DialogInterface, i: Int)
class Other_user : Fragment(), ViewEditAndDelete,SendRateView, ViewProductViewHolderAction, PopUpAddAddress{

    private fun setdefaultAddressAlertDailoge(alertDialogBuilder: AlertDialog.Builder, alertMsg: String?, YES: String?, Other_user: Other_user, userId: String, NO: String?) {
        alertDialogBuilder.apply {
            setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(YES,DialogInterface.OnClickListener { dialog, id ->
                        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@Other_user.context)
                        // toInt() throws NumberFormatException if userId is not a plain integer
                        // string, for example "12a" or an empty string, and this happens before
                        // anything is written.
                        Consts.addressId = userId.toInt()
                        val editor = sharedPreferences.edit()
                        editor?.putInt("addressId", Consts.addressId)
                        editor?.apply()
                        // apply() already schedules the write, so commit() then writes the same
                        // edit again synchronously on the main thread.
                        editor?.commit()
                    })
            .setNegativeButton(NO,{ dialog, id -> onDefaultAddressNegativeClick(dialog, id)
            })
        }


        val alert = alertDialogBuilder.create()

        // Buttons exist only after the dialog is shown, so they are styled in the show listener.
        // getButton returns null for a button that was never set.
        alert.setOnShowListener{
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.app_orange, null))
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.app_light_blue, null))
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(resources.getColor(R.color.white, null))
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(resources.getColor(R.color.white, null))

        }


        alert.show()

    }

    private fun popUpUnFollowing(context: Context, image: String, userName: String, id: String?,data : UserProfileEntity) {

        //<--------------------PopUp View -------------------->//

        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so root layout params in the XML are ignored; the PopupWindow
        // sets the size to match parent.
        val popView: View = inflater.inflate(R.layout.followingnotifications, null)

        //<--------------------PopUp Window -------------------->//

        val popUp = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

        GlideApp.with(context).load("${image}").into(popView.findViewById<CircleImageView>(R.id.userimage))
        popView.findViewById<TextView>(R.id.username).setText(userName)
        popView.findViewById<TextView>(R.id.usernamehint).setText(userName)
        popView.findViewById<TextView>(R.id.usernameset).setText("$userName ?")

        // Both unfollow labels share one translation key. Until it arrives they keep the text from
        // the layout.
        translatevariable("%Unfollow%",R.string.unfollow,popView.findViewById<TextView>(R.id.unffolow))

        translatevariable("%Unfollow%",R.string.unfollow,popView.findViewById<TextView>(R.id.unfollowhint))


        popView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            popUp.dismiss()
        }

        popView.findViewById<TextView>(R.id.unffolow).setOnClickListener {
            if(id != null){
                // The request uses args.userId, not the id parameter, which is only checked for
                // null.
                reviewModel.postUnFollowers(Consts.logged_user_id,args.userId).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                    when (it.status) {
                        Status.SUCCESS -> {
                            val videoBody = it.data
                            Timber.d("MTF Comment " + videoBody?.followerId)


                            view?.findViewById<ImageView>(R.id.like_image_button)?.setImageResource(R.drawable.btn_follow)

                            // The !! throws if the fragment view is gone when the translation
                            // arrives.
                            translateModel.getListTranslateString("%follow me%").observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                                view?.findViewById<TextView>(R.id.text_follow_me)!!.setText(it.substitution)
                            })


                            popUp.dismiss()
                        }
                        Status.ERROR -> {
                            Timber.d("MTF Comment " + it.message)
                            // On failure the button is switched back to the followed state.
                            view?.findViewById<ImageView>(R.id.like_image_button)?.setImageResource(R.drawable.btn_followed)

                            changeButtonToUnFollow()

                            popUp.dismiss()
                        }
                        Status.LOADING -> {
                            // Runs on each LOADING emission and clears the followed flag before
                            // the result is known.
                            data?.followed = 0
                            Timber.d("MTF Comment Loading")
                        }
                    }

                })
            }
        }


        // Shown centered over the window that holds popView, with no offset.
        popUp.showAtLocation(popView, Gravity.CENTER, 0, 0)

    }

    fun validationRequest() {
        // Checks only that the ID is non-empty. It is assumed to be non-null, since length is read
        // directly.
        if(Consts.logged_user_id.length>0) {
            viewModel.userVerificationState(Consts.logged_user_id)
                .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                    if (it==null) return@Observer
                    when (it.status) {
                        Status.SUCCESS -> {
                            val verificationUpdate = it?.data?.status
                            // A status that is not a number throws NumberFormatException. A null
                            // status becomes 0.
                            Consts.IS_VERIFIED = verificationUpdate?.toInt() ?:0
                            // States 0 and 1 both show the same translated dialog. State 2 opens
                            // account verification. Any other value does nothing.
                            when(Consts.IS_VERIFIED){
                                0->{
                                    // This is observed with the activity as owner, so it stays
                                    // active beyond this fragment's view lifecycle.
                                    translatevariable("%AccountIsVerified%",R.string.accept).observe(
                                        requireActivity(),
                                        androidx.lifecycle.Observer {
                                            SweetDialogAlertDelete(it)
                                        }
                                    )
                                }
                                1->{
                                    translatevariable("%AccountIsVerified%",R.string.accept).observe(
                                        requireActivity(),
                                        androidx.lifecycle.Observer {
                                            SweetDialogAlertDelete(it)
                                        }
                                    )
                                }
                                2->{
                                    navController.navigate(Other_userDirections.actionOtherUserToAccountVerification())
                                }
                            }
                        }
                        Status.ERROR -> {
                            when (it?.code) {
                                // Only a 404 sends the user to verification. Other error codes are
                                // ignored.
                                404 -> {
                                    navController.navigate(Other_userDirections.actionOtherUserToAccountVerification())
                                }
                            }
                        }
                        Status.LOADING -> {
                        }


                    }
                })





           }
    }

    private fun SweetDialogAlertDelete(alertMsg: String) {
        val alertDialogBuilder = AlertDialog.Builder(context)

        // Every emission of the translation builds and shows another dialog, and the same builder
        // is reused each time.
        translatevariable("%Accept%",R.string.accept).observe(
            requireActivity(),
            androidx.lifecycle.Observer {
                alertDialogBuilder.setMessage(alertMsg)
                    .setCancelable(false)
                    .setPositiveButton(it,DialogInterface.OnClickListener { dialog, id ->
                        onAlertDeletePositiveClick(dialog, id)
                    })

                val alert = alertDialogBuilder.create()

                alert.setOnShowListener(DialogInterface.OnShowListener {

                    // No negative button is set on this builder, so getButton(BUTTON_NEGATIVE) may
                    // return null here and the chained call would then throw.
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.app_orange, null))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.app_light_blue, null))
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(resources.getColor(R.color.white, null))
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(resources.getColor(R.color.white, null))

                })
                alert.show()
            }
        )

    }

    fun translatevariable(id: String, localID: Int, textView: TextView){
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            textView?.setText(it.substitution)
        })
    }

    fun translatevariable(id: String, localID: Int, toolbar: Toolbar){
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            toolbar?.setTitle(it.substitution)
        })
    }

    /**
     * The observer runs later, after this method has already returned, unless the translation
     * LiveData already holds a value, in which case it runs during observe(). So the result is
     * null whenever the translation is not yet cached, and lastItem is appended only when a value
     * arrives.
     */
    fun getTranslatevariable(id: String, localID: Int,lastItem:String = ""): String?{
        var finalString:String? = null
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            finalString = it.substitution+lastItem
        })

        return finalString
    }

    private fun setDesponibleItemAtTablePostion(tablayout: TabLayout?, tabIndex: Int, translateID: String, glabalItem: String) {
        translateModel.getListTranslateString(translateID).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            Log.e("debug", "it : translate:" + translateID)
            Log.e("debug", "it : translate:" + it.substitution)
            // The label is the translated text followed by glabalItem in parentheses, for example
            // "Posts(12)".
            tablayout?.getTabAt(tabIndex)?.setText(it.substitution+"("+glabalItem+")")
        })
    }

    /**
     * Returns a fresh LiveData at once and fills it when the translation arrives, so callers must
     * observe the result instead of reading .value immediately.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {
        var ref = MutableLiveData<String>()
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            Log.e("Debug","substitution:"+it.substitution)
            ref.value = it.substitution
        })
        return ref
    }

    override fun startSendRateView(rating: Float, comment: String, state: Int) {
        // State 0 creates a review and state 1 updates an existing one. Other values are ignored.
        when (state) {
            0 -> {
                initReview(rating,comment)
            }
            1->{
                updatetReview(rating,comment)
            }
        }
    }


    override fun addLike(state: Int, id: String) {
        // State 0 removes the like and state 1 adds it.
        when (state) {
            0 -> {
                reviewModel.setUnLikeToUser(Consts.logged_user_id, id)
            }
            1->{
                reviewModel.addLikeToUser(Consts.logged_user_id, id)
            }
        }
    }

    override fun shareItem(id: String, name: String, desc: String, photoUrl: String) {
        val shareUtils = ShareUtils()

        // The share is recorded on the server only when a logged-in user ID is set.
        if(Consts.logged_user_id != null){
            reviewModel.shareItem(Consts.logged_user_id,id)
        }

        this?.activity?.let {
            // This scope is not tied to the fragment lifecycle, so the share action can still run
            // after the fragment is destroyed.
            CoroutineScope(Dispatchers.Main).launch {
                shareUtils.shareItemAction(it, name, desc, photoUrl, id)
            }
        }


    }




}
