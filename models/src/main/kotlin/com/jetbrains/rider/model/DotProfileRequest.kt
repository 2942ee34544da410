package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * readUnknownInstance expects configurationView and then osAndRuntime at the start of the object,
 * ahead of the unrecognised tail.
 */
abstract class DotProfileRequest(
    val configurationView: ConfigurationView,
    val osAndRuntime: OsAndRuntime
) : IPrintable {

    companion object : IAbstractDeclaration<DotProfileRequest> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DotProfileRequest {
            val objectStartPosition = buffer.position
            val configurationView = ConfigurationView.read(ctx, buffer)
            val osAndRuntime = OsAndRuntime.read(ctx, buffer)
            // The tail length counts from objectStartPosition. For example, size 100 with 60 bytes
            // of base fields leaves 40. If the fields ran past size, the length is negative and
            // ByteArray throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DotProfileRequest_Unknown(configurationView, osAndRuntime, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DotProfileRequest (")
        printer.indent {
            print("configurationView = "); configurationView.print(printer); println()
            print("osAndRuntime = "); osAndRuntime.print(printer); println()
        }
        printer.print(")")
    }
}
