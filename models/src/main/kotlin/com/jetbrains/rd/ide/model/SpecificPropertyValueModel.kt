package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class SpecificPropertyValueModel(

) : IPrintable {

    companion object : IAbstractDeclaration<SpecificPropertyValueModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SpecificPropertyValueModel {
            val objectStartPosition = buffer.position
            // No common fields are read first, so the array length equals size. The whole unknown
            // body is kept so write can echo it back unchanged.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return SpecificPropertyValueModel_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SpecificPropertyValueModel (")
        printer.indent {
        }
        printer.print(")")
    }
}
