package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class UpgradableActionTimestampModel(

) : ActionTimestampModel() {

    companion object : IAbstractDeclaration<UpgradableActionTimestampModel> {
        /**
         * Nothing is read before the tail, so the position has not moved and all size bytes are
         * kept. For example, size 16 keeps 16 bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): UpgradableActionTimestampModel {
            val objectStartPosition = buffer.position
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return UpgradableActionTimestampModel_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("UpgradableActionTimestampModel (")
        printer.indent {
        }
        printer.print(")")
    }
}
