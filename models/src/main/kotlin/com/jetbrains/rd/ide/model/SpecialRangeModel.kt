package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class SpecialRangeModel(
    val range: IntRangeModel
) : IPrintable {

    companion object : IAbstractDeclaration<SpecialRangeModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SpecialRangeModel {
            val objectStartPosition = buffer.position
            // The range is the common field every subtype writes first. Only what follows it is
            // kept raw, sized as start + size - position.
            val range = IntRangeModel.read(ctx, buffer)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return SpecialRangeModel_Unknown(range, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SpecialRangeModel (")
        printer.indent {
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }
}
