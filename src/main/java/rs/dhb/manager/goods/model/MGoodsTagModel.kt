/*
 * One tag group; MGoodsTagAdaper shows its tags list as a grid.
 */
package rs.dhb.manager.goods.model

/** A tag group and its tags. */
class MGoodsTagModel {
    var name = ""
    var tags = ArrayList<CommonKeyValueItem>()
}
