/*
 * Lets the user post a story from photos picked earlier. The form always shows name, price and
 * description, plus the metrics of the chosen category, and the device position is read when the
 * screen opens and again on post. postStory checks the form, disables the button and starts
 * uploadImage at index 0; each finished upload records its file id and starts the next one, and
 * after the last one the whole story is sent. Any error re-enables the button, a sent story
 * navigates back, and the category callbacks swap the metric list.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.calroVo.ui.categorySelector.IPromotable
import com.calroVo.ui.categorySelector.ISelectable
import com.torlera.snb.R
import com.torlera.snb.databinding.FragmentStoryPostBinding
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.CoordinatesEntity
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.mvvm.viewModels.CategoryViewModel
import com.torlera.snb.mvvm.viewModels.FileManagerViewModel
import com.torlera.snb.others.Consts
import com.torlera.snb.others.utils.GpsTracker
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits
import com.torlera.snb.sabri.addproductnew.GenericAdapterUpdate
import com.torlera.snb.sabri.model.StoryImages
import com.torlera.snb.sabri.model.StoryPostEntity
import com.torlera.snb.sabri.storyView.storyPhoto.StoryAddPhoto
import com.torlera.snb.sabri.storyView.storyViewInterface.ViewUpdateImage
import kotlin.jvm.internal.Ref

/**
 * Posts the picked photos as a story: a category with its metrics, the name, description and price
 * of the form, and the device position. The photos are uploaded one after another, then the story.
 */
class StoryPost : Fragment(), SelectedItemAttrubits, ISelectable, IPromotable, ViewUpdateImage {

    lateinit var binding: FragmentStoryPostBinding
    private val args: StoryPostArgs by navArgs()
    private val navController by lazy { findNavController() }
    private val categoryViewModel by lazy { ViewModelProvider(this).get(CategoryViewModel::class.java) }
    private val fileManagerViewModel by lazy { ViewModelProvider(this).get(FileManagerViewModel::class.java) }
    private val viewModel by lazy { ViewModelProvider(this).get(AuthViewModel::class.java) }
    /**
     * Starts from the navigation argument and is replaced whenever the photo adapter reports a new
     * list through updateImageView. postStory uploads whatever list is held at that moment.
     */
    private var uriList: MutableList<Uri> = mutableListOf()
    /**
     * File ids of finished uploads in upload order. It is cleared at each post, so a repeated post
     * sends no ids from an earlier attempt.
     */
    private val images = mutableListOf<StoryImages>()
    /**
     * lat and long stay 0.0 when no position could ever be read.
     */
    private var lat = 0.0
    private var long = 0.0

