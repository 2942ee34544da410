package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * readUnknownInstance expects projectKind and then projectFilePath at the start of the object,
 * with any remaining bytes after them.
 */
abstract class DeploymentArgsBase(
    val projectKind: RunnableProjectKind,
    val projectFilePath: String
) : IPrintable {

    companion object : IAbstractDeclaration<DeploymentArgsBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DeploymentArgsBase {
            val objectStartPosition = buffer.position
            val projectKind = RunnableProjectKind.read(ctx, buffer)
            val projectFilePath = buffer.readString()
            // The length counts from objectStartPosition, so the tail is size minus the bytes the
            // two fields used. For example, size 40 with 25 bytes of fields leaves 15. If the
            // fields used more than size, the length is negative and ByteArray throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DeploymentArgsBase_Unknown(projectKind, projectFilePath, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DeploymentArgsBase (")
        printer.indent {
            print("projectKind = "); projectKind.print(printer); println()
            print("projectFilePath = "); projectFilePath.print(printer); println()
        }
        printer.print(")")
    }
}
