/*
 * Records the running application when it is created, both as its own instance and as App's
 * Context, before any screen reads them.
 */
package com.rs.dhb.base.app

import android.app.Application

class DhbApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        App.appContext = this
    }

    companion object {
        private lateinit var instance: DhbApplication

        @JvmStatic
        fun getInstance(): DhbApplication = instance
    }
}
