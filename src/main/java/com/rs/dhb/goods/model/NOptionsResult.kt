/*
 * Holds only the nested FirstOption type, which carries no fields.
 */
package com.rs.dhb.goods.model

class NOptionsResult {
    /** The first-level option that a goods option belongs to. */
    class FirstOption
}
