/*
 * Callbacks through which MCustomChooseOnLinePresenter hands a page of customers, or a failure,
 * back to the screen.
 */
package rs.dhb.manager.order.view

import rs.dhb.manager.home.model.CustomResult

interface MCustomChooseOnLineView {
    fun customListSuccess(data: CustomResult.CustomData)

    fun customListFail(restltObject: Any?)
}
