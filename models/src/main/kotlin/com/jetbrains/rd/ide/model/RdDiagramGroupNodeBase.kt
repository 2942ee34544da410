package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Extends RdDiagramNodeBaseV2, but its own children field comes before the inherited name on the
 * wire.
 */
abstract class RdDiagramGroupNodeBase(
    val children: List<String>,
    name: String
) : RdDiagramNodeBaseV2(name) {

    companion object : IAbstractDeclaration<RdDiagramGroupNodeBase> {
        /**
         * Reads children, then name. Whatever remains of size after those two is kept raw.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDiagramGroupNodeBase {
            val objectStartPosition = buffer.position
            val children = buffer.readList { buffer.readString() }
            val name = buffer.readString()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDiagramGroupNodeBase_Unknown(children, name, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramGroupNodeBase (")
        printer.indent {
            print("children = "); children.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
