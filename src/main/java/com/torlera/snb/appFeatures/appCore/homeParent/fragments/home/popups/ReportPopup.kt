/*
 * Shows the popup_report layout in a popup window that scales in when shown and scales out when
 * dismissed.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.popups

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.torlera.snb.R
import com.torlera.snb.sabri.review.ReviewModel
import razerdp.basepopup.BasePopupWindow

class ReportPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Resolved on first access from the activity's ViewModelStore, so the context passed in must
     * be a FragmentActivity or that first access throws.
     */
    private val reviewModel: ReviewModel by lazy(LazyThreadSafetyMode.NONE) {
		ViewModelProvider(context as FragmentActivity).get(ReviewModel::class.java)
	}

    override fun onCreateContentView(): View = createPopupById(R.layout.popup_report)
    override fun onCreateShowAnimation(): Animation = getDefaultScaleAnimation(true)
    override fun onCreateDismissAnimation(): Animation = getDefaultScaleAnimation(false)

}
