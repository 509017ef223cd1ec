/*
 * Drives two goods dialogs on a bare activity. The remark dialog is checked for its character
 * counter, and for handing on the text only on submit or the keyboard's done action. The
 * single-option count dialog is checked for putting its count in the server's cart, for refusing
 * an empty count with a toast, and for taking a gift line's count from its on-screen keyboard.
 */
package rs.dhb.manager.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.rs.dhb.R
import com.rs.dhb.goods.model.GoodsOrder
import com.rs.dhb.goods.model.NOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import rs.dhb.manager.ServerTest
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem

@RunWith(RobolectricTestRunner::class)
class GoodsDialogsTest : ServerTest() {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and no dialog
     * carries over.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The last text the remark callback received; it stays null if the callback never fires.
     */
    private var remark: String? = null
    private var confirmed: NOptions? = null

    private fun showRemark(text: String?) = GoodsRemarkDialogShower().showRemarkDialog(activity, text) { remark = it }

    /**
     * Popups are found through the activity, so a null result means the dialog has been dismissed.
     */
    private fun <T : View> find(id: Int): T? = activity.findViewById(id)

    @Test
    fun remarkReachesConfirmOnSubmitOrDoneButNotOnCancel() {
        showRemark("加急")
        // The counter starts at the length of the given text, which is two characters here,
        // against a limit of 100.
        assertEquals("2", find<TextView>(R.id.remarkNumberTv)!!.text.toString())
        assertEquals("/100", find<TextView>(R.id.remarkNumberTv2)!!.text.toString())
        find<EditText>(R.id.remarkEt)!!.setText("周五前送达")
        // Typing updates the count to five.
        assertEquals("5", find<TextView>(R.id.remarkNumberTv)!!.text.toString())
        find<View>(R.id.submitTv)!!.performClick()
        assertEquals("周五前送达", remark)
        // Submitting also dismisses the dialog.
        assertNull(find(R.id.remarkEt))

        showRemark(null)
        // With no starting text, the done action on the field submits just as the button does.
        find<EditText>(R.id.remarkEt)!!.apply { setText("放门卫") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("放门卫", remark)

        showRemark(null)
        find<EditText>(R.id.remarkEt)!!.setText("不要了")
        // Cancel dismisses without calling back, so remark keeps the earlier value.
        find<View>(R.id.cancleTv)!!.performClick()
        assertEquals("放门卫", remark)
        assertNull(find(R.id.remarkEt))
    }

    /**
     * Shows a count dialog for option 1021 of goods 102 at 199. A given cartItem goes to
     * setCartAddItem.
     */
    private fun showOption(cartItem: MOnlineCartGoodsItem? = null): MOnLineGoodsSingleDialog {
        // The cart writes run for the first customer.
        server.current = server.customers[0]
        val option = NOptions().apply { goods_id = "102"; options_id = "1021"; options_name = "500W"; price = "199" }
        val dialog = MOnLineGoodsSingleDialog(activity, option, GoodsOrder().apply { goods_name = "电钻" }, null)
        // The tests wait for this callback before reading the server's cart.
        dialog.mListener = object : MOnLineGoodsMulteUpdatePriceDialog.OnConfirmListener {
            override fun onConfirm(option: NOptions) {
                confirmed = option
            }
        }
        dialog.setCartAddItem(cartItem)
        XPopup.Builder(activity).asCustom(dialog).show()
        return dialog
    }

    @Test
    fun countGoesToTheServersCart() {
        showOption()
        // The goods header is the first child of the content and shows the goods name.
        assertTrue((find<ViewGroup>(R.id.contentView)!!.getChildAt(0) as TextView).text.contains("电钻"))
        find<EditText>(R.id.goodsCountEt)!!.setText("3")
        find<View>(R.id.confirmTv)!!.performClick()
        waitUntil { confirmed != null }
        // single() also proves that exactly one cart line was added.
        assertEquals(3.0, server.cart.single().getDoubleValue("number"), 0.0)
        assertNull(find(R.id.goodsCountEt))
    }

    @Test
    fun noCountShowsTheMessageAndSendsNothing() {
        showOption()
        find<View>(R.id.confirmTv)!!.performClick()
        // settle gives any stray request time to arrive before the cart is checked.
        settle()
        assertEquals(activity.getString(R.string.string_add_goods_empty), ShadowToast.getTextOfLatestToast())
        assertNull(confirmed)
        assertTrue(server.cart.isEmpty())
    }

    @Test
    fun aGiftInCartModeTypesItsCountOnTheKeyboard() {
        showOption(MOnlineCartGoodsItem().apply { is_gift = true })
        // For a gift line the normal count row is hidden and the gift row is shown.
        assertEquals(View.GONE, find<View>(R.id.goodsCountView)!!.visibility)
        assertEquals(View.VISIBLE, find<View>(R.id.giftParentView)!!.visibility)
        // The keyboard is waited for, because it need not be visible at once.
        waitUntil { find<View>(R.id.keyBoardView)!!.visibility == View.VISIBLE }
        // The keys are TextViews; tapping the one reading 7 types into the gift count field.
        val keys = find<ViewGroup>(R.id.keyBoardView)!!
        (0 until keys.childCount).map { keys.getChildAt(it) as TextView }.first { it.text == "7" }.performClick()
        assertEquals("7", find<EditText>(R.id.goodsGiftCountEt)!!.text.toString())
        find<View>(R.id.confirmTv)!!.performClick()
        waitUntil { confirmed != null }
        // The gift count typed on the keyboard is what reaches the cart.
        assertEquals(7.0, server.cart.single().getDoubleValue("number"), 0.0)
    }
}
