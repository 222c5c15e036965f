/*
 * Shows a list of Metric rows as editable form fields and collects what the user types or picks
 * into two lists. listItemsToRetItem holds the four fixed fields "name", "description",
 * "Imperfections" and "prices", and listOfAttributes holds every other metric, keyed by metric id.
 * Subclasses choose each row's layout in getLayoutId, and that value is also the view type that
 * onCreateViewHolder inflates; getViewHolder builds the holders. onBindViewHolder binds the row,
 * puts back any value already stored, sets up the input for the row's MetricType, and attaches a
 * listener that writes each edit back and reports it to selectedItemAttrubits. Callers fill the
 * stored values before binding and read the results through getReItemList and
 * getReItemListAttributes.
 */
package com.torlera.snb.sabri.editproductnewversion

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
import com.torlera.snb.mvvm.entities.ProductAttributes
import com.torlera.snb.mvvm.viewholders.MetricInputFieldViewHolder
import com.torlera.snb.mvvm.viewholders.MetricListViewHolder
import com.torlera.snb.others.Consts
import com.torlera.snb.others.Generic.IGenericBinder
import com.torlera.snb.sabri.SelectedAttrubits.SelectedItemAttrubits
import java.util.IllegalFormatConversionException

/**
 * Binding casts every list item to Metric and every holder to IGenericBinder<T> without catching,
 * so the items must be Metric objects and the holders must implement that binder, or
 * onBindViewHolder throws ClassCastException.
 */
@Suppress("PrivatePropertyName")
abstract class GenericAdapterEditUpdate<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>  {



    var ISREQUEST: MutableLiveData<Boolean> = MutableLiveData(false)
    var name : MutableLiveData<String> = MutableLiveData("")
    var description: MutableLiveData<String> = MutableLiveData("")
    var imperfections: MutableLiveData<String> = MutableLiveData("")
    var prices: MutableLiveData<String> = MutableLiveData("")
    /**
     * Values for metrics outside the four fixed ids, one entry per metricId. setReAttributes adds
     * or updates entries here. implentValueIfAlreadyExists reads it back, and it is passed whole
     * to MetricListViewHolder.update.
     */
    var listOfAttributes: MutableList<Attributes> = ArrayList()
    var listItemsToAttributes: MutableList<ProductAttributes> = ArrayList()
    var listItems: MutableList<T> = ArrayList()
    /**
     * Values for the fixed ids "name", "description", "Imperfections" and "prices", one entry per
     * ItemReEntity.id. setReEntityString adds an entry or replaces the existing one.
     */
    var listItemsToRetItem : MutableList<ItemReEntity> = ArrayList()
    /**
     * Every call on this receiver goes through ?., so when it is null, edits are still stored in
     * the lists but nothing is reported.
     */
    var selectedItemAttrubits:(SelectedItemAttrubits)?=null


    /**
     * Leaves all lists empty and the callback null; a caller must supply items through setItems or
     * setItemsFilter before anything shows.
     */
    constructor() {}


    /**
     * Keeps a reference to the caller's list rather than a copy, so AddItem, removeItem and the
     * other mutators change that same list.
     */
    constructor(listItems: MutableList<T> ,selectedItemAttrubits: SelectedItemAttrubits) {
        this.listItems = listItems
        this.selectedItemAttrubits =selectedItemAttrubits
    }

    /**
     * Replaces every filter on the field with a single length filter rather than adding to the
     * existing ones.
     */
    fun EditText.limitLength(maxLength: Int) {
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }
    /**
     * The position argument is ignored; the whole list is swapped and every row is redrawn.
     */
    fun setItems(listItems: MutableList<T>, position: Int) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    /**
     * Stores a reference to the given list and sends no notify, so restored values appear only
     * when rows are next bound. setReEntityString then writes into this same list.
     */
    fun setItemReEntity(listItemsToRetItem: MutableList<ItemReEntity>){
        this.listItemsToRetItem=listItemsToRetItem

    }
    /**
     * Sets listOfAttributes, not listItemsToAttributes, to the given list itself. Edits from
     * setReAttributes land in the caller's list; if that list is read-only, the add or set is
     * dropped quietly.
     */
    fun setItemReAttributes(listItemsToAttributes:MutableList<Attributes> ) {
        listOfAttributes = listItemsToAttributes
    }

