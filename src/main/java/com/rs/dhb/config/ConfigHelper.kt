/*
 * Keeps two mutable switches, both on by default, behind read-only accessors.
 */
package com.rs.dhb.config

/** The company's settings that the goods filter follows. */
object ConfigHelper {
    var collaborator = true
    var analyseOrder = true

    fun checkIsCollaborator() = collaborator

    fun isEnabledAnalyseOrder() = analyseOrder
}
