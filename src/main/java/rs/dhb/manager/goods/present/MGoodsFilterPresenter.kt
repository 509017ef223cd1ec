/*
 * Each public method asks the goods endpoint for one action and passes the data array, parsed into
 * the given type, to its callback. Every call opens the loading dialog first and RSungNet closes
 * it when the answer comes. A failed answer shows a toast and the callback is never called.
 */
package rs.dhb.manager.goods.present

import android.content.Context
import com.alibaba.fastjson.JSON
import com.rs.dhb.tools.net.RSungNet
import com.rsung.dhbplugin.json.JsonUtils
import com.rsung.dhbplugin.view.LoadingHelper
import rs.dhb.manager.goods.model.CommonKeyValueItem
import rs.dhb.manager.goods.model.MGoodsTagModel
import rs.dhb.manager.goods.view.MGoodsFilterView

/** Loads the option lists of the goods filter. */
class MGoodsFilterPresenter(view: MGoodsFilterView, private val context: Context) {
    fun getGoodsTagFull(callback: (ArrayList<MGoodsTagModel>) -> Unit) = load("getGoodsTagFull", MGoodsTagModel::class.java, callback)

    fun getGoodsType(callback: (ArrayList<CommonKeyValueItem>) -> Unit) = load("getGoodsType", CommonKeyValueItem::class.java, callback)

    fun getGoodsBrand(callback: (ArrayList<CommonKeyValueItem>) -> Unit) = load("getGoodsBrand", CommonKeyValueItem::class.java, callback)

    fun getSplitTypes(callback: (ArrayList<CommonKeyValueItem>) -> Unit) = load("getSplitTypes", CommonKeyValueItem::class.java, callback)

    fun getCollaborator(callback: (ArrayList<CommonKeyValueItem>) -> Unit) = load("getCollaborator", CommonKeyValueItem::class.java, callback)

    private fun <T> load(action: String, type: Class<T>, callback: (ArrayList<T>) -> Unit) {
        LoadingHelper.show(context, null)
        // val is sent as null and only the answer's data field is read; data
        // [{"name":"A","value":"1"}] becomes a list of one item.
        RSungNet.post(context, "Admin/AdminGoods", action, null, { callback(ArrayList(JSON.parseArray(JsonUtils.getValue(it, "data"), type))) })
    }
}
