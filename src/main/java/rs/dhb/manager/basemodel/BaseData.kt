/*
 * Superclass of paged results; count defaults to zero.
 */
package rs.dhb.manager.basemodel

/** A page of a list: [count] is the size of the whole list. */
open class BaseData {
    var count = 0
}
