/*
 * A customer row; client_id defaults to empty and the other fields can be null.
 */
package rs.dhb.manager.home.model

import java.io.Serializable

class CommonMCustom : Serializable {
    var client_id = ""
    var client_name: String? = null
    var type_name: String? = null
    var contact: String? = null
    var mobile: String? = null
}
