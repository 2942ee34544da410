package com.jetbrains.rider.model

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
 * Carries a CodeStylePreviewBase subtype that has no class on this side: unknownId names the type,
 * and unknownBytes keeps its payload so it can be written out again unchanged.
 */
class CodeStylePreviewBase_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : CodeStylePreviewBase(), IUnknownInstance {

    companion object : IMarshaller<CodeStylePreviewBase_Unknown> {
        override val _type: KClass<CodeStylePreviewBase_Unknown> = CodeStylePreviewBase_Unknown::class
        override val id: RdId get() = RdId(5355357935872528771L)

        /**
         * Always throws. Instances are built through the constructor, not read by this marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStylePreviewBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes value.rdid first, then the stored payload bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStylePreviewBase_Unknown) {
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CodeStylePreviewBase_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): CodeStylePreviewBase_Unknown {
        return CodeStylePreviewBase_Unknown(unknownId, unknownBytes)
    }
}
