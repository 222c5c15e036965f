/*
 * Lets the user review the images passed in as navigation arguments, add more from the gallery,
 * and continue to the story post screen with the chosen URIs. onViewCreated builds a ViewPager
 * slider from the argument array and a horizontal RecyclerView backed by a StoryAddPhoto adapter.
 * Meanwhile uriList holds the same URIs with a placeholder drawable URI at position 0. The next
 * button strips that placeholder and either navigates with the remaining URIs or shows a
 * translated error dialog. Toolbar, button and dialog text arrive asynchronously through
 * TranslateModel LiveData.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.R
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.storyView.adapter.ImageSliderStoryAdapter
import com.torlera.snb.sabri.storyView.storyPhoto.StoryAddPhoto
import com.torlera.snb.sabri.storyView.storyViewInterface.ViewUpdateImage
import gun0912.tedimagepicker.builder.TedImagePicker

class AddStoryImageFragment : Fragment() , ViewUpdateImage {
    var adapterListOFPhoto: ImageSliderStoryAdapter?=null
    private var pDialog: SweetAlertDialog? = null
    /**
     * Working URI list: onViewCreated replaces it with the argument URIs plus the placeholder, and
     * updateImageView replaces it again with whatever list it receives.
     */
    var uriList :MutableList<Uri>?=ArrayList()
    /**
     * Placeholder pointing at the add-card drawable; it is inserted at index 0 of uriList and
     * removed by equality before navigating.
     */
    val uri=
        Uri.parse("android.resource://name:com.torlera.snb/drawable/ic_cardview_add")

  private  val args: AddStoryImageFragmentArgs by navArgs()

    /**
     * Built at construction from the initial empty uriList; the RecyclerView instead gets the
     * separate storyPhoto adapter created in onViewCreated.
     */
    var storyAddPhoto: StoryAddPhoto = StoryAddPhoto(uriList, this)
    fun setMarielBackGround(cardView: View, int: Int ){
        cardView.setBackgroundResource(int)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_story_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The slider starts with the argument URIs only, without the placeholder.
        adapterListOFPhoto = ImageSliderStoryAdapter(requireContext(), args.photouri)
        // toMutableList makes a new list, so this adapter's list is separate from uriList.
        val storyPhoto = StoryAddPhoto((args.photouri).toMutableList(), this)
        uriList = args.photouri.toMutableList()
        // Example: arguments [a, b] give uriList [placeholder, a, b].
        uriList?.add(0, uri)
        initActionBar()
        translatevariable("%Next%",0, requireView().findViewById<TextView>(R.id.next_text))
        requireView().findViewById<ViewPager>(R.id.image_slider_story).adapter = adapterListOFPhoto

        requireView().findViewById<RecyclerView>(R.id.image_story_items).apply {
            layoutManager= LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false)
            adapter=storyPhoto

        }

        requireView().findViewById<MaterialCardView>(R.id.next_button).setOnClickListener {
            // remove drops only the first element equal to the placeholder, so [placeholder, a, b]
            // becomes [a, b]; a list without it is left unchanged.
            uriList?.remove(uri)
            // Non-empty: the list becomes an array for the generated directions and is navigated
            // to; empty: an error dialog is shown instead.
            if (!uriList.isNullOrEmpty()) {
                uriList?.toTypedArray()?.let {uris->
                    AddStoryImageFragmentDirections.actionAddStoryImageFragmentToStoryPost(uris)
                } ?.let { action ->
                    navController.navigate(action)
                }

            } else {
                // The dialog cannot be cancelled by the user; it is shown in progress style, then
                // switched to error style, and its title and text fill in once the translations
                // arrive.
                pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.progressHelper?.barColor =
                    ContextCompat.getColor(requireContext(), R.color.app_light_blue)
                pDialog?.setCancelable(false)
                pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
                pDialog?.show()
                pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog?.apply {
                    // These LiveData are observed with the activity as owner, so updates keep
                    // reaching the dialog for as long as the activity lives.
                    translatevariable(
                        "%MandatoryFieldTitle%",
                        R.string.report
                    ).observe(requireActivity()) {
                        setTitleText(it)
                    }
                    translatevariable(
                        "%photo_empty%",
                        R.string.report
                    ).observe(requireActivity()) {
                        setContentText(it)
                    }
                }

            }
        }

        val cardz = requireView().findViewById<View>(R.id.story_parent_click)

        // The add card gets the add drawable as its background before its click listener is set.
        setMarielBackGround(cardz, R.drawable.ic_cardview_add)
        requireView().findViewById<MaterialCardView>(R.id.story_parent_click).apply {
            setOnClickListener {
                // The picker callback hands the selected URIs to the storyPhoto adapter, not to
                // uriList.
                TedImagePicker.with(it.context).startMultiImage {
//این تابع هنگامی که کاربر عکس هارا انتخاب کرده باشد برایمان uriList را تولید میکند و ما میتوانیم از آن استفاده نمایید.
                    storyPhoto.showMultiImage(it)
                }
            }
        }
    }

    /**
     * Returns a new LiveData that starts empty and receives the substitution each time the
     * TranslateModel result for id changes and is non-null.
     */
    fun translatevariable(id: String, localID: Int): MutableLiveData<String> {

        val finalString = MutableLiveData<String>()
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) {

                it?.apply {
                    finalString.value = substitution
                }
            }
        return finalString
    }


    /**
     * Sets the action bar title whenever the translation for id arrives; the observation ends with
     * the view lifecycle.
     */
    fun translatevariable(id: String, localID: Int, inside: ActionBar?) {
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) {
                it.apply {
                    inside?.setTitle(substitution)
                }
            }
    }


    /**
     * Same as the action bar overload, but writes the translation into the given TextView.
     */
    fun translatevariable(id: String, localID: Int, inside: TextView?) {
        translateModel.getListTranslateString(id)
            .observe(viewLifecycleOwner) {
                it.apply {
                    inside?.text = substitution
                }
            }
    }


    private fun showMultiImage(uriList: List<Uri>) {

            for (uri in uriList) {
                this.uriList?.add(uri)

        }
        storyAddPhoto.notifyDataSetChanged()
    }

    /**
     * Scoped to this fragment; NONE skips locking, and it is first read from lifecycle and
     * observer callbacks on the main thread.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[TranslateModel::class.java] }
    /**
     * Resolved on first use, which happens in click handlers after the view exists.
     */
    private val navController :NavController by lazy { findNavController() }
    /**
     * Needs the view to exist, since it looks up the toolbar with requireView; it does nothing if
     * the host is not an AppCompatActivity.
     */
    fun initActionBar() {
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(requireView().findViewById(R.id.toolbar_story))
            translatevariable("%keyAddStory%",0,supportActionBar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            // The toolbar's up arrow navigates up through the NavController rather than through
            // the activity.
            requireView().findViewById<Toolbar>(R.id.toolbar_story).setNavigationOnClickListener {
                navController.navigateUp()
            }

        }

    }

    /**
     * Keeps the given list itself as uriList and gives the slider a new adapter built from it;
     * context!! throws if the fragment is detached at the time of the call.
     */
    override fun updateImageView(uriList: MutableList<Uri>) {
        this.uriList= uriList

        requireView().findViewById<ViewPager>(R.id.image_slider_story).apply {

            adapter = ImageSliderStoryAdapter(
                context!!,
                uriList.toTypedArray()
            )

        }

    }
}
