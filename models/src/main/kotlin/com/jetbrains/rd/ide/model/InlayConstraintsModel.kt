package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Every subtype writes priority and relatesToPrecedingText first, before its own fields.
 * readUnknownInstance relies on that.
 */
abstract class InlayConstraintsModel(
    val priority: Int,
    val relatesToPrecedingText: Boolean
) : IPrintable {

    companion object : IAbstractDeclaration<InlayConstraintsModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): InlayConstraintsModel {
            // Reads the shared fields so they stay usable on an unknown subtype. The rest is kept
            // raw to be written back unchanged.
            val objectStartPosition = buffer.position
            val priority = buffer.readInt()
            val relatesToPrecedingText = buffer.readBool()
            // size counts from objectStartPosition, so bytes already read are subtracted. With
            // size 20 and 5 bytes read, 15 remain.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return InlayConstraintsModel_Unknown(priority, relatesToPrecedingText, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("InlayConstraintsModel (")
        printer.indent {
            print("priority = "); priority.print(printer); println()
            print("relatesToPrecedingText = "); relatesToPrecedingText.print(printer); println()
        }
        printer.print(")")
    }
}
