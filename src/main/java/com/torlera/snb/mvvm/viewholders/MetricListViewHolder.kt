/*
 * Shows a Metric as a titled spinner row. bind stores the Metric in current, rebuilds the
 * spinner's adapter from the Metric's values and hides the icon. The selection listener keeps the
 * chosen item's displayed text in selectedValue. update finds the Attributes entry whose metricId,
 * as a string, equals current's id, then selects each spinner item equal to that entry's value;
 * before any bind, current is null and update does nothing.
 */
package com.torlera.snb.mvvm.viewholders

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.Metric
import com.torlera.snb.others.Generic.IGenericBinder

class MetricListViewHolder(itemView: View, private val isForFilter: Boolean = false) : RecyclerView.ViewHolder(itemView), IGenericBinder<Metric> {
    private var mSpinner: AppCompatSpinner? = itemView.findViewById(R.id.spinner)
    private var mTitle: TextView? = itemView.findViewById(R.id.title)
    private var mIcon: ImageView? = itemView.findViewById(R.id.icon)

    var current:Metric?= null

    var selectedValue = ""


    override fun bind(data: Metric) {
        this.current=data

        initSpinner(data)

        mTitle?.text = data.name

        mIcon?.visibility = View.GONE

    }

    private fun initSpinner(data: Metric) {
        val values = mutableListOf<String>()
        // In filter mode a leading "None" entry sits at position 0 and shifts every metric value
        // down by one position.
        if (isForFilter) {
            values.add("None")
        }
        // Both branches build the same label, so each value shows as value, space, unit; for
        // example value 5 with unit kg becomes "5 kg". Null values leave only the optional "None"
        // entry.
        data.values?.forEach {
            if (this.isForFilter) {
                values.add(it.value + " " + data.unit)
            } else {
                values.add(it.value + " " + data.unit)
            }
        }

        val ad = ArrayAdapter(
            itemView.context,
            android.R.layout.simple_spinner_item,
            values
        )

        ad.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

        mSpinner!!.adapter = ad

        mSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                // Keeps the displayed label, such as "5 kg", not the raw value or the position.
                selectedValue =  parent.getItemAtPosition(position).toString()

            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
    }


    fun update(values: MutableList<Attributes>) {
        // An IndexOutOfBoundsException anywhere in the lookup is swallowed, leaving the current
        // selection as it was.
        try {
        if (current!=null){
            values.firstOrNull { it.metricId.toString() == current!!.id }?.let { po ->
                val pos = values.indexOf(po)

                if (pos!= -1){
                    val spinner = mSpinner ?: return
                    // Every matching item is selected in turn, so if several match, the last one
                    // stays selected.
                    for(i in 0 until spinner.count){
                        if (spinner.adapter.getItem(i) == values[pos].value){
                            spinner.setSelection(i,true)
                        }
                    }
                }

            }
        }
        } catch (e:IndexOutOfBoundsException){}
    }
}
