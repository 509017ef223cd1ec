/*
 * Shows the checkout total that OrderConfirmHelper.refreshTotal stores. The text changes only when
 * refreshData is called, and the context must be the confirm screen.
 */
package rs.dhb.manager.view

import android.content.Context
import android.widget.TextView
import rs.dhb.manager.order.activity.MOnLineConfirmOrderActivity

/** The total of the order on the confirm screen. */
class MOnLineConfirmOrderFooterView(context: Context) : TextView(context) {
    fun refreshData() {
        text = "合计：¥${(context as MOnLineConfirmOrderActivity).checkOutResult.data.aggregatePrice}"
    }
}
