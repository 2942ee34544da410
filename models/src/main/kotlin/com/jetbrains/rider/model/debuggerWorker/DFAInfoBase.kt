package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Abstract base carrying loopIds; unrecognised subtypes fall back to DFAInfoBase_Unknown.
 */
abstract class DFAInfoBase(
    val loopIds: IntArray
) : IPrintable {

    companion object : IAbstractDeclaration<DFAInfoBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DFAInfoBase {
            val objectStartPosition = buffer.position
            val loopIds = buffer.readIntArray()
            // The tail is whatever remains of the frame after loopIds. For example, start 100,
            // size 40, loopIds ends at 112: 28 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DFAInfoBase_Unknown(loopIds, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DFAInfoBase (")
        printer.indent {
            print("loopIds = "); loopIds.print(printer); println()
        }
        printer.print(")")
    }
}
