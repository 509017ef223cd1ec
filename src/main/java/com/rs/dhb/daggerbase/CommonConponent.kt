/*
 * Declares the Dagger component that injects the customer choice screen.
 */
package com.rs.dhb.daggerbase

import dagger.Component
import rs.dhb.manager.order.activity.MOnLineCustomerChooseActivity

@Component
interface CommonConponent {
    fun inject(activity: MOnLineCustomerChooseActivity)
}
