/*
 * Plays one story. It loads the story body by id, shows the first image at once and gives the
 * progress bar one step per image, then loads each next image as the bar moves on. When the bar
 * passes the last image, onStoryEnd runs, which by default navigates back. The bar runs only while
 * the fragment is resumed: onViewCreated starts it if the data arrives while resumed, onResume
 * starts it otherwise, and onPause halts it. Subclasses can change the id source, the tap target
 * and the end action.
 */
package com.torlera.snb.sabri.storyView.viewStory

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.genius.multiprogressbar.MultiProgressBar
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.ProductCategoriesViewModel
import com.torlera.snb.others.Consts

/**
 * One story by its id (argument "id"): its images one after another under the progress bar. A tap
 * opens the poster's profile, or the insights when the story is the signed-in user's own.
 */
open class StoryUserFragment : Fragment() {

    protected val navController by lazy { findNavController() }

    private val productCategoriesViewModel by lazy {
        ViewModelProvider(this, SavedStateViewModelFactory(context?.applicationContext as Application, this))
            .get(ProductCategoriesViewModel::class.java)
    }

    /**
     * Open so a subclass can supply the id another way.
     */
    open val storyId: String? get() = arguments?.getString("id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_view_story, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no id nothing is loaded and the screen stays empty.
        val id = storyId ?: return
        val image = view.findViewById<ImageView>(R.id.image_slider_story)
        val progressBar = view.findViewById<MultiProgressBar>(R.id.determinateBar)
        productCategoriesViewModel.getStoryBody(id).observe(viewLifecycleOwner) { resource ->
            val story = resource.data
            if (resource.status != Status.SUCCESS || story == null) return@observe
            // The order of the images in the body sets the play order. A story without images
            // shows no picture and gets zero steps.
            val urls = story.images.map { it.url }
            // A tap anywhere on the image opens the poster, decided in openPoster.
            image.setOnClickListener { openPoster(story.postBy) }
            if (urls.isNotEmpty()) GlideApp.with(this).load(urls[0]).into(image)
            progressBar.progressStepsCount = urls.size
            progressBar.setListener(object : MultiProgressBar.ProgressStepChangeListener {
                override fun onProgressStepChange(newStep: Int) {
                    if (view == null) return
                    // A step inside the list shows that image; for example, step 1 of three shows
                    // urls[1]. Any step at or past urls.size ends the story.
                    if (newStep < urls.size) GlideApp.with(this@StoryUserFragment).load(urls[newStep]).into(image)
                    else onStoryEnd()
                }
            })
            // If the data arrives before the fragment is resumed, onResume starts the bar instead.
            if (isResumed) progressBar.start()
        }
    }

    /**
     * The signed-in user's own stories open the insights, and anyone else's open that user's
     * profile with their id.
     */
    protected open fun openPoster(postBy: String) {
        navController.navigate(
            if (postBy == Consts.logged_user_id) StoryUserFragmentDirections.actionStoryUserFragmentToInsightFragment()
            else StoryUserFragmentDirections.actionStoryUserFragmentToOtherUser(postBy)
        )
    }

    protected open fun onStoryEnd() {
        navController.navigateUp()
    }

    override fun onResume() {
        super.onResume()
        // The bar is looked up again because it is not kept in a field. Nothing happens before the
        // view exists.
        view?.findViewById<MultiProgressBar>(R.id.determinateBar)?.start()
    }

    override fun onPause() {
        // Pauses before super.onPause, so the bar stops while the view is still present.
        view?.findViewById<MultiProgressBar>(R.id.determinateBar)?.pause()
        super.onPause()
    }
}
