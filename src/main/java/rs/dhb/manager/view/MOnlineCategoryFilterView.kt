/*
 * Shows a right-side drawer of goods filters and keeps each choice in a map from a filter key to
 * the list of chosen items. onCreate fills in missing keys, creates the presenter and binds every
 * row from that map. Clicking a row asks the presenter for its options, then opens a list or grid
 * popup whose callback writes the choice back into the map. The two grid rows write into the map
 * directly from their adapters. Confirm passes the map to the listener and closes the drawer;
 * reset empties every list and also reports the result.
 */
package rs.dhb.manager.view

import android.content.Context
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.rs.dhb.R
import com.rs.dhb.config.ConfigHelper
import com.rsung.dhbplugin.view.DHBGridLayoutManager

import common.goods.filter.util.GoodsFilterHelper

import rs.dhb.manager.adapter.CommonSelectTagAdapter
import rs.dhb.manager.goods.model.CommonKeyValueItem
import rs.dhb.manager.goods.model.MScreeningResult
import rs.dhb.manager.goods.present.MGoodsFilterPresenter
import rs.dhb.manager.goods.view.MGoodsFilterView

class MOnlineCategoryFilterView : DHBBaseTitleDrawerPopupView, MGoodsFilterView{
    /**
     * Filter key to chosen items, in key order; every binder reads it and every selection callback
     * writes it.
     */
    var mFilterMap: LinkedHashMap<String, ArrayList<CommonKeyValueItem>>? = null
    var mFilterPresenter: MGoodsFilterPresenter? = null
    var mListener: OnConfirmClickListener? = null

    constructor(context: Context) : super(context) {
    }

    /**
     * The given map is stored as the same object, not copied, so selections made here land in the
     * caller's map.
     */
    constructor(
        context: Context,
        filterMap: LinkedHashMap<String, ArrayList<CommonKeyValueItem>>?,
        listener: OnConfirmClickListener
    ) : super(context) {
        mListener = listener
        mFilterMap = filterMap
    }

    /**
     * Only runs when no map was supplied; it then creates all seven keys with empty lists.
     * LinkedHashMap keeps them in the order they are put. A supplied map keeps its own keys as
     * they are.
     */
    private fun initFilterMap() {
        if (mFilterMap == null) {
            mFilterMap = linkedMapOf()

            mFilterMap?.put(goodsTagKey, arrayListOf())
            mFilterMap?.put(goodsTypeKey, arrayListOf())
            mFilterMap?.put(brandIdKey, arrayListOf())
            mFilterMap?.put(splitTypeKey, arrayListOf())
            mFilterMap?.put(collaboratorIdKey, arrayListOf())
            mFilterMap?.put(putawayKey, arrayListOf())
            mFilterMap?.put(translationKey, arrayListOf())
        }
    }

    /**
     * Shows the name of the one selected item for the key; with nothing selected the name is null
     * and the TextView shows no text.
     */
    private fun setCommonValue(textView: TextView, key: String) {
        val commonKeyValueItem = GoodsFilterHelper.getSelectedItem(mFilterMap, key)
        val nameText = commonKeyValueItem?.name
        textView.text = nameText
    }

    override fun getLayoutResId(): Int = R.layout.layout_monline_category_filter_view

    override fun getTitle(): String = ""

    /**
     * initFilterMap must run before setViewData because every binder reads mFilterMap. The
     * presenter is created first so that row clicks can fetch their options.
     */
    override fun onCreate() {
        super.onCreate()

        initFilterMap()

        mFilterPresenter = MGoodsFilterPresenter(this, context)

        setViewData()
    }

    /**
     * Each call also builds new adapters for both grids and sets new click listeners, so it can
     * rebind from the map after a reset.
     */
    private fun setViewData() {
        bindGoodsTagFull()
        bindGoodsType()
        bindGoodsBrand()
        bindSplitTypes()
        bindCollaborator()
        bindSxj()
        bindDhxz()

        findCachedView<TextView>(R.id.resetTv).setOnClickListener { onResetClick() }
        findCachedView<TextView>(R.id.confirmTv).setOnClickListener { onConfirmClick() }
    }

    /**
     * Lists are cleared in place, so the keys remain and the rows show no selection. The drawer
     * stays open after a reset, but the listener still gets the emptied map.
     */
    private fun onResetClick() {
        mFilterMap?.forEach {
            it.value.clear()
            setViewData()
        }
        mListener?.onConfirmClick(mFilterMap)
    }

    private fun onConfirmClick() {
        mListener?.onConfirmClick(mFilterMap)
        dismiss()
    }

