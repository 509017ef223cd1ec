// Stand-in for the logger's class d (the served logger has no such class).
package com.orhanobut.logger

import android.util.Log

object d {
    /** The debug flag: off. */
    @JvmField
    var c = false

    fun g(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
