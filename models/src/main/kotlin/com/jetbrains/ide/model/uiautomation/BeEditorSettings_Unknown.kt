package com.jetbrains.ide.model.uiautomation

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
 * Editor settings of a type this side does not know. It has no known fields, only the type id and
 * raw bytes.
 */
class BeEditorSettings_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeEditorSettings(), IUnknownInstance {

    companion object : IMarshaller<BeEditorSettings_Unknown> {
        override val _type: KClass<BeEditorSettings_Unknown> = BeEditorSettings_Unknown::class
        override val id: RdId get() = RdId(-7686465244531246162L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEditorSettings_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEditorSettings_Unknown) {
            // The id goes first, then the bytes raw with no length before them.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeEditorSettings_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): BeEditorSettings_Unknown {
        // The clone reuses the same id and the same byte array.
        return BeEditorSettings_Unknown(unknownId, unknownBytes)
    }
}
