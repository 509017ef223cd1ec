/*
 * Opens the confirm screen with a checkout built in the test, then checks totals, submission and
 * the next screen against OrderServer. Each split's goods amount is price × number, and only
 * invoice type P carries tax, at 3%. The expected totals imply freight of 10 per split under
 * delivery and 0 for self take. Customer 3 is refused until self take is chosen, which shows they
 * have no usable address.
 */
package rs.dhb.manager.order.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.rs.dhb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rs.dhb.manager.ServerTest
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem
import rs.dhb.manager.home.model.CommonMCustom
import rs.dhb.manager.order.model.MOnlineChekOutModel
import rs.dhb.manager.pay.MPayMethodChooseActivity

@RunWith(RobolectricTestRunner::class)
class MOnLineConfirmOrderActivityTest : ServerTest() {
    /**
     * Only the fields the screen reads are filled. Price and number are strings, which the helper
     * parses.
     */
    private fun goods(goodsId: String, optionsId: String, name: String, price: String, number: String) = MOnlineCartGoodsItem().apply {
        goods_id = goodsId
        options_id = optionsId
        goods_name = name
        this.price = price
        this.number = number
    }

    /** Opens the screen for customer [clientId] with one split of goods for each list given. */
    private fun open(clientId: String, vararg splits: List<MOnlineCartGoodsItem>): MOnLineConfirmOrderActivity {
        // Makes this customer current on the server, so the defaults and freight are answered for
        // them.
        server.current = server.customers.first { it["client_id"] == clientId }
        val checkOut = MOnlineChekOutModel().apply {
            // has_split is true only from two lists up.
            data.has_split = splits.size > 1
            data.invoice_tax["P"] = 0.03
            // Split ids are s0, s1 and so on by position, which is how freight answers are matched
            // back.
            splits.forEachIndexed { i, list -> data.split_lists.add(MOnlineChekOutModel.Split().apply { split_id = "s$i"; goods_list.addAll(list) }) }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MOnLineConfirmOrderActivity::class.java)
            .putExtra(MOnLineConfirmOrderActivity.EXTRA_DATA_IN, checkOut)
            .putExtra(MOnLineConfirmOrderActivity.EXTRA_DATA_CUSTOM, CommonMCustom().apply { client_id = clientId })
        val activity = Robolectric.buildActivity(MOnLineConfirmOrderActivity::class.java, intent).setup().get()
        // Opening counts as done once the price shows, meaning the first total has been computed.
        waitUntil { activity.priceTv().text.isNotEmpty() }
        return activity
    }

    private fun MOnLineConfirmOrderActivity.priceTv() = findViewById<TextView>(R.id.priceTv)

    private fun MOnLineConfirmOrderActivity.submit() = findViewById<View>(R.id.submitTv).performClick()

    /**
     * Two drills at 199 give a goods amount of 398.
     */
    private val drill = goods("102", "1021", "电钻", "199", "2")

    @Test
    fun submitsASingleOrderAndOpensPayment() {
        val activity = open("1", listOf(drill))
        // 398 plus 10 freight, with no tax under the default invoice type.
        assertEquals("408.00", activity.priceTv().text.toString())

        activity.submit()
        // Submitting finishes the screen and starts payment with the new order's number.
        waitUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MPayMethodChooseActivity::class.java.name, next.component!!.className)
        assertEquals(1, server.orders.size)
        assertEquals(server.orders[0]["orders_num"], next.getStringExtra("ordersNum"))
        assertTrue(server.cart.isEmpty())
    }

    @Test
    fun noAddressIsRefusedUntilSelfTakeWhichHasNoFreight() {
        val activity = open("3", listOf(drill))
        activity.submit()
        assertEquals(activity.getString(R.string.shouhuodi_yai_check), ShadowToast.getTextOfLatestToast())

        // The self_take button is found by its tag inside the list, and tapping it starts a
        // freight refresh.
        activity.findViewById<View>(R.id.goodsList).findViewWithTag<View>("self_take").performClick()
        // Self take has no freight: 398 + 0.
        waitUntil { activity.priceTv().text.toString() == "398.00" }
        activity.submit()
        waitUntil { activity.isFinishing }
        assertEquals(1, server.orders.size)
    }

    @Test
    fun invoiceTypeAddsItsTax() {
        val activity = open("1", listOf(drill))
        activity.findViewById<View>(R.id.goodsList).findViewWithTag<View>("P").performClick()
        // No waiting is needed, because an invoice change only recomputes locally: 398 × 1.03 + 10
        // = 419.94.
        assertEquals("419.94", activity.priceTv().text.toString())
    }

    @Test
    fun splitOrdersGoToTheSuccessScreen() {
        val activity = open("1", listOf(drill), listOf(goods("101", "1011", "不锈钢螺丝", "0.5", "100")))
        // The drills give 398 and the screws 0.5 × 100 = 50, so 448; a total of 468 leaves 20
        // freight for the two splits.
        assertEquals("468.00", activity.priceTv().text.toString())
        activity.submit()
        // A split checkout creates one order per split.
        waitUntil { server.orders.size == 2 }
        // The success screen may start after the orders exist, so it is waited for separately.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MOnLineAddOrderSuccessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun exceptionGoodsShowTheDialogThatClosesTheScreen() {
        // Option 1012 at 0.8 is one the server rejects, which brings up the exception goods
        // dialog.
        val activity = open("1", listOf(goods("101", "1012", "不锈钢螺丝", "0.8", "10")))
        activity.submit()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.messageTv) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.messageTv).text.contains("不锈钢螺丝"))
        dialog.findViewById<TextView>(R.id.confirmTv).apply { assertEquals("去处理", text) }.performClick()
        // Confirming the dialog closes the screen with no order placed.
        assertTrue(activity.isFinishing)
        assertTrue(server.orders.isEmpty())
    }
}
