/*
 * Two mutable lists that start empty and are typed non-null, so callers can add to them directly.
 */
package rs.dhb.manager.goods.model

/** The cart lines that cannot be ordered: [mErrorListGroup] off the shelf or short of stock, [mInvalidListGroup] gone. */
class MUnableCartGoodsModel {
    var mErrorListGroup = ArrayList<MOnlineCartGoodsItem>()
    var mInvalidListGroup = ArrayList<MOnlineCartGoodsItem>()
}
