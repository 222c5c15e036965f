/*
 * A screen that collects three pictures from the pages of a view pager, uploads them one at a
 * time, and then posts the returned ids as a single verification request. Pages report each pick
 * through addImagesToUri, which keeps uriList in page order. A completed slide opens a progress
 * dialog and starts uploadProfilePicture at index 0, but only when exactly three pictures are
 * present. Each successful upload stores its id and starts the next one, so the request goes out
 * only after the last upload succeeds. All visible text comes from translatevariableTextSeting,
 * whose LiveData is filled asynchronously, so titles and messages can change after the dialog is
 * already on screen.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import cn.pedant.SweetAlert.SweetAlertDialog
import cn.pedant.SweetAlert.SweetAlertDialog.ERROR_TYPE
import cn.pedant.SweetAlert.SweetAlertDialog.PROGRESS_TYPE
import cn.pedant.SweetAlert.SweetAlertDialog.SUCCESS_TYPE
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification.adapters.AccountVerificationPagerAdapter
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.FileManagerViewModel
import com.torlera.snb.mvvm.viewModels.UserProfileViewModel
import com.torlera.snb.sabri.ItemImageAccountVerification
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.model.bodyrequest.AccountVerifi.AccountVerifiRequest
import timber.log.Timber

class AccountVerification : Fragment(), ItemImageAccountVerification {
    /**
     * These getters look the view up again on every access through requireView(). They throw
     * outside the window between onViewCreated and onDestroyView.
     */
    private val viewPager get() = requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
    private val subcat get() = requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.subcat)
    private val post_pucture get() = requireView().findViewById<SlideToActView>(R.id.post_pucture)
    private val toolbarv get() = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarv)

    private lateinit var accountVerificationPagerAdapter: AccountVerificationPagerAdapter
    /**
     * The NONE mode skips synchronization. It is only reached from main-thread lifecycle and
     * observer callbacks.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(
        TranslateModel::class.java) }
    private var pDialog: SweetAlertDialog? = null

    private val navController by lazy { findNavController() }
    /**
     * Holds the ids returned by the uploads, in upload order. Because uploads follow uriList,
     * index 0 belongs to the first picture in uriList, and so on.
     */
    private val photosIds = mutableListOf<Int>()
    private val uriList = mutableListOf<Uri>()

    private val productViewModel: UserProfileViewModel by lazy {
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(context?.applicationContext as Application, this),
        ).get(UserProfileViewModel::class.java)
    }


    /**
     * Serves both as the number of finished uploads and as the index of the next uriList entry to
     * upload.
     */
    private var uploadedPhotosCount: Int = 0
    private val fileManagerViewModel: FileManagerViewModel by lazy {
        ViewModelProvider(this).get(
            FileManagerViewModel::class.java
        )
    }
    /**
     * There is one slot per page. A null slot means that page has no pick yet.
     */
    var cuidPic: Uri? = null
    var selfiePic: Uri? = null
    var bankPic: Uri? = null
    override fun addImagesToUri(uri: Uri, postion: Int) {
        // Each page keeps its own slot, whatever the order of the picks, and a new pick replaces
        // the page's earlier one; uriList holds the given pictures in page order.
        when (postion) {
            0 -> selfiePic = uri
            1 -> cuidPic = uri
            else -> bankPic = uri
        }
        // Rebuilding the list drops null slots, so the indices shift. If only pages 0 and 2 have
        // picks, the list has size 2 and bankPic sits at index 1. The slide handler therefore
        // demands a size of exactly 3.
        uriList.clear()
        uriList.addAll(listOfNotNull(selfiePic, cuidPic, bankPic))
        Log.e("UriList", "size:" + uriList.size)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.accountverification, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The pager adapter uses childFragmentManager, so the page fragments are owned by this
        // fragment.
        accountVerificationPagerAdapter = AccountVerificationPagerAdapter(childFragmentManager)
        viewPager.adapter = accountVerificationPagerAdapter
        // With three pages, a limit of 3 on each side keeps every page alive, so a page's state is
        // not destroyed while the user swipes between pages.
        viewPager.offscreenPageLimit = 3
        // Passing true makes the tabs refresh whenever the adapter's data changes.
        subcat.setupWithViewPager(viewPager, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        // The observer uses the activity as its lifecycle owner, so it lives as long as the
        // activity rather than this fragment's view.
        translatevariableTextSeting("%SubmitPicture%", R.string.sub_pic).observe(requireActivity(),
            {
                post_pucture.text = it
            })
        post_pucture.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: SlideToActView) {
                // A new dialog is built on every slide and replaces the earlier reference. Later
                // callbacks update whichever dialog was created last.
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.progressHelper?.barColor = ContextCompat.getColor(context!!, R.color.app_light_blue)
                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(PROGRESS_TYPE)
                pDialog?.show()
                // An empty list and a list with one or two pictures both end in the same error
                // text.
                if(uriList.isNotEmpty()){
                    if(uriList.size==3){
                        // The counter and the id list are reset before each start, so a retry
                        // after an earlier failure begins again at uriList[0].
                        uploadedPhotosCount=0
                        photosIds.clear()
                        uploadProfilePicture(uriList[0])
                    }else{
                        pDialog?.changeAlertType(ERROR_TYPE)
                        pDialog?.apply {
                            translatevariableTextSeting("%AccountVerification%", R.string.account_verification).observe(requireActivity(), {
                                setTitleText(it)
                            })
                            translatevariableTextSeting("%AccountVerificationUnvalidData%", R.string.acc_verif).observe(requireActivity(), {
                                setContentText(it)
                            })
                        }
                    }

                }else{
                    pDialog?.changeAlertType(ERROR_TYPE)
                    pDialog?.apply {
                        translatevariableTextSeting("%AccountVerification%", R.string.account_verification).observe(requireActivity(), {
                            setTitleText(it)
                        })
                        translatevariableTextSeting("%AccountVerificationUnvalidData%", R.string.acc_verif).observe(requireActivity(), {
                            setContentText(it)
                        })
                    }
                }

                // The slider is reset right away, while the upload keeps running in the
                // background.
                post_pucture?.resetSlider()
            }
        }
    }

    /**
     * Nothing happens unless the host is an AppCompatActivity. The title is set later, once its
     * translation arrives.
     */
    fun initActionBar() {
        if (activity is AppCompatActivity) {
            val appCompatActivity = activity as AppCompatActivity
            appCompatActivity.setSupportActionBar(toolbarv)
            translatevariableTextSeting("%AccountVerification%", R.string.account_verification).observe(requireActivity(), {
                (activity as AppCompatActivity).supportActionBar?.setTitle(
                    it
                )
            })
            appCompatActivity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
            // The toolbar's up arrow pops the navigation back stack.
            toolbarv.setNavigationOnClickListener {
                navController.navigateUp()
            }
        }
    }

    /**
     * The uploads form a chain. With three URIs, the first success sets the count to 1, and since
     * 1 <= 2 it uploads uriList[1]. The second success sets it to 2 and uploads uriList[2]. The
     * third sets it to 3, the check 3 <= 2 fails, and the request is posted with photosIds[0..2].
     * Each call adds a fresh observer on a new upload LiveData.
     */
    private fun uploadProfilePicture(uri: Uri) {
        fileManagerViewModel.uploadImage(uri).observe(viewLifecycleOwner, { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // A SUCCESS status is expected to carry data; otherwise the !! throws.
                    resource.data!!.let { response ->
                        photosIds.add(response.id)
                        uploadedPhotosCount += 1
                        if (uploadedPhotosCount <= uriList.size - 1) {
                            uploadProfilePicture(uriList[uploadedPhotosCount])
                        } else {
                            // This observer uses the fragment itself as its owner, not
                            // viewLifecycleOwner.
                            productViewModel.postAccountVerification(AccountVerifiRequest(photosIds[0].toString(), photosIds[1].toString(), photosIds[2].toString()))
                                .observe(this, { resource ->
                                    when (resource.status) {
                                        Status.SUCCESS -> {
                                            resource.data.let { responce ->
                                                Timber.d("MTF Replay ${responce?.id}")
                                                pDialog?.changeAlertType(SUCCESS_TYPE)
                                                pDialog?.apply {
                                                    translatevariableTextSeting("%AccountVerification%", R.string.add_product).observe(requireActivity(), {
                                                        setTitleText(it)
                                                    })
                                                    translatevariableTextSeting("%DataUpdatedSuccessfully%", R.string.attempt_was_successful).observe(requireActivity(), {
                                                        setContentText(it)
                                                    })
                                                }

                                                // Confirming dismisses the dialog and leaves the
                                                // screen.
                                                pDialog?.setConfirmClickListener { sDialog: SweetAlertDialog? ->
                                                    pDialog?.dismiss()
                                                    navController.navigateUp()
                                                }
                                            }
                                        }
                                        Status.ERROR -> {

                                            pDialog?.changeAlertType(ERROR_TYPE)
                                            pDialog?.apply {
                                                translatevariableTextSeting("%AccountVerification%", R.string.add_product).observe(requireActivity(), {
                                                    setTitleText(it)
                                                })
                                                // Status code 400 gets its own translated message.
                                                // Any other error shows the server's message text
                                                // directly.
                                                if(resource.code==400){
                                                    translatevariableTextSeting("%AccountIsVerified%", R.string.add_product).observe(requireActivity(), {
                                                        setContentText(it)
                                                    })
                                                }else
                                                {
                                                    setContentText(resource.message)
                                                }

                                            }
                                            pDialog?.setConfirmClickListener { sDialog: SweetAlertDialog? ->
                                                pDialog?.dismiss()
                                                navController.navigateUp()
                                            }

                                            Timber.d("MTF Replay ${resource.message}")
                                        }
                                        Status.LOADING -> {
                                            Timber.d("MTF Replay Loading")
                                        }
                                    }
                                })
                        }
                    }
                }
                // A failed upload ends the chain: no further uploads run and no request is posted.
                // The dialog switches to its error state.
                Status.ERROR -> {
                    pDialog?.changeAlertType(ERROR_TYPE)
                    pDialog?.apply {
                        translatevariableTextSeting("%AccountVerification%", R.string.add_product).observe(requireActivity(), {
                            setTitleText(it)
                        })
                        translatevariableTextSeting("%SomethingWentWrong%", R.string.somthingwrong).observe(requireActivity(), {
                            // The translated text and the server message are joined with no
                            // separator.
                            setContentText(it + resource.message)
                        })
                    }

                }
                Status.LOADING -> {
                    translatevariableTextSeting("%SubmitPicture%", R.string.upload_a_pic).observe(requireActivity(), {
                        // The step counter is one-based. For example, while the second of three
                        // uploads is loading, uploadedPhotosCount is 1, so the title ends in
                        // "2/3".
                        pDialog?.setTitleText(it+ "${uploadedPhotosCount+1}/${uriList.size}")
                    })
                }
            }
        })
    }
    /**
     * Each call returns a new LiveData and adds its own observer, bound to viewLifecycleOwner, on
     * the translation lookup. It must therefore run only while the view exists.
     */
    fun translatevariableTextSeting(id: String, localID: Int): MutableLiveData<String> {
        var finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner, {
                Log.e("Debug", "substitution:" + it.substitution)
                // Until the translation emits, the returned LiveData has no value, so its
                // observers receive nothing and the views keep their previous text.
                finalString.value = it.substitution
            })


        return finalString
    }
}
