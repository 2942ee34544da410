/*
 * Describes a document selection as two DocOffsetAndVirtualModel endpoints and serializes it over
 * the rd protocol. Both endpoints go through the same nested marshaller, start first and end
 * second, and read takes them back in that order. The first value on the wire is therefore always
 * start. Printing, equality and hashing treat the two endpoints as an ordered pair.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Selection info for document
 * @property start - begin position of the selection with calculated virtual model offset & children models
 * @property end - end position of the selection with calculated virtual model offset & children models
 */
data class RdSelection(val start: DocOffsetAndVirtualModel, val end: DocOffsetAndVirtualModel) : IPrintable {
    private fun printSelectionFields(value: RdSelection, printer: PrettyPrinter, __indented: PrettyPrinter) {
        __indented.print("start = ")
        value.start.print(printer)
        __indented.println()
        __indented.print("end = ")
        value.end.print(printer)
        __indented.println()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdSelection

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    /**
     * Because start is multiplied by 31 and end is not, swapping the endpoints generally changes
     * the hash. With hashes 1 and 2 the result is 33; reversed, it is 64.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + start.hashCode()
        __r = __r * 31 + end.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdSelection (")
        printer.indent { printSelectionFields(this@RdSelection, printer, this) }
        printer.print(")")
    }

    companion object : IMarshaller<RdSelection> {
        override val _type: KClass<RdSelection> = RdSelection::class
        override val id: RdId get() = RdId(552688210347247975)

        /**
         * The layout of each endpoint comes entirely from DocOffsetAndVirtualModel. No length or
         * tag separates the two endpoints, so they must be read in write's order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSelection {
            val start = DocOffsetAndVirtualModel.read(ctx, buffer)
            val end = DocOffsetAndVirtualModel.read(ctx, buffer)
            return RdSelection(start, end)
        }


        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSelection) {
            DocOffsetAndVirtualModel.write(ctx, buffer, value.start)
            DocOffsetAndVirtualModel.write(ctx, buffer, value.end)
        }
    }
}
