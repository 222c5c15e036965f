/*
 * Abstract RecyclerView adapter that shows a form made of Metric rows and turns the user's input
 * into two result lists. ItemReEntity records cover the fixed fields name, description,
 * Imperfections and prices, and Attributes records cover every other metric, keyed by metricId.
 * onBindViewHolder wires each row by its metricType: spinners report picks through
 * selectedItemAttrubits.selectedItemSpinner, and text fields get watchers that update the lists,
 * the name/description/prices LiveData and the callback. On each bind, values already held in
 * listItemsToRetItem and listOfAttributes are written back into the row, so callers set those
 * lists before binding. Subclasses supply the layout id, which is also the view type, and the view
 * holder; getReItemList and getReItemListAttributes return the collected values.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.annotation.SuppressLint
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
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.torlera.snb.R
import com.torlera.snb.others.extentions.replaceTextWatcher
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.others.Consts
import com.torlera.snb.others.Generic.IGenericBinder
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits

import java.util.IllegalFormatConversionException

/**
 * Each item is cast to Metric in onBindViewHolder, so T must be Metric at runtime. Every holder
 * from getViewHolder must also implement IGenericBinder<T>, or the bind cast throws
 * ClassCastException.
 */
abstract class GenericAdapterStoryUpdate<T> : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var ISREQUEST: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds the live text of the row whose id is "name". It is set by the String and StringLong
     * watchers, so observers see each keystroke.
     */
    var name: MutableLiveData<String> = MutableLiveData("")
    /**
     * Holds the live text of the row whose id is "description", set in the same watchers as name.
     */
    var description: MutableLiveData<String> = MutableLiveData("")
    var imperfections: MutableLiveData<String> = MutableLiveData("")
    /**
     * Holds the text of the "prices" row. Only the Integer branch writes it, and it does so
     * whether or not payment is enabled.
     */
    var prices: MutableLiveData<String> = MutableLiveData("")

    /**
     * The rows shown, one per Metric. The list is stored by reference, so the add and remove
     * methods below also change the list the caller passed in.
     */
    var listItems: MutableList<T> = mutableListOf<T>()
    /**
     * Values of the fixed fields. setReEntityString keeps at most one entry per field name, and
     * implentValueIfAlreadyExists reads this list back into rows when they are bound.
     */
    var listItemsToRetItem: MutableList<ItemReEntity> = mutableListOf<ItemReEntity>()

    /**
     * Values of the other metrics. setReAttributes keeps one entry per metricId, and the whole
     * list is also handed to MetricListViewHolder.update on every bind.
     */
    var listOfAttributes: MutableList<Attributes> = mutableListOf<Attributes>()

    /**
     * Receives spinner picks, text changes and the "MessagePRices" marker events. With the
     * no-argument constructor it stays null and every ?. call on it is skipped.
     */
    var selectedItemAttrubits: SelectedItemAttrubits? = null

    constructor() {}

    /**
     * Both arguments are stored as references. The result list starts empty until setItemReEntity
     * supplies one.
     */
    constructor(listItems: MutableList<T>, selectedItemAttrubits: SelectedItemAttrubits) {
        this.listItems = listItems
        this.selectedItemAttrubits = selectedItemAttrubits
        listItemsToRetItem = mutableListOf<ItemReEntity>()

    }

    /**
     * Swaps in a new row list and redraws every row.
     */
    fun setItems(listItems: MutableList<T>, position: Int) {
        this.listItems = listItems
        notifyDataSetChanged()

    }

    /**
     * Stores the caller's list without refreshing. Rows pick up its values on their next bind, and
     * later typing writes straight into this same list.
     */
    fun setItemReEntity(listItemsToRetItem: MutableList<ItemReEntity>) {
        this.listItemsToRetItem = listItemsToRetItem

    }

    /**
     * Replaces the attribute list without notifying, so rows already on screen keep their current
     * values until they are bound again.
     */
    fun setItemReAttributes(listItemsToAttributes: MutableList<Attributes>) {
        Log.e("TAG", "setItemReAttributes: ${listItemsToAttributes.isEmpty()}")
        this.listOfAttributes = listItemsToAttributes

    }

    /**
     * Same as setItemReAttributes, but redraws every row so the new values are filled in at once.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemReAttributesEdit(listItemsToAttributes: MutableList<Attributes>) {
        Log.e("TAG", "setItemReAttributes: ${listItemsToAttributes.isEmpty()}")
        this.listOfAttributes = listItemsToAttributes
        notifyDataSetChanged()

    }

    /**
     * Behaves exactly like setItems.
     */
    fun setItemsFilter(listItems: MutableList<T>, position: Int) {
        this.listItems = listItems
        notifyDataSetChanged()

    }

    /**
     * Drops every row from position to the end. Example: with 5 rows and position 2, removedCount
     * is 3, rows 2 to 4 are cleared, and notifyItemRangeRemoved(2, 3) is sent. The count is taken
     * before clear() because clearing changes size. A position larger than size makes subList
     * throw IndexOutOfBoundsException, and a position equal to size removes nothing.
     */
    fun removeIemRange(position: Int) {
        val removedCount = listItems.size - position
        listItems.subList(position, listItems.size).clear()
        notifyItemRangeRemoved(position, removedCount)
    }

    /**
     * Appends a row and redraws all rows instead of animating the insert.
     */
    fun AddItem(item: T) {
        listItems.add(item)

        notifyDataSetChanged()
    }

    /**
     * Removes the first equal item. If there is none, the list is unchanged but a full refresh
     * still happens.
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
     * Throws if pos is out of range. Only the removed row is animated out, and the later rows
     * shift up.
     */
    fun removeItemAt(pos: Int) {
        listItems.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * Empties the rows without notifying RecyclerView, so the caller must send a notify before the
     * next layout pass to keep the view consistent with the count.
     */
    fun clear() {
        listItems.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType is the layout resource id from getLayoutId, so it is inflated directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return getViewHolder(
            view,
            viewType
        )
    }

    /**
     * Binds the item through the holder's own binder first, then sets the price header, then wires
     * input by metricType, and last passes the attribute list to spinner holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as IGenericBinder<T>).bind(listItems[position])


        // error_frame_title is used as a price hint header. It is shown only on the "prices" row
        // when payment is enabled.
        if ((listItems[position] as Metric).id.equals("prices")) {
            if (Consts.ableToRecivePayment) {
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.text = Consts.pricesTaxStringText
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.setOnClickListener {
                    // A tap sends a marker Attributes ("MessagePRices", -1, "", -1) to the
                    // callback. It is not added to listOfAttributes.
                    selectedItemAttrubits?.selectedItemAttributes(Attributes("MessagePRices", -1, "", -1));
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.visibility = View.GONE

            }
        } else {
            // The header is hidden explicitly because recycled holders may still show it from an
            // earlier prices row.
            holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.visibility = View.GONE


        }

        when ((listItems[position] as Metric).metricType) {
            MetricType.Enumeration -> {

                // The selection listener is only installed when the user lifts a finger on the
                // spinner. Selections made before the first touch, such as those from
                // MetricListViewHolder.update at the end of bind, therefore do not reach
                // setReAttributes or the callback.
                holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner).setOnTouchListener(object : View.OnTouchListener {
                    @SuppressLint("ClickableViewAccessibility")
                    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                        if (event != null && event.action == MotionEvent.ACTION_UP) {
                            // Each chained findViewById resolves to the same spinner view.
                            val spinnerView = holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner)
                                .findViewById<AppCompatSpinner>(R.id.spinner)
                            val spinner: Spinner = spinnerView as Spinner
                            spinner.findViewById<AppCompatSpinner>(R.id.spinner)
                                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    selectedView: View?,
                                    spinnerPosition: Int,
                                    rowId: Long
                                ) {
                                    (listItems[position] as Metric).name
                                    // Uses the position captured at bind time to find the metric.
                                    val selectedItem: Metric = (listItems[position] as Metric)
                                    // Stores the spinner's displayed text as the value, with the
                                    // chosen preset's presetId. The !! throws NullPointerException
                                    // if values is null or spinnerPosition has no entry.
                                    setReAttributes(Attributes(selectedItem.name.toString(),selectedItem.id.toInt(),
                                        spinner.selectedItem.toString(),selectedItem.values?.get(spinnerPosition)?.presetId!!))
                                    // The callback gets the preset's value string rather than the
                                    // displayed text, along with the holder's current absolute
                                    // position and the metric type.
                                    selectedItemAttrubits?.let { it1 ->
                                        it1.selectedItemSpinner(
                                            Attributes(selectedItem.name.toString(),selectedItem.id.toInt(),
                                                selectedItem.values?.get(spinnerPosition)?.value.toString(),selectedItem.values?.get(spinnerPosition)?.presetId!!),
                                            holder.absoluteAdapterPosition,
                                            selectedItem.type
                                        )
                                    }

                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {

                                }
                            }

                        }
                        // Returning false leaves the touch to the spinner, so it still opens its
                        // dropdown.
                        return false
                    }
                })


            }

            MetricType.String -> {

                // Fills the field from the stored lists before this bind's watcher is installed
                // below.
                implentValueIfAlreadyExists(holder)

                val item: Metric = (listItems[position] as Metric)
                val selectedItemId: String = item.id

                // Only the description field becomes multi-line, fixed at two visible lines.
                if (selectedItemId == "description") {
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).inputType =
                        (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).minLines = 2;
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).maxLines = 2;
                }

                // The visible scrollbar and the Scroller let long text scroll inside the field.
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).isVerticalScrollBarEnabled = true
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).isScrollbarFadingEnabled = false
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).setScroller(Scroller(holder.itemView.context))

                // This applies to rows other than position 0. While the field has focus, the
                // parent is asked not to intercept touches, so a drag scrolls the text instead of
                // the list. An ACTION_SCROLL event hands control back and is consumed.
                if (holder.adapterPosition != 0) holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).setOnTouchListener(
                    View.OnTouchListener { v, event ->
                        if (holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).hasFocus()) {
                            v?.parent?.requestDisallowInterceptTouchEvent(true)
                            when (event?.action) {
                                MotionEvent.ACTION_SCROLL -> {
                                    v?.parent?.requestDisallowInterceptTouchEvent(false)
                                    return@OnTouchListener true
                                }

                            }
                        }
                        false
                    })
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).replaceTextWatcher(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Looks up the row by the holder's position when the text changes, so this
                        // must only run while the holder is bound to a valid position.
                        val selectedItem: Metric = (listItems[holder.absoluteAdapterPosition] as Metric);

                        val itemNameSelected: String? = selectedItem.name
                        val selectedItemSelected: String = selectedItem.id
                        if (selectedItemSelected == "name") name.value = s.toString()
                        if (selectedItemSelected == "description") description.value = s.toString()
                        // Fixed fields go to listItemsToRetItem. Any other id must parse as Int,
                        // because toInt throws NumberFormatException otherwise.
                        if (selectedItem.id == "name"
                            || selectedItem.id == "description"
                            || selectedItem.id == "Imperfections"
                            || selectedItem.id == "prices"
                        ) {
                            setReEntityString(
                                selectedItemSelected, itemNameSelected, s,
                                holder.adapterPosition
                            )
                        } else {


                            // Typed values have no preset, so presetId is 0.
                            setReAttributes(Attributes(selectedItem.name.toString(),selectedItem.id.toInt(),s.toString(),
                                0))
                        }

                        // Shows a computed amount under the price. total is the price times
                        // Consts.taxValue, and "%.0f" rounds it to a whole number. Example: with a
                        // factor of 0.15, "200" gives 30.0, shown as "30".
                        if (selectedItem.id == "prices") {
                            if (Consts.ableToRecivePayment) {


                                try {
                                    // Blank text leaves the previous hint in place.
                                    if (s.toString().trim().isNotEmpty()) {

                                        // toFloat accepts whole and decimal numbers; other text
                                        // throws NumberFormatException, which the catch below
                                        // ignores.
                                        val total: Float =
                                            s.toString().toFloat() * Consts.taxValue

                                        holder.itemView.findViewById<TextView>(R.id.error_frame_title).text =
                                            String.format("%.0f", total)
                                        holder.itemView.findViewById<TextView>(R.id.error_frame_title).visibility = View.VISIBLE
                                    }
                                } catch (_: IllegalFormatConversionException) {
                                } catch (_: NumberFormatException) {
                                }
                            }
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }
                })
            }

            MetricType.Integer -> {

                // Fills the field from the stored lists, then restricts input to digits.
                implentValueIfAlreadyExists(holder)
                val itemId = (listItems[position] as Metric).id
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).inputType = InputType.TYPE_CLASS_NUMBER
                // On focus of any Integer row, not only prices, the "MessagePRices" marker is sent
                // whenever payment is enabled.
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        if(Consts.ableToRecivePayment){
                            selectedItemAttrubits?.selectedItemAttributes(Attributes("MessagePRices", -1, "", -1))
                        }
                    }
                }
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).replaceTextWatcher(object : TextWatcher {

                    override fun afterTextChanged(s: Editable?) {
                        Log.e("TAG", "afterTextChanged: ")
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        Log.e("TAG", "beforeTextChanged: ")
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // setTextToObject stores the text first. The callback then gets the id
                        // captured at bind and the row's current name.
                        val (itemNameSelected ,selectedItem ) = setTextToObject(holder, s)
                        selectedItemAttrubits?.let { it1 ->
                            it1.selectedItemText(
                                holder.adapterPosition,
                                ItemReEntity(itemId, itemNameSelected.toString(), s.toString()),
                                selectedItem.type
                            )
                        }

                        // Between this check and the next one, prices.value is set for the prices
                        // row in both payment states.
                        if (selectedItem.id == "prices") {
                            if (!Consts.ableToRecivePayment) {

                                prices.value = s.toString()
                            }


                        }

                        if ((selectedItem.id == "prices") && Consts.ableToRecivePayment) {
                            prices.value = s.toString()
                            // The hint is recomputed only for non-blank text. Blank text resets
                            // the header to the base string below.
                            if ((!s?.trim().isNullOrEmpty() && !s?.trim().isNullOrEmpty())) {
                                val tax = Consts.taxValue
                                // Computes the price plus the tax share. Example: 200 with a
                                // factor of 0.15 gives 200 + 30 = 230.0, shown with one decimal
                                // after Consts.pricesTaxText.
                                val pricesTax = s.toString().toFloat() + (tax * s.toString().toFloat())
                                Log.e("TAG", "onTextChanged: $pricesTax")
                                holder.itemView.findViewById<TextView>(R.id.error_frame_title).text =
                                    Consts.pricesTaxText + String.format("%.1f", pricesTax)
                                holder.itemView.findViewById<TextView>(R.id.error_frame_title).visibility = View.VISIBLE
                            } else {
                                // An emptied price shows the same base text that bind sets
                                // initially.
                                holder.itemView.findViewById<TextView>(R.id.error_frame_title).text =
                                    Consts.pricesTaxStringText
                            }
                        }


                    }
                })
            }

            MetricType.Decimal -> {

                val itemId = (listItems[position] as Metric).id

                implentValueIfAlreadyExists(holder)

                // Allows digits and a decimal point.
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).inputType =
                    (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).replaceTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        val (itemNameSelected ,selectedItem ) = setTextToObject(holder, s)
                        // Same preview as the String branch. Unparsable text is caught and leaves
                        // the header unchanged.
                        if (selectedItem.id == "prices" && Consts.ableToRecivePayment) {
                            try {
                                if (s.toString().trim().toString().isNotEmpty() && Consts.ableToRecivePayment) {

                                    val total: Float =
                                       s.toString().toFloat() * Consts.taxValue

                                    holder.itemView.findViewById<TextView>(R.id.error_frame_title).text =
                                        String.format("%.0f", total)
                                    holder.itemView.findViewById<TextView>(R.id.error_frame_title).visibility = View.VISIBLE
                                }
                            } catch (_: IllegalFormatConversionException) {

                            } catch (_: NumberFormatException) {

                            }
                        }

                        // The callback fires for every Decimal row, including prices, after the
                        // value is stored.
                        selectedItemAttrubits?.selectedItemText(
                            holder.adapterPosition,
                            ItemReEntity(itemId, itemNameSelected.toString(), s.toString()),
                            selectedItem.type
                        )
                    }


                    override fun afterTextChanged(s: Editable?) {


                    }

                })
            }

            MetricType.StringLong -> {

                // This branch reads the item by the holder's absolute position, while the others
                // use the bind position argument.
                val item: Metric = (listItems[holder.absoluteAdapterPosition] as Metric)
                val itemId: String = item.id

                implentValueIfAlreadyExists(holder)

                if (itemId == "description") {
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).inputType =
                        (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).minLines = 2;
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).maxLines = 2;
                }

                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).isVerticalScrollBarEnabled = true
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).isScrollbarFadingEnabled = false
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).setScroller(Scroller(holder.itemView.context))


                // Same focused-scroll handling as the String branch.
                if (holder.adapterPosition != 0) holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).setOnTouchListener(
                    object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            if (holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).hasFocus()) {
                                v?.parent?.requestDisallowInterceptTouchEvent(true)
                                when (event?.action) {
                                    MotionEvent.ACTION_SCROLL -> {
                                        v?.parent?.requestDisallowInterceptTouchEvent(false)
                                        return true
                                    }
                                }
                            }
                            return false
                        }
                    })

                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).replaceTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        // LiveData is updated before the lists so observers see the text even when
                        // it is stored as an attribute.
                        if (itemId == "name") name.value = s.toString()
                        if (itemId == "description") description.value = s.toString()
                        val (itemNameSelected ,selectedItem ) = setTextToObject(holder, s)
                        selectedItemAttrubits?.selectedItemText(
                            holder.adapterPosition,
                            ItemReEntity(itemId, itemNameSelected.toString(), s.toString()),
                            selectedItem.type
                        )
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                })
            }
            else -> {}
        }
        // Runs for every row. Only a MetricListViewHolder uses it, receiving the full attribute
        // list to restore its selection.
        implentValueIfAlreadyExistsSpinner(holder, listOfAttributes)
    }

    /**
     * Passes the shared attribute list to spinner holders and ignores all other holder types.
     */
    private fun implentValueIfAlreadyExistsSpinner(
        holder: RecyclerView.ViewHolder,
        list: MutableList<Attributes>,
    ) {
        when (holder) {
            is MetricListViewHolder -> {
                holder.update(list)
            }
            else -> {

            }

        }
    }

    /**
     * Runs two passes over the stored values. First, ItemReEntity entries are matched by name
     * against the row's metric name. Second, Attributes are matched by productId against that same
     * name. Because the attribute pass runs second, its value wins when both match. Empty values
     * are skipped so they do not blank the field, and only MetricInputFieldViewHolder rows are
     * updated.
     */
    private fun implentValueIfAlreadyExists(holder: RecyclerView.ViewHolder) {
        Log.e("TAG", "setReAttributes listOfAttributes: ${listOfAttributes==null || listOfAttributes.isEmpty()}")
        if (listItemsToRetItem != null && listItemsToRetItem.isNotEmpty()) {
            for (i in listItemsToRetItem) {
                Log.e("TAG", "setReAttributes listItemsToRetItem: $i")
                // Uses layoutPosition, which here matches the bind position.
                if (i.name == (listItems[holder.layoutPosition] as Metric).name) {

                    if (!i.itemTxt.isNullOrEmpty() && holder is MetricInputFieldViewHolder) {

                        holder.update(
                            i.itemTxt,
                            (listItems[holder.layoutPosition] as Metric).id
                        )
                    }
                }
            }
        }


        if (listOfAttributes != null && listOfAttributes.isNotEmpty()) {
            for (i in listOfAttributes) {
                if (i.productId == (listItems[holder.layoutPosition] as Metric).name) {

                    if (!i.value.isNullOrEmpty() && holder is MetricInputFieldViewHolder) {
                        holder.update(
                            i.value,
                            (listItems[holder.layoutPosition] as Metric).id
                        )
                    }
                }

            }
        }
    }

    /**
     * Sends the typed text to the right store: the four fixed ids go to setReEntityString, and any
     * other id is parsed with toInt into an Attributes entry with presetId 0. It returns the row's
     * name and Metric so callers can build their callback payload.
     */
    private fun setTextToObject(
        holder: RecyclerView.ViewHolder,
        s: CharSequence?,
    ): Pair<String?, Metric> {
        val itemNameSelected: String? = (listItems[holder.absoluteAdapterPosition] as Metric).name
        val selectedItemSelected: String =
            (listItems[holder.absoluteAdapterPosition] as Metric).id
        val selectedItem: Metric = (listItems[holder.absoluteAdapterPosition] as Metric)

        when (selectedItem.id) {

            "name" -> setReEntityString(selectedItemSelected, itemNameSelected, s, holder.adapterPosition)
            "description" -> setReEntityString(
                selectedItemSelected,
                itemNameSelected,
                s,
                holder.adapterPosition
            )
            "Imperfections" -> setReEntityString(
                selectedItemSelected,
                itemNameSelected,
                s,
                holder.adapterPosition
            )

            "prices" -> setReEntityString(
                selectedItemSelected,
                itemNameSelected,
                s,
                holder.adapterPosition
            )
            else -> setReAttributes(Attributes(selectedItem.name.toString(),selectedItem.id.toInt(),s.toString(),
                0))

        }
        return Pair(itemNameSelected,selectedItem)
    }

    /**
     * Inserts or replaces by field name, so the list keeps at most one entry per name. Example:
     * typing "a" then "ab" in name adds one entry and then overwrites it at the same index,
     * leaving size 1. A null name is compared and stored as the string "null".
     */
    private fun setReEntityString(
        itemId: String?,
        itemName: String?,
        charSequence: CharSequence?,
        position: Int,
    ) {
        val isExist: Int =
            listItemsToRetItem.indexOfFirst { e -> (e.name == itemName.toString()) }
        if (isExist == -1) {
            listItemsToRetItem.add(
                ItemReEntity(
                    itemId.toString(),
                    itemName.toString(),
                    charSequence.toString()
                )
            )
        } else {


            listItemsToRetItem.set(
                isExist, ItemReEntity(
                    itemId.toString(),
                    itemName.toString(),
                    charSequence.toString()
                )
            )
        }


    }

    /**
     * Inserts or updates by metricId. For an existing entry, the value is changed on the shared
     * object before set, so it is already updated even if set is rejected. If the list rejects set
     * or add with UnsupportedOperationException, the error is ignored, which means a new entry is
     * simply not recorded.
     */
    private fun setReAttributes(attributes: Attributes) {

        val isExist: Int =
            listOfAttributes.indexOfFirst { e -> (e.metricId == attributes.metricId) }

        if (isExist != -1) {
            val ixi = listOfAttributes.get(isExist)
            ixi.value = attributes.value
            try {
                listOfAttributes.set(
                    isExist, ixi
                )
            } catch (e: UnsupportedOperationException) {

            }

        } else {
            try {
                listOfAttributes.add(attributes)

            } catch (e: UnsupportedOperationException) {

            }

        }

    }


    /**
     * Counts only the rows, not the stored values.
     */
    override fun getItemCount() = listItems.size


    fun getItem(position: Int): T {
        return listItems[position]
    }

    /**
     * Returns the live list itself, so it reflects later typing.
     */
    fun getReItemList(): List<ItemReEntity> {
        return listItemsToRetItem
    }

    /**
     * Also returns the live list, shared with the spinner holders.
     */
    fun getReItemListAttributes(): List<Attributes> {
        return listOfAttributes
    }

    /**
     * The layout id doubles as the view type that onCreateViewHolder inflates, so rows with the
     * same layout share recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return getLayoutId(position, listItems[position])
    }

    //region ABStract Fun
    protected abstract fun getLayoutId(position: Int, obj: T): Int
    /**
     * The returned holder must implement IGenericBinder<T>, and it must be a
     * MetricInputFieldViewHolder or a MetricListViewHolder to receive stored values.
     */
    abstract fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder
    //endregion

    fun notifyItemRangeRemoved() {

    }

    /**
     * Replaces every existing input filter on the field with a single length limit.
     */
    fun EditText.limitLength(maxLength: Int) {
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }
}
