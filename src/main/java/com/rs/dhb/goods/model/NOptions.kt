/*
 * A goods option that adds a name and a price to the inherited ids and number.
 */
package com.rs.dhb.goods.model

class NOptions : AbsGoodsOptionModel() {
    var options_name: String? = null
    var price: String? = null

    /** An option goes to the server only with a number. */
    fun canAddToServer() = !number.isNullOrEmpty()
}
