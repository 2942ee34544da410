package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class ChatAttachmentBase(
    val name: String,
    val text: String,
    val visible: Boolean
) : IPrintable {

    companion object : IAbstractDeclaration<ChatAttachmentBase> {
        /**
         * Reads name, then text, then visible before sizing the tail, and the write in
         * ChatAttachmentBase_Unknown must keep that order. The tail is size minus the bytes those
         * fields took. For example, size 40 with 25 bytes of fields leaves 15; if the fields
         * overrun size, the length goes negative and ByteArray throws.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ChatAttachmentBase {
            val objectStartPosition = buffer.position
            val name = buffer.readString()
            val text = buffer.readString()
            val visible = buffer.readBool()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ChatAttachmentBase_Unknown(name, text, visible, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ChatAttachmentBase (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("text = "); text.print(printer); println()
            print("visible = "); visible.print(printer); println()
        }
        printer.print(")")
    }
}
