/*
 * Binds a list of form rows to a RecyclerView and treats every item as a Metric. Each row's layout
 * comes from the subclass's getLayoutId, is inflated using that layout id as the view type, and is
 * wrapped by the subclass's getViewHolder. During binding, the view's tag picks the path: "input"
 * rows get an input type, line limits and a text watcher, and "spinner" rows get a spinner
 * selection listener, as do input rows of type Enumeration. Typed text goes into the name,
 * description, imperfections and prices LiveData and into listItemsToRetItem, and is reported
 * through selectedItemAttrubits. Spinner choices are appended to listOfAttributes and reported the
 * same way, and callers read both lists back with getReItemList and getReItemListAttributes.
 */
package com.torlera.snb.others.Generic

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
import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.R
import com.torlera.snb.others.extentions.putAt
import com.torlera.snb.others.extentions.replaceTextWatcher
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.mvvm.entities.MetricType
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits

import timber.log.Timber

/**
 * Subclasses supply only the layout choice and the holder type; all binding logic lives here.
 * Every holder they return must implement IGenericBinder<T>, because each bind ends by casting the
 * holder to it, and a holder without it throws ClassCastException.
 */
abstract class GenericAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts false and is written only by the spinner selection listeners, and only for the row
     * bound at position 3. Picking the entry at index 1 sets it true, and any other index sets it
     * false, so observers see a change only after the user picks in that spinner.
     */
    var ISREQUEST = MutableLiveData<Boolean>(false)
    /**
     * Holds the latest raw text of the input row whose Metric id is "name". It is set on every
     * keystroke, so it can hold an empty string after the field is cleared, and nothing in this
     * class resets it.
     */
    var name = MutableLiveData("")
    /**
     * Latest raw text of the row whose Metric id is "description", updated on every keystroke in
     * the same way as name.
     */
    var description = MutableLiveData("")
    /**
     * Latest raw text of the row whose Metric id is "Imperfections". The match is case-sensitive,
     * so an id of "imperfections" is not mirrored here.
     */
    var imperfections = MutableLiveData("")
    /**
     * Latest raw text of the row whose Metric id is "prices". This id is separate from the Metric
     * named "Price", which drives the tax hint.
     */
    var prices = MutableLiveData("")
    /**
     * Append-only record of spinner choices: each selection adds a new Attributes, so picking
     * twice in one spinner leaves both entries. Nothing in this class removes them, not even
     * setItems, clearItems or clear.
     */
    var listOfAttributes: MutableList<Attributes> = mutableListOf()
    /**
     * Backing list for getItemCount, getItemViewType and binding. setItems and the second
     * constructor store the caller's list object itself. Later changes the caller makes to that
     * list therefore show up here too, but the RecyclerView learns of them only through a notify
     * call.
     */
    internal var listItems: MutableList<T> = ArrayList()
    /**
     * Entries gathered from text rows, mostly stored at the row's adapter position. set throws
     * when that index is past the end of the list, and the watcher then grows the list with putAt.
     */
    internal var listItemsToRetItem: MutableList<ItemReEntity> = mutableListOf()
    /**
     * Receiver of every change report. Each call goes through ?., so with null here, as after the
     * no-argument constructor, edits are still kept in the LiveData fields and lists but no one is
     * told about them.
     */
    var selectedItemAttrubits: SelectedItemAttrubits? = null

    /**
     * Leaves listItems empty and the callback null, so items must then arrive through setItems or
     * AddItem.
     */
    constructor()

    /**
     * The list is kept by reference rather than copied, so the adapter and the caller share it
     * from here on.
     */
    constructor(listItems: MutableList<T>, selectedItemAttrubits: SelectedItemAttrubits) {
        this.listItems = listItems
        this.selectedItemAttrubits = selectedItemAttrubits
        listItemsToRetItem = mutableListOf()
    }

    /**
     * Swaps in a new list and rebinds every visible row. The collected values in
     * listItemsToRetItem and listOfAttributes are left as they were, so entries gathered for the
     * old list remain.
     */
    fun setItems(listItems: MutableList<T>, position: Int) {
        this.listItems = listItems
        notifyDataSetChanged()
    }


    /**
     * Behaves exactly like setItems: the list reference is replaced and every row is rebound.
     */
    fun setItemsFilter(listItems: MutableList<T>, position: Int) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    /**
     * Drops every item from position to the end. For example, with 8 items and position 5 it
     * clears indices 5, 6 and 7 and reports a removed range of (5, 3). A position equal to the
     * size removes nothing and reports a count of 0, while a position above the size or below 0
     * makes subList throw.
     */
    fun removeIemRange(position: Int) {
        Log.e("TAG", "removeIemRange: ")
        // The count must be taken before clearing, because the size shrinks once the sublist is
        // cleared.
        val removedCount = listItems.size - position
        // Clearing the subList view removes those elements from listItems itself, since the
        // sublist is backed by it.
        listItems.subList(position, listItems.size).clear()
        notifyItemRangeRemoved(position, removedCount)
    }

    // Add item to the list.
    fun AddItem(item: T) {
        // A full refresh rather than an insert notice makes every visible row bind again, which
        // re-attaches its watcher and listeners with fresh positions.
        listItems.add(item)
        notifyDataSetChanged()
    }

    fun notifyItemRangeRemoved() {

    }


    // Remove item from the list.
    fun removeItem(item: T) {
        // Removes only the first element equal to item. If none matches, the list is unchanged,
        // but every row is still rebound.
        listItems.remove(item)
        notifyDataSetChanged()
    }

    /**
     * Empties the rows and rebinds. The collected entries in listItemsToRetItem and
     * listOfAttributes stay.
     */
    fun clearItems() {
        listItems.clear()
        notifyDataSetChanged()
    }

    // Remove item from the list.
    fun removeItemAt(pos: Int) {
        // Only the removed row is announced, so later rows move up without being bound again. The
        // text watcher reads the holder's current position and follows the move, but listeners
        // that captured the bind-time position keep the old index until their row is bound again.
        // A pos outside the list throws.
        listItems.removeAt(pos)
        notifyItemRemoved(pos)
    }


    // Delete all items.
    fun clear() {
        // Unlike clearItems, this sends no notify call. The caller has to tell the RecyclerView
        // before the next layout, or it will still count the old rows while getItemCount already
        // returns 0.
        listItems.clear()
    }


    /**
     * Receives a view already inflated from the layout id that getLayoutId chose. viewType is that
     * same id, so a subclass can pick the holder class from it.
     */
    abstract fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is a layout resource id returned by getItemViewType, so it is inflated as is.
        // attachToRoot is false because the RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return getViewHolder(view, viewType)
    }

    /**
     * Runs on every bind, including when a recycled holder receives a different row, so the price
     * hint is explicitly shown or hidden and the text watcher is replaced each time. Every item is
     * cast to Metric, so T must be Metric or a subtype; otherwise the first name check throws
     * ClassCastException. After all listeners are in place, the holder's own bind receives
     * listItems[position] and fills in the row content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Whenever listItems has entries, item refers to that same list, so the listeners below
        // that read item and those that read listItems see the same data.
        var item: List<T> = emptyList<T>()
        if (!listItems.isNullOrEmpty()) {
            item = listItems
        }


        // Only the row whose Metric name is exactly "Price" can show the tax hint, and only while
        // Consts.ableToRecivePayment is true.
        if ((item.get(position) as Metric).name == "Price") {
            if (Consts.ableToRecivePayment) {
                // error_frame_title serves as the price hint rather than an error message. The ?.
                // calls let layouts without this view bind without failing.
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.setText(
                    Consts.pricesTaxStringText

                )
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.setVisibility(View.VISIBLE)

                // On the price field, every touch event, not only a tap, reports this row's name
                // with type "String" and the holder's current adapter position.
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)?.setOnTouchListener(object :
                    View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        Log.e("TAG", "onTouch: "+(item.get(position) as Metric).name )
                        selectedItemAttrubits?.selectedItemText(
                            holder.adapterPosition,
                            ItemReEntity(
                                (item.get(position) as Metric).name,
                                "",
                                "charSequence.toString()"
                            ),
                            "String"
                        )
                        // Returning false leaves the touch to the field itself, so focus, cursor
                        // placement and the keyboard still work.
                        return false
                    }
                })

            } else {
                // A recycled price row may arrive with the hint still visible, so it is hidden
                // explicitly when payments are off.
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.setVisibility(View.GONE)
            }
        } else {
            // The same reset applies to every other row, because a holder that last showed the
            // price row would otherwise keep its VISIBLE hint.
            holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.setVisibility(View.GONE)
        }

        // Tapping the hint reports a fixed "MessagePRices" entry under the position this row was
        // bound with, not under a live lookup.
        holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.setOnClickListener() {
            selectedItemAttrubits?.selectedItemText(
                position,
                ItemReEntity("MessagePRices", "", ""),
                "String"
            )
        }
        // The tag is compared with Kotlin ==, which calls equals, so any tag whose value equals
        // "input" matches. Views whose tag is neither "input" nor "spinner" skip both kinds of
        // handling.
        if (holder.itemView.getTag() == "input") {
            // The input type follows metricType: Integer takes digits only, Decimal adds a decimal
            // point, and String and StringLong take multi-line text. Any other type keeps whatever
            // input type the recycled view last had.
            if ((item.get(position) as Metric).metricType == MetricType.Integer) {
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .setInputType(InputType.TYPE_CLASS_NUMBER)
            } else if ((item.get(position) as Metric).metricType == MetricType.Decimal) {
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            } else if ((item.get(position) as Metric).metricType == MetricType.String ||
                (item.get(position) as Metric).metricType == MetricType.StringLong
            ) {
                // Multi-line text, a visible non-fading scrollbar and a Scroller let longer text
                // scroll inside the fixed number of lines set below.
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .isVerticalScrollBarEnabled = true

                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .setScrollbarFadingEnabled(false)

                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .setScroller(Scroller(holder.itemView.context))


                // The row at adapter position 0 becomes a short two-line field capped at 60
                // characters. Every other text row becomes a seven-line box with its filters
                // cleared.
                if (holder.adapterPosition == 0) {
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).minLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).maxLines = 2
                    // limitLength replaces all filters at once, so any other filter this field had
                    // is dropped.
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .limitLength(60)
                } else {
                    // The touch listener is set only on the seven-line fields, so a focused box
                    // can scroll its own text instead of the list.
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .setOnTouchListener(object : View.OnTouchListener {
                            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                                if (holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                                        ?.hasFocus()!!
                                ) {
                                    // While the field has focus, asking the parent chain not to
                                    // intercept keeps the RecyclerView from taking a vertical drag
                                    // meant for the text.
                                    v?.getParent()?.requestDisallowInterceptTouchEvent(true)
                                    when (event?.action) {
                                        MotionEvent.ACTION_SCROLL -> {
                                            v?.getParent()?.requestDisallowInterceptTouchEvent(false)
                                            return true
                                        }
                                    }
                                }
                                // Returning false lets the EditText handle the touch itself, which
                                // is what scrolls its text and moves the cursor.
                                return false
                            }
                        })
                    // An empty filter array removes the 60-character cap that a recycled view may
                    // still carry from position 0.
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).filters = arrayOf<InputFilter>()
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).minLines = 7
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).maxLines = 7
                }
            }

        }

        //input type adapter

        if (holder.itemView.getTag() == "input") {
            try {
                // Each bind replaces the watcher that an earlier bind left on this recycled field.
                // The watcher reads the holder's current position at
                // callback time rather than the position it was bound with.
                holder.itemView.findViewById<TextInputLayout>(R.id.inputfield)?.editText?.replaceTextWatcher(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            p0: CharSequence?,
                            p1: Int,
                            p2: Int,
                            p3: Int
                        ) {
                        }

                        override fun onTextChanged(
                            p0: CharSequence?,
                            p1: Int,
                            p2: Int,
                            p3: Int
                        ) {
                            // NO_POSITION means the holder is being removed or its position is not
                            // yet known, and text changes in that state are ignored rather than
                            // written to a wrong index.
                            if (holder.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                                // The Metric is looked up at the holder's absolute position at
                                // callback time, so it matches where the field sits now even after
                                // items have shifted.
                                var name =
                                    (listItems.get(holder.getAbsoluteAdapterPosition()) as Metric).name
                                var id =
                                    (listItems.get(holder.getAbsoluteAdapterPosition()) as Metric).id
                                val metric = listItems.get(holder.getAbsoluteAdapterPosition())
                                var metricItem = metric as Metric
                                // Recomputes the price-with-tax hint on every keystroke in the
                                // Price row. Blank text shows Consts.pricesTaxStringText, and a
                                // parsable number shows Consts.pricesTaxText followed by price ×
                                // (1 + Consts.taxValue) to one decimal. Anything else falls back
                                // to the string text.
                                if (metricItem.name == "Price") {
                                    if (p0?.trim().isNullOrEmpty()) {
                                        holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                            .setText(
                                                Consts.pricesTaxStringText

                                            )
                                    } else if (p0.toString().toFloatOrNull() != null) {
                                        // For example, if taxValue were 0.2, typing 50 gives 50 +
                                        // 0.2 × 50 = 60.0, and the hint reads pricesTaxText
                                        // followed by "60.0". String.format uses the default
                                        // locale, so the decimal separator can be a comma.
                                        var f = p0.toString().toFloat() + Consts.taxValue * p0.toString().toFloat()
                                        Log.e("TAG", "onTextChanged: $f")
                                        // Only this branch makes the hint visible. The other two
                                        // branches change the text alone and keep the current
                                        // visibility.
                                        holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                            .setText(
                                                Consts.pricesTaxText + String.format("%.1f", f)

                                            )
                                        holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                            .setVisibility(View.VISIBLE)

                                    } else {
                                        holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                            .setText(
                                                Consts.pricesTaxStringText

                                            )
                                    }
                                }

                                // Mirrors the text into the LiveData whose key matches the Metric
                                // id. this@GenericAdapter is needed for name because the local
                                // name above shadows the property. Ids outside these four are not
                                // mirrored.
                                when (id) {
                                    "name" -> this@GenericAdapter.name.value = p0.toString()
                                    "prices" -> prices.value = p0.toString()
                                    "description" -> description.value = p0.toString()
                                    "Imperfections" -> imperfections.value = p0.toString()
                                }
                                // Records the row as ItemReEntity(Metric name, text, "-1") at the
                                // holder's adapter position. set needs that index to exist
                                // already, so the first keystroke in a row beyond the list's end
                                // throws into the outer catch.
                                try {
                                    when (id) {
                                        "name" -> {
                                            // If set throws here, the selectedItemText call below
                                            // does not run for that keystroke; only the outer
                                            // catch stores the text.
                                            listItemsToRetItem.set(
                                                holder.adapterPosition,
                                                ItemReEntity(
                                                    name.toString(),
                                                    p0.toString(),
                                                    "-1"
                                                )
                                            )
                                            // The reported entry is built from the same values as
                                            // the stored one, and the Metric's type string is
                                            // passed as its type.
                                            selectedItemAttrubits?.selectedItemText(
                                                holder.adapterPosition,
                                                ItemReEntity(
                                                    name.toString(),
                                                    p0.toString(),
                                                    "-1"
                                                ),
                                                metric.type
                                            )
                                        }
                                        "prices" -> {
                                            listItemsToRetItem.set(
                                                holder.adapterPosition,
                                                ItemReEntity(
                                                    name.toString(),
                                                    p0.toString(),
                                                    "-1"
                                                )
                                            )
                                            selectedItemAttrubits?.selectedItemText(
                                                holder.adapterPosition,
                                                ItemReEntity(
                                                    name.toString(),
                                                    p0.toString(),
                                                    "-1"
                                                ),
                                                metric.type
                                            )
                                        }
                                        "description" -> {
                                            listItemsToRetItem.set(
                                                holder.adapterPosition,
                                                ItemReEntity(
                                                    name.toString(),
                                                    p0.toString(),
                                                    "-1"
                                                )
                                            )
                                            selectedItemAttrubits?.selectedItemText(
                                                holder.adapterPosition,
                                                ItemReEntity(
                                                    name.toString(),
                                                    p0.toString(),
                                                    "-1"
                                                ),
                                                metric.type
                                            )
                                        }
                                        "Imperfections" -> {
                                            // Imperfections is stored at index 3 whatever row it
                                            // sits in. While the list holds three entries or
                                            // fewer, set throws, so the entry is appended instead
                                            // and reported with the holder's current position;
                                            // later keystrokes overwrite index 3 once it exists.
                                            try {
                                                listItemsToRetItem.set(
                                                    3,
                                                    ItemReEntity(
                                                        name.toString(),
                                                        p0.toString(),
                                                        "-1"
                                                    )
                                                )
                                                selectedItemAttrubits?.selectedItemText(
                                                    3,
                                                    ItemReEntity(
                                                        name.toString(),
                                                        p0.toString(),
                                                        "-1"
                                                    ),
                                                    metric.type
                                                )
                                            } catch (e: IndexOutOfBoundsException) {
                                                listItemsToRetItem.add(
                                                    ItemReEntity(
                                                        name.toString(),
                                                        p0.toString(),
                                                        "-1"
                                                    )
                                                )
                                                selectedItemAttrubits?.selectedItemText(
                                                    holder.getAdapterPosition(),
                                                    ItemReEntity(
                                                        name.toString(),
                                                        p0.toString(),
                                                        "-1"
                                                    ),
                                                    metric.type
                                                )
                                            }
                                        }
                                        else -> {

                                            Log.e(
                                                "GenericAdapter",
                                                "selectedItemAttrubits: " + p0.toString()
                                            )
                                            // Any other id is treated as a numeric attribute id:
                                            // non-empty text is reported through
                                            // selectedItemSpinner with id.toInt(). A non-numeric
                                            // id therefore throws NumberFormatException, which the
                                            // surrounding catch does not handle. Empty text is not
                                            // reported, and these rows add nothing to
                                            // listItemsToRetItem.
                                            if (!p0.isNullOrEmpty()) {
                                                selectedItemAttrubits?.selectedItemSpinner(
                                                    Attributes(
                                                        "0",
                                                        id.toInt(),
                                                        p0.toString(),
                                                        0
                                                    ), holder.position, metric.type
                                                )
                                            }
                                            if (id == "prices") {
                                                if (p0?.trim().isNullOrEmpty()) {
                                                    holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                                        .setText(
                                                            Consts.pricesTaxStringText

                                                        )
                                                } else if (!p0?.trim().isNullOrEmpty()) {
                                                    var f =
                                                        p0.toString().toFloat() + Consts.taxValue * p0.toString().toFloat()
                                                    Log.e("TAG", "onTextChanged: $f")
                                                    holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                                        .setText(
                                                            Consts.pricesTaxText + String.format(
                                                                "%.1f",
                                                                f
                                                            )

                                                        )
                                                    holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                                        .setVisibility(View.VISIBLE)

                                                } else {
                                                    holder.itemView.findViewById<TextView>(R.id.error_frame_title)
                                                        .setText(
                                                            Consts.pricesTaxStringText

                                                        )
                                                }
                                            }
                                        }
                                    }
                                } catch (e: IndexOutOfBoundsException) {
                                    // A missing slot is made at the row's own position, with empty
                                    // entries for the rows before it, so the list follows row order.
                                    Timber.e("Position error:$e")
                                    listItemsToRetItem.putAt(
                                        holder.adapterPosition,
                                        ItemReEntity(
                                            name.toString(),
                                            p0.toString(),
                                            "-1"
                                        )
                                    )
                                }
                            }
                        }

                        override fun afterTextChanged(p0: Editable?) {

                        }
                    })
            } catch (e: IndexOutOfBoundsException) {

            }

            // Input rows of type Enumeration also carry a spinner, and in the input branch only
            // these rows get a selection listener.
            if ((item.get(position) as Metric).type == "Enumeration") {
                // The selection listener is attached only when a finger lifts off the spinner, so
                // selections made before the first touch, such as the initial one after layout,
                // reach no listener. Each later touch-up replaces it with a new one.
                // View.findViewById returns the view itself when its id matches, so the chained
                // lookups all yield this same spinner.
                holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner)
                    .setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            when (event?.action) {
                                MotionEvent.ACTION_UP -> {
                                    Timber.e("SelectedItemPosition:cliked")

                                    (holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner)
                                        .findViewById<AppCompatSpinner>(R.id.spinner) as Spinner)
                                        .findViewById<AppCompatSpinner>(R.id.spinner)
                                        .onItemSelectedListener =
                                        object : AdapterView.OnItemSelectedListener {
                                            override fun onItemSelected(
                                                parent: AdapterView<*>?,
                                                view: View?,
                                                position1: Int,
                                                id: Long
                                            ) {

                                                Log.e(
                                                    "GenericAdapter",
                                                    "selectedItemAttrubits: $position1"
                                                )
                                                // Only the row bound at position 3 drives ISREQUEST,
                                                // and position here is the bind-time index that this
                                                // listener captured.
                                                if (position == 3) {
                                                    ISREQUEST.value = position1 == 1
                                                }
                                                // The Metric is read at the bind-time position,
                                                // while the report below passes the holder's current
                                                // absolute position; the two differ if rows moved
                                                // without a rebind.
                                                val metric = listItems.get(position)
                                                var metricItem = metric as Metric
                                                var name = metricItem.name

                                                // Rows at adapter position 5 or later read the
                                                // chosen value inside a try, so an index past the
                                                // end of values falls back to the last value.
                                                if (holder.getAdapterPosition() >= 5
                                                    && (item.get(position) as Metric).type == "Enumeration"
                                                ) {
                                                    try {
                                                        Log.e(
                                                            "GenericAdapter",
                                                            "selectedItemAttrubits adapterPosition: $position1"
                                                        )
                                                        // Each Attributes carries the Metric id as an Int,
                                                        // so the id must be numeric. It also carries the
                                                        // chosen value's text and presetId, and presetId!!
                                                        // throws if values is null or the chosen entry has
                                                        // no presetId.
                                                        listOfAttributes.add(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.get(position1)?.value.toString(),
                                                                metricItem.values?.get(position1)?.presetId!!
                                                            )

                                                        )
                                                        selectedItemAttrubits?.selectedItemSpinner(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.get(position1)?.value.toString(),
                                                                metricItem.values?.get(position1)?.presetId!!
                                                            ),
                                                            holder.absoluteAdapterPosition, metric.type
                                                        )
                                                    } catch (e: IndexOutOfBoundsException) {
                                                        Log.e(
                                                            "GenericAdapter",
                                                            "selectedItemAttrubits adapterPosition: $position1"
                                                        )

                                                        // Fall back to the last value when the selected index is out of range
                                                        listOfAttributes.add(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.let {
                                                                    // For example, with three values, it.size - 1 = 2
                                                                    // picks the third one. values must not be empty
                                                                    // here, because index -1 would throw again from
                                                                    // inside this catch.
                                                                    it.get(
                                                                        it.size - 1
                                                                    )?.value
                                                                }.toString(),
                                                                metricItem.values?.let { it.get(it.size - 1)?.presetId }!!
                                                            )

                                                        )
                                                        selectedItemAttrubits?.selectedItemSpinner(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.let {
                                                                    it.get(
                                                                        it.size - 1
                                                                    )?.value
                                                                }.toString(),
                                                                metricItem.values?.let { it.get(it.size - 1)?.presetId }!!
                                                            ),
                                                            holder.absoluteAdapterPosition, metric.type
                                                        )
                                                    }
                                                } else if ((item.get(position) as Metric).type == "Enumeration") {
                                                    // Rows before position 5 use position1 directly as
                                                    // an index into values, so the spinner's entries
                                                    // must line up one to one with values.
                                                    listOfAttributes.add(
                                                        Attributes(
                                                            "0",
                                                            metricItem.id.toInt(),
                                                            metricItem.values?.get(position1)?.value.toString(),
                                                            metricItem.values?.get(position1)?.presetId!!
                                                        )

                                                    )
                                                    // The same Attributes is built twice, once for the
                                                    // local record and once for the report, so both
                                                    // always hold equal content for a given pick.
                                                    selectedItemAttrubits?.selectedItemSpinner(
                                                        Attributes(
                                                            "0",
                                                            metricItem.id.toInt(),
                                                            metricItem.values?.get(position1)?.value.toString(),
                                                            metricItem.values?.get(position1)?.presetId!!
                                                        ),
                                                        holder.absoluteAdapterPosition, metric.type
                                                    )
                                                } else {
                                                    listItemsToRetItem.add(
                                                        ItemReEntity(
                                                            name.toString(),
                                                            parent?.selectedItem.toString(),
                                                            "-1"
                                                        )
                                                    )
                                                }
                                            }

                                            override fun onNothingSelected(p0: AdapterView<*>?) {

                                            }

                                        }
                                    // Returning false on touch-up lets the Spinner still open its
                                    // drop-down after the listener has been swapped in.
                                    return false
                                }
                            }


                            // Other actions also pass through untouched, so presses and drags
                            // reach the Spinner as usual.
                            return false
                        }
                    })
            }
        } else if (holder.itemView.getTag() == "spinner") {
            // If the item is not a Metric, the cast in the type check throws ClassCastException,
            // and the catch below installs a touch-up listener without that check.
            try {
                // On a spinner row, the listener is attached only for Enumeration metrics. Other
                // spinner rows keep whatever touch listener their recycled view already had.
                if ((item.get(position) as Metric).type == "Enumeration") {
                    holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner)
                        .setOnTouchListener(object : View.OnTouchListener {
                            // The same touch-up installation as in the input branch: each lift of
                            // the finger replaces the spinner's selection listener with a fresh
                            // one bound to this row.
                            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                                when (event?.action) {
                                    MotionEvent.ACTION_UP -> {
                                        Timber.e("SelectedItemPosition:cliked main")

                                        (holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner)
                                            .findViewById<AppCompatSpinner>(R.id.spinner) as Spinner)
                                            .findViewById<AppCompatSpinner>(R.id.spinner)
                                            .onItemSelectedListener =
                                            object : AdapterView.OnItemSelectedListener {
                                                override fun onItemSelected(
                                                    parent: AdapterView<*>?,
                                                    view: View?,
                                                    position1: Int,
                                                    id: Long
                                                ) {

                                                    Log.e(
                                                        "GenericAdapter",
                                                        "selectedItemAttrubits: " + parent
                                                    )
                                                    if (position == 3) {
                                                        ISREQUEST.value = position1 == 1
                                                    }
                                                    // The Metric is taken at the bind-time position,
                                                    // while the report passes the holder's current
                                                    // absolute position.
                                                    val metric = listItems.get(position)
                                                    var metricItem = metric as Metric
                                                    var name = metricItem.name

                                                    // Every Enumeration selection is added to
                                                    // listOfAttributes and reported here only; the
                                                    // chain below is then skipped.
                                                    if ((item.get(position) as Metric).type == "Enumeration") {

                                                        Log.e(
                                                            "TAG",
                                                            "onItemSelected: here " + "yes"
                                                        )
                                                        // position1 indexes values directly, with no
                                                        // fallback to the last value on this path.
                                                        listOfAttributes.add(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.get(position1)?.value.toString(),
                                                                metricItem.values?.get(position1)?.presetId!!
                                                            )

                                                        )
                                                        selectedItemAttrubits?.selectedItemSpinner(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.get(position1)?.value.toString(),
                                                                metricItem.values?.get(position1)?.presetId!!
                                                            ),
                                                            holder.absoluteAdapterPosition, metric.type
                                                        )
                                                    } else if (holder.getAdapterPosition() >= 5
                                                        && (item.get(position) as Metric).type == "Enumeration"
                                                    ) {
                                                        try {
                                                            listOfAttributes.add(
                                                                Attributes(
                                                                    "0",
                                                                    metricItem.id.toInt(),
                                                                    metricItem.values?.get(
                                                                        position1
                                                                    )?.value.toString(),
                                                                    metricItem.values?.get(
                                                                        position1
                                                                    )?.presetId!!
                                                                )

                                                            )
                                                            selectedItemAttrubits?.selectedItemSpinner(
                                                                Attributes(
                                                                    "0",
                                                                    metricItem.id.toInt(),
                                                                    metricItem.values?.get(
                                                                        position1
                                                                    )?.value.toString(),
                                                                    metricItem.values?.get(
                                                                        position1
                                                                    )?.presetId!!
                                                                ),
                                                                holder.absoluteAdapterPosition,
                                                                metric.type
                                                            )
                                                        } catch (e: IndexOutOfBoundsException) {

                                                            // Fall back to the last value when the selected index is out of range
                                                            listOfAttributes.add(
                                                                Attributes(
                                                                    "0",
                                                                    metricItem.id.toInt(),
                                                                    metricItem.values?.let {
                                                                        it.get(
                                                                            it.size - 1
                                                                        )?.value
                                                                    }.toString(),
                                                                    metricItem.values?.let { it.get(it.size - 1)?.presetId }!!
                                                                )

                                                            )
                                                            selectedItemAttrubits?.selectedItemSpinner(
                                                                Attributes(
                                                                    "0",
                                                                    metricItem.id.toInt(),
                                                                    metricItem.values?.let {
                                                                        it.get(
                                                                            it.size - 1
                                                                        )?.value
                                                                    }.toString(),
                                                                    metricItem.values?.let { it.get(it.size - 1)?.presetId }!!
                                                                ),
                                                                holder.absoluteAdapterPosition,
                                                                metric.type
                                                            )
                                                        }
                                                    } else if ((item.get(position) as Metric).type == "Enumeration") {
                                                        Log.e(
                                                            "TAG",
                                                            "onItemSelected: here " + "yes"
                                                        )
                                                        listOfAttributes.add(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.get(
                                                                    position1
                                                                )?.value.toString(),
                                                                metricItem.values?.get(
                                                                    position1
                                                                )?.presetId!!
                                                            )

                                                        )
                                                        selectedItemAttrubits?.selectedItemSpinner(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.get(
                                                                    position1
                                                                )?.value.toString(),
                                                                metricItem.values?.get(
                                                                    position1
                                                                )?.presetId!!
                                                            ),
                                                            holder.absoluteAdapterPosition,
                                                            metric.type
                                                        )
                                                    } else {
                                                        Log.e(
                                                            "TAG",
                                                            "onItemSelected: here " + " no"
                                                        )
                                                        listItemsToRetItem.add(
                                                            ItemReEntity(
                                                                name.toString(),
                                                                parent?.selectedItem.toString(),
                                                                "-1"
                                                            )
                                                        )
                                                    }
                                                }

                                                override fun onNothingSelected(p0: AdapterView<*>?) {
                                                }
                                            }
                                        return false
                                    }
                                }
                                return false
                            }
                        })
                }
            } catch (e: ClassCastException) {
                // Fallback for an item that failed the Metric cast. It attaches the touch-up
                // listener to the spinner without first checking the Enumeration type.
                holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner)
                    .setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            when (event?.action) {
                                MotionEvent.ACTION_UP -> {
                                    Timber.e("SelectedItemPosition:cliked main")

                                    (holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner)
                                        .findViewById<AppCompatSpinner>(R.id.spinner) as Spinner)
                                        .findViewById<AppCompatSpinner>(R.id.spinner)
                                        .onItemSelectedListener =
                                        object : AdapterView.OnItemSelectedListener {
                                            override fun onItemSelected(
                                                parent: AdapterView<*>?,
                                                view: View?,
                                                position1: Int,
                                                id: Long
                                            ) {


                                                if (position == 3) {
                                                    ISREQUEST.value = position1 == 1
                                                }
                                                val metric = listItems.get(position)
                                                var metricItem = metric as Metric
                                                var name = metricItem.name

                                                if ((item.get(position) as Metric).type == "Enumeration") {

                                                    Log.e(
                                                        "TAG",
                                                        "onItemSelected: here " + "yes"
                                                    )
                                                    listOfAttributes.add(
                                                        Attributes(
                                                            "0",
                                                            metricItem.id.toInt(),
                                                            metricItem.values?.get(position1)?.value.toString(),
                                                            metricItem.values?.get(position1)?.presetId!!
                                                        )

                                                    )
                                                    selectedItemAttrubits?.selectedItemSpinner(
                                                        Attributes(
                                                            "0",
                                                            metricItem.id.toInt(),
                                                            metricItem.values?.get(position1)?.value.toString(),
                                                            metricItem.values?.get(position1)?.presetId!!
                                                        ),
                                                        holder.absoluteAdapterPosition, metric.type
                                                    )
                                                }
                                                if (holder.getAdapterPosition() >= 5
                                                    && (item.get(position) as Metric).type == "Enumeration"
                                                ) {
                                                    try {
                                                        listOfAttributes.add(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.get(
                                                                    position1
                                                                )?.value.toString(),
                                                                metricItem.values?.get(
                                                                    position1
                                                                )?.presetId!!
                                                            )

                                                        )
                                                        selectedItemAttrubits?.selectedItemSpinner(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.get(
                                                                    position1
                                                                )?.value.toString(),
                                                                metricItem.values?.get(
                                                                    position1
                                                                )?.presetId!!
                                                            ),
                                                            holder.absoluteAdapterPosition,
                                                            metric.type
                                                        )
                                                    } catch (e: IndexOutOfBoundsException) {

                                                        // Fall back to the last value when the selected index is out of range
                                                        listOfAttributes.add(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.let {
                                                                    it.get(
                                                                        it.size - 1
                                                                    )?.value
                                                                }.toString(),
                                                                metricItem.values?.let { it.get(it.size - 1)?.presetId }!!
                                                            )

                                                        )
                                                        selectedItemAttrubits?.selectedItemSpinner(
                                                            Attributes(
                                                                "0",
                                                                metricItem.id.toInt(),
                                                                metricItem.values?.let {
                                                                    it.get(
                                                                        it.size - 1
                                                                    )?.value
                                                                }.toString(),
                                                                metricItem.values?.let { it.get(it.size - 1)?.presetId }!!
                                                            ),
                                                            holder.absoluteAdapterPosition,
                                                            metric.type
                                                        )
                                                    }
                                                } else if ((item.get(position) as Metric).type == "Enumeration") {
                                                    Log.e(
                                                        "TAG",
                                                        "onItemSelected: here " + "yes"
                                                    )
                                                    listOfAttributes.add(
                                                        Attributes(
                                                            "0",
                                                            metricItem.id.toInt(),
                                                            metricItem.values?.get(position1)?.value.toString(),
                                                            metricItem.values?.get(position1)?.presetId!!
                                                        )

                                                    )
                                                    selectedItemAttrubits?.selectedItemSpinner(
                                                        Attributes(
                                                            "0",
                                                            metricItem.id.toInt(),
                                                            metricItem.values?.get(position1)?.value.toString(),
                                                            metricItem.values?.get(position1)?.presetId!!
                                                        ),
                                                        holder.absoluteAdapterPosition, metric.type
                                                    )
                                                } else {
                                                    Log.e(
                                                        "TAG",
                                                        "onItemSelected: here " + " no"
                                                    )
                                                    listItemsToRetItem.add(
                                                        ItemReEntity(
                                                            name.toString(),
                                                            parent?.selectedItem.toString(),
                                                            "-1"
                                                        )
                                                    )
                                                }
                                            }

                                            override fun onNothingSelected(p0: AdapterView<*>?) {

                                            }

                                        }
                                    return false
                                }
                            }


                            return false
                        }
                    })
            }

        }
        (holder as IGenericBinder<T>).bind(listItems.get(position))

    }

    /**
     * The count comes straight from listItems, so a change made through clear() or by the caller
     * shows here even before any notify call reaches the RecyclerView.
     */
    override fun getItemCount(): Int {
        return listItems.size
    }

    // Get item per position.
    fun getItem(position: Int): T {
        // Throws IndexOutOfBoundsException for a position outside the list, and makes no Metric
        // cast.
        return listItems.get(position)
    }

    /**
     * Returns the live list, not a copy. Its entries keep changing as the user types, and changes
     * the caller makes go into the adapter's own record.
     */
    fun getReItemList(): MutableList<ItemReEntity> {
        return listItemsToRetItem
    }

    /**
     * Also the live list. Because every spinner pick appends, the same attribute id can appear
     * several times, in the order the picks happened.
     */
    fun getReItemListAttributes(): MutableList<Attributes> {
        return listOfAttributes
    }

    /**
     * Returns a layout resource id as the view type, which onCreateViewHolder inflates directly.
     * Rows with the same layout share one pool of recycled holders, which is why binding resets
     * hint visibility and filters.
     */
    override fun getItemViewType(position: Int): Int {
        return getLayoutId(position, listItems.get(position))
    }

    /**
     * Must return a valid layout resource id for the item at position, because the value doubles
     * as the view type and is inflated as is.
     */
    protected abstract fun getLayoutId(position: Int, obj: T): Int


    /**
     * Replaces every filter on the field with a single length cap. For example, limitLength(60)
     * truncates a pasted 80-character text to its first 60 characters. As a member extension, it
     * is callable only where this adapter is the receiver in scope, as in onBindViewHolder.
     */
    fun EditText.limitLength(maxLength: Int) {
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

}
