/*
 * Checks the goods filter drawer and the choice drawers it opens. Tapping a filter row opens
 * another drawer on top, found as the last child of the content view. Choices made there are
 * written back to the row as text, and on confirm they are reported as value lists keyed by filter
 * name. Reset reports all seven keys with empty lists. The collaborator row follows the global
 * ConfigHelper.collaborator, which one test turns off and restoreConfig sets back to true.
 */
package rs.dhb.manager.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.rs.dhb.R
import com.rs.dhb.config.ConfigHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rs.dhb.manager.ServerTest
import rs.dhb.manager.goods.model.CommonKeyValueItem

@RunWith(RobolectricTestRunner::class)
class GoodsFilterDrawersTest : ServerTest() {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Holds copies of the lists, so later changes to the filter's own map cannot alter what was
     * reported.
     */
    private var confirmed: Map<String, List<CommonKeyValueItem>>? = null

    @After
    fun restoreConfig() {
        // Restores the global flag so that later tests see the collaborator row.
        ConfigHelper.collaborator = true
    }

    private fun showFilter(): MOnlineCategoryFilterView {
        val view = MOnlineCategoryFilterView(activity, null, object : MOnlineCategoryFilterView.OnConfirmClickListener {
            override fun onConfirmClick(filterMap: LinkedHashMap<String, ArrayList<CommonKeyValueItem>>?) {
                confirmed = filterMap!!.mapValues { ArrayList(it.value) }
            }
        })
        // Shown from the right, as a drawer.
        XPopup.Builder(activity).popupPosition(PopupPosition.Right).asCustom(view).show()
        return view
    }

    private fun RecyclerView.item(position: Int): View {
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The list of the drawer opened last. */
    private fun lastDrawerList(): RecyclerView {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Each drawer is added as the new last child of the content, so the test waits until that
        // child's list exists.
        waitUntil { content.getChildAt(content.childCount - 1).findViewById<View>(R.id.goodsTagRv) != null }
        return content.getChildAt(content.childCount - 1).findViewById(R.id.goodsTagRv)
    }

    /**
     * A row's value text both opens its drawer and shows the choices made.
     */
    private fun MOnlineCategoryFilterView.row(id: Int) = findViewById<View>(id).findViewById<TextView>(R.id.valueTv)

    @Test
    fun choicesReachTheListenerAndResetEmptiesThem() {
        val filter = showFilter()
        filter.row(R.id.ppView).performClick()
        // The third brand is reported on confirm with value b2.
        lastDrawerList().item(2).performClick()
        assertEquals("得力", filter.row(R.id.ppView).text.toString())

        filter.row(R.id.bqView).performClick()
        val groups = lastDrawerList()
        // The tag drawer has groups, each with its own tag list; one tag is picked from each of
        // the first two.
        groups.item(0).findViewById<RecyclerView>(R.id.tagRv).item(0).performClick()
        groups.item(1).findViewById<RecyclerView>(R.id.tagRv).item(1).performClick()
        assertTrue(groups.item(1).findViewById<RecyclerView>(R.id.tagRv).item(1).let { it as CheckedTextView }.isChecked)
        // Several chosen tags are joined with 、 in the row.
        assertEquals("新品、进口", filter.row(R.id.bqView).text.toString())

        // The second inline choice of sxjRv reports putaway T.
        filter.findViewById<RecyclerView>(R.id.sxjRv).item(1).performClick()
        filter.findViewById<View>(R.id.confirmTv).performClick()
        assertEquals(listOf("b2"), confirmed!!["brand_id"]!!.map { it.value })
        assertEquals(listOf("t1", "t5"), confirmed!!["goods_tag"]!!.map { it.value })
        assertEquals(listOf("T"), confirmed!!["putaway"]!!.map { it.value })

        // A new filter is reset, and the listener gets all seven keys with empty lists.
        val again = showFilter()
        again.findViewById<View>(R.id.resetTv).performClick()
        assertTrue(confirmed!!.values.all { it.isEmpty() })
        assertEquals(7, confirmed!!.size)
    }

    @Test
    fun collaboratorRowHidesWhenTheConfigIsOff() {
        ConfigHelper.collaborator = false
        // With the flag off, llsView is gone.
        assertEquals(View.GONE, showFilter().findViewById<View>(R.id.llsView).visibility)
    }

    @Test
    fun singleChoiceDrawerMarksTheChosenAndItsFirstRowReportsNull() {
        var reported: Pair<Int, CommonKeyValueItem?>? = null
        val items = arrayListOf(CommonKeyValueItem("全部", ""), CommonKeyValueItem("博世", "b1"))
        // The drawer is given b1 as its current choice, and excludeFirstItemClick is set on it.
        val drawer = MGoodsListTagFilterView(activity, items, "b1", "选择品牌", object : DHBBaseTitleDrawerPopupView.OnTagClickListener {
            override fun onTagClick(position: Int, item: CommonKeyValueItem?) {
                reported = position to item
            }
        }).excludeFirstItemClick(true)
        XPopup.Builder(activity).asCustom(drawer).show()
        val list = lastDrawerList()
        // The row whose value matches b1 is the one marked.
        assertEquals(View.VISIBLE, list.item(1).findViewById<View>(R.id.selectTv).visibility)
        assertEquals(View.INVISIBLE, list.item(0).findViewById<View>(R.id.selectTv).visibility)
        list.item(0).performClick()
        // With excludeFirstItemClick set, the first row reports its position but a null item.
        assertEquals(0 to null, reported)
        // Tapping a row closes the drawer, so it no longer has a parent.
        assertNull(drawer.parent)
    }
}
