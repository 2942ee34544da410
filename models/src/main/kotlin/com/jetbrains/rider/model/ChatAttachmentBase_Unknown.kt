package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Keeps the three decoded fields of an unrecognised ChatAttachmentBase subtype, plus its type id
 * and the undecoded tail bytes.
 */
class ChatAttachmentBase_Unknown(
    name: String,
    text: String,
    visible: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ChatAttachmentBase(name, text, visible), IUnknownInstance {

    companion object : IMarshaller<ChatAttachmentBase_Unknown> {
        override val _type: KClass<ChatAttachmentBase_Unknown> = ChatAttachmentBase_Unknown::class
        override val id: RdId get() = RdId(6464196314050419450L)

        /**
         * Only ChatAttachmentBase.readUnknownInstance builds these, because only it has the object
         * size; a direct read always throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChatAttachmentBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Order must stay name, text, visible, then the raw tail, exactly as the base reads them.
         * The tail goes out with no length prefix.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChatAttachmentBase_Unknown) {
            buffer.writeString(value.name)
            buffer.writeString(value.text)
            buffer.writeBool(value.visible)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ChatAttachmentBase_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("text = "); text.print(printer); println()
            print("visible = "); visible.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Checks every field; unknownBytes is compared by content because ByteArray equals is
     * identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ChatAttachmentBase_Unknown

        if (name != other.name) return false
        if (text != other.text) return false
        if (visible != other.visible) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Hashes name, text and visible but not the id or bytes. Equal objects still hash alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + text.hashCode()
        __r = __r*31 + visible.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
