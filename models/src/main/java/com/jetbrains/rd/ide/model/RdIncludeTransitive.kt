/*
 * Pairs an enabled flag with an RdScopeInfo value and converts it to and from a buffer, field by
 * field. read and write must visit the fields in the same order, the flag first, because the
 * buffer carries no field names. Equality and hashing cover both fields, and print lays them out
 * one per line inside an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdIncludeTransitive (
    val enabled: Boolean,
    val scopeInfo: RdScopeInfo
) : IPrintable {
    companion object : IMarshaller<RdIncludeTransitive> {
        override val _type: KClass<RdIncludeTransitive> = RdIncludeTransitive::class
        override val id: RdId get() = RdId(404807069878303176)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIncludeTransitive  {
            // The field order here must mirror write. Swapping it would read the flag from
            // scopeInfo's bytes.
            val enabled = buffer.readBool()
            val scopeInfo = RdScopeInfo.read(ctx, buffer)
            return RdIncludeTransitive(enabled, scopeInfo)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIncludeTransitive) {
            buffer.writeBool(value.enabled)
            RdScopeInfo.write(ctx, buffer, value.scopeInfo)
        }


        //pretty print
        private fun printIncludeTransitiveFields(value: RdIncludeTransitive, printer: PrettyPrinter, _indent: PrettyPrinter) {
            _indent.print("enabled = ")
            value.enabled.print(printer)
            _indent.println()
            _indent.print("scopeInfo = ")
            value.scopeInfo.print(printer)
            _indent.println()
        }
    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other === null || other::class != this::class) return false

        other as RdIncludeTransitive

        if (enabled != other.enabled) return false
        if (scopeInfo != other.scopeInfo) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starts from 0 and folds in each field with a factor of 31. With enabled true, the first
        // step gives 1231 (the Boolean hash), and the second gives 1231*31 = 38161 plus
        // scopeInfo's hash.
        __r = __r*31 + enabled.hashCode()
        __r = __r*31 + scopeInfo.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdIncludeTransitive (")
        // Field labels and line breaks go through the indented scope, so each field sits one level
        // in.
        printer.indent {
            printIncludeTransitiveFields(this@RdIncludeTransitive, printer, this)
        }
        printer.print(")")
    }

}
