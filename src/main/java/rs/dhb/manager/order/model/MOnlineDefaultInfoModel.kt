/*
 * Parsed from the getDefaultInfo answer. The confirm header edits distrib_mode and invoice_type in
 * place, and buildPostParams reads them back when the order is sent.
 */
package rs.dhb.manager.order.model

/** The current customer's defaults for an order. */
class MOnlineDefaultInfoModel {
    var data: Data? = null

    class Data {
        var default_address: DefaultAddress? = null
        var default_invoice: Invoice? = null
        var delivery_date: String? = null
    }

    class DefaultAddress {
        var distrib_mode: String? = null
        var address: Address? = null
    }

    class Address {
        var consignee_address: String? = null
    }

    class Invoice {
        var invoice_type: String? = null
    }
}
