package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * A range of a text by its start and end offsets.
 */
data class RdTextRange (
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {

    companion object : IMarshaller<RdTextRange> {
        override val _type: KClass<RdTextRange> = RdTextRange::class
        override val id: RdId get() = RdId(3498085535292176419L)

        /**
         * The wire form is two ints, start then end, eight bytes in all. Any pair is accepted,
         * including negative or reversed offsets.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTextRange {
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            return RdTextRange(startOffset, endOffset)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTextRange) {
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdTextRange (")
        printer.indent {
            print("startOffset = "); printer.print(startOffset.toString()); println()
            print("endOffset = "); printer.print(endOffset.toString()); println()
        }
        printer.print(")")
    }

    /**
     * equals and hashCode come from the data class over both offsets; only the text form is
     * overridden, to the single-line printer output.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
