/*
 * Holds the signed-in session key and reads string resources through App's application Context.
 */
package com.rs.dhb.base.app

object AppGlobals {
    /** The session key of the signed-in manager, sent with the order. */
    var skey: String? = null

    fun getResString(id: Int): String = App.getString(id)
}
