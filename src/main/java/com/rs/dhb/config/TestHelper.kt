/*
 * Logs a submit answer as JSON and returns the same object unchanged, so a caller can wrap it
 * inline.
 */
package com.rs.dhb.config

import com.rsung.dhbplugin.json.JsonUtils
import rs.dhb.manager.order.model.MOnLineSubmitModel

/** Debug aid, reached only with the debug flag on: logs the submit answer and hands it on. */
object TestHelper {
    fun getSubmitData(data: MOnLineSubmitModel.Data) = data.also { JsonUtils.logJson(JsonUtils.toJson(it)) }
}
