/*
 * Holds the server's answer to submitting an order: whether it was split, and each resulting
 * order's number and payment status.
 */
package rs.dhb.manager.order.model

import java.io.Serializable

class MOnLineSubmitModel {
    var data = Data()

    class Data : Serializable {
        var isHas_split = false
        var split_lists = ArrayList<Order>()
    }

    class Order : Serializable {
        var orders_num: String? = null
        var pay_status: String? = null
    }
}
