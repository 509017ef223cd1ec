/*
 * Sends a request's options to the cart endpoint and reports the parsed answer to the request's
 * listener.
 */
package rs.dhb.manager.Utils

import com.rs.dhb.tools.net.RSungNet
import com.rsung.dhbplugin.json.JsonUtils
import com.rsung.dhbplugin.view.LoadingHelper
import rs.dhb.manager.cart.model.AddNumberFromCartResp
import rs.dhb.manager.goods.model.MGoodsRequest

interface CartAddCallback {
    interface ResultListener {
        fun onAddResult(addRet: AddNumberFromCartResp)
    }
}

class MCartHelper {
    /** Sets the number of each option of the request in the current customer's cart. */
    fun addGoods(request: MGoodsRequest) {
        // The request has to carry a context, because a null one throws here.
        val context = request.context!!
        if (request.showLoading) LoadingHelper.show(context, null)
        // Each option becomes a map of goods_id, options_id and number, with number sent as the
        // text it holds.
        val goods = request.goodsItems.map { mapOf("goods_id" to it.goods_id, "options_id" to it.options_id, "number" to it.getNumber()) }
        // The listener hears only answers with code 200. Failures fall to post's default toast,
        // and no listener call is made.
        RSungNet.post(context, "Admin/AdminCart", "addCart", mapOf("goods" to goods),
            { request.listener?.onAddResult(JsonUtils.parseObject(it, AddNumberFromCartResp::class.java)) })
    }
}
