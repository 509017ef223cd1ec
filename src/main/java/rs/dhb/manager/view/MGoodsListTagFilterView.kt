/*
 * Shows a drawer popup listing key/value tags as a single-choice list, with a marker on the
 * selected row. onCreate builds the adapter over the list passed to the constructor. A row click
 * records the position in mSelectId, passes the position and item to the OnTagClickListener, and
 * closes the popup. excludeFirstItemClick can be chained after construction so that the first row
 * reports no item.
 */
package rs.dhb.manager.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.utils.EmptyViewHelper
import com.rsung.dhbplugin.view.DHBLinearLayoutManager
import kotlinx.android.synthetic.main.layout_m_goods_tag_filterview.*
import rs.dhb.manager.goods.model.CommonKeyValueItem
import rs.dhb.manager.view.DHBBaseTitleDrawerPopupView.OnTagClickListener

class MGoodsListTagFilterView(
    context: Context, lists: ArrayList<CommonKeyValueItem>, mSelectId: String?, showTitle: String = "",
    listener: OnTagClickListener
) :
    DHBBaseTitleDrawerPopupView(context) {

    var showTitle: String = ""
    var listener: OnTagClickListener? = null
    protected var mAdapter: BaseQuickAdapter<CommonKeyValueItem, BaseViewHolder>? = null

    var mExcludeFirstItemClick: Boolean = false
    var mSelectId: String? = null
    protected var lists: ArrayList<CommonKeyValueItem>? = null
    protected var selectValue: String? = null


    init {
        this.mSelectId = mSelectId
        this.lists = lists
        this.showTitle = showTitle


        this.listener = listener
    }

    private fun setAdapter() {

        mAdapter =
            object : BaseQuickAdapter<CommonKeyValueItem, BaseViewHolder>(
                R.layout.item_goods_list_tag,
                lists
            ) {
                override fun convert(holder: BaseViewHolder, item: CommonKeyValueItem) {
                    holder.setText(R.id.itemTitle, item.name)

                    val selectTv = holder.getView<TextView>(R.id.selectTv)

                    // A row is marked when its value equals mSelectId; INVISIBLE rather than GONE
                    // keeps the marker's space reserved, so marked and unmarked rows lay out the
                    // same.
                    if (item.value.equals(mSelectId)) {

                        selectTv.visibility = View.VISIBLE
                    } else {
                        selectTv.visibility = View.INVISIBLE
                    }


                }

            }

        goodsTagRv?.layoutManager =
            DHBLinearLayoutManager(context)

        goodsTagRv?.adapter = mAdapter

        mAdapter?.setOnItemClickListener { _, _, idx ->


            mSelectId = idx.toString()

            // With the flag set, clicking position 0 passes null instead of the item; every other
            // position passes the item at that index in lists.
            if (mExcludeFirstItemClick && idx == 0) {
                listener?.onTagClick(idx, null)
            } else {
                listener?.onTagClick(idx, lists!![idx])
            }


            // Closing after each click allows only one pick each time the popup is opened.
            dismiss()
        }

        mAdapter?.emptyView = (EmptyViewHelper.createEmptyView(context))
    }

    override fun onBackPressed(): Boolean {

        dismiss()

        return super.onBackPressed()

    }

    override fun onCreate() {
        super.onCreate()


        setAdapter()
    }


    override fun onShow() {
        super.onShow()

    }

    /**
     * Returns this so the call can be chained directly onto the constructor.
     */
    fun excludeFirstItemClick(b: Boolean): MGoodsListTagFilterView {
        mExcludeFirstItemClick = b
        return this
    }

    companion object {}

    override fun getLayoutResId(): Int {

        return R.layout.layout_m_goods_tag_filterview
    }

    override fun getTitle(): String {

        return showTitle
    }
}
