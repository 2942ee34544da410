package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * readUnknownInstance expects status at the start of the object, followed by the unrecognised
 * tail.
 */
abstract class DeploymentResultBase(
    val status: DeploymentResultStatus
) : IPrintable {

    companion object : IAbstractDeclaration<DeploymentResultBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DeploymentResultBase {
            val objectStartPosition = buffer.position
            // status is read with readEnum, and the subtype's write uses writeEnum, so both sides
            // stay on the same encoding.
            val status = buffer.readEnum<DeploymentResultStatus>()
            // The tail is size less the bytes status used; for example, size 10 with 4 bytes of
            // status leaves 6. If status used more than size, the length is negative and ByteArray
            // throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DeploymentResultBase_Unknown(status, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DeploymentResultBase (")
        printer.indent {
            print("status = "); status.print(printer); println()
        }
        printer.print(")")
    }
}
