package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Every subtype starts with message on the wire, which lets unrecognised subtypes still expose it.
 */
abstract class BuildEventBase(
    val message: String
) : IPrintable {

    companion object : IAbstractDeclaration<BuildEventBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BuildEventBase {
            val objectStartPosition = buffer.position
            // message comes first; everything after the string up to size is the unknown subtype's
            // data, kept raw.
            val message = buffer.readString()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BuildEventBase_Unknown(message, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BuildEventBase (")
        printer.indent {
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
}
