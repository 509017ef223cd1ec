/*
 * Holds the mutable order server address that every RSungNet.post call sends to.
 */
package com.rs.dhb.config

object C {
    /** The order server: the stand-in server on this machine unless set otherwise. */
    var BaseUrl = "http://127.0.0.1:8686/"
}
