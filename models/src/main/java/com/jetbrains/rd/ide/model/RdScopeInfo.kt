/*
 * Holds a scope record, a name string plus a list of integer points, and carries it across an rd
 * protocol channel. The companion marshaller writes the name and then the list. read consumes them
 * in the same order, so the two methods must change together. Equality, hashing and
 * pretty-printing all use both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Scope info for document
 * @property fqn - fully qualified class name in the piece of code like C# namespace/Rust module/Mathlab name or so
 * @property scope - set of virtual points in the document for the scope
 */
data class RdScopeInfo(val fqn: String, val scope: List<Int>) : IPrintable {
    /**
     * Writes each field label and line break through the indented printer. The field values
     * themselves print through the outer printer that print passes in.
     */
    private fun printScopeInfoFields(value: RdScopeInfo, printer: PrettyPrinter, __indented: PrettyPrinter) {
        __indented.print("fqn = ")
        value.fqn.print(printer)
        __indented.println()
        __indented.print("scope = ")
        value.scope.print(printer)
        __indented.println()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdScopeInfo

        if (fqn != other.fqn) return false
        if (scope != other.scope) return false

        return true
    }

    /**
     * Folds both hashes with factor 31. For an fqn hash of 2 and a scope hash of 5, the result is
     * (0*31+2)*31+5 = 67, and larger values wrap on Int overflow.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + fqn.hashCode()
        __r = __r * 31 + scope.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdScopeInfo (")
        printer.indent { printScopeInfoFields(this@RdScopeInfo, printer, this) }
        printer.print(")")
    }

    companion object : IMarshaller<RdScopeInfo> {
        override val _type: KClass<RdScopeInfo> = RdScopeInfo::class
        override val id: RdId get() = RdId(552688158300022013)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdScopeInfo {
            val fqn = buffer.readString()
            // Each element is read as an Int, mirroring the writeInt calls that write makes inside
            // writeList.
            val scope = buffer.readList { buffer.readInt() }
            return RdScopeInfo(fqn, scope)
        }


        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdScopeInfo) {
            buffer.writeString(value.fqn)
            buffer.writeList(value.scope) { v -> buffer.writeInt(v) }
        }
    }
}
