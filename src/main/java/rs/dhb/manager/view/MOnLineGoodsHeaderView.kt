/*
 * Shows a goods name and, on the next line, the option name (empty when null) and its price.
 */
package rs.dhb.manager.view

import android.content.Context
import android.widget.TextView
import com.rs.dhb.goods.model.GoodsOrder
import com.rs.dhb.goods.model.NOptions

class MOnLineGoodsHeaderView(context: Context) : TextView(context) {
    fun bindData(goods: GoodsOrder, option: NOptions) {
        text = "${goods.goods_name}\n${option.options_name ?: ""}  ¥${option.price}"
    }
}