    fun setItemReAttributesEdit(listItemsToAttributes:MutableList<ProductAttributes> ) {
        Log.e("TAG", "setItemReAttributes: "+listItemsToAttributes.isEmpty() )
        this.listItemsToAttributes = listItemsToAttributes
    }

    /**
     * Same as setItems: position is ignored and the whole list is redrawn.
     */
    fun setItemsFilter(listItems: MutableList<T>, position: Int) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    /**
     * Drops every item from position to the end. For example, with 5 items and position 2, indices
     * 2 to 4 go and 3 removals are announced. The count is taken before clear() because clearing
     * the sublist shrinks listItems. If position equals the size, nothing is removed; if it is
     * larger, subList throws.
     */
    fun removeIemRange(position: Int ) {
        val removedCount = listItems.size - position
        listItems.subList(position, listItems.size).clear()
        notifyItemRangeRemoved(position, removedCount)
    }


    /**
     * Appends and redraws the whole list rather than announcing one insert.
     */
    fun AddItem(item: T) {
        this.listItems.add(item)
        notifyDataSetChanged()
    }
    /**
     * Removes the first item equal to item, if there is one, and redraws everything.
     */
    fun removeItem(item: T){
        this.listItems.remove(item)
        notifyDataSetChanged()
    }
    fun clearItems(){
        listItems.clear()
        notifyDataSetChanged()
    }
    /**
     * Announces just the single removal, so rows after pos shift without a full rebind.
     */
    fun removeItemAt(pos: Int) {
        listItems.removeAt(pos)
        notifyItemRemoved(pos)
    }
    /**
     * Sends no notify, so the RecyclerView keeps showing the old rows until the caller notifies
     * it.
     */
    fun clear() {
        listItems.clear()
    }

