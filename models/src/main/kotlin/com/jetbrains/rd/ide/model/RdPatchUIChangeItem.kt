package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Base for UI change items keyed by a ComponentId.
 */
abstract class RdPatchUIChangeItem(
    val controlId: ComponentId
) : IPrintable {

    companion object : IAbstractDeclaration<RdPatchUIChangeItem> {
        /**
         * controlId is read polymorphically ahead of the raw tail. A subtype this side does not
         * know thus keeps its control and the rest of its body intact.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPatchUIChangeItem {
            val objectStartPosition = buffer.position
            val controlId = ctx.serializers.readPolymorphic<ComponentId>(ctx, buffer, ComponentId)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPatchUIChangeItem_Unknown(controlId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPatchUIChangeItem (")
        printer.indent {
            print("controlId = "); controlId.print(printer); println()
        }
        printer.print(")")
    }
}
