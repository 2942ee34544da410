package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Field-free, so equality and hashing depend only on the class.
 */
class RadDocumentRange : IPrintable {

    companion object : IMarshaller<RadDocumentRange> {
        override val _type: KClass<RadDocumentRange> = RadDocumentRange::class
        override val id: RdId get() = RdId(-83771496818960752L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadDocumentRange = RadDocumentRange()

        /**
         * Writes no bytes, and read consumes none, so the two stay in step.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadDocumentRange) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // True for any object whose runtime class is exactly RadDocumentRange.
        return other != null && other::class == this::class
    }

    /**
     * Constant, consistent with equals.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RadDocumentRange (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
