/*
 * Holds a single nullable goods name field and nothing else.
 */
package com.rs.dhb.goods.model

class GoodsOrder {
    var goods_name: String? = null
}
