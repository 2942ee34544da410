package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class RdPatchItemVersion(
    val id: RdPatchItemId
) : IPrintable {

    companion object : IAbstractDeclaration<RdPatchItemVersion> {
        /**
         * id is read polymorphically, so its own type tag and body come first. unknownBytes starts
         * only after them, and size still counts from objectStartPosition.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPatchItemVersion {
            val objectStartPosition = buffer.position
            val id = ctx.serializers.readPolymorphic<RdPatchItemId>(ctx, buffer, RdPatchItemId)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPatchItemVersion_Unknown(id, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPatchItemVersion (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
