/*
 * Copies an edited field's text into the fragment variable chosen by pos: 0 is the name, 1 the
 * price, 2 the description and 4 the imperfections. Any other pos, such as 3, is ignored.
 */
package com.torlera.snb.sabri.editProduct

import android.text.Editable
import android.text.TextWatcher
import android.util.Log

class EditProductTextWatcher(val pos:Int,val fragment: EditProductFragment):TextWatcher
{
    override fun afterTextChanged(s: Editable?) {

            if (pos==0){
                // A null Editable gives the string "null", because toString on a nullable receiver
                // returns that.
                fragment.nameVar=s.toString()
            }else if (pos==1){
                fragment.priceVar=s.toString()

            }else if (pos==2){
                fragment.descVar=s.toString()
            }else if (pos==4){
                fragment.imperfectionsVar=s.toString()
            }

    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Logs every edit at error level with the full current text, both before and during the
        // change.
        Log.e("Edit", "beforeTextChanged:"+s )
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        Log.e("Edit", "onTextChanged:"+s )
    }

}
