package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class DumpStartInfo(
    val dumpFilePath: String
) : IPrintable {

    companion object : IAbstractDeclaration<DumpStartInfo> {
        /**
         * Reads the known dumpFilePath, then keeps the rest of the size-byte payload raw, so the
         * buffer ends exactly after this object.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DumpStartInfo {
            val objectStartPosition = buffer.position
            val dumpFilePath = buffer.readString()
            // E.g. size 40 with a 12-byte string leaves 28 bytes; a size below the string's length
            // makes this negative and the allocation throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DumpStartInfo_Unknown(dumpFilePath, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DumpStartInfo (")
        printer.indent {
            print("dumpFilePath = "); dumpFilePath.print(printer); println()
        }
        printer.print(")")
    }
}
