/*
 * Shows items in a RecyclerView where subclasses choose each row's layout and holder, and one row
 * is drawn as selected. getItemViewType returns the subclass's layout resource id,
 * onCreateViewHolder inflates that id as the row view, and onBindViewHolder passes each item to
 * the holder's bind before picking its selected or normal state. A tap changes
 * selectedItemPosition, redraws every row and reports the item's id to the ISelectable. In
 * breadcrumb mode the last item is always the one shown as selected.
 */
package com.calroVo.ui.categorySelector

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class PrimaryGenericAdapter<T>() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With no listener set, rows are bound but get no selection state and no click handling.
     */
    private var iSelectable: ISelectable? = null
    /**
     * Set from the parent in onCreateViewHolder, which RecyclerView runs before any bind that
     * reads it.
     */
    private lateinit var context: Context
    private var listItems: MutableList<T> = mutableListOf()
    private var lastSelectedId:T?=null
    private var primaryAdapterType: PrimaryAdapterType = PrimaryAdapterType.normalList
    /**
     * Index of the selected row, or -1 for none; with the default of -1 and deselection on, no row
     * starts selected.
     */
    private var selectedItemPosition: Int = 0
    private var supportDeselection: Boolean = true

    constructor(
        listItems: MutableList<T>,
        defaultSelectedItem: Int = -1,
        supportDeselection: Boolean = true
    ) : this() {
        this.listItems = listItems
        this.supportDeselection = supportDeselection

        // With deselection off a row must always be selected, so the first row is chosen and
        // defaultSelectedItem is ignored.
        if (supportDeselection) {
            this.selectedItemPosition = defaultSelectedItem
        } else {
            this.selectedItemPosition = 0
        }
    }
    constructor(
        listItems: MutableList<T>,
        iSelectable: ISelectable,
        defaultSelectedItem: Int = -1,
        supportDeselection: Boolean = true
    ) : this() {
        this.listItems = listItems
        this.iSelectable = iSelectable
        this.supportDeselection = supportDeselection

        if (supportDeselection) {
            this.selectedItemPosition = defaultSelectedItem
        } else {
            this.selectedItemPosition = 0
        }
    }

    fun setSelectable(iSelectable: ISelectable) {
        this.iSelectable = iSelectable
    }

    fun setItems(listItems: MutableList<T>) {
        this.listItems = listItems
        // The new list may be shorter or longer than the old one.
        notifyDataSetChanged()
    }


    fun AddItem(item: T) {
        listItems.add(item)
        // The item is appended, so its index is the new size minus one; for example, a list of 4
        // becomes 5 and row 4 is inserted.
        notifyItemInserted(listItems.size - 1)

    }

    fun removeItem(item: T){
        listItems.remove(item)
        notifyDataSetChanged()
    }

    fun removeItemAt(pos:Int){
        listItems.removeAt(pos)
        notifyItemRemoved(pos)
    }
    fun changePrimaryAdapterType(primaryAdapterType: PrimaryAdapterType){
        this.primaryAdapterType=primaryAdapterType
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context =parent.context
        // viewType is the layout id returned by getLayoutId, so it can be inflated directly.
        return getViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false),
            viewType
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as IBinder<T>).bind(listItems[position])
        Log.e("Debug", "current list:$listItems")
        Log.e("Debug", "current list:${listItems[position]}")

        if (iSelectable != null) {
            when(primaryAdapterType){
                PrimaryAdapterType.normalList->{
                    // For example, with selectedItemPosition 2, row 2 gets the selected state and
                    // every other row gets the normal state.
                    if (selectedItemPosition == position)
                        holder.selectItemState(context, listItems[position])
                    else
                        holder.normalItemState(context, listItems[position])
                }

                PrimaryAdapterType.breadcrumb->{
                    // only the last breadcrumb is shown as selected
                    if (listItems.size - 1 == position)
                        holder.selectItemState(
                            context,
                            listItems[position]
                        )
                    else
                        holder.normalItemState(context, listItems[position])
                    // Keeps the stored selection on the last breadcrumb, so a tap on it counts as
                    // a tap on the selected row.
                    selectedItemPosition = listItems.size-1
                }

                else -> {}
            }

            // The listener reads the row's position at the tap, so a row moved by removeItemAt
            // reports its own item.
            holder.itemView.setOnClickListener {
                val position = holder.adapterPosition
                // Tapping the selected row clears the selection when deselection is allowed; any
                // other tap, or any tap with deselection off, selects that row. For example, with
                // row 2 selected and deselection on, tapping row 2 gives -1 and onDeselected,
                // while tapping row 4 gives 4 and onSelected.
                val isDeselect = if (selectedItemPosition == position && supportDeselection) {
                    selectedItemPosition = -1
                    true
                } else {
                    selectedItemPosition = position
                    false
                }

                // Redraws every row because both the old and the new selected rows change their
                // look.
                notifyDataSetChanged()

                if (isDeselect)
                    // Items must implement IEntity for the id lookup, or the cast throws.
                    iSelectable?.onDeselected((listItems[position] as IEntity).id)
                else {
                    lastSelectedId=listItems[position]
                    iSelectable?.onSelected((listItems[position] as IEntity).id)
                }
            }
        }
    }

    override fun getItemCount() = listItems.size

    override fun getItemViewType(position: Int): Int {
        // The layout id is also used as the view type.
        return getLayoutId(position, listItems[position])
    }

    abstract fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder

    @LayoutRes
    protected abstract fun getLayoutId(position: Int, obj: T): Int
}
