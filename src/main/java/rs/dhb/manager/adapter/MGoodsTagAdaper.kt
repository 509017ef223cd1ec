/*
 * Lists the tag groups from the popup's mLists, each row holding a nested grid adapter for its
 * tags. Each group's chosen positions are remembered by group index, so rebinding a row keeps its
 * choice; they are seeded once from the popup's mSelectItems. Every change goes to the listener
 * with the group index and the chosen tag items.
 */
package rs.dhb.manager.adapter

import android.content.Context
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rsung.dhbplugin.view.DHBGridLayoutManager
import rs.dhb.manager.goods.model.CommonKeyValueItem
import rs.dhb.manager.goods.model.MGoodsTagModel
import rs.dhb.manager.view.MGoodsGridTagFilterView

/** The tag groups of the tag drawer, each with its tags in a grid. */
class MGoodsTagAdaper(val context: Context, private val popup: MGoodsGridTagFilterView, private val listener: OnMGoodsTagClickListener) :
    BaseQuickAdapter<MGoodsTagModel, BaseViewHolder>(R.layout.item_m_goods_tag, popup.mLists) {
    /** The chosen tag positions of each group, at first those passed in as chosen. */
    private val chosen = HashMap<Int, LinkedHashSet<Int>>()

    override fun convert(helper: BaseViewHolder, item: MGoodsTagModel) {
        val group = helper.adapterPosition
        helper.setText(R.id.tagNameTv, item.name)
        // Seeding runs only the first time a group is bound. A tag counts as chosen when any
        // selected item has the same value, so a value that appears in two groups marks the tag in
        // both.
        val positions = chosen.getOrPut(group) {
            item.tags.indices.filterTo(LinkedHashSet()) { i -> popup.mSelectItems.orEmpty().any { it.value == item.tags[i].value } }
        }
        val tagRv = helper.getView<RecyclerView>(R.id.tagRv)
        // A new layout manager and nested adapter are made on every bind, so the stored positions
        // are what carry the choice across rebinds.
        tagRv.layoutManager = DHBGridLayoutManager(context, MGoodsGridTagFilterView.getSpanCount())
        tagRv.adapter = object : CommonSelectTagAdapter<CommonKeyValueItem>(item.tags) {
            override fun bindView(holder: BaseViewHolder?, item: CommonKeyValueItem?) =
                holder?.getView<CheckedTextView>(R.id.nameTv)?.apply { text = item?.name }
        }.setSelectedPositions(positions).setOnSelectListener(object : CommonSelectTagAdapter.OnSelectListener() {
            override fun onSelect(selectPos: LinkedHashSet<Int>) {
                // A copy is stored because the nested adapter goes on changing its own set.
                chosen[group] = LinkedHashSet(selectPos)
                // Positions map to tag items in the order they were chosen; choosing 2 then 0
                // reports tags 2 and 0 in that order.
                listener.onTagClick(group, selectPos.mapTo(ArrayList()) { item.tags[it] })
            }
        })
    }

    interface OnMGoodsTagClickListener {
        fun onTagClick(tagIdx: Int, list: ArrayList<CommonKeyValueItem>)
    }
}
