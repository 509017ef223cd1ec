/*
 * The parsed cart add answer; data stays null when the JSON lacks it.
 */
package rs.dhb.manager.cart.model

class AddNumberFromCartResp {
    var data: Data? = null

    /** [count]: the lines now in the cart. */
    class Data {
        var count = 0
    }
}
