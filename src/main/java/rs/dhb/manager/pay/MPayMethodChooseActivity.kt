/*
 * Displays the number of the order awaiting payment, read from the ordersNum extra, as the
 * screen's only view.
 */
package rs.dhb.manager.pay

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Shows the order to be paid; the payment itself is not part of this app. */
class MPayMethodChooseActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "待支付订单：${intent.getStringExtra("ordersNum")}" })
    }
}
