/*
 * Holds what MCartHelper.addGoods reads: a context it requires, whether to open the loading
 * dialog, the options to send, and the listener for the parsed answer.
 */
package rs.dhb.manager.goods.model

import android.content.Context
import com.rs.dhb.goods.model.AbsGoodsOptionModel
import rs.dhb.manager.Utils.CartAddCallback

/** The options to put in the cart, and who hears the result. */
class MGoodsRequest {
    @JvmField
    var context: Context? = null
    @JvmField
    var showLoading = false
    @JvmField
    var goodsItems: List<AbsGoodsOptionModel> = emptyList()
    @JvmField
    var cartAdd = false
    var listener: CartAddCallback.ResultListener? = null

    fun setContext(context: Context) { this.context = context }

    fun setShowLoading(showLoading: Boolean) { this.showLoading = showLoading }

    /**
     * The list is stored as given, so later changes by the caller show in the request.
     */
    fun setGoodsItems(goodsItems: List<AbsGoodsOptionModel>) { this.goodsItems = goodsItems }

    fun setCartAdd(cartAdd: Boolean) { this.cartAdd = cartAdd }
}
