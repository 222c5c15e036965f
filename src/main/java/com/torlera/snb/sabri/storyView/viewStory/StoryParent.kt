/*
 * Shows stories in a swipeable pager and keeps that pager in step with the rest of the screen. It
 * observes the story list from ProductCategoriesViewModel, and on success it builds the pager and
 * can jump to a start page taken from the navigation arguments. Each page selection goes out as a
 * local broadcast. goToNextStory lets other code move the pager forward by one page. The pager
 * only exists once the view is inflated, so every pager lookup goes through the fragment's view.
 */
package com.torlera.snb.sabri.storyView.viewStory

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.pageTransformers.ZoomOutPageTransformer
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.ProductCategoriesViewModel
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.sabri.storyView.storyViewInterface.ViewToNextStory
import kotlin.LazyThreadSafetyMode

class StoryParent : Fragment(), ViewToNextStory {

    private val args: StoryParentArgs by navArgs()

    private val navController by lazy { findNavController() }

    /**
     * Resolved on first use and scoped to this fragment, so repeated calls share one instance.
     */
    private val translateModel: TranslateModel by lazy(LazyThreadSafetyMode.NONE) {ViewModelProvider(this).get(TranslateModel::class.java)}

    /**
     * Each emission for id overwrites the text of textView with its substitution. Call it only
     * after the view exists, because the observer is bound to viewLifecycleOwner and stops when
     * the view is destroyed.
     */
    fun translatevariable(id : String, localID: Int, textView: TextView){
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner,{
            textView.text = it.substitution
        })
    }

    var currentStoryList: MutableList<String> = mutableListOf(
        "https://media.example/stories/image1.jpg",
        "https://media.example/stories/image2.png"
    )

    var currentStoryListItem: MutableList<String> = mutableListOf(
        "https://media.example/stories/image1.jpg",
        "https://media.example/stories/image3.jpeg",
        "https://media.example/stories/image4.jpg",
        "https://media.example/stories/image5.jpg",
        "https://media.example/stories/image6.jpg"
    )

    var currentStoryListSout: MutableList<String> = mutableListOf(
        "https://media.example/stories/image7.png",
        "https://media.example/stories/image2.png",
        "https://media.example/stories/image8.jpg"
    )

    /**
     * Replaced with the latest successful result before the adapter is built, so the adapter pages
     * over this list.
     */
    var storyData: List<StoryItemsEntity> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.story_parent_fragment, container, false)
    }
    /**
     * The fragment must be attached on first access, since the application context is cast to
     * Application and a missing context makes that cast fail.
     */
    private val productCategoriesViewModel: ProductCategoriesViewModel by lazy {

        val savedStateHandleFactory = SavedStateViewModelFactory(
            this.context?.applicationContext as Application,
            this
        )
        ViewModelProvider(this, savedStateHandleFactory)
            .get(ProductCategoriesViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only SUCCESS changes the screen; every other status is ignored.
        productCategoriesViewModel.getStoryList().observe(viewLifecycleOwner, {
            Log.e("TAG", "getStoryList: $it")
            when (it.status) {
                Status.SUCCESS -> {
                    // When data is null the pager is left as it was, but the start-page jump below
                    // still runs.
                    it.data?.toMutableList()?.let { items ->
                        storyData = items
                        view!!.findViewById<ViewPager>(R.id.view_pager_story).apply {
                            adapter =
                                StoryPagerAdapter(childFragmentManager, storyData)
                            // Passing true draws the pages in reverse order while
                            // ZoomOutPageTransformer animates the swipe.
                            setPageTransformer(true, ZoomOutPageTransformer())
                            // Keeps one page on each side of the current one alive.
                            offscreenPageLimit = 1
                            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                override fun onPageScrollStateChanged(state: Int) {
                                }

                                override fun onPageScrolled(
                                    position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int
                                ) {
                                }

                                override fun onPageSelected(position: Int) {
                                    Log.e("Debug", "main current page selected:$position")
                                        // Tells listeners which page is now visible, for example
                                        // page 2 after a swipe from page 1.
                                        setPosition(position)
                                }
                            })
                        }
                    }
                    // args.position is counted from 1, and 0 means no jump: a position of 3
                    // selects page index 2.
                    if (args.position != 0) view?.findViewById<ViewPager>(R.id.view_pager_story)?.currentItem = args.position - 1
                }
                else -> {}
            }
        })
    }

    override fun goToNextStory() {
        // With no view the safe call skips the whole step, including the argument. On the last
        // page ViewPager keeps the index at the final page.
        view?.findViewById<ViewPager>(R.id.view_pager_story)?.setCurrentItem(view!!.findViewById<ViewPager>(R.id.view_pager_story).currentItem + 1)
    }

    // Broadcasts the newly selected story page position
    fun setPosition(position: Int) {
        // Receivers must register for the action "animation" and read "current_position". Nothing
        // is sent when the fragment has no context.
        val intent = Intent("animation")
        intent.putExtra("current_position", position)
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
    }

}
