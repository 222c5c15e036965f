/*
 * Shows a list whose tapped rows are reported to an IPromotable by id, as promoted or demoted.
 * Layout ids from getLayoutId serve as view types and are inflated in onCreateViewHolder. Each
 * bound holder gets the selected or normal state from selectedItemPosition. The list is replaced
 * only as a whole through setItems, which redraws every row.
 */
package com.calroVo.ui.categorySelector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class SecondaryGenericAdapter<T>() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With no listener set, rows get no state and no click handling.
     */
    private var iPromotable: IPromotable? = null
    private lateinit var context: Context
    private var listItems: List<T> = listOf()
    private var selectedItemPosition: Int = 0
    private var supportDeselection: Boolean = true

    constructor(
        listItems: List<T>,
        defaultSelectedItem: Int = -1,
        supportDeselection: Boolean = true
    ) : this() {
        this.listItems = listItems
        this.supportDeselection = supportDeselection

        // With deselection off, row 0 is forced as selected and defaultSelectedItem is ignored.
        if (supportDeselection) {
            this.selectedItemPosition = defaultSelectedItem
        } else {
            this.selectedItemPosition = 0
        }
    }
    constructor(
        listItems: List<T>,
        iPromotable: IPromotable,
        defaultSelectedItem: Int = -1,
        supportDeselection: Boolean = true
    ) : this() {
        this.listItems = listItems
        this.iPromotable = iPromotable
        this.supportDeselection = supportDeselection

        if (supportDeselection) {
            this.selectedItemPosition = defaultSelectedItem
        } else {
            this.selectedItemPosition = 0
        }
    }

    fun setPromotable(iPromotable: IPromotable) {
        this.iPromotable = iPromotable
    }

    fun setItems(listItems: List<T>) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kept for the state calls made while binding.
        context =parent.context
        return getViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false),
            viewType
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as IBinder<T>).bind(listItems[position])

        if (iPromotable != null) {
            if (selectedItemPosition == position)
                holder.selectItemState(context, listItems[position])
            else
                holder.normalItemState(context, listItems[position])

            holder.itemView.setOnClickListener {
                // The listener uses the position captured at bind time. Every tap leaves
                // selectedItemPosition at -1, so onDemoted is reached only by tapping the row
                // still marked by defaultSelectedItem with deselection on. For example, with a
                // default of 1, tapping row 1 gives onDemoted and tapping row 3 gives onPromoted.
                val isDeselect = if (selectedItemPosition == position && supportDeselection) {
                    selectedItemPosition = -1
                    true
                } else {
                    selectedItemPosition = position
                    false
                }

                if (isDeselect)
                    iPromotable?.onDemoted((listItems[position] as IEntity).id)
                else {
                    iPromotable?.onPromoted((listItems[position] as IEntity).id)
                    // a promoted item does not stay selected
                    selectedItemPosition = -1
                }

                // Redraws every row after the callback so the cleared selection shows.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = listItems.size

    override fun getItemViewType(position: Int): Int {
        return getLayoutId(position, listItems[position])
    }

    abstract fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder

    @LayoutRes
    protected abstract fun getLayoutId(position: Int, obj: T): Int
}
