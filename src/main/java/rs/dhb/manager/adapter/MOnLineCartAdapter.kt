/*
 * Shows cart lines with one row layout and exposes the backing list to callers that edit it.
 * bindGoods is shared with the order confirm adapter, so goods rows look the same in both.
 */
package rs.dhb.manager.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem

/** Cart lines: name, option, number and price. */
class MOnLineCartAdapter(context: Context, listener: OnItemClickListener?, items: ArrayList<MOnlineCartGoodsItem>) :
    BaseQuickAdapter<MOnlineCartGoodsItem, BaseViewHolder>(R.layout.item_m_online_goods, items) {
    init {
        setOnItemClickListener(listener)
    }

    /**
     * Returns the adapter's own list, so changes made to it need a notify call before they show.
     */
    fun getGoodsItems(): MutableList<MOnlineCartGoodsItem> = data

    override fun convert(helper: BaseViewHolder, item: MOnlineCartGoodsItem) = bindGoods(helper, item)

    companion object {
        fun bindGoods(helper: BaseViewHolder, item: MOnlineCartGoodsItem) {
            // Number and price get the prefixes x and ¥, so 2 and 9.90 show as x2 and ¥9.90; a
            // null shows as the text null.
            helper.setText(R.id.goodsNameTv, item.goods_name).setText(R.id.optionTv, item.options_name)
                .setText(R.id.numberTv, "x${item.getNumber()}").setText(R.id.goodsPriceTv, "¥${item.price}")
        }
    }
}
