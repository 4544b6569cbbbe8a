/*
 * A LinearLayout panel that inflates the graffiti layout, wraps a GraffitiDrawView and turns its
 * point changes into a running cost text. The setters pass gift config, price, pic id and product
 * id down to the draw view, and setGiftGraffiti also stores the minimum count used in the reset
 * hint. The close and delete buttons both reset the panel, close also hides it, and listener
 * callbacks report close, clear and first touch. The first-touch callback fires once, until
 * resetGraffitiView clears isGraffiti.
 */
package com.dalvevio.gift.view.graffiti

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.dalvevio.gift.R
import com.dalvevio.gift.bean.GiftGraffiti

class GraffitiView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attributeSet, defStyleAttr) {

    private val graffiti_close by lazy { findViewById<View>(R.id.graffiti_close)!! }
    private val graffiti_delete by lazy { findViewById<View>(R.id.graffiti_delete)!! }
    private val graffitiDrawView by lazy { findViewById<GraffitiDrawView>(R.id.graffitiDrawView)!! }
    private val graffiti_touch by lazy { findViewById<View>(R.id.graffiti_touch)!! }
    private val graffiti_desc by lazy { findViewById<TextView>(R.id.graffiti_desc)!! }
    private val graffiti_toolbar by lazy { findViewById<View>(R.id.graffiti_toolbar)!! }

    private var giftGraffiti: GiftGraffiti?=null

    /**
     * Stays 10 until setGiftGraffiti copies least into it, and is only used in the hint text.
     */
    private var minCount:Int =10

    /**
     * Makes touchGraffitiViewListener fire once per drawing session.
     */
    private var isGraffiti: Boolean = false
    /**
     * Replaced by the draw view's list on each point change; outside code can read it but not
     * assign it.
     */
    var positions = ArrayList<GraffitiPosition>()
        private set
    private var graffitiViewListener: GraffitiViewListener? = null

    init {
        isClickable = true
        // Must run before any lazy view below is first read, since findViewById would find nothing
        // and the !! would throw.
        inflate(context, R.layout.view_graffiti_gift, this)

        RxView.clicks(graffiti_close).subscribe {
            resetGraffitiView()
            visibility = View.GONE
            graffitiViewListener?.closeGraffitiViewListener()
        }
        RxView.clicks(graffiti_delete).subscribe {
            resetGraffitiView()
            graffitiViewListener?.cleanGraffitiViewListener()
        }
        graffitiDrawView.setOnPointsChanged {
            positions = it
            // An empty list leaves the touch prompt and the hint text as they are.
            if(it.size > 0) {
                graffiti_touch.visibility = View.GONE
                if(!isGraffiti) {
                    graffitiViewListener?.touchGraffitiViewListener()
                    isGraffiti = true
                }
                // The total is kept as a Long. For example, three points priced 5 each give
                // "需花费15果粒".
                var l:Long=0L
                (0 until positions.size).map{
                    val bean = positions[it]
                    l +=bean.price
                }

                graffiti_desc.text = "需花费" + l + "果粒"
            }
        }
    }

    fun getGraffitiDrawViewHeight(): Int {
        return graffitiDrawView.height
    }

    fun setGraffitiViewListener(graffitiListener: GraffitiViewListener) {
        graffitiViewListener = graffitiListener
    }

    fun resetGraffitiView() {
        graffitiDrawView.visibility = View.VISIBLE
        graffitiDrawView.clear()
        graffiti_touch.visibility =View.VISIBLE
        // For example, with least set to 10 the hint reads "至少需要涂鸦10个才能发送哟~".
        graffiti_desc.text = "至少需要涂鸦" + minCount + "个才能发送哟~"
        graffiti_toolbar.visibility =View.VISIBLE
        isGraffiti = false
    }

    fun setGiftGraffiti(graffitiBean: GiftGraffiti){
        giftGraffiti=graffitiBean
        minCount=graffitiBean.least
        graffitiDrawView.setGiftGraffiti(graffitiBean)
    }

    /**
     * 设置果粒的单价
     */
    fun setPrice(price:Int){
        graffitiDrawView.setPrice(price)
    }

    /**
     * 设置选择的涂鸦pic
     */
    fun setPicId(selectPic:String){
        graffitiDrawView.setPicId(selectPic)
    }

    fun setProductId(productId:String){
        graffitiDrawView.setProductId(productId)
    }

    /**
     * Also drops the gift config, while minCount keeps the last value it was given.
     */
    fun clear(){
        resetGraffitiView()
        isGraffiti =false
        giftGraffiti=null
    }

    interface GraffitiViewListener {
        fun closeGraffitiViewListener()
        fun touchGraffitiViewListener()
        fun cleanGraffitiViewListener()
    }
}
