/*
 * Flattens the splits into one list in which each split object is followed by its goods, and binds
 * both kinds into the same row layout. Splits A with g1 and g2, and B with g3, give A, g1, g2, B,
 * g3.
 */
package rs.dhb.manager.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem
import rs.dhb.manager.order.model.MOnlineChekOutModel
import rs.dhb.manager.order.model.MOnlineDefaultInfoModel
import rs.dhb.manager.order.presenter.OrderConfirmHelper

/** Each split's row with its freight, followed by its goods. */
class MOnLineConfirmOrderAdapter(
    context: Context,
    splits: List<MOnlineChekOutModel.Split>?,
    private val hasSplit: Boolean?,
    private val defaultInfo: MOnlineDefaultInfoModel?
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_m_online_goods, splits.orEmpty().flatMap { listOf(it) + it.goods_list }) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Anything that is not a split is bound as a cart line through the shared binder.
        if (item !is MOnlineChekOutModel.Split) return MOnLineCartAdapter.bindGoods(helper, item as MOnlineCartGoodsItem)
        // Self pickup, read from the default address, replaces every freight with a fixed label.
        // Otherwise the freight is shown with two decimals, so 5 becomes 5.00. The split name
        // shows only when hasSplit is true.
        val selfTake = defaultInfo?.data?.default_address?.distrib_mode == OrderConfirmHelper.SELF_TAKE
        helper.setText(R.id.goodsNameTv, if (hasSplit == true) item.split_name else "").setText(R.id.optionTv, "").setText(R.id.numberTv, "")
            .setText(R.id.goodsPriceTv, if (selfTake) "自提" else "运费 ¥%.2f".format(item.freight))
    }
}