    /**
     * The row is hidden and skipped unless ConfigHelper reports collaborator mode. The visibility
     * is set on every call, so a rebind can show or hide the row again.
     */
    private fun bindCollaborator() {
        val title = "联营商"
        val key = collaboratorIdKey
        val llsView = findCachedView<View>(R.id.llsView)

        llsView.visibility = if (ConfigHelper.checkIsCollaborator()) View.VISIBLE else View.GONE
        if (llsView.visibility == View.GONE) return
        // Each of these rows is the same included layout, so keyTv and valueTv are looked up
        // inside the row view.
        llsView.findViewById<TextView>(R.id.keyTv).text = title

        val valueTv = llsView.findViewById<TextView>(R.id.valueTv)
        setCommonValue(valueTv, key)

        valueTv.setOnClickListener {
            // Options are loaded only when the row is clicked. The presenter gives them to a
            // callback that opens the single-choice list popup.
            mFilterPresenter?.getCollaborator{ cJson ->
                handlerCommonClick(valueTv, key, title, cJson)
            }
        }
    }

    /**
     * Single-choice grid built from the orderAstrict list of a new MScreeningData, stored under
     * translationKey.
     */
    private fun bindDhxz() {
        val translationJson = MScreeningResult().MScreeningData().orderAstrict
        val key = translationKey
        val selectedTag = GoodsFilterHelper.getSelectedItem(mFilterMap, key)
        findCachedView<RecyclerView>(R.id.dhxzRv).layoutManager =
            DHBGridLayoutManager(context, spanCount)

        val adapter = object : CommonSelectTagAdapter<CommonKeyValueItem>(translationJson) {
            override fun bindView(
                holder: BaseViewHolder?,
                item: CommonKeyValueItem?
            ): CheckedTextView? {
                val nameTv = holder?.getView<CheckedTextView>(R.id.nameTv)
                nameTv?.text = item?.name
                return nameTv
            }
        }
        // The stored item is mapped back to its position in the options to preselect it. Each new
        // selection overwrites the key's list from the selected positions.
        adapter.setSingleChoice(true).setSelectedPositions(GoodsFilterHelper.getSelectedPositions(translationJson, selectedTag))
            .setOnSelectListener(object : CommonSelectTagAdapter.OnSelectListener() {

                override fun onSelect(selectPos: LinkedHashSet<Int>) {
                    GoodsFilterHelper.updateSelectedItems(mFilterMap, selectPos, translationJson, key)
                }
            })
        findCachedView<RecyclerView>(R.id.dhxzRv).adapter = adapter
    }

    /**
     * Same row pattern as the collaborator row, but it is always shown; the options come from
     * getGoodsBrand.
     */
    private fun bindGoodsBrand() {
        val title = "品牌"
        val key = brandIdKey
        findCachedView<View>(R.id.ppView).findViewById<TextView>(R.id.keyTv).text = title

        val valueTv = findCachedView<View>(R.id.ppView).findViewById<TextView>(R.id.valueTv)
        setCommonValue(valueTv, key)

        valueTv.setOnClickListener {
            mFilterPresenter?.getGoodsBrand{ cJson ->
                handlerCommonClick(valueTv, key, title, cJson)
            }
        }
    }

    /**
     * Unlike the other list rows this one allows several tags: the text is all selected names
     * joined, and a grid popup is used instead of the list popup.
     */
    private fun bindGoodsTagFull() {
        val title = "商品标签"
        val key = goodsTagKey
        findCachedView<View>(R.id.bqView).findViewById<TextView>(R.id.keyTv).text = title

        val valueTv = findCachedView<View>(R.id.bqView).findViewById<TextView>(R.id.valueTv)
        valueTv.text = GoodsFilterHelper.getSelectedNames(mFilterMap, key)
        valueTv.setOnClickListener {
            mFilterPresenter?.getGoodsTagFull{ sourceOriginBean ->
                val goodsTags = mFilterMap?.get(key)
                XPopup.Builder(context).popupPosition(PopupPosition.Right).b0(true).S(false)
                    .asCustom(
                        MGoodsGridTagFilterView(
                            context, sourceOriginBean, goodsTags,
                            object : DHBBaseTitleDrawerPopupView.OnTagsClickListener {
                                override fun onTagsClick(
                                    items: ArrayList<CommonKeyValueItem>,
                                    titles: ArrayList<String>
                                ) {
                                    // The key is replaced with every confirmed item. The titles
                                    // are joined with "、" for display, so two tags A and B show as
                                    // "A、B".
                                    GoodsFilterHelper.putSelectedItems(mFilterMap, key, items)
                                    valueTv.text = titles.joinToString("、")
                                }
                            }
                        )
                    )
                    .show()
            }
        }
    }

    /**
     * Single-choice row whose options come from getGoodsType.
     */
    private fun bindGoodsType() {
        val title = "商品标识"
        val key = goodsTypeKey

        findCachedView<View>(R.id.bsView).findViewById<TextView>(R.id.keyTv).text = title
        val valueTv = findCachedView<View>(R.id.bsView).findViewById<TextView>(R.id.valueTv)
        setCommonValue(valueTv, key)

        valueTv.setOnClickListener {
            mFilterPresenter?.getGoodsType{ cJson ->
                handlerCommonClick(valueTv, key, title, cJson)
            }
        }
    }

