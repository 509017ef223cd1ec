/*
 * Receives the request code together with either the answer body or a failure message.
 */
package com.rsung.dhbplugin.net

interface NetworkCallback {
    fun networkSuccess(type: Int, data: Any?)

    fun networkFailure(netType: Int, data: Any?)
}
