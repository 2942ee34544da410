package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class LightweightHighlighter(
    val id: kotlin.Long,
    val properties: HighlighterProperties,
    val start: kotlin.Int,
    val end: kotlin.Int
) : IPrintable {

    companion object : IAbstractDeclaration<LightweightHighlighter> {
        /**
         * Rebuilds a highlighter whose subtype is not registered here, keeping the bytes left in
         * the object's size raw. Example: a start of 100, a size of 40 and known fields ending at
         * 124 leave 16 unknown bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LightweightHighlighter {
            val objectStartPosition = buffer.position
            // id, properties, start and end are read in the order in which subtypes write them.
            val id = buffer.readLong()
            val properties = HighlighterProperties.read(ctx, buffer)
            val start = buffer.readInt()
            val end = buffer.readInt()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return LightweightHighlighter_Unknown(id, properties, start, end, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LightweightHighlighter (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("properties = "); properties.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
