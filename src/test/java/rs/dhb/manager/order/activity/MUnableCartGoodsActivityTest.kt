/*
 * Checks the screen that lists cart lines that cannot be ordered. Its clear-all button asks for
 * confirmation. Confirming empties both the server's cart and the list, which then shows the
 * adapter's empty view, while cancelling leaves both untouched.
 */
package rs.dhb.manager.order.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.rs.dhb.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rs.dhb.manager.ServerTest
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem
import rs.dhb.manager.goods.model.MUnableCartGoodsModel

@RunWith(RobolectricTestRunner::class)
class MUnableCartGoodsActivityTest : ServerTest() {
    private fun line(cartId: String, optionsId: String) = MOnlineCartGoodsItem().apply {
        cart_id = cartId
        options_id = optionsId
        goods_name = "商品$cartId"
    }

    /** Puts two lines in the server's cart and opens the screen with one as error goods, the other as invalid goods. */
    private fun open(): MUnableCartGoodsActivity {
        server.current = server.customers[0]
        // These use the same cart ids and options as the lines given to the screen, so clearing
        // shows up on the server.
        for ((cartId, optionsId) in listOf("1" to "1012", "2" to "1031")) server.cart.add(JSONObject(mapOf("cart_id" to cartId, "options_id" to optionsId)))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start only launches an intent from host. The test takes that intent and builds the
        // screen from it.
        MUnableCartGoodsActivity.start(host, MUnableCartGoodsModel().apply {
            mErrorListGroup.add(line("1", "1012"))
            mInvalidListGroup.add(line("2", "1031"))
        })
        val activity = Robolectric.buildActivity(MUnableCartGoodsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Error lines and invalid lines share one list, two lines here.
        assertEquals(2, activity.mGoodsAdapter!!.itemCount)
        // rightTv opens the clear-all dialog that each test then answers.
        activity.findViewById<View>(R.id.rightTv).performClick()
        return activity
    }

    @Test
    fun clearAllEmptiesTheServersCartAndTheList() {
        val activity = open()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmTv).performClick()
        waitUntil { server.cart.isEmpty() }
        // The list is emptied too, and its first holder becomes the adapter's empty view.
        waitUntil { activity.mGoodsAdapter!!.getGoodsItems().isEmpty() }
        val list = activity.findViewById<RecyclerView>(R.id.goodsList)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(activity.mGoodsAdapter!!.emptyView, list.findViewHolderForAdapterPosition(0)!!.itemView)
    }

    @Test
    fun cancelKeepsTheList() {
        val activity = open()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelTv).performClick()
        // Gives any clear request time to arrive before checking that nothing changed.
        settle()
        assertEquals(2, activity.mGoodsAdapter!!.getGoodsItems().size)
        assertEquals(2, server.cart.size)
    }
}
