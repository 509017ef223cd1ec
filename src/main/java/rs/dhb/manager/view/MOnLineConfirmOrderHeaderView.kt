/*
 * Builds the address line and two radio groups from the screen's defaults, and writes each choice
 * straight back into those defaults. A change of distribution mode asks the listener for new
 * freight. A change of invoice type asks only for a new price, because the tax rate depends on
 * nothing but the invoice type.
 */
package rs.dhb.manager.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import rs.dhb.manager.order.activity.MOnLineConfirmOrderActivity
import rs.dhb.manager.order.presenter.OrderConfirmHelper

/** The consignee address, distribution mode and invoice type of the order on the confirm screen. */
class MOnLineConfirmOrderHeaderView(context: Context) : LinearLayout(context) {
    /**
     * This stays null until setOnRefershListener is called; choices made before then only change
     * the model.
     */
    private var listener: OnRefershListener? = null

    init {
        orientation = VERTICAL
        // The defaults are read once, when the view is built. If they are null the address shows
        // empty and choices change nothing.
        val info = (context as MOnLineConfirmOrderActivity).defaultInfo?.data
        addView(TextView(context).apply { text = "收货地址：${info?.default_address?.address?.consignee_address ?: ""}" })
        // linkedMapOf keeps delivery first. Tests find the buttons by these tag values.
        addView(choices(linkedMapOf(OrderConfirmHelper.DELIVERY to "送货", OrderConfirmHelper.SELF_TAKE to "自提"), info?.default_address?.distrib_mode) {
            info?.default_address?.distrib_mode = it
            listener?.onFreightRefresh()
        })
        // These keys are what refreshTotal looks up in invoice_tax.
        addView(choices(linkedMapOf("N" to "不开发票", "P" to "普通发票", "Z" to "增值税发票"), info?.default_invoice?.invoice_type) {
            info?.default_invoice?.invoice_type = it
            listener?.onPriceRefresh()
        })
    }

    /** One button for each value, tagged with it; a tap hands the value on. */
    private fun choices(options: Map<String, String>, checked: String?, onChoose: (String) -> Unit) = RadioGroup(context).apply {
        orientation = HORIZONTAL
        for ((value, name) in options) addView(RadioButton(context).apply {
            text = name
            tag = value
            isChecked = value == checked
            // This is a click listener, so tapping the button that is already chosen calls
            // onChoose again.
            setOnClickListener { onChoose(value) }
        })
    }

    fun setOnRefershListener(listener: OnRefershListener) {
        this.listener = listener
    }

    interface OnRefershListener {
        fun onFreightRefresh()

        fun onPriceRefresh()
    }
}
