/*
 * Shows a list of items, in practice Metric rows, and collects the user's text entries and spinner
 * picks into shared lists and LiveData fields. onCreateViewHolder inflates the layout id that
 * getItemViewType gets from the subclass's getLayoutId, and the subclass's getViewHolder wraps it.
 * onBindViewHolder sets up rows tagged "input" or "spinner" with input types, text watchers and
 * spinner listeners, then hands the item to the holder's own bind. Typed text goes into the four
 * LiveData fields, listItemsToRetItem and the selectedItemAttrubits callback. Spinner picks go
 * into listOfAttributes and listFilter and are forwarded too, and callers read them back through
 * getReItemList and getReItemListAttributes.
 */
package com.torlera.snb.sabri.filter

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Scroller
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.R
import com.torlera.snb.others.extentions.putAt
import com.torlera.snb.others.extentions.replaceTextWatcher
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.Filters
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.others.Generic.IGenericBinder
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits

import timber.log.Timber

/**
 * Subclasses choose the layout for each position and build the view holders. Every holder they
 * return must implement IGenericBinder<T>, because onBindViewHolder casts to it unchecked before
 * calling bind.
 */
abstract class GenericAdapterFilter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Gets one Filters entry on every text change and on every spinner pick, and nothing in this
     * class clears it. Typing "abc" into a field adds three entries: "a", "ab" and "abc".
     */
    val listFilter: MutableList<Any> = ArrayList()
    /**
     * Written only by spinner picks whose bind-time position is 3. It becomes true when the raw
     * spinner index is 1 and false for any other index, and in spinner rows this happens before
     * the "None" shift.
     */
    var ISREQUEST = MutableLiveData(false)
    /**
     * This field and the three after it hold the latest text of the rows whose Metric.id is
     * "name", "description", "Imperfections" or "prices". The text watcher updates them on every
     * keystroke.
     */
    var name = MutableLiveData("")
    var description = MutableLiveData("")
    var imperfections = MutableLiveData("")
    var prices = MutableLiveData("")

    /**
     * Spinner picks append to this list and never replace an entry, so picking twice on the same
     * row leaves two Attributes for that metric.
     */
    var listOfAttributes = mutableListOf<Attributes>()
    /**
     * Backing list for getItemCount, getItemViewType and binding. setItems and the second
     * constructor store the caller's list reference, so the caller and the adapter share the same
     * list.
     */
    internal var listItems: MutableList<T>
    /**
     * Text rows write to the index equal to their adapter position, and "Imperfections" writes to
     * index 3. Fallback paths and some spinner paths append instead, so an index here does not
     * always match a row.
     */
    internal var listItemsToRetItem = mutableListOf<ItemReEntity>()
    /**
     * Every forward uses ?., so when this is null, entries are still recorded locally but no
     * callback is made. Only the second constructor or a direct assignment sets it.
     */
    var selectedItemAttrubits: SelectedItemAttrubits? = null

    /**
     * Starts with an empty list and no callback, so selections are kept only in the local lists
     * until selectedItemAttrubits is assigned.
     */
    constructor() {
        listItems = ArrayList()
    }

    /**
     * Shares the given list instead of copying it, so later changes the caller makes to it show up
     * after the next notify call.
     */
    constructor(listItems: MutableList<T>, selectedItemAttrubits: SelectedItemAttrubits) {
        this.listItems = listItems
        this.selectedItemAttrubits = selectedItemAttrubits
    }

    /**
     * Replaces the list reference and redraws every row. Watchers read listItems when they fire,
     * so they see the new list.
     */
    fun setItems(listItems: MutableList<T>, position: Int) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    /**
     * Behaves exactly like setItems: it swaps the reference and makes a full redraw.
     */
    fun setItemsFilter(listItems: MutableList<T>, position: Int) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    /**
     * Drops every item from position to the end. For example, with size 8 and position 5, indices
     * 5 to 7 are removed and 3 is reported. position equal to size removes nothing, and a larger
     * position makes subList throw IndexOutOfBoundsException.
     */
    fun removeIemRange(position: Int) {
        Log.e("TAG", "removeIemRange: " )
        // The count must be taken before clear(), because clearing the sublist view removes those
        // elements from listItems and changes its size.
        val removedCount = listItems.size - position
        listItems.subList(position, listItems.size).clear()
        notifyItemRangeRemoved(position, removedCount)
    }


    /**
     * Appends to the shared list and redraws all rows instead of reporting a single insert.
     */
    fun AddItem(item: T){
        listItems.add(item)
        notifyDataSetChanged()
    }
    /**
     * Removes the first element equal to item. If none matches, nothing changes, but the full
     * redraw still happens.
     */
    fun removeItem(item: T) {
        listItems.remove(item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        listItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException when pos is outside the list. notifyItemRemoved lets
     * RecyclerView shift the rows below by one instead of rebinding everything.
     */
    fun removeItemAt(pos: Int) {
        listItems.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * Empties the list without a notify call, so the RecyclerView is not told until the caller
     * makes one.
     */
    fun clear() {
        listItems.clear()
    }

    /**
     * Assigning filters replaces every existing InputFilter on the field with one length limit. As
     * a member extension, it can only be called where this adapter is the receiver, as it is
     * inside onBindViewHolder.
     */
    public fun EditText.limitLength(maxLength: Int) {
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    /**
     * viewType is a layout resource id, because getItemViewType returns getLayoutId's result, so
     * it is inflated directly. attachToRoot is false because RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view1 = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return getViewHolder(view1, viewType)
    }

    /**
     * Runs in three stages: it sets the input type on "input" rows, attaches the text watcher and
     * spinner listeners, and then delegates to the holder's bind. Listeners capture the bind-time
     * position, while the text watcher reads the holder's current position when it fires.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both branches give the same indices. RecyclerView does not bind when getItemCount is 0,
        // so data[position] is only read when listItems has that index.
        val data = if (listItems.isNotEmpty()) listItems else emptyList<T>()
        // The tag on the item view decides the handling. Every item bound to an "input" row is
        // cast to Metric, and a different type throws ClassCastException here.
        if (holder.itemView.tag == "input") {
            if ((data[position] as Metric).metricType === MetricType.Integer) {
                // Integer metrics accept digits only. Decimal adds the decimal flag, and String or
                // StringLong become multi-line text below.
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).inputType = InputType.TYPE_CLASS_NUMBER
            } else if ((data[position] as Metric).metricType === MetricType.Decimal) {
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).inputType =
                    InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
            } else if ((data[position] as Metric).metricType === MetricType.String || (data[position] as Metric).metricType === MetricType.StringLong) {
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                // The always-visible scrollbar and the Scroller let a field with fixed line counts
                // scroll through longer text inside its own bounds.
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).isVerticalScrollBarEnabled = true
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).isScrollbarFadingEnabled = false
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).setScroller(Scroller(holder.itemView.context))
                // The first row gets a two-line field capped at 60 characters. Every other text
                // row gets seven lines with no length cap, plus the touch handling below.
                if (holder.adapterPosition == 0) {
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).minLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).maxLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).limitLength(60)
                } else {
                    // Lets the focused multi-line field scroll inside the list
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).setOnTouchListener { v, event ->
                        if (holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).hasFocus()) {
                            // While the field has focus, this stops the RecyclerView from taking
                            // the drag, so the gesture scrolls the field's text instead of the
                            // list.
                            v?.parent?.requestDisallowInterceptTouchEvent(true)
                            when (event?.action) {
                                MotionEvent.ACTION_SCROLL -> {
                                    // For a scroll event the parent may intercept again, and the
                                    // event is marked handled.
                                    v?.parent?.requestDisallowInterceptTouchEvent(false)
                                    return@setOnTouchListener true
                                }
                            }
                        }


                        // Returning false lets the EditText handle the touch as usual, for cursor
                        // placement, selection and scrolling.
                        false
                    }
                    // An empty filter array removes the 60-character limit that a recycled view
                    // may still have from being bound at position 0.
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).filters = arrayOf<InputFilter>()
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).minLines = 7
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).maxLines = 7


                }
            }
        }

        // The second stage for input rows: it attaches the text watcher and, for Enumeration
        // metrics, the spinner listener.
        if (holder.itemView.tag == "input") {
            try {
                // The field comes from the TextInputLayout with id inputfield. If that layout is
                // missing, the safe call skips the watcher for this row.
                val inputField = holder.itemView.findViewById<TextInputLayout>(R.id.inputfield)?.editText
                inputField?.replaceTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        Log.e("TAG", "beforeTextChanged: $p0")
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        // The watcher from the previous bind is removed before this one is added,
                        // so a recycled EditText keeps only one, and it reads the holder's
                        // current position.
                        if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                            // The item is looked up at the position the holder has when the text
                            // changes, not at bind time, and it must be a Metric.
                            val metr = listItems.get(holder.absoluteAdapterPosition) as Metric
                            val name = metr.name
                            val id = metr.id
                            // Only these four ids update a LiveData field. Any other id still
                            // reaches the recording logic below.
                            when (id) {
                                "name" -> {
                                    // The qualifier is needed because the local val name, the
                                    // metric's name, shadows the adapter's LiveData field here.
                                    this@GenericAdapterFilter.name.value = p0.toString()
                                }

                                "description" -> {
                                    description.value = p0.toString()
                                }

                                "Imperfections" -> {
                                    imperfections.value = p0.toString()
                                }

                                "prices"->{
                                    prices.value = p0.toString()
                                }

                            }
                            // From here on, name.toString() is the metric's name, not the
                            // LiveData. Each ItemReEntity pairs that name with the current text
                            // and "-1".
                            try {

                                if (id == "Imperfections") {

                                    try {
                                        // "Imperfections" always writes slot 3 of the returned
                                        // list; a missing slot is made first, with empty entries
                                        // before it.
                                        listItemsToRetItem.putAt(3, ItemReEntity(name.toString(), p0.toString(), "-1"))
                                        selectedItemAttrubits?.selectedItemText(3, ItemReEntity(name.toString(), p0.toString(), "-1"),metr.type)
                                    } catch (e: IndexOutOfBoundsException) {
                                        listItemsToRetItem.add(ItemReEntity(name.toString(), p0.toString(), "-1"))
                                        selectedItemAttrubits?.selectedItemText(holder.adapterPosition, ItemReEntity(name.toString(), p0.toString(), "-1"),metr.type)
                                    }
                                }else {
                                    if (metr.id == "name" || metr.id == "description" || metr.id == "Imperfections" ||metr.id == "prices") {
                                        // Text fields write into listItemsToRetItem at their own
                                        // adapter position. A missing slot is made first, with
                                        // empty entries for the rows before it.
                                        listItemsToRetItem.putAt(holder.adapterPosition, ItemReEntity(name.toString(), p0.toString(), "-1"))
                                        selectedItemAttrubits?.selectedItemText(
                                            holder.adapterPosition,
                                            ItemReEntity(name.toString(), p0.toString(), "-1"),metr.type
                                        )
                                    } else {
                                        // Rows that are not one of the four text ids are forwarded
                                        // as an attribute, with metr.id parsed by toInt. A
                                        // non-numeric id throws NumberFormatException, which the
                                        // IndexOutOfBoundsException handlers here do not catch.
                                        Log.e("GenericAdapter", "selectedItemAttrubits: $p0")
                                        if (p0 != null) {
                                            // A null text is ignored. Empty text leaves
                                            // onTextChanged at once, so clearing the field sends
                                            // no callback.
                                            if (p0.isEmpty()) return else {
                                                selectedItemAttrubits?.selectedItemSpinner(
                                                    Attributes("0", metr.id.toInt(), p0.toString(), 0),
                                                    holder.position, metr.type)
                                            }
                                        }
                                    }
                                }

                            } catch (e: IndexOutOfBoundsException) {
                                // Any other index failure above ends up here, and the value is
                                // appended instead.
                                Timber.e("Position error:$e")
                                listItemsToRetItem.add(ItemReEntity(name.toString(), p0.toString(), "-1"))
                            }
                        }
                    }

                    // Every change appends the whole current text. A null Editable adds the string
                    // "null".
                    override fun afterTextChanged(p0: Editable?) {
                        listFilter.add(Filters(p0.toString()))
                    }

                })

            } catch (e: IndexOutOfBoundsException) {
            }

            // Checks Metric.type, not metricType. Input rows whose metric is an Enumeration also
            // get a spinner listener.
            if ((data[position] as Metric).type == "Enumeration") {

                // The selection listener is installed only when a touch ends (ACTION_UP). A
                // spinner the user has never touched therefore reports nothing, even if its
                // selection changes in code.
                holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner).setOnTouchListener { view, motionEvent ->
                    if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_UP) {
                        // View.findViewById returns the view itself when its own id matches, so
                        // this chain of lookups resolves to the same spinner.
                        Timber.e("SelectedItemPosition:cliked")
                        (holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner).findViewById<AppCompatSpinner>(R.id.spinner) as Spinner)
                            .findViewById<AppCompatSpinner>(R.id.spinner)
                            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                p0: AdapterView<*>?,
                                p1: View?,
                                pos: Int,
                                p3: Long
                            ) {
                                Log.e("GenericAdapter", "selectedItemAttrubits: $pos")
                                // position is the value captured at bind time. If the list changes
                                // without a rebind, it can point at a different item than the
                                // holder now shows.
                                if (position == 3) {
                                    ISREQUEST.value = pos == 1
                                }

                                val msg = (listItems.get(position) as Metric).name

                                val metr = listItems.get(position) as Metric

                                // Input rows index values with the raw spinner index, with no
                                // "None" shift. When values is null, the Filters entry holds
                                // "null".
                                listFilter.add(Filters((metr.values?.get(pos)?.value).toString()))

                                // Rows at adapter position 5 or higher fall back to the last value
                                // when pos is outside values. For example, with 3 values and pos 4
                                // at position 6, values[2] is recorded.
                                if (holder.adapterPosition >= 5 && (data[position] as Metric).type == "Enumeration") {
                                    try {
                                        Log.e("GenericAdapter", "selectedItemAttrubits adapterPosition: $pos")
                                        // presetId!! throws NullPointerException when values is
                                        // null or the chosen entry has no presetId. The
                                        // IndexOutOfBoundsException handler does not catch that.
                                        listOfAttributes.add(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                (metr.values?.get(pos)?.value).toString(),
                                                metr.values?.get(pos)?.presetId!!
                                            )
                                        )
                                        selectedItemAttrubits?.selectedItemSpinner(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                (metr.values?.get(pos)?.value).toString(),
                                                metr.values?.get(
                                                    pos
                                                )?.presetId!!
                                            ), holder.absoluteAdapterPosition, metr.type
                                        )
                                    } catch (e: IndexOutOfBoundsException) {
                                        // Fall back to the last available value
                                        Log.e("GenericAdapter", "selectedItemAttrubits adapterPosition: $pos")
                                        // The fallback reads values[size - 1], so an empty values
                                        // list throws again here, and nothing catches it.
                                        listOfAttributes.add(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                metr.values?.get(metr.values!!.size - 1)?.value.toString(),
                                                metr.values?.get(metr.values!!.size - 1)?.presetId!!
                                            )
                                        )
                                        selectedItemAttrubits?.selectedItemSpinner(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                metr.values?.get(metr.values!!.size - 1)?.value.toString(),
                                                metr.values?.get(metr.values!!.size - 1)?.presetId!!
                                            ), holder.absoluteAdapterPosition, metr.type
                                        )
                                    }
                                } else {
                                    // Rows below position 5 record the raw index with no fallback,
                                    // so an index outside values throws out of the listener.
                                    if ((data[position] as Metric).type == "Enumeration") {
                                        listOfAttributes.add(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                (metr.values?.get(pos)?.value).toString(),
                                                metr.values?.get(pos)?.presetId!!
                                            )
                                        )
                                        selectedItemAttrubits?.selectedItemSpinner(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                (metr.values?.get(pos)?.value).toString(),
                                                metr.values?.get(pos)?.presetId!!
                                            ), holder.absoluteAdapterPosition, metr.type
                                        )
                                    } else {
                                        listItemsToRetItem.add(ItemReEntity(msg.toString(), p0?.selectedItem.toString(), "-1"))
                                    }
                                }
                            }

                            override fun onNothingSelected(p0: AdapterView<*>?) {

                            }
                        }
                    }
                    // Returning false lets the spinner handle the touch as usual and open its
                    // dropdown.
                    false
                }
            }

        } else if (holder.itemView.tag == "spinner") {
            try {
                if ((data[position] as Metric).type == "Enumeration") {
                    holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner).setOnTouchListener { view, motionEvent ->
                        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_UP) {
                            Timber.e("SelectedItemPosition:cliked main")
                            (holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner).findViewById<AppCompatSpinner>(R.id.spinner) as Spinner)
                                .findViewById<AppCompatSpinner>(R.id.spinner)
                                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    p0: AdapterView<*>?,
                                    p1: View?,
                                    pos: Int,
                                    p3: Long
                                ) {
                                    Log.e("GenericAdapter", "selectedItemAttrubits: ${p0}")
                                    // ISREQUEST uses the raw index before the shift, so at
                                    // position 3, index 1 is the first real value.
                                    if (position == 3) {
                                        ISREQUEST.value = pos == 1
                                    }

                                    val msg = (listItems.get(position) as Metric).name

                                    val metr = listItems.get(position) as Metric

                                    // The spinner's first entry is "None" (MetricListViewHolder in filter mode):
                                    // no value for this metric. The values follow it, one place on.
                                    if (pos == 0) {
                                        // An empty value with preset 0 tells the callback that
                                        // this metric now has no value. Nothing is added to
                                        // listOfAttributes or listFilter.
                                        selectedItemAttrubits?.selectedItemSpinner(Attributes("0", metr.id.toInt(), "", 0), holder.absoluteAdapterPosition, metr.type)
                                        return
                                    }
                                    // Shadows the parameter. For example, spinner index 2 reads
                                    // values[1].
                                    val pos = pos - 1
                                    // With the shift, the largest spinner index maps to
                                    // values[size - 1]. A spinner with more entries than values
                                    // plus one throws here, outside any handler.
                                    listFilter.add(Filters((metr.values?.get(pos)?.value).toString()))

                                    // For Enumeration rows this block records the pick once, and
                                    // the chain below is skipped.
                                    if ((data[position] as Metric).type == "Enumeration") {
                                        Log.e("TAG", "onItemSelected: here yes")
                                        listOfAttributes.add(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                (metr.values?.get(pos)?.value).toString(),
                                                metr.values?.get(pos)?.presetId!!
                                            )
                                        )
                                        // The callback gets the holder's current absolute
                                        // position, while the value was chosen using the captured
                                        // bind-time position.
                                        selectedItemAttrubits?.selectedItemSpinner(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                (metr.values?.get(pos)?.value).toString(),
                                                metr.values?.get(
                                                    pos
                                                )?.presetId!!
                                            ), holder.absoluteAdapterPosition, metr.type
                                        )
                                    }
                                    // Reached only when the block above did not run. Its else
                                    // branch's non-Enumeration path cannot run here, because this
                                    // whole listener is only installed for Enumeration rows.
                                    else if (holder.adapterPosition >= 5 && (data[position] as Metric).type == "Enumeration") {
                                        try {

                                            listOfAttributes.add(
                                                Attributes(
                                                    "0",
                                                    metr.id.toInt(),
                                                    (metr.values?.get(pos)?.value).toString(),
                                                    metr.values?.get(pos)?.presetId!!
                                                )
                                            )
                                            selectedItemAttrubits?.selectedItemSpinner(
                                                Attributes(
                                                    "0",
                                                    metr.id.toInt(),
                                                    (metr.values?.get(pos)?.value).toString(),
                                                    metr.values?.get(pos)?.presetId!!
                                                ), holder.absoluteAdapterPosition, metr.type
                                            )
                                        } catch (e: IndexOutOfBoundsException) {
                                            // Fall back to the last available value
                                            listOfAttributes.add(
                                                Attributes(
                                                    "0",
                                                    metr.id.toInt(),
                                                    metr.values?.get(metr.values!!.size - 1)?.value.toString(),
                                                    metr.values?.get(metr.values!!.size - 1)?.presetId!!
                                                )
                                            )
                                            selectedItemAttrubits?.selectedItemSpinner(
                                                Attributes(
                                                    "0",
                                                    metr.id.toInt(),
                                                    metr.values?.get(metr.values!!.size - 1)?.value.toString(),
                                                    metr.values?.get(
                                                        metr.values!!.size - 1
                                                    )?.presetId!!
                                                ), holder.absoluteAdapterPosition, metr.type
                                            )
                                        }

                                    } else {
                                        if ((data[position] as Metric).type == "Enumeration") {
                                            Log.e("TAG", "onItemSelected: here yes")
                                            listOfAttributes.add(
                                                Attributes(
                                                    "0",
                                                    metr.id.toInt(),
                                                    (metr.values?.get(pos)?.value).toString(),
                                                    metr.values?.get(pos)?.presetId!!
                                                )
                                            )
                                            selectedItemAttrubits?.selectedItemSpinner(
                                                Attributes(
                                                    "0",
                                                    metr.id.toInt(),
                                                    (metr.values?.get(pos)?.value).toString(),
                                                    metr.values?.get(
                                                        pos
                                                    )?.presetId!!
                                                ), holder.absoluteAdapterPosition, metr.type
                                            )
                                        } else {
                                            Log.e("TAG", "onItemSelected: here  no")
                                            listItemsToRetItem.add(ItemReEntity(msg.toString(), p0?.selectedItem.toString(), "-1"))
                                        }
                                    }
                                }

                                override fun onNothingSelected(p0: AdapterView<*>?) {
                                }
                            }

                        }
                        false
                    }

                }
            } catch (e: ClassCastException) {
                holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner).setOnTouchListener { view, motionEvent ->
                    if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_UP) {
                        Timber.e("SelectedItemPosition:cliked main")
                        (holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner).findViewById<AppCompatSpinner>(R.id.spinner) as Spinner)
                            .findViewById<AppCompatSpinner>(R.id.spinner)
                            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                p0: AdapterView<*>?,
                                p1: View?,
                                pos: Int,
                                p3: Long
                            ) {
                                if (position == 3) {
                                    ISREQUEST.value = pos == 1
                                }

                                // The safe cast ends the handler when the item at position is
                                // still not a Metric. That is the case this handler was installed
                                // for, unless the list has changed at that index since binding.
                                val msg = (listItems.get(position) as? Metric ?: return).name

                                val metr = listItems.get(position) as Metric

                                listFilter.add(Filters((metr.values?.get(pos)?.value).toString()))

                                // Records the pick at the raw index. An index outside values
                                // throws here, before the guarded block below.
                                if ((data[position] as Metric).type == "Enumeration") {
                                    Log.e("TAG", "onItemSelected: here yes")
                                    listOfAttributes.add(
                                        Attributes(
                                            "0",
                                            metr.id.toInt(),
                                            (metr.values?.get(pos)?.value).toString(),
                                            metr.values?.get(pos)?.presetId!!
                                        )
                                    )
                                    selectedItemAttrubits?.selectedItemSpinner(
                                        Attributes(
                                            "0",
                                            metr.id.toInt(),
                                            (metr.values?.get(pos)?.value).toString(),
                                            metr.values?.get(
                                                pos
                                            )?.presetId!!
                                        ), holder.absoluteAdapterPosition, metr.type
                                    )
                                }
                                // Only rows at position 5 or higher get the fallback to the last
                                // value when the raw index is outside values.
                                if (holder.adapterPosition >= 5 && (data[position] as Metric).type == "Enumeration") {
                                    try {
                                        listOfAttributes.add(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                (metr.values?.get(pos)?.value).toString(),
                                                metr.values?.get(pos)?.presetId!!
                                            )
                                        )
                                        selectedItemAttrubits?.selectedItemSpinner(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                (metr.values?.get(pos)?.value).toString(),
                                                metr.values?.get(pos)?.presetId!!
                                            ), holder.absoluteAdapterPosition, metr.type
                                        )
                                    } catch (e: IndexOutOfBoundsException) {
                                        // Fall back to the last available value
                                        listOfAttributes.add(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                metr.values?.get(metr.values!!.size - 1)?.value.toString(),
                                                metr.values?.get(metr.values!!.size - 1)?.presetId!!
                                            )
                                        )
                                        selectedItemAttrubits?.selectedItemSpinner(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                metr.values?.get(metr.values!!.size - 1)?.value.toString(),
                                                metr.values?.get(
                                                    metr.values!!.size - 1
                                                )?.presetId!!
                                            ), holder.absoluteAdapterPosition, metr.type
                                        )
                                    }

                                } else {
                                    if ((data[position] as Metric).type == "Enumeration") {
                                        Log.e("TAG", "onItemSelected: here yes")
                                        listOfAttributes.add(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                (metr.values?.get(pos)?.value).toString(),
                                                metr.values?.get(pos)?.presetId!!
                                            )
                                        )
                                        selectedItemAttrubits?.selectedItemSpinner(
                                            Attributes(
                                                "0",
                                                metr.id.toInt(),
                                                (metr.values?.get(pos)?.value).toString(),
                                                metr.values?.get(
                                                    pos
                                                )?.presetId!!
                                            ), holder.absoluteAdapterPosition, metr.type
                                        )
                                    } else {
                                        Log.e("TAG", "onItemSelected: here  no")
                                        listItemsToRetItem.add(ItemReEntity(msg.toString(), p0?.selectedItem.toString(), "-1"))
                                    }
                                }
                            }

                            override fun onNothingSelected(p0: AdapterView<*>?) {
                            }
                        }
                    }
                    false
                }

            }
        }

        (holder as IGenericBinder<T>?)!!.bind(listItems[position])
    }

    /**
     * Follows listItems directly, so a list the caller changes without a notify call can differ
     * from what RecyclerView last drew.
     */
    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItem(position: Int): T {
        return listItems[position]
    }

    /**
     * Returns the adapter's own mutable list as a read-only type, so later text changes show up in
     * the list the caller holds.
     */
    fun getReItemList(): List<ItemReEntity> {
        return listItemsToRetItem
    }

    /**
     * Returns the live list, and repeated picks on one row appear as separate entries.
     */
    fun getReItemListAttributes(): List<Attributes> {
        return listOfAttributes
    }

    /**
     * The returned holder must implement IGenericBinder<T>, because onBindViewHolder casts to it
     * without a check.
     */
    abstract fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder
    /**
     * The view type is the layout id itself, so RecyclerView reuses holders only between rows that
     * share a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return getLayoutId(position, listItems[position])
    }

    /**
     * Must return a layout resource id, because onCreateViewHolder inflates viewType directly.
     */
    protected abstract fun getLayoutId(position: Int, obj: T): Int
    /**
     * This overload takes no arguments, so it is separate from the two-argument
     * notifyItemRangeRemoved that removeIemRange calls.
     */
    fun notifyItemRangeRemoved() {

    }
}
