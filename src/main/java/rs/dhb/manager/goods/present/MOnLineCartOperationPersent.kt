/*
 * Deletes cart lines by their cart ids in one request, opening the loading dialog first. onDeleted
 * runs only on a success answer; failures show post's default toast.
 */
package rs.dhb.manager.goods.present

import android.content.Context
import com.rs.dhb.tools.net.RSungNet
import com.rsung.dhbplugin.view.LoadingHelper
import rs.dhb.manager.goods.model.MOnlineCartGoodsItem

class MOnLineCartOperationPersent {
    /** Removes the lines of [items] from the server's cart, then calls [onDeleted]. */
    fun requestDeleteGoods(context: Context, items: List<MOnlineCartGoodsItem>, onDeleted: () -> Unit) {
        LoadingHelper.show(context, null)
        RSungNet.post(context, "Admin/AdminCart", "deleteGoods", mapOf("cart_id" to items.map { it.cart_id }), { onDeleted() })
    }
}