    /**
     * Cast on every read, so it is only valid after onViewCreated has set the
     * StoryPostMetricsAdapter.
     */
    private val metricsAdapter get() = binding.metricsRecyclerView.adapter as GenericAdapterUpdate<Any>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_story_post, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uriList = args.ListOFPhoto.toMutableList()
        binding.imageRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = StoryAddPhoto(uriList, this@StoryPost)
        }
        binding.categorySelector.init(
            R.layout.item_category, R.layout.item_category_2,
            StoryPostPrimaryCategoryAdapter(R.layout.item_category, R.layout.item_category_2, mutableListOf()),
            StoryPostSecondaryCategoryAdapter(R.layout.item_category, R.layout.item_category_2, listOf()),
            this, this
        )
        categoryViewModel.fetchAll.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) resource.data?.let {
                binding.categorySelector.setPrimaryListAndSaveTmp(it.toMutableList())
            }
        }
        binding.metricsRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = StoryPostMetricsAdapter(
                R.layout.item_metric_list, R.layout.item_metric_inputfield, R.layout.item_metric_range,
                binding, this@StoryPost, mutableListOf()
            )
        }
        // Shows the three fixed fields before any category is chosen.
        setMetricList(listOf())
        val gpsTracker = GpsTracker(requireContext())
        // Without a position the user is offered the location settings, and lat and long keep
        // their current values.
        if (gpsTracker.canGetLocation()) {
            lat = gpsTracker.latitude
            long = gpsTracker.longitude
        } else showGpsSettingsDialog()
        binding.postProductBtn.setOnClickListener { postStory() }
    }

    private fun setMetricList(metrics: List<Metric>) {
        val name = Metric("name", getString(R.string.name), "", isObligatory = true, characterNumber = 1000)
        val description = Metric("description", getString(R.string.description), "", isObligatory = true, characterNumber = 10000)
        val price = Metric("prices", getString(R.string.prices), Consts.currencyStringName, isObligatory = true, characterNumber = 1000)
        name.metricType = MetricType.StringLong
        description.metricType = MetricType.StringLong
        price.metricType = MetricType.Decimal
        // The fixed fields come first, in the order name, price, description, then the category's
        // metrics. distinct() drops any later entry equal to an earlier one, so a category metric
        // equal to a fixed field is not listed twice.
        metricsAdapter.setItems((listOf(name, price, description) + metrics).distinct().toMutableList<Any>(), 0)
    }

    private fun showGpsSettingsDialog() {
        // The dialog is kept in a holder so the show listener receives a reference to it along
        // with this fragment.
        val alert = Ref.ObjectRef<AlertDialog>()
        alert.element = AlertDialog.Builder(requireContext())
            .setMessage(R.string.gpsisnot)
            .setPositiveButton(R.string.accept) { _, _ -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .create()
        alert.element.setOnShowListener(StoryPostDialogOnShowListener(alert, this))
        alert.element.show()
    }

    private fun postStory() {
        // A price that is empty or not a number is sent as 0; for example "12,5" fails
        // toFloatOrNull and becomes 0f.
        val name = metricsAdapter.name.value.orEmpty()
        val price = metricsAdapter.prices.value?.toFloatOrNull() ?: 0f
        // A post needs a name and at least one photo; otherwise the tap does nothing.
        if (name.isEmpty() || uriList.isEmpty()) return
        // The position is read again so the story carries where it was posted. If that read fails,
        // the values from onViewCreated are kept.
        val gpsTracker = GpsTracker(requireContext())
        if (gpsTracker.canGetLocation()) {
            lat = gpsTracker.latitude
            long = gpsTracker.longitude
        }
        // Stays disabled until an error, so a second tap cannot start a parallel upload chain.
        binding.postProductBtn.isEnabled = false
        images.clear()
        uploadImage(0, name, metricsAdapter.description.value, price)
    }

    /**
     * Uploads uriList[index] and chains to the next one: with three photos it uploads 0, then 1,
     * then 2, and only the success of 2 sends the story. Every StoryImages entry carries the same
     * name, description and price, plus its own returned file id.
     */
    private fun uploadImage(index: Int, name: String, description: String?, price: Float) {
        fileManagerViewModel.uploadImage(uriList[index]).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    images.add(StoryImages(name, description, null, price, resource.data!!.id))
                    if (index + 1 < uriList.size) uploadImage(index + 1, name, description, price)
                    else viewModel.postStoryProcess(
                        StoryPostEntity(CoordinatesEntity(lat, long), name, description, price, Consts.logged_user_id, images.toList())
                    ).observe(viewLifecycleOwner) {
                        when (it.status) {
                            // Leaves the screen once the story is accepted.
                            Status.SUCCESS -> navController.navigateUp()
                            Status.ERROR -> binding.postProductBtn.isEnabled = true
                            else -> {}
                        }
                    }
                }
                // A failed upload ends the chain, and earlier uploads are not undone here. The
                // next tap starts again from index 0 with an emptied images list.
                Status.ERROR -> binding.postProductBtn.isEnabled = true
                else -> {}
            }
        }
    }

    /**
     * Loads the subcategories into the selector and replaces the metric fields with the fixed
     * fields plus the category's metrics.
     */
    override fun onSelected(selectedID: String, isfault: Boolean) {
        categoryViewModel.fetchByParent(selectedID).observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) resource.data?.let {
                binding.categorySelector.setSecondaryListAndSaveTmp(it)
            }
        }
        categoryViewModel.fetchMetrics(selectedID).observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) setMetricList(resource.data?.metrics.orEmpty())
        }
    }

    /**
     * Leaving a category drops its metrics and keeps only the three fixed fields.
     */
    override fun onDeselected(deselectedID: String) {
        setMetricList(listOf())
    }

    /**
     * A promoted category is handled exactly like a newly selected one.
     */
    override fun onPromoted(promotedID: String) {
        onSelected(promotedID, false)
    }

    override fun onDemoted(demotedID: String) {
        setMetricList(listOf())
    }

    /**
     * Keeps the photo adapter's current list, so photos removed there are not uploaded.
     */
    override fun updateImageView(uriList: MutableList<Uri>) {
        this.uriList = uriList
    }

    override fun selectedItemText(position: Int, itemReEntity: ItemReEntity, type: String) {}

    override fun selectedItemAttributes(attributes: Attributes) {}

    override fun selectedItemSpinner(attributes: Attributes, position: Int, type: String) {}
}
