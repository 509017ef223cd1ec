/*
 * Sends every request to the order server as a urlencoded form POST on a new background thread,
 * and delivers the result on the main thread. post builds the c, a and val fields, sends them to
 * C.BaseUrl, and sorts the JSON answer into success or failure by its code field;
 * doPostNoHandleError does the transport. Callers open LoadingHelper's dialog before posting, and
 * this object closes it when any answer or failure arrives. Each request therefore has to finish
 * for the dialog to clear.
 */
package com.rs.dhb.tools.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.rs.dhb.config.C
import com.rsung.dhbplugin.json.JsonUtils
import com.rsung.dhbplugin.net.NetworkCallback
import com.rsung.dhbplugin.toast.ToastUtils
import com.rsung.dhbplugin.view.LoadingHelper
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

object RSungNet {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Posts params as form fields off the main thread, objects as JSON; the answer's body, or the
     * failure's message, reaches the callback on the main thread after the loading dialog closes.
     */
    fun doPostNoHandleError(context: Context, callback: NetworkCallback, url: String, requestCode: Int, params: Map<String, Any?>) {
        // Strings are sent as they are, and any other value, such as a map or a list, is sent as
        // fastjson text, all encoded in UTF-8.
        val form = params.entries.joinToString("&") { (key, value) ->
            key + "=" + URLEncoder.encode(value as? String ?: JsonUtils.toJson(value), "UTF-8")
        }
        thread {
            val result = runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(form.toByteArray()) }
                // HttpURLConnection throws here on an error status, so such answers reach
                // networkFailure and are not treated as a body.
                connection.inputStream.use { String(it.readBytes()) }
            }
            // Posting to the main looper lets callbacks touch views, and it closes the dialog
            // before either callback runs.
            mainHandler.post {
                LoadingHelper.dismiss()
                result.fold({ callback.networkSuccess(requestCode, it) }, { callback.networkFailure(requestCode, it.message) })
            }
        }
    }

    /**
     * Calls action [a] of [c] on the order server: [onSuccess] gets the body of an answer with
     * code 200, [onFail] the message of any other answer or failure.
     */
    fun post(context: Context, c: String, a: String, params: Any?, onSuccess: (String) -> Unit,
             onFail: (String?) -> Unit = { ToastUtils.showInContext(context, it) }) {
        doPostNoHandleError(context, object : NetworkCallback {
            override fun networkSuccess(type: Int, data: Any?) {
                val body = data.toString()
                // getValue turns a number into its JSON text, so both "200" and a numeric 200
                // count as success; any other code passes the answer's message to onFail.
                if (JsonUtils.getValue(body, "code") == "200") onSuccess(body) else onFail(JsonUtils.getValue(body, "message"))
            }

            // A transport failure passes the exception message, which can be null.
            override fun networkFailure(netType: Int, data: Any?) = onFail(data as String?)
        }, C.BaseUrl, 0, mapOf("c" to c, "a" to a, "val" to params))
    }
}
