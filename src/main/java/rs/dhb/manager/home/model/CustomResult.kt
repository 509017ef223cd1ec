/*
 * Customer page answer; its data carries the rows and, from BaseData, the total count.
 */
package rs.dhb.manager.home.model

import rs.dhb.manager.basemodel.BaseData

class CustomResult {
    var data: CustomData? = null

    class CustomData : BaseData() {
        var list = ArrayList<CommonMCustom>()
    }
}
