/*
 * Helpers over a map from each filter key to its chosen items. A null map makes reads return null
 * and writes do nothing.
 */
package common.goods.filter.util

import rs.dhb.manager.goods.model.CommonKeyValueItem

/** Reads and writes the chosen items of each key of a goods filter map. */
object GoodsFilterHelper {
    fun getSelectedItem(map: Map<String, ArrayList<CommonKeyValueItem>>?, key: String) = map?.get(key)?.firstOrNull()

    /**
     * Names are joined with the Chinese enumeration comma, so A and B give "A、B".
     */
    fun getSelectedNames(map: Map<String, ArrayList<CommonKeyValueItem>>?, key: String) = map?.get(key)?.joinToString("、") { it.name }

    /**
     * Returns the positions whose value equals the item's. With a null item nothing matches,
     * because every value is non-null.
     */
    fun getSelectedPositions(list: List<CommonKeyValueItem>, item: CommonKeyValueItem?) = list.indices.filter { list[it].value == item?.value }

    /**
     * Positions are looked up in list in the set's iteration order, and the result replaces the
     * key's earlier choice completely.
     */
    fun updateSelectedItems(map: MutableMap<String, ArrayList<CommonKeyValueItem>>?, positions: Set<Int>, list: List<CommonKeyValueItem>, key: String) =
        putSelectedItems(map, key, positions.mapTo(ArrayList()) { list[it] })

    fun putSelectedItems(map: MutableMap<String, ArrayList<CommonKeyValueItem>>?, key: String, items: ArrayList<CommonKeyValueItem>) {
        map?.put(key, items)
    }
}
