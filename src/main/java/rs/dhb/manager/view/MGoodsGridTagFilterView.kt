/*
 * Shows a drawer popup of product tag groups and merges the tags picked in each group into one
 * flat selection. onCreate gives each group index an empty selection list, then wires the
 * adapter's click callback. Each callback replaces one group's selection in mRetParmMap and
 * reports the combined items and names from every group to the OnTagsClickListener. The map is the
 * only state kept between clicks.
 */
package rs.dhb.manager.view

import android.content.Context
import com.alibaba.fastjson.JSON
import com.rs.dhb.R
import com.rs.dhb.utils.EmptyViewHelper
import com.rsung.dhbplugin.view.DHBLinearLayoutManager
import kotlinx.android.synthetic.main.layout_m_goods_tag_filterview.*
import rs.dhb.manager.adapter.MGoodsTagAdaper
import rs.dhb.manager.goods.model.CommonKeyValueItem
import rs.dhb.manager.goods.model.MGoodsTagModel
import rs.dhb.manager.view.DHBBaseTitleDrawerPopupView.OnTagsClickListener

class MGoodsGridTagFilterView(
    context: Context,
    lists: ArrayList<MGoodsTagModel>?,
    selectItems: ArrayList<CommonKeyValueItem>?,
    listener: OnTagsClickListener,
) : DHBBaseTitleDrawerPopupView(context) {
    /**
     * 各标签组已选中的标签
     *  key:标签组下标
     */
    private var mRetParmMap: LinkedHashMap<Int, ArrayList<CommonKeyValueItem>> = LinkedHashMap<Int, ArrayList<CommonKeyValueItem>>()
    var mLists: ArrayList<MGoodsTagModel>? = null
    var mSelectItems: ArrayList<CommonKeyValueItem>? = null

    private var mListener: OnTagsClickListener? = null

    init {
        this.mLists = lists
        this.mSelectItems = selectItems
        this.mListener = listener
    }

    /**
     * Puts an empty list under each index from 0 through the list size, so the map's insertion
     * order sets the output order by group index; a null list leaves the map empty.
     */
    private fun initMap(list: ArrayList<MGoodsTagModel>?) {
        list?.let {
            for (i in 0..it.size) {
                mRetParmMap.put(i, ArrayList())
            }
        }
    }

    override fun onBackPressed(): Boolean {

        dismiss()

        return super.onBackPressed()

    }

    override fun onCreate() {
        initMap(mLists)

        goodsTagRv.layoutManager = DHBLinearLayoutManager(context)

        val adapter = MGoodsTagAdaper(context, this, object : MGoodsTagAdaper.OnMGoodsTagClickListener {
            override fun onTagClick(tagIdx: Int, list: ArrayList<CommonKeyValueItem>) {

                // Replaces the group's whole selection instead of merging into it; putting an
                // existing key again keeps its place in the LinkedHashMap.
                mRetParmMap.put(tagIdx, list)

                com.orhanobut.logger.d.g("TAG", "onMGoodsTagClick: ${JSON.toJSONString(mRetParmMap)}")

                collectSelections()


            }

            private fun collectSelections() {

                var tagListItems: ArrayList<CommonKeyValueItem> = ArrayList<CommonKeyValueItem>()
                var tags: ArrayList<String> = ArrayList<String>()

                // Flattens the groups in map order, e.g. group 0 = [A] and group 2 = [B, C] give
                // tags ["A", "B", "C"]; empty groups add nothing.
                for (v in mRetParmMap.values) {
                    for (item in v) {

                        tags.add(item.name)
                        tagListItems.add(item)

                    }

                }

                // Runs on every click, so the listener always gets the full current selection
                // rather than only the change.
                mListener?.onTagsClick(tagListItems, tags)
            }

        })

        adapter.emptyView = (EmptyViewHelper.createEmptyView(context))

        goodsTagRv.adapter = adapter
    }

    override fun getLayoutResId(): Int {

        return R.layout.layout_m_goods_tag_filterview
    }

    override fun getTitle(): String {

        return "选择商品标签"
    }

    companion object {
        private val spanCount = 3

        fun getSpanCount(): Int {
            return this.spanCount
        }

    }
}
