/*
 * A RecyclerView adapter that shows product form fields, one row per item, and keeps what the user
 * types or picks. Each item is cast to Metric, and its metricType decides how the row's input is
 * set up during binding. Edits to the fixed ids "name", "description", "Imperfections" and
 * "prices" are upserted by name into listItemsToRetItem. Edits to any other metric are upserted by
 * metricId into listOfAttributes. On each bind, saved values from both lists are pushed back into
 * the row, so callers hand in earlier values with setItemReEntity or setItemReAttributes before
 * rows bind. Subclasses supply layout ids, which also serve as view types, and the view holders.
 */
package com.torlera.snb.sabri.addproductnew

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
 * Bound items are cast to Metric throughout, so in practice T must be Metric or a subtype, or
 * binding throws ClassCastException. Holders from getViewHolder must also implement
 * IGenericBinder<T>.
 */
abstract class GenericAdapterUpdate<T> : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    var ISREQUEST: MutableLiveData<Boolean> =
        MutableLiveData(false)

    var name: MutableLiveData<String> =
        MutableLiveData("")
    var description: MutableLiveData<String> =
        MutableLiveData("")
    var imperfections: MutableLiveData<String> =
        MutableLiveData("")
    var prices: MutableLiveData<String> =
        MutableLiveData("")
    /**
     * Attribute values keyed by metricId, shared by the spinner restore, the text-field restore
     * and setReAttributes. The setters replace the whole reference. setReAttributes tolerates a
     * read-only list by catching UnsupportedOperationException.
     */
    var listOfAttributes: MutableList<Attributes> = ArrayList()

    /**
     * With this constructor selectedItemAttrubits stays null, so every callback made through ?. is
     * skipped and edits are only stored locally.
     */
    constructor()

    var selectedItemAttrubits: SelectedItemAttrubits? = null
    var listItems: MutableList<T> = ArrayList()
    /**
     * Holds one entry per field name for the four fixed fields, kept by setReEntityString and read
     * back by getReItemList and implentValueIfAlreadyExists.
     */
    var listItemsToRetItem: MutableList<ItemReEntity> = ArrayList()

    /**
     * The caller's list is kept by reference, so AddItem, removeItem and the other edits change
     * the caller's list too.
     */
    constructor(listItems: MutableList<T>, selectedItemAttrubits: SelectedItemAttrubits) {
        this.listItems = listItems
        this.selectedItemAttrubits = selectedItemAttrubits
        this.listItemsToRetItem = ArrayList()
    }

    /**
     * The position argument is not used; the whole list is swapped and every visible row is
     * rebound.
     */
    fun setItems(listItems: MutableList<T>, position: Int) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    /**
     * No notify is sent, so the restored values only appear when rows are next bound. Later edits
     * are written into this same list object.
     */
    fun setItemReEntity(listItemsToRetItem: MutableList<ItemReEntity>) {
        this.listItemsToRetItem = listItemsToRetItem
    }

    /**
     * Swaps the attribute list without notifying, so rows already on screen keep their current
     * values until they are rebound.
     */
    fun setItemReAttributes(listItemsToAttributes: MutableList<Attributes>) {

        Log.e("TAG", "setItemReAttributes: " + listItemsToAttributes.isEmpty())
        listOfAttributes = listItemsToAttributes

    }

    /**
     * Same swap as setItemReAttributes, but it also notifies, so visible rows rebind and re-read
     * the new values at once.
     */
    fun setItemReAttributesEdit(listItemsToAttributes: MutableList<Attributes>) {

        Log.e("TAG", "setItemReAttributes: " + listItemsToAttributes.isEmpty())
        listOfAttributes = listItemsToAttributes
        notifyDataSetChanged()
    }

    /**
     * Behaves the same as setItems; the position argument is ignored.
     */
    fun setItemsFilter(listItems: MutableList<T>, position: Int) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    /**
     * Drops every item from position to the end. For example, with 8 items and position 5, items 5
     * to 7 are removed and the range (5, 3) is notified. A position above the size makes subList
     * throw IndexOutOfBoundsException; a position equal to the size removes nothing.
     */
    fun removeIemRange(position: Int) {
        val removedCount = listItems.size - position
        listItems.subList(position, listItems.size).clear()
        notifyItemRangeRemoved(position, removedCount)
    }

    fun notifyItemRangeRemoved() {}
    /**
     * Appends at the end but triggers a full refresh rather than a single-item insert
     * notification.
     */
    fun AddItem(item: T) {
        listItems.add(item)
        notifyDataSetChanged()
    }

    /**
     * Removes only the first equal item. If none is found, the list is unchanged but a full
     * refresh still runs.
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
     * Throws IndexOutOfBoundsException for an index outside the list. Only that row is notified,
     * and later rows shift up by one.
     */
    fun removeItemAt(pos: Int) {
        listItems.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * Unlike clearItems, no notify is sent, so the RecyclerView is not told about the change until
     * a later notify call.
     */
    fun clear() {
        listItems.clear()
    }

    /**
     * Replaces every existing input filter with the single length filter, rather than adding to
     * them.
     */
    fun EditText.limitLength(maxLength: Int) {
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /**
     * viewType is the layout resource id returned by getLayoutId through getItemViewType, so it is
     * inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return getViewHolder(view, viewType)
    }

    /**
     * Binding order is: generic bind, then the price tax label, then the spinner restore, then the
     * per-type setup. Holders are recycled, so every branch reassigns listeners and field settings
     * rather than relying on the defaults from a fresh view.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as IGenericBinder<T>).bind(this.listItems[position])
        // The metric type for the when below is read from this distinct copy at the same position.
        val uniqeList = this.listItems.distinct()
        // Captured at bind time. The Integer and Decimal watchers send this id in their
        // ItemReEntity, even if the row later moves.
        var itemId = (this.listItems[position] as Metric).id

        // Only the price row with payments enabled shows the label, with the neutral
        // pricesTaxStringText. Tapping it sends Attributes("MessagePRices", -1, "", -1) to
        // selectedItemAttributes.
        if (itemId == "prices") {
            if (Consts.ableToRecivePayment) {

                val taxText = holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                taxText?.text = Consts.pricesTaxStringText
                val taxTextprices = holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                taxTextprices?.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                    ?.setOnClickListener {
                        selectedItemAttrubits?.selectedItemAttributes(
                            (Attributes(
                                "MessagePRices",
                                -1, "",
                                -1
                            ))
                        )
                    }
            } else {
                // Hiding the label in both else paths matters because a recycled view that last
                // showed the price row would otherwise keep it visible.
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.visibility = View.GONE
            }

        }
        else{
            holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.visibility = View.GONE
        }
        // Only MetricListViewHolder rows receive the attribute list here; other holders are left
        // untouched.
        implentValueIfAlreadyExistsSpinner(holder, listOfAttributes)
        Log.e("TAG", "position: $position")
        Log.e("TAG", "getMetricType: " + listItems.size)
        Log.e("TAG", "getMetricType: " + uniqeList[position])
        // For spinners, the selection listener is attached only when a touch ends (ACTION_UP). A
        // selection made in code before the first touch is therefore not reported. Returning false
        // lets the spinner still handle the touch and open normally.
        when ((uniqeList[position] as Metric).metricType) {
            MetricType.Enumeration -> {
                holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner)
                    .setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            if (event?.action == MotionEvent.ACTION_UP) {
                                // The spinner is looked up again from the row view, through a
                                // numeric id and then R.id.spinner.
                                val spinner = holder.itemView.findViewById<AppCompatSpinner>(2131363411)
                                    .findViewById<AppCompatSpinner>(R.id.spinner) as Spinner
                                spinner.findViewById<AppCompatSpinner>(R.id.spinner).onItemSelectedListener =
                                    object : AdapterView.OnItemSelectedListener {
                                        // A selection is recorded twice. setReAttributes stores
                                        // the spinner's displayed text, while selectedItemSpinner
                                        // receives the preset's value. Both carry the preset's
                                        // presetId.
                                        override fun onItemSelected(
                                            viewAdapter: AdapterView<*>?,
                                            view: View?,
                                            positionAdapter: Int,
                                            positionAdapterLong: Long
                                        ) {
                                            (listItems[position] as Metric).name
                                            // Uses the position captured at bind time.
                                            // metric.id.toInt() throws NumberFormatException for a
                                            // non-numeric id. The !! throws when metric.values is
                                            // null or the chosen preset has no presetId.
                                            val metric = listItems[position] as Metric
                                            setReAttributes(
                                                Attributes(
                                                    metric.name.toString(),
                                                    metric.id.toInt(),
                                                    spinner.selectedItem.toString(),
                                                    metric.values?.get(positionAdapter)?.presetId!!
                                                )
                                            )
                                            selectedItemAttrubits?.selectedItemSpinner(
                                                Attributes(
                                                    metric.name.toString(),
                                                    metric.id.toInt(),
                                                    metric.values?.get(positionAdapter)?.value.toString(),
                                                    metric.values?.get(positionAdapter)?.presetId!!
                                                ),
                                                holder.absoluteAdapterPosition,
                                                metric.type
                                            )
                                        }

                                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                                    }
                                return false
                            }
                            return false
                        }
                    })
            }
            // Restores any saved value first, then forces a numeric keyboard before the focus
            // listener and text watcher are set up.
            MetricType.Integer -> {

                implentValueIfAlreadyExists(holder)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .inputType = (InputType.TYPE_CLASS_NUMBER)
                // Only the gain of focus counts, and only while payments are enabled. It sends an
                // ItemReEntity for the bound itemId with an empty name and fixed text.
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).onFocusChangeListener =
                        View.OnFocusChangeListener { _, hasFocus ->
                            if (hasFocus && Consts.ableToRecivePayment) { // only for gaining focus
                                selectedItemAttrubits?.selectedItemText(
                                        holder.adapterPosition,
                                        ItemReEntity(itemId, "", "charSequence.toString()"),
                                    "String"
                                )
                            }
                        }
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).replaceTextWatcher(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                                Log.e("TAG", "beforeTextChanged: ")
                            }

                            override fun onTextChanged(
                                charSequence: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                // The text is stored locally by setTextToObject before the
                                // callback runs, so getReItemList already holds it when
                                // selectedItemText is called.
                                val (string, metric) = setTextToObject(holder, charSequence)

                                selectedItemAttrubits?.selectedItemText(
                                        holder.adapterPosition,
                                        ItemReEntity(itemId, string.toString(), charSequence.toString()),
                                    metric.type
                                )
                                // Shows the price plus tax. For example, text "100" with a
                                // taxValue of 0.15 gives 115.0, shown as pricesTaxText followed by
                                // "115.0". Blank text resets the label to pricesTaxStringText.
                                // Non-empty text that isn't a plain number makes toFloat throw
                                // NumberFormatException, which is not caught here.
                                if (metric.id == "prices" && Consts.ableToRecivePayment) {
                                    if (charSequence?.trim()?.isNotEmpty() == true && charSequence?.trim()?.isNotEmpty() == true) {
                                        val taxShow: Float =
                                            charSequence.toString().toFloat() + (Consts.taxValue * charSequence.toString().toFloat())
                                        Log.e("TAG", "onTextChanged: " + taxShow)
                                        val taxText =
                                            holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                        taxText.text =
                                            Consts.pricesTaxText + "%.1f".format(taxShow).toString()
                                        holder.itemView.findViewById<TextView>(R.id.error_frame_title).visibility =
                                            View.VISIBLE

                                    } else {
                                        holder.itemView.findViewById<TextView>(R.id.error_frame_title).text =
                                            Consts.pricesTaxStringText
                                    }
                                }
                            }

                            override fun afterTextChanged(s: Editable?) {
                                Log.e("TAG", "afterTextChanged: ")
                            }
                        }
                    )
            }

            // Same flow as Integer but with a decimal keyboard and no focus listener. Here the tax
            // line is updated before the callback rather than after it.
            MetricType.Decimal -> {

                implentValueIfAlreadyExists(holder)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).replaceTextWatcher(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                charSequence: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                val (string, metric) = setTextToObject(holder, charSequence)
                                if (metric.id == "prices" && Consts.ableToRecivePayment) {
                                    try {
                                        if (charSequence.toString().trim()
                                                .toFloatOrNull() != null && Consts.ableToRecivePayment
                                        ) {
                                            // Unlike the Integer branch, this is the tax amount
                                            // alone, not the price plus tax. Text that is not a
                                            // number leaves the line as it is.
                                            val taxShow: Float =
                                                charSequence.toString().toFloat() * Consts.taxValue
                                            val taxText =
                                                holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                            // "%.0f" rounds half up. For example, "250" with a
                                            // taxValue of 0.15 gives 37.5, shown as "38".
                                            taxText.text = ("%.0f".format(taxShow.toDouble()))
                                            holder.itemView.findViewById<TextView>(R.id.error_frame_title).visibility =
                                                View.VISIBLE

                                        }
                                    } catch (cce: IllegalFormatConversionException) {
                                    }

                                }

                                // Fires for every text change on the row, whether or not it is the
                                // price row.
                                selectedItemAttrubits?.selectedItemText(
                                    holder.adapterPosition,
                                    ItemReEntity(itemId, string.toString(), charSequence.toString()),
                                    metric.type
                                )
                            }

                            override fun afterTextChanged(s: Editable?) {}
                        }
                    )
            }
            // A multi-line text field. Its saved value is restored before the line counts, filters
            // and watcher are reset for this position.
            MetricType.String -> {

                implentValueIfAlreadyExists(holder)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .isVerticalScrollBarEnabled = true
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .isScrollbarFadingEnabled = false
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .setScroller(Scroller(holder.itemView.context))
                /* multi-line fields keep touch scrolling for themselves instead of the parent RecyclerView */
                if (holder.adapterPosition == 0) {
                    // The first row gets a two-line field capped at 60 characters.
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).minLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).maxLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).limitLength(60)
                } else {
                    // While the field has focus, the parent is asked not to intercept touches, so
                    // dragging scrolls the field's own text. Returning false lets the EditText
                    // still handle the touch normally.
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                            .setOnTouchListener { v: View?, event: MotionEvent? ->
                                if (holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                                        .hasFocus()
                                ) {
                                    v?.parent?.requestDisallowInterceptTouchEvent(true)
                                    when (event?.action) {
                                        MotionEvent.ACTION_SCROLL -> {
                                            v?.parent?.requestDisallowInterceptTouchEvent(false)
                                            return@setOnTouchListener true
                                        }
                                    }
                                }
                                false
                            }
                    // Clearing the filters is needed because a recycled holder that was last bound
                    // at position 0 still carries the 60-character filter.
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).filters = arrayOf<InputFilter>()
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).minLines = 7
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).maxLines = 7
                }
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).replaceTextWatcher(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                charSequence: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                // Reads the metric at the holder's current
                                // absoluteAdapterPosition, not the position captured at bind time.
                                val name = (listItems[holder.absoluteAdapterPosition] as Metric).name
                                val id = (listItems[holder.absoluteAdapterPosition] as Metric).id
                                val metric = (listItems[holder.absoluteAdapterPosition] as Metric)

                                // Applies the same split as setTextToObject, inline. Unlike the
                                // other text branches, no selectedItemText callback is made, so
                                // String edits are only saved into the adapter's lists.
                                if (metric.id != "name" && metric.id != "description" && metric.id != "Imperfections" && metric.id != "prices") {
                                    setReAttributes(
                                            Attributes(

                                                metric.name.toString(),
                                                metric.id.toInt(),
                                                charSequence.toString(),
                                                0
                                            )
                                    )
                                } else {
                                    setReEntityString(
                                        id,
                                        name,
                                        charSequence,
                                        holder.adapterPosition
                                    )
                                }
                                // Same tax-only display as the Decimal branch: the entered amount
                                // times taxValue, rounded to a whole number.
                                if (metric.id == "prices" && Consts.ableToRecivePayment) {
                                    try {
                                        if (charSequence.toString().trim().toFloatOrNull() != null) {
                                            val taxShow: Float =
                                                charSequence.toString().toFloat() * Consts.taxValue
                                            val taxText =
                                                holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                            taxText.text = ("%.0f".format(taxShow.toDouble()))
                                            holder.itemView.findViewById<TextView>(R.id.error_frame_title).visibility =
                                                View.VISIBLE

                                        }
                                    } catch (cce: IllegalFormatConversionException) {
                                    }

                                }
                            }

                            override fun afterTextChanged(s: Editable?) {}
                        }
                    )
            }
            // Same field setup as String, but each change is also forwarded through
            // selectedItemText.
            MetricType.StringLong -> {

                // Captured at bind time from the holder's current position. Every later change on
                // this row is reported under this id.
                var longTextId = (listItems[holder.absoluteAdapterPosition] as Metric).id
                implentValueIfAlreadyExists(holder)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .inputType = (InputType.TYPE_CLASS_TEXT
                             or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        )
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .isVerticalScrollBarEnabled = (true)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .isScrollbarFadingEnabled = (false)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .setScroller(Scroller(holder.itemView.context))
                /* multi-line fields keep touch scrolling for themselves instead of the parent RecyclerView */
                if (holder.adapterPosition == 0) {
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).minLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).maxLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).limitLength(60)
                } else {
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                            .setOnTouchListener { v: View?, event: MotionEvent? ->
                                if (holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                                        .hasFocus()
                                ) {
                                    v?.parent?.requestDisallowInterceptTouchEvent(true)
                                    when (event?.action) {
                                        MotionEvent.ACTION_SCROLL -> {
                                            v?.parent?.requestDisallowInterceptTouchEvent(false)
                                            return@setOnTouchListener true
                                        }
                                    }
                                }
                                false
                            }
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).filters = arrayOf<InputFilter>()
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).minLines = 7
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).maxLines = 7
                }

                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).replaceTextWatcher(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                charSequence: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                val (string, metric) = setTextToObject(holder, charSequence)

                                // The name part comes from setTextToObject, which has already
                                // stored the text before this call.
                                selectedItemAttrubits?.selectedItemText(
                                        holder.adapterPosition,
                                        ItemReEntity(
                                            longTextId,
                                            string.toString(),
                                            charSequence.toString()
                                        ),

                                        metric.type
                                )
                            }

                            override fun afterTextChanged(s: Editable?) {}
                        }
                    )
            }
            else -> {}
        }
    }

    /**
     * Hands the whole attribute list to list-type holders, which pick out their own values; other
     * holder types are ignored.
     */
    private fun implentValueIfAlreadyExistsSpinner(
        holder: RecyclerView.ViewHolder,
        listOftem: MutableList<Attributes>
    ) {
        if (holder is MetricListViewHolder) {
            holder.update(listOftem)
        }
    }

    /**
     * Restores saved text into an input row, matching on the Metric's name at layoutPosition.
     * Fixed-field entries are applied first, then attributes whose productId equals that name.
     * When several entries match, the last update wins. Entries with null or empty text are
     * skipped, and only MetricInputFieldViewHolder rows are updated.
     */
    private fun implentValueIfAlreadyExists(holder: RecyclerView.ViewHolder) {
        Log.e("TAG", "setReAttributes listOfAttributes: " + listOfAttributes.isEmpty())
        if (listItemsToRetItem.isNotEmpty()) {
            for (item in listItemsToRetItem) {

                Log.e(
                    "TAG",
                    "setReAttributes listItemsToRetItem: $item"
                )
                if (item.name == (listItems[holder.layoutPosition] as Metric).name) {
                    if (!item.itemTxt.isNullOrEmpty() && holder is MetricInputFieldViewHolder) {
                        val metricItem = listItems[holder.layoutPosition] as Metric
                        holder.update(item.itemTxt, metricItem.id)
                    }
                }
            }
        }
        if (listOfAttributes.isNotEmpty()) {
            for (item in listOfAttributes) {
                if (item.productId == (listItems[holder.layoutPosition] as Metric).name) {
                    if (!item.value.isNullOrEmpty() && holder is MetricInputFieldViewHolder) {
                        val metricItem = listItems[holder.layoutPosition] as Metric
                        holder.update(item.value, metricItem.id)
                    }
                }
            }
        }
    }

    /**
     * Routes a text change by metric id. The four fixed ids are upserted by name into
     * listItemsToRetItem. Any other id is parsed with toInt() as the metricId, with presetId 0,
     * which throws NumberFormatException for a non-numeric id. Returns the metric's name together
     * with the Metric so callers can build their callback.
     */
    private fun setTextToObject(
        holder: RecyclerView.ViewHolder,
        charSequence: CharSequence?
    ): Pair<String?, Metric> {
        val name = (listItems[holder.absoluteAdapterPosition] as Metric).name
        val id = (listItems[holder.absoluteAdapterPosition] as Metric).id
        val metric = (listItems[holder.absoluteAdapterPosition] as Metric)

        // The four named branches are identical; only the else path writes to listOfAttributes.
        when (metric.id) {
            "description" -> {
                setReEntityString(id, name, charSequence, holder.adapterPosition)
            }
            "Imperfections" -> {
                setReEntityString(id, name, charSequence, holder.adapterPosition)

            }
            "name" -> {
                setReEntityString(id, name, charSequence, holder.adapterPosition)

            }
            "prices" -> {
                setReEntityString(id, name, charSequence, holder.adapterPosition)

            }
            else -> {
                setReAttributes(
                        Attributes(

                            metric.name.toString(),
                            metric.id.toInt(),
                            charSequence.toString(),
                            0
                        )
                )
            }
        }

        return Pair(name, metric)
    }

    /**
     * Upserts by name: the first entry whose name equals itemName.toString() is replaced,
     * otherwise a new entry is appended. A null name is stored and matched as the text "null". For
     * example, with one entry named "Description", a change to "Description" replaces index 0,
     * while "Title" adds a second entry.
     */
    private fun setReEntityString(
        itemId: String?,
        itemName: String?,
        charSequence: CharSequence?,
        position: Int
    ) {

        var index = -1
        for (i in listItemsToRetItem.indices) {
            if (listItemsToRetItem[i].name == itemName.toString()) {
                index = i
                break
            }
        }
        if (index == -1) {
            listItemsToRetItem.add(ItemReEntity(itemId.toString(), itemName.toString(), charSequence.toString()))

        } else {
            listItemsToRetItem[index] =
                ItemReEntity(itemId.toString(), itemName.toString(), charSequence.toString())

        }
    }

    /**
     * Upserts by metricId, using the first match. For an existing entry the value is changed on
     * the shared object itself, so the new value takes effect even when the set call that follows
     * throws on a read-only list. A new attribute on a read-only list is silently dropped.
     */
    internal fun setReAttributes(attributes: Attributes) {
        var index = -1
        for (i in listOfAttributes.indices) {
            if (listOfAttributes[i].metricId == attributes.metricId) {
                index = i
                break
            }
        }
        if (index != -1) {
            val up = listOfAttributes[index]
            up.value = (attributes.value)
            try {
                listOfAttributes[index] = up
            } catch (x: UnsupportedOperationException) {
                // ignored when the list is read-only
            }
        } else {
            try {
                listOfAttributes.add(attributes)
            } catch (x: UnsupportedOperationException) {
                // ignored when the list is read-only
            }
        }
    }

    /**
     * Returns a layout resource id. It serves both as the view type and as the layout inflated in
     * onCreateViewHolder, so equal ids share recycled holders.
     */
    protected abstract fun getLayoutId(position: Int, obj: T): Int
    /**
     * The returned holder is cast to IGenericBinder<T> in onBindViewHolder, and input or list rows
     * must be MetricInputFieldViewHolder or MetricListViewHolder to get restored values.
     */
    abstract fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder
    override fun getItemCount(): Int {
        return listItems.size
    }

    fun getItem(position: Int): T {
        return listItems[position]
    }

    /**
     * Returns the live list, not a copy, so it reflects later edits, and changes made by the
     * caller affect the adapter.
     */
    fun getReItemList(): MutableList<ItemReEntity> {
        return listItemsToRetItem
    }

    /**
     * Returns the live attribute list; when the adapter replaced it, this is the list passed to
     * the most recent setter.
     */
    fun getReItemListAttributes(): MutableList<Attributes> {
        return listOfAttributes
    }

    /**
     * Each position's view type comes from the subclass via getLayoutId.
     */
    override fun getItemViewType(position: Int): Int {
        return this.getLayoutId(position, listItems[position])
    }
}
