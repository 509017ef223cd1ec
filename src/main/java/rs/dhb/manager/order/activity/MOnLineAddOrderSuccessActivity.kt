/*
 * Shows the order price and one order number line per split, taken from the extras that start
 * sets.
 */
package rs.dhb.manager.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import rs.dhb.manager.order.model.MOnLineSubmitModel

/** Tells the price and the numbers of the orders just placed. */
class MOnLineAddOrderSuccessActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The data extra is required, so a launch without it fails on this cast.
        val data = intent.getSerializableExtra(EXTRA_DATA) as MOnLineSubmitModel.Data
        setContentView(TextView(this).apply {
            // The price text is shown as given after ¥. Two splits give two order number lines, in
            // list order.
            text = "下单成功\n金额：¥${intent.getStringExtra(EXTRA_PRICE)}\n" + data.split_lists.joinToString("\n") { "订单号：${it.orders_num}" }
        })
    }

    companion object {
        const val EXTRA_PRICE = "price"
        const val EXTRA_DATA = "data"

        /**
         * Both extras are set here, which is the launch path that onCreate expects.
         */
        fun start(activity: Activity, price: String, data: MOnLineSubmitModel.Data) {
            activity.startActivity(Intent(activity, MOnLineAddOrderSuccessActivity::class.java).putExtra(EXTRA_PRICE, price).putExtra(EXTRA_DATA, data))
        }
    }
}
