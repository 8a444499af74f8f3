/*
 * A TextView that loads the hg.ttf asset font into its font property; a null context throws.
 */
package com.lorrilio.nora.Adapters

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

class CustomTextView(context: Context?) : TextView(context) {
    val font: Typeface = Typeface.createFromAsset(context!!.assets, "fonts/hg.ttf")


}
