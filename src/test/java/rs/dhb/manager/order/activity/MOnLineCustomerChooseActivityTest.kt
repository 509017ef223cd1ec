/*
 * Checks the customer chooser against the server. It covers pages of 10 customers, search with an
 * empty state, and choosing a customer, which makes it current and returns it. It also covers the
 * confirm dialog shown when the cart holds goods, and the end of paging. Customer 1 is passed in
 * as the chosen one, so its row is marked, and tapping it closes with no result and no server
 * change.
 */
package rs.dhb.manager.order.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rs.dhb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rs.dhb.manager.ServerTest
import rs.dhb.manager.home.model.CommonMCustom
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@RunWith(RobolectricTestRunner::class)
class MOnLineCustomerChooseActivityTest : ServerTest() {
    /**
     * The cart flag decides whether choosing a customer asks for confirmation first.
     */
    private fun open(cartHasData: Boolean = false): MOnLineCustomerChooseActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MOnLineCustomerChooseActivity::class.java)
            .putExtra(MOnLineCustomerChooseActivity.selectClientIdKey, "1")
            .putExtra(MOnLineCustomerChooseActivity.cartHasDataKey, cartHasData)
        val activity = Robolectric.buildActivity(MOnLineCustomerChooseActivity::class.java, intent).setup().get()
        // The adapter exists once the first page has arrived.
        waitUntil { activity.getBaseAdapter() != null }
        return activity
    }

    private fun MOnLineCustomerChooseActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.onLineCustomListRv)
        // Rows are bound only after layout, so the view holder is waited for.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun MOnLineCustomerChooseActivity.search(key: String) {
        findViewById<EditText>(R.id.searchCustmerEt).apply { setText(key) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchesAndReturnsTheChosenCustomer() {
        val activity = open()
        assertEquals(10, activity.getBaseAdapter()!!.itemCount)
        // Only the row of the customer already chosen shows the select mark.
        assertEquals(View.VISIBLE, activity.row(0).findViewById<View>(R.id.selectTv).visibility)
        assertEquals(View.INVISIBLE, activity.row(1).findViewById<View>(R.id.selectTv).visibility)
        assertEquals("批发 华东五金商行", activity.row(0).findViewById<TextView>(R.id.tv_company_name).text.toString())

        activity.search("无此客户")
        // A search with no match shows the status view.
        waitUntil { activity.findViewById<View>(R.id.statusView).visibility == View.VISIBLE }
        activity.search("建材")
        // This search matches two customers; the second is client 10, whose name is checked below.
        waitUntil { activity.getBaseAdapter()!!.data.size == 2 }

        activity.row(1).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val chosen = shadowOf(activity).resultIntent.getSerializableExtra(MOnLineCustomerChooseActivity.selectCustomKey) as CommonMCustom
        assertEquals("天成建材", chosen.client_name)
        // Choosing makes the customer current on the server and returns it in the result intent.
        assertEquals("10", server.current!!["client_id"])
    }

    @Test
    fun theCurrentCustomerClosesWithNoResult() {
        val activity = open()
        // Tapping the already chosen customer finishes at once, with RESULT_CANCELED and nothing
        // sent.
        activity.row(0).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(server.current)
    }

    @Test
    fun aCartWithGoodsAsksFirst() {
        val activity = open(cartHasData = true)
        activity.row(1).performClick()
        // Cancelling the dialog keeps the screen open and leaves no current customer on the
        // server.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelTv).performClick()
        settle()
        assertFalse(activity.isFinishing)
        assertNull(server.current)

        activity.row(1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmTv).performClick()
        waitUntil { activity.isFinishing }
        // Confirming selects customer 2 and closes the screen.
        assertEquals("2", server.current!!["client_id"])
    }

    @Test
    fun theLastPageStopsLoadingMore() {
        val activity = open()
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.onLineCustomRefershLayout)
        // One more page brings 10 + 2 = 12 rows, and that short page ends the paging.
        refresh.autoLoadMore()
        waitUntil { activity.getBaseAdapter()!!.data.size == 12 }
        settle()
        // autoLoadMore then refuses to start, because no more data is expected.
        assertFalse(refresh.autoLoadMore())
    }
}
