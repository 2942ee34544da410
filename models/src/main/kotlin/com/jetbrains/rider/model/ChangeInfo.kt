package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class ChangeInfo(
    val range: RdTextRange
) : IPrintable {

    companion object : IAbstractDeclaration<ChangeInfo> {
        /**
         * The start position is taken before range is read, so the tail is size minus the bytes
         * range used. For example, size 30 with a 16-byte range leaves 14. If range spans more
         * than size, the length goes negative and ByteArray throws.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ChangeInfo {
            val objectStartPosition = buffer.position
            val range = RdTextRange.read(ctx, buffer)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ChangeInfo_Unknown(range, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ChangeInfo (")
        printer.indent {
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }
}
