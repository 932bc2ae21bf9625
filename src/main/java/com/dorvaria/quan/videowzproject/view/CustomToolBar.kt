/*
 * Inflates the custom_toolbar layout into this bar and styles its back icon, title, text colour
 * and background from XML attributes, with defaults for any that are missing. Callers can later
 * change the title or set one click listener for the whole bar.
 */
package com.dorvaria.quan.videowzproject.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvaria.quan.videowzproject.R.styleable
import com.dorvaria.quan.videowzproject.R

class CustomToolBar(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :LinearLayout(context, attributeSet, defStyleAttr) {

    private var barTitle:TextView? = null
    private var barIcon:ImageView? = null

    init {

        var view = View.inflate(context, R.layout.custom_toolbar, this)
        barTitle = findViewById(R.id.barTitle)
        barIcon = findViewById(R.id.back_icon)

        // The numeric indexes below are positions in the CustomToolBar styleable, so they must
        // follow its declared attribute order. With a null attributeSet, each read returns its
        // default.
        val typeArray = context.obtainStyledAttributes(attributeSet, styleable.CustomToolBar)
        val mBarIcon = typeArray.getResourceId(2, R.drawable.back)
        val mBarTitle = typeArray.getString(3)
       val textColor = typeArray.getResourceId(1, R.color.white)
        val background = typeArray.getResourceId(0,R.color.colorPrimaryDark)
        barIcon!!.setImageResource(mBarIcon)
        barTitle!!.text = mBarTitle
        barTitle!!.setTextColor(resources.getColor(textColor))
        // With a non-null root, View.inflate returns that root, so the background is set on the
        // toolbar itself.
        view.setBackgroundResource(background)
        // Recycling must come after the last read from typeArray.
        typeArray.recycle()
    }

    /**
     * Both shorter constructors lead to the primary one, so init runs once, with defStyleAttr 0.
     */
    constructor(context: Context) :this(context,null)
    constructor(context: Context, attributeSet: AttributeSet?) :this(context,attributeSet,0)

    fun setCustomBarClickListener(listener: View.OnClickListener){
        // The listener covers the whole bar, not only the back icon.
        setOnClickListener(listener)
    }

    fun setCustomBarTitle(content:String)
    {
        barTitle!!.text = content
    }
}
