/*
 * Checkout data that the confirm screen receives through its intent, so every part is
 * Serializable. OrderConfirmHelper writes each split's freight into it and stores the recomputed
 * total in aggregatePrice.
 */
package rs.dhb.manager.order.model

import java.io.Serializable
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem

/** The goods of a checkout, grouped by split. */
class MOnlineChekOutModel : Serializable {
    var data = Data()

    class Data : Serializable {
        var has_split = false
        var split_lists = ArrayList<Split>()
        /** Tax rate of each invoice type that carries tax. */
        var invoice_tax = HashMap<String, Double>()
        // The total as text with two decimals, as written by OrderConfirmHelper.refreshTotal; it
        // is null until that runs.
        var aggregatePrice: String? = null
    }

    class Split : Serializable {
        /**
         * The key under which the freight answer gives this split's freight.
         */
        var split_id = ""
        var split_name: String? = null
        var freight = 0.0
        var goods_list = ArrayList<MOnlineCartGoodsItem>()
    }
}