    /**
     * The returned value is used both as the view type and as the layout resource that
     * onCreateViewHolder inflates, so it must be a layout id.
     */
    protected abstract fun getLayoutId(position: Int, obj: T): Int
    /**
     * viewType here is the layout id from getLayoutId; the returned holder must implement
     * IGenericBinder<T> for onBindViewHolder.
     */
    abstract fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder
    /**
     * The order of steps matters. The subclass binder runs first, then the price hint, then the
     * spinner restore, and last the type-specific setup, which puts back stored text and only then
     * swaps in the new watcher.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as IGenericBinder<T>).bind(listItems[position])
        val listHasTypeWithEqualIdsm=listItems.distinct()
        // Read once at bind time. The Integer and Decimal watchers report this captured id,
        // whereas the String watcher looks up the id again when it fires.
        val enityId=(listItems[position] as Metric).id
        // Only the "prices" row shows error_frame_title, and only when payment is enabled. Tapping
        // it sends an Attributes named "MessagePRices" with -1 ids to the callback. Every other
        // case sets it to GONE explicitly, because a recycled holder may still show it from an
        // earlier row.
        if(enityId =="prices"){
            if(Consts.ableToRecivePayment){
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.text=Consts.pricesTaxStringText
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.visibility =View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.setOnClickListener {
                    selectedItemAttrubits?.selectedItemAttributes(Attributes("MessagePRices",-1,""
                    ,-1))
                }
            }else{
                holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.visibility =View.GONE
            }
        }else{
            holder.itemView.findViewById<TextView>(R.id.error_frame_title)?.visibility =View.GONE
        }
        // Runs for every row, but it acts only when the holder is a MetricListViewHolder.
        implentValueIfAlreadyExistsSpinner(holder,listOfAttributes)
        when ((listHasTypeWithEqualIdsm[position] as Metric).metricType) {
            //region String
            MetricType.String -> {
                implentValueIfAlreadyExists(holder)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .isVerticalScrollBarEnabled = true
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .isScrollbarFadingEnabled = false
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .setScroller(Scroller(holder.itemView.context))
                // The first row gets a two-line field capped at 60 characters. Later rows get
                // seven lines, no length cap, and the scroll-aware touch listener.
                if (holder.adapterPosition==0){
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .minLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .maxLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).limitLength(60)

                }else{
                    // Lets the focused multi-line field scroll inside the list
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .setOnTouchListener(object : View.OnTouchListener {
                            // While the field has focus, the parent is told not to intercept, so
                            // drags scroll the text instead of the list. An ACTION_SCROLL event
                            // hands control back to the parent and is consumed. In every other
                            // case it returns false, so the EditText still handles the touch
                            // itself.
                            override fun onTouch(v: View?, event: MotionEvent?):Boolean {
                                if (holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                                        ?.hasFocus()!!) {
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
                    // Clears the 60-character filter that a recycled holder may carry over from
                    // row 0.
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).filters = arrayOf<InputFilter>()
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .minLines = 7
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .maxLines = 7
                }

                // Each bind replaces the watcher an earlier bind left on this field; its own reads
                // the row's current position when it fires.
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .replaceTextWatcher(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }
                        override fun afterTextChanged(s: Editable?) {}
                        // The four fixed ids are saved into listItemsToRetItem. Any other id must
                        // parse as an Int, because it becomes the Attributes metricId with preset
                        // 0. This branch stores the text but never calls selectedItemAttrubits. A
                        // ClassCastException drops the edit quietly.
                        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                            try {
                                var itemName=(listItems[holder.absoluteAdapterPosition] as Metric).name
                                val itemTxt=(listItems[holder.absoluteAdapterPosition] as Metric).id
                                val item=listItems[holder.absoluteAdapterPosition] as Metric
                                Log.e("TAG", "onTextChanged: $charSequence", )
                                when (item.id) {
                                    "name" -> {
                                        setReEntityString(itemTxt, itemName, charSequence, holder.adapterPosition)
                                    }
                                    "description" -> {
                                        setReEntityString(itemTxt, itemName, charSequence, holder.adapterPosition)
                                    }
                                    "Imperfections" -> {
                                        setReEntityString(itemTxt, itemName, charSequence, holder.adapterPosition)
                                    }
                                    "prices" -> {
                                        setReEntityString(itemTxt, itemName, charSequence, holder.adapterPosition)
                                    }
                                    else -> {
                                        setReAttributes(Attributes(item.name.toString(), item.id.toInt(),charSequence.toString(),0))
                                    }
                                }
                                // The price hint shows the typed amount times Consts.taxValue,
                                // rounded to a whole number. For example, 100 with a taxValue of
                                // 0.5 gives 50.0, shown as "50".
                                if(item.id == "prices") {
                                    if(Consts.ableToRecivePayment){
                                        try {
                                            // Empty or non-numeric text leaves the hint as it is.
                                            val f = charSequence.toString().toDoubleOrNull()?.times(Consts.taxValue) ?: return
                                            holder.itemView.findViewById<TextView>(R.id.error_frame_title).text =
                                                String.format("%.0f", f.toDouble())
                                            holder.itemView.findViewById<TextView>(R.id.error_frame_title).visibility =
                                                View.VISIBLE
                                        }catch (e:IllegalFormatConversionException){

                                        }
                                    }
                                }
                            }catch (e:ClassCastException){}
                        }
                    })
            }
            // Same field setup as String, but the watcher goes through setTextToObject, reports
            // every change to selectedItemAttrubits, and has no price hint.
            MetricType.StringLong -> {
                // Captured at bind time and used as the reported id in every later text change
                // from this bind.
                val itemTxt=(listItems[holder.absoluteAdapterPosition] as Metric).id
                implentValueIfAlreadyExists(holder)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .isVerticalScrollBarEnabled = true
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .isScrollbarFadingEnabled = false
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .setScroller(Scroller(holder.itemView.context))
                if (holder.adapterPosition==0){
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .minLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .maxLines = 2
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).limitLength(60)

                }else{
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .setOnTouchListener(object : View.OnTouchListener {
                            override fun onTouch(v: View?, event: MotionEvent?):Boolean {
                                if (holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                                        ?.hasFocus()!!) {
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
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text).filters = arrayOf<InputFilter>()
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .minLines = 7
                    holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                        .maxLines = 7

                }
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .replaceTextWatcher(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }
                        override fun afterTextChanged(s: Editable?) {}
                        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                            // Saves the text into the matching list first, then returns the row's
                            // name and Metric for the report below.
                            val initTextToObject= setTextToObject(holder, charSequence)
                            val itemName: String? = initTextToObject.first
                            val item: Metric = initTextToObject.second
                            // The report carries the holder's current adapterPosition, the id
                            // captured at bind, the row name, the text, and the metric type.
                            selectedItemAttrubits?.selectedItemText(holder.adapterPosition,ItemReEntity(itemTxt,itemName.toString(),charSequence.toString()),item.type)
                        }


                    })
            }
            //region Integer
            MetricType.Integer -> {
                // Number-only keyboard; the watcher stores and reports each change and recomputes
                // the price hint.
                implentValueIfAlreadyExists(holder)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .inputType =
                    InputType.TYPE_CLASS_NUMBER
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .replaceTextWatcher(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }
                        override fun afterTextChanged(s: Editable?) {}
                        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                            try {
                                val initTextToObject= setTextToObject(holder, charSequence)
                                val itemName: String? = initTextToObject.first
                                val item: Metric = initTextToObject.second
                                // Reports enityId captured when the row was bound, while
                                // setTextToObject stores under the id it reads when the listener
                                // fires.
                                selectedItemAttrubits?.selectedItemText(holder.adapterPosition,ItemReEntity(enityId,itemName.toString(),charSequence.toString()),item.type)
                                Log.e("TAG", "onTextChanged: $charSequence", )
                                if(item.id == "prices") {
                                    if(Consts.ableToRecivePayment){
                                        // Blank or whitespace-only text resets the hint label
                                        // instead of computing a figure.
                                        if (!charSequence?.trim().isNullOrEmpty()) {
                                            // Unlike the other branches, this adds the tax on top
                                            // of the amount. For example, 100 with a taxValue of
                                            // 0.5 gives 150.0, shown as pricesTaxText followed by
                                            // "150.0".
                                            val f = charSequence.toString().toFloat() + Consts.taxValue * charSequence.toString().toFloat()
                                            Log.e("TAG", "onTextChanged: $f")
                                            holder.itemView.findViewById<TextView>(R.id.error_frame_title).text =
                                                Consts.pricesTaxText + String.format("%.1f", f)
                                            holder.itemView.findViewById<TextView>(R.id.error_frame_title).visibility =
                                                View.VISIBLE
                                        } else {
                                            // Resets only the text; the label's visibility is left
                                            // as it was.
                                            holder.itemView.findViewById<TextView>(R.id.error_frame_title).text =
                                                Consts.pricesTaxStringText
                                        }
                                    }
                                }
                            }catch (e:ClassCastException){}
                        }
                    })
            }
            //region Decimal
            MetricType.Decimal -> {
                // The decimal keyboard allows a decimal point; storing and reporting happen before
                // the price hint.
                implentValueIfAlreadyExists(holder)
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                holder.itemView.findViewById<TextInputEditText>(R.id.email_edit_text)
                    .replaceTextWatcher(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }
                        override fun afterTextChanged(s: Editable?) {}
                        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                            val initTextToObject= setTextToObject(holder, charSequence)
                            val itemName: String? = initTextToObject.first
                            val item: Metric = initTextToObject.second
                            Log.e("TAG", "onTextChanged: $charSequence", )
                            selectedItemAttrubits?.selectedItemText(holder.adapterPosition,ItemReEntity(enityId,itemName.toString(),charSequence.toString()),item.type)
                            if(item.id == "prices") {
                                if(Consts.ableToRecivePayment){
                                    // This return leaves onTextChanged after the value has already
                                    // been stored and reported, so only the hint update is
                                    // skipped.
                                    val f = charSequence.toString().toDoubleOrNull()?.times(Consts.taxValue) ?: return
                                    holder.itemView.findViewById<TextView>(R.id.error_frame_title).text =
                                        String.format("%.0f", f.toDouble())
                                    holder.itemView.findViewById<TextView>(R.id.error_frame_title).visibility =
                                        View.VISIBLE
                                }
                            }
                        }
                    })
            }
            //region Enumeration
            MetricType.Enumeration->{
                // The metric is taken at bind-time position and captured by the listeners below,
                // so selections refer to that item even if rows move later.
                val itemMetric = (listItems[position] as Metric)
                implentValueIfAlreadyExistsSpinner(holder,listOfAttributes)

                    // The selection listener from this bind is installed only when a touch ends.
                    // Selections made before this row is first touched, such as a value restored
                    // by update, do not reach it. Returning false lets the spinner still open its
                    // dropdown.
                    holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner).setOnTouchListener(object :View.OnTouchListener{
                    override fun onTouch(p0: View?, event: MotionEvent?): Boolean {
                        if ((event != null) && (event.action == MotionEvent.ACTION_UP)) {
                            // View.findViewById checks the view itself first, so both lookups
                            // return the same spinner.
                            val spinner = holder.itemView.findViewById<AppCompatSpinner>(R.id.spinner).findViewById<android.widget.Spinner>(
                                    R.id.spinner
                                )

                            spinner.findViewById<AppCompatSpinner>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                // position is the spinner index, used to look up presetId in
                                // itemMetric.values, so values must have an entry with a presetId
                                // at every index. The stored value is the spinner's displayed
                                // text, while the callback gets the value field from values.
                                override fun onItemSelected(adapter: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                                    itemMetric.name
                                    setReAttributes(Attributes(itemMetric.name.toString(), itemMetric.id.toInt(),
                                        spinner.selectedItem.toString(),itemMetric.values?.get(position)?.presetId!!)
                                    )
                                    selectedItemAttrubits?.selectedItemSpinner(Attributes(itemMetric.name.toString(), itemMetric.id.toInt(),
                                        "${itemMetric.values?.get(position)?.value}",itemMetric.values?.get(position)?.presetId!!),holder.absoluteAdapterPosition,itemMetric.type)

                                }

                                override fun onNothingSelected(p0: AdapterView<*>?) {

                                }
                            }
                            return false
                        }
                        return false
                    }
                })

            }
            else -> {
            }
        }
    }
    /**
     * Does nothing for holders that are not MetricListViewHolder, and ignores a ClassCastException
     * thrown by update.
     */
    private fun implentValueIfAlreadyExistsSpinner(holder: RecyclerView.ViewHolder, listItems:MutableList<Attributes>){

            if (holder is MetricListViewHolder){
                try {
                    holder.update(listItems)
                }catch (e:ClassCastException){

                }
            }

    }
    /**
     * Runs two passes, and each match calls update, so the last match wins; matches from
     * listOfAttributes come after and override earlier ones. For example, a row with id "name"
     * picks up the ItemReEntity whose id is "name". A row with id "12" picks up Attributes with
     * metricId 12, because its string form is "12". Only MetricInputFieldViewHolder rows are
     * updated.
     */
    private fun implentValueIfAlreadyExists(holder: RecyclerView.ViewHolder){
        for (item in listItemsToRetItem){
                if(item.name == (listItems[holder.layoutPosition] as Metric).id || item.id == (listItems[holder.layoutPosition] as Metric).id){
                        if (holder is MetricInputFieldViewHolder){
                            holder.update(item.itemTxt,(listItems[holder.layoutPosition] as Metric).id)
                        }

                }


        }

            for(item in listOfAttributes){
                Log.e("TAG", "listItemsToAttributes : "+item.productId )
                Log.e("TAG", "listItemsToAttributes : "+ (listItems[holder.layoutPosition] as Metric).name )
                if(item.metricId.toString() ==(listItems[holder.layoutPosition] as Metric).name ||item.metricId.toString() ==(listItems[holder.layoutPosition] as Metric).id ||item.productId.toString()==(listItems[holder.layoutPosition] as Metric).name){
                    if (holder is MetricInputFieldViewHolder){
                        holder.update(item.value,(listItems[holder.layoutPosition] as Metric).id)
                    }
                }

        }

    }

