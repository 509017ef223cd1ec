/*
 * Base of ordered goods options, with plain JVM fields that hold the ids and the ordered number as
 * text.
 */
package com.rs.dhb.goods.model

import java.io.Serializable

/** One option of a goods, with the number ordered. */
abstract class AbsGoodsOptionModel : Serializable {
    @JvmField
    var goods_id: String? = null
    @JvmField
    var options_id: String? = null
    @JvmField
    var number: String? = null

    fun getNumber() = number
}
