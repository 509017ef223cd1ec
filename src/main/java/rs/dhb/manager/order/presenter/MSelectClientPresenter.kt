/*
 * Shows a loading indicator and then posts selectClient for the given customer, telling the
 * listener once the server accepts.
 */
package rs.dhb.manager.order.presenter

import android.content.Context
import com.rs.dhb.tools.net.RSungNet
import com.rsung.dhbplugin.view.LoadingHelper

class MSelectClientPresenter {
    interface OnSelectClientListener {
        fun onSuccess()
    }

    /** Makes the customer the current one on the server. */
    fun selectClient(context: Context, clientId: String, listener: OnSelectClientListener) {
        LoadingHelper.show(context, null)
        // No failure callback is passed, so the listener only ever hears of success.
        RSungNet.post(context, "Admin/AdminClient", "selectClient", mapOf("client_id" to clientId), { listener.onSuccess() })
    }
}
