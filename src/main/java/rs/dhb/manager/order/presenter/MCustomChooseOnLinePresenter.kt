/*
 * Fetches one page of customers for the chooser screen and hands the parsed result, or the
 * failure, back to that screen through MCustomChooseOnLineView.
 */
package rs.dhb.manager.order.presenter

import android.content.Context
import com.rs.dhb.tools.net.RSungNet
import com.rsung.dhbplugin.json.JsonUtils
import javax.inject.Inject
import rs.dhb.manager.home.model.CustomResult
import rs.dhb.manager.order.view.MCustomChooseOnLineView

class MCustomChooseOnLinePresenter @Inject constructor() {
    /** Loads a page of the customers that match [key]; [context] is the screen that shows them. */
    fun getCustomList(context: Context, page: Int, key: String) {
        // The context must be the screen itself, because it is cast to the view that receives the
        // result.
        val view = context as MCustomChooseOnLineView
        // On success the answer is parsed as CustomResult and its data is asserted non-null;
        // failures go straight to customListFail.
        RSungNet.post(context, "Admin/AdminClient", "getClientList", mapOf("page" to page, "search_content" to key),
            { view.customListSuccess(JsonUtils.parseObject(it, CustomResult::class.java).data!!) }, view::customListFail)
    }
}
