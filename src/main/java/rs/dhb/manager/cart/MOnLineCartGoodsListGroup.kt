/*
 * Joins two nullable lists of cart lines into a new mutable list, treating null as empty.
 */
package rs.dhb.manager.cart

import rs.dhb.manager.goods.model.MOnlineCartGoodsItem

class MOnLineCartGoodsListGroup {
    /** The error goods, then the invalid goods, in one list. */
    fun buildGoodsItems(errorList: List<MOnlineCartGoodsItem>?, invalidList: List<MOnlineCartGoodsItem>?) =
        ArrayList(errorList.orEmpty() + invalidList.orEmpty())
}
