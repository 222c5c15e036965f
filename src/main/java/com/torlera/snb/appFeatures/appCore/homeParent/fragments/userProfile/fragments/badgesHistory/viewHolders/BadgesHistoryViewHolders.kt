/*
 * Binds one badge history entry to a list row. The constructor inflates the row layout under the
 * parent without attaching it, since RecyclerView attaches rows itself. It then looks up the three
 * text views once.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.badgesHistory.viewHolders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.badgesHistory.models.BadgetList

class BadgesHistoryViewHolders   (inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(R.layout.itemhistoriqueofbudget, parent, false)) {
    private var mOwnerTypeView: TextView? = itemView.findViewById(R.id.textView25)
    private var mOwnerProductItemView: TextView? = itemView.findViewById(R.id.textView26)
    private var mReleaseDateView: TextView? = itemView.findViewById(R.id.textView32)

    /**
     * Copies type, amount and date into the row. A view missing from the layout is null, and its
     * field is skipped.
     */
    fun bind(badgetList:BadgetList){

        mOwnerTypeView?.text = badgetList.type
        mOwnerProductItemView?.text = badgetList.ammontProduct
        mReleaseDateView?.text = badgetList.date
    }

}