    /**
     * Reads the row at its position when the listener fires. It sends the four fixed ids to
     * setReEntityString and every other id, parsed as Int with preset 0, to setReAttributes, then
     * returns the name and metric to the caller.
     */
    private fun setTextToObject(holder: RecyclerView.ViewHolder,charSequence: CharSequence?) : Pair<String?, Metric> {
        val itemName= (listItems[holder.absoluteAdapterPosition] as Metric).name
        val itemTxt=(listItems[holder.absoluteAdapterPosition] as Metric).id
        val item=listItems[holder.absoluteAdapterPosition] as Metric
        Log.e("TAG", "onTextChanged: $charSequence", )
        when (item.id) {
            "name" -> {
                setReEntityString(itemTxt,itemName,charSequence,holder.adapterPosition)
            }
            "description" -> {
                setReEntityString(itemTxt,itemName,charSequence,holder.adapterPosition)
            }
            "Imperfections" -> {
                setReEntityString(itemTxt,itemName,charSequence,holder.adapterPosition)
            }
            "prices" -> {
                setReEntityString(itemTxt,itemName,charSequence,holder.adapterPosition)
            }
            else -> {
                setReAttributes(Attributes(item.name.toString(), item.id.toInt(),charSequence.toString(),0))
            }
        }
        return Pair(itemName, item)
    }