    /**
     * Hidden unless ConfigHelper reports that order splitting is enabled. As with the collaborator
     * row, visibility is set before any binding.
     */
    private fun bindSplitTypes() {
        if (!ConfigHelper.isEnabledAnalyseOrder()) {
            findCachedView<View>(R.id.cdlxView).visibility = View.GONE
            return
        } else {
            findCachedView<View>(R.id.cdlxView).visibility = View.VISIBLE
        }

        val title = "拆单类型"
        val key = splitTypeKey

        findCachedView<View>(R.id.cdlxView).findViewById<TextView>(R.id.keyTv).text = title
        val valueTv = findCachedView<View>(R.id.cdlxView).findViewById<TextView>(R.id.valueTv)
        setCommonValue(valueTv, key)

        valueTv.setOnClickListener {
            mFilterPresenter?.getSplitTypes{ cJson ->
                handlerCommonClick(valueTv, key, title, cJson)
            }
        }
    }

    /**
     * Same single-choice grid as bindDhxz, but over goodsStatus and stored under putawayKey.
     */
    private fun bindSxj() {
        val goodsStatus = MScreeningResult().MScreeningData().goodsStatus
        val key = putawayKey
        val selectedTag = GoodsFilterHelper.getSelectedItem(mFilterMap, key)
        findCachedView<RecyclerView>(R.id.sxjRv).layoutManager =
            DHBGridLayoutManager(context, spanCount)

        val adapter = object : CommonSelectTagAdapter<CommonKeyValueItem>(goodsStatus) {
            override fun bindView(
                holder: BaseViewHolder?,
                item: CommonKeyValueItem?
            ): CheckedTextView? {
                val nameTv = holder?.getView<CheckedTextView>(R.id.nameTv)
                nameTv?.text = item?.name
                return nameTv
            }
        }
        adapter.setSingleChoice(true).setSelectedPositions(GoodsFilterHelper.getSelectedPositions(goodsStatus, selectedTag))
            .setOnSelectListener(object : CommonSelectTagAdapter.OnSelectListener() {

                override fun onSelect(selectPos: LinkedHashSet<Int>) {
                    GoodsFilterHelper.updateSelectedItems(mFilterMap, selectPos, goodsStatus, key)
                }
            })
        findCachedView<RecyclerView>(R.id.sxjRv).adapter = adapter
    }

    /**
     * Opens the shared single-choice list popup for a row. The stored value, or "" when nothing is
     * chosen, is passed in as the current selection, and the title is shown after the fixed
     * prefix.
     */
    private fun handlerCommonClick(
        textView: TextView,
        key: String,
        title: String,
        cJson: ArrayList<CommonKeyValueItem>
    ) {
        val commonKeyValueItem = GoodsFilterHelper.getSelectedItem(mFilterMap, key)
        val value = commonKeyValueItem?.value ?: ""
        XPopup.Builder(context).popupPosition(PopupPosition.Right).b0(true).S(false)
            .asCustom(
                MGoodsListTagFilterView(
                    context, cJson, value,"选择$title", object : DHBBaseTitleDrawerPopupView.OnTagClickListener {

                        // A null item stores an empty list, which clears that key's filter, and
                        // blanks the row text. Otherwise the key holds exactly that one item.
                        override fun onTagClick(index: Int, keyValueItem: CommonKeyValueItem?) {
                            val selectItems = arrayListOf<CommonKeyValueItem>()
                            keyValueItem?.let {
                                selectItems.add(it)
                            }
                            GoodsFilterHelper.putSelectedItems(mFilterMap, key, selectItems)
                            textView.text = keyValueItem?.name
                        }
                    }).excludeFirstItemClick(true)
            )
            .show()
    }

    override fun onBackPressed(): Boolean {
        dismiss()
        return super.onBackPressed()
    }

    /**
     * Called on confirm, and also after a reset; it receives the live map, which may be null.
     */
    interface OnConfirmClickListener {
        fun onConfirmClick(filterMap: LinkedHashMap<String, ArrayList<CommonKeyValueItem>>?)
    }

    // Caches views by id so repeated lookups skip findViewById()
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * The cast is unchecked, so asking for the wrong view type fails only where the result is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        // getOrPut looks up the view on the first request only. After that the cached view is
        // returned until clearViewCache empties the map.
        return viewCache.getOrPut(id) {
            findViewById<View>(id)
        } as T
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Key strings used in mFilterMap, plus the column count shared by both grid rows.
     */
    companion object {
        /**
         * Both tag grids lay out three options per row.
         */
        val spanCount = 3
        val goodsTagKey = "goods_tag"
        val goodsTypeKey = "goods_type"
        val brandIdKey = "brand_id"
        val splitTypeKey = "split_type"
        val collaboratorIdKey = "collaborator_id"
        val putawayKey = "putaway"
        val translationKey = "translation"
    }
}
