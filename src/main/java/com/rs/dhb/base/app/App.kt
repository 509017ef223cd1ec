/*
 * Holds the application Context so code without one of its own can read string resources.
 */
package com.rs.dhb.base.app

import android.content.Context

object App {
    lateinit var appContext: Context

    fun getString(id: Int): String = appContext.getString(id)

    fun getString(context: Context, id: Int): String = context.getString(id)
}
