/*
 * Runs when the user completes the slide-to-post gesture and decides whether the story may be
 * posted. It fills listFinal with the metrics adapter's collected items and attributes. It then
 * checks, in turn, the image limit, every obligatory metric and the presence of at least one
 * photo. Each failed check shows a translated error, resets the slider and returns. When all
 * checks pass, it reads the name, description and price and shows the fragment's confirmation
 * popup once the warning text is translated.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.util.Log
import androidx.core.content.ContextCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ncorti.slidetoact.SlideToActView
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric

class SlideCompleteListener(val listFinal: MutableList<Any>, private val first: AddStoryPostFirst) :
    SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(view: SlideToActView) {

        // listFinal is rebuilt on every slide, so a slide that fails and is retried does not
        // add the same entries again.
        listFinal.clear()
        // This assumes the recycler view's adapter is a GenericAdapterStoryUpdate; collected items
        // are added first and attributes after them.
        listFinal.addAll((first.binding.metricsRecyclerView.adapter as GenericAdapterStoryUpdate<Any>).listItemsToRetItem)
        listFinal.addAll((first.binding.metricsRecyclerView.adapter as GenericAdapterStoryUpdate<Any>).listOfAttributes)
        // Every row in original is later cast to Metric, so a non-Metric row here throws.
        var original = (first.binding.metricsRecyclerView.adapter as GenericAdapterStoryUpdate<Any>).listItems

        // This loop only logs each story image's fields and changes nothing.
        for (urlPic in first.storyImagesUriList) {
            Log.e(first.TAG, "onSlideComplete: " + urlPic.picId)
            Log.e(first.TAG, "onSlideComplete: " + urlPic.productName)
            Log.e(first.TAG, "onSlideComplete: " + urlPic.descp)
            Log.e(first.TAG, "onSlideComplete: " + urlPic.price)

        }

        // The -1 discounts the add tile. With maxImages 5, six URIs (five photos) pass, since 5 <
        // 5 is false, while seven URIs fail, since 5 < 6.
        if (first.maxImages < first.imageListAdapter.imagesUris.size - 1) {

            // If pDialog is null, no dialog is changed, so no error is shown for this check.
            first.pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)

            first.pDialog?.apply {
                first.translatevariable(
                    "%MandatoryFieldTitle%",
                    R.string.report
                ).observe(first.requireActivity()) { t ->
                    setTitleText(t)
                }
                first.translatevariable(
                    "%maxAllowedImagesPerProduct%",
                    R.string.report
                ).observe(first.requireActivity()) {
                    // The count shown comes from uriList, not imagesUris; for example, "text 6/5"
                    // appears when uriList holds seven entries.
                    setContentText("$it ${first.uriList.size - 1}/${first.maxImages}")
                }
            }
            // Resetting the slider lets the user slide again after correcting the input.
            first.binding.unlockSliderStory.resetSlider()
            return
        }

        // Every obligatory metric needs a matching collected item or attribute
        for(i in 0..original.size-1){
            // A metric counts as filled by an ItemReEntity with the same name, or by an Attributes
            // whose metricId as a string equals the metric id; for example, id "12" matches
            // metricId 12.
            if((original[i]as Metric).isObligatory&&(listFinal.indexOfFirst { when(it){
                    is ItemReEntity -> it.name == (original[i]as Metric).name
                    is Attributes -> it.metricId.toString() == (original[i]as Metric).id
                    else->false
                } } == -1)){

                // A new non-cancelable dialog replaces pDialog before the translated warning
                // arrives.
                first.pDialog = SweetAlertDialog(first.context, SweetAlertDialog.PROGRESS_TYPE)
                first.pDialog?.progressHelper?.setBarColor(
                    ContextCompat.getColor(first.requireContext(), R.color.app_light_blue)
                )
                first.pDialog?.setCancelable(false)
                first.pDialog?.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)

                first.translatevariable("%MandatoryFieldPopUp%", R.string.deletfav).observe(first.viewLifecycleOwner){
                    var messageWarning: String = it
                    messageWarning += " " + (original[i]as Metric).name
                    first.SweetDialogAlert(messageWarning, SweetAlertDialog.ERROR_TYPE)

                }

                // Only the first missing obligatory metric is reported per slide; the observer
                // later appends that metric's name to the warning.
                first.binding.unlockSliderStory.resetSlider()
                return
            }
        }

        // The image list always holds the "add" tile at index 0, so one entry means no photo.
        if (first.imageListAdapter.imagesUris.size - 1 <= 0) {
            // One imagesUris entry means only the add tile is present, so this branch rejects a
            // story with no photo.
            first.pDialog = SweetAlertDialog(first.context, SweetAlertDialog.PROGRESS_TYPE)
            first.pDialog?.setCancelable(false)
            first.translatevariable("%photo_empty%", R.string.report).observe(first.viewLifecycleOwner) {
                first.SweetDialogAlert(it, SweetAlertDialog.ERROR_TYPE)
            }
            first.binding.unlockSliderStory.resetSlider()
            return
        }

        // A missing "name" item yields the text "null", not a null value, because toString is
        // called on the nullable result.
        val itemNameStory = ((first.binding.metricsRecyclerView.adapter
                as GenericAdapterStoryUpdate<Any>).listItemsToRetItem).find { s -> s.id == "name" }?.itemTxt.toString()
        val descriptionStory = ((first.binding.metricsRecyclerView.adapter
                as GenericAdapterStoryUpdate<Any>).listItemsToRetItem).find { s -> s.id == "description" }?.itemTxt.toString()
        // This throws if there is no "prices" item or if its text is not a number; a null itemTxt
        // gives a null price.
        val priceStory = ((first.binding.metricsRecyclerView.adapter
                as GenericAdapterStoryUpdate<Any>).listItemsToRetItem).find { s -> s.id == "prices" }!!.itemTxt?.toFloat()

        // The popup appears only for a non-null translation with a non-empty substitution;
        // otherwise nothing is shown, and the slider is not reset here.
        first.translateModel.getListTranslateString("%WarningPopupBeforePostStory%").observe(first.viewLifecycleOwner){
           if(it != null && !it.substitution.isNullOrEmpty() ) first.confirmPopUp(it.substitution, itemNameStory, descriptionStory, priceStory)
        }


    }
}
