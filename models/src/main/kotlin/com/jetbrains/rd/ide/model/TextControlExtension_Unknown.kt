package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds an extension whose concrete type this side does not know, as its id plus the raw bytes
 * that followed it.
 */
class TextControlExtension_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : TextControlExtension(), IUnknownInstance {

    companion object : IMarshaller<TextControlExtension_Unknown> {
        override val _type: KClass<TextControlExtension_Unknown> = TextControlExtension_Unknown::class
        override val id: RdId get() = RdId(-6959478190519827691L)

        /**
         * Reading through this marshaller always throws NotImplementedError. Instances are built
         * by TextControlExtension.readUnknownInstance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlExtension_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlExtension_Unknown) {
            // The id is written first and then the bytes, in the same order readUnknownInstance
            // consumed them.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("TextControlExtension_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): TextControlExtension_Unknown {
        return TextControlExtension_Unknown(unknownId, unknownBytes)
    }
}
