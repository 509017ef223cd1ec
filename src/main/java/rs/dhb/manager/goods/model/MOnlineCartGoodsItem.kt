/*
 * A cart line with display fields and a gift flag, exposed both as a JVM field and through
 * isIs_gift.
 */
package rs.dhb.manager.goods.model

import com.rs.dhb.goods.model.AbsGoodsOptionModel

/** A line of the cart. */
class MOnlineCartGoodsItem : AbsGoodsOptionModel() {
    var cart_id: String? = null
    var goods_name: String? = null
    var options_name: String? = null
    var price: String? = null
    @JvmField
    var is_gift = false

    fun isIs_gift() = is_gift
}