    /**
     * Inserts a new entry or replaces the one with the same id. For example, a second edit of
     * "description" replaces the entry at its existing index, so the list size stays the same.
     */
    private fun setReEntityString(itemTxt:String,itemName:String?, charseqe: CharSequence?, position: Int){
        val indexWanted=listItemsToRetItem.indexOfFirst { it.id == itemTxt }
        if(indexWanted == -1){
            listItemsToRetItem.add(
                ItemReEntity(
                    itemTxt,
                    itemName.toString(),
                    charseqe.toString()
                )
            )
        }else{
            listItemsToRetItem.set(
                indexWanted,
                ItemReEntity(
                    itemTxt,
                    itemName.toString(),
                    charseqe.toString()
                )
            )
        }
    }
     /**
      * Inserts or updates by metricId. On a match, only value is copied into the existing object
      * in place, so its other fields, such as presetId, stay as they were. Because apply mutates
      * the object before set, the new value lands even when a read-only list throws on set.
      */
     private fun setReAttributes(attributes: Attributes){
         Log.e("TAG", "setReEntityString: $attributes", )
        val indexWanted=listOfAttributes.indexOfFirst {
            Log.e("TAG", "setReEntityString is : $it", )
           it.metricId==attributes.metricId}
        if(indexWanted == -1){
            try {
                listOfAttributes.add(attributes)
            }catch (e:UnsupportedOperationException){

            }
        }else{
            val setObject =listOfAttributes[indexWanted].apply { value=attributes.value }
            try {
                listOfAttributes.set(indexWanted,setObject)
            }catch (e:UnsupportedOperationException){

            }
        }
    }
    override fun getItemCount(): Int {
        return listItems.size
    }
    fun getItem(position: Int): T {
        return listItems[position]
    }
    /**
     * Returns the live list, so edits made after this call are visible to the caller.
     */
    fun getReItemList(): List<ItemReEntity> {
        return listItemsToRetItem
    }
    fun getReItemListAttributes(): List<Attributes> {
        return listOfAttributes
    }
    override fun getItemViewType(position: Int): Int {
        return getLayoutId(position, listItems[position])
    }

    /**
     * viewType is the layout resource from getLayoutId; attachToRoot is false because RecyclerView
     * attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val convertView = inflater.inflate(viewType, parent, false)
        return getViewHolder(convertView, viewType)
    }

    /**
     * This overload takes no arguments and does nothing; removeIemRange calls the two-argument
     * notifyItemRangeRemoved from RecyclerView.Adapter, not this one.
     */
    fun notifyItemRangeRemoved() {

    }
}
