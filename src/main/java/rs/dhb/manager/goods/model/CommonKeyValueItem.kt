/*
 * A display name with a value; the filter helpers match items by value alone.
 */
package rs.dhb.manager.goods.model

class CommonKeyValueItem(var name: String = "", var value: String = "")
