package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Subclasses NameValue; name is the only field read before the raw tail.
 */
abstract class RdDiagramNodeBaseV2(
    name: String
) : NameValue(name) {

    companion object : IAbstractDeclaration<RdDiagramNodeBaseV2> {
        /**
         * Example: size 20 with a name taking 9 bytes leaves an 11-byte raw tail.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDiagramNodeBaseV2 {
            val objectStartPosition = buffer.position
            val name = buffer.readString()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDiagramNodeBaseV2_Unknown(name, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramNodeBaseV2 (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
