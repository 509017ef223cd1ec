/*
 * Holds the sums and server calls of the order confirm screen: loading the customer's defaults,
 * asking for freight per split, writing those freights into the splits, recomputing the total and
 * building the submit parameters. Call calcFreight first, then updateSplitLists with its answer,
 * then refreshTotal, because the total reads each split's freight. The checkout model is shared
 * state: these methods change its splits and aggregatePrice in place, and the footer view later
 * shows that total.
 */
package rs.dhb.manager.order.presenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.rs.dhb.tools.net.RSungNet
import com.rsung.dhbplugin.json.JsonUtils
import rs.dhb.manager.home.model.CommonMCustom
import rs.dhb.manager.order.activity.MOnLineConfirmOrderActivity
import rs.dhb.manager.order.model.MOnlineChekOutModel
import rs.dhb.manager.order.model.MOnlineDefaultInfoModel

class OrderConfirmHelper {
    fun loadDefaultInfo(context: Context, callback: (MOnlineDefaultInfoModel) -> Unit) =
        RSungNet.post(context, ORDER, "getDefaultInfo", null, { callback(JsonUtils.parseObject(it, MOnlineDefaultInfoModel::class.java)) })

    /** Asks the server for the freight of each split of the screen's checkout; the answer maps split ids to freight. */
    fun calcFreight(context: Context, address: MOnlineDefaultInfoModel.DefaultAddress?, callback: (JSONObject) -> Unit) {
        // The context must be MOnLineConfirmOrderActivity, because the splits are taken from its
        // checkout.
        val splits = (context as MOnLineConfirmOrderActivity).checkOutResult.data.split_lists
        // Each split is sent with its goods amount before tax, for example 199 × 2 = 398 for two
        // drills.
        val params = mapOf(
            "address" to address?.address?.consignee_address, "distrib_mode" to address?.distrib_mode,
            "splits" to splits.map { mapOf("split_id" to it.split_id, "amount" to goodsAmount(it)) })
        RSungNet.post(context, ORDER, "calcFreight", params, { callback(JSON.parseObject(it).getJSONObject("data")) })
    }

    fun updateSplitLists(splits: List<MOnlineChekOutModel.Split>, freight: JSONObject) {
        // getDoubleValue yields 0 for a split id missing from the answer, so such a split adds no
        // freight.
        splits.forEach { it.freight = freight.getDoubleValue(it.split_id) }
    }

    /** Sums each split's goods, with the tax of the invoice type where the checkout gives one, and its freight. */
    fun refreshTotal(data: MOnlineChekOutModel.Data, invoiceType: String?) {
        // An invoice type with no entry, or a null one, adds no tax.
        val rate = data.invoice_tax[invoiceType] ?: 0.0
        // Tax applies to the goods only, never to freight: 398 at rate 0.03 is 409.94, and adding
        // 10 freight gives "419.94".
        data.aggregatePrice = "%.2f".format(data.split_lists.sumOf { goodsAmount(it) * (1 + rate) + it.freight })
    }

    /** True when the goods are taken by the customer, so no consignee address is needed. */
    fun checkDistribMode(distribMode: String?) = distribMode == SELF_TAKE

    /**
     * Any missing default is sent as null. The splits go as whole objects, freights included.
     */
    fun buildPostParams(model: MOnlineDefaultInfoModel?, checkOut: MOnlineChekOutModel, customer: CommonMCustom): Map<String, Any?> {
        val info = model?.data
        return mapOf(
            "client_id" to customer.client_id,
            "consignee_address" to info?.default_address?.address?.consignee_address,
            "distrib_mode" to info?.default_address?.distrib_mode,
            "invoice_type" to info?.default_invoice?.invoice_type,
            "delivery_date" to info?.delivery_date,
            "split_lists" to checkOut.data.split_lists)
    }

    /**
     * A null or unparsable price or count counts as zero, so such a line adds nothing.
     */
    private fun goodsAmount(split: MOnlineChekOutModel.Split) =
        split.goods_list.sumOf { (it.price?.toDoubleOrNull() ?: 0.0) * (it.getNumber()?.toDoubleOrNull() ?: 0.0) }

    companion object {
        /**
         * The endpoint shared by all the order calls here.
         */
        const val ORDER = "Admin/AdminCartOrder"
        /**
         * The distribution-mode values; the header view tags its buttons with them, and
         * checkDistribMode compares against SELF_TAKE.
         */
        const val DELIVERY = "delivery"
        const val SELF_TAKE = "self_take"
    }
}
