/*
 * An IconModel variant holding a numeric id and an optional base icon. Equality, hashing and
 * printing all take both fields into account, and toString reuses print on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

class DeferredIconModel (
    val id: Long,
    val baseIcon: IconModel?
) : IconModel()  {
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as DeferredIconModel

        if (id != other.id) return false
        if (baseIcon != other.baseIcon) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // A null baseIcon adds 0 to the hash, matching equals, which treats two null base icons as
        // equal.
        __r = __r*31 + if (baseIcon != null) baseIcon.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DeferredIconModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("baseIcon = "); baseIcon.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Gives the same text as print but on one line, including any nested baseIcon.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
