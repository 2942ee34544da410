package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class BaseInputMessage(
    val modifiers: List<InputModifiers>
) : IPrintable {

    companion object : IAbstractDeclaration<BaseInputMessage> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BaseInputMessage {
            val objectStartPosition = buffer.position
            // modifiers is the one known field. It is read before the remainder, so the byte count
            // below excludes it.
            val modifiers = buffer.readList { buffer.readEnum<InputModifiers>() }
            // For example, a start of 100, a size of 10 and a list ending at 106 leave 4 unknown
            // bytes. The count is 0 if the list fills the object.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BaseInputMessage_Unknown(modifiers, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BaseInputMessage (")
        printer.indent {
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
}
