/*
 * Holds two mutable delivery date switches, both off by default, read through plain accessors.
 */
package com.rs.dhb.utils

/** The company's settings for the delivery date of an order. */
object ConfigUtils {
    var deliveryDateEnabled = false
    var deliveryDateRequired = false

    fun isDeliveryDateEnabled() = deliveryDateEnabled

    fun isDeliveryDateRequired() = deliveryDateRequired
}
