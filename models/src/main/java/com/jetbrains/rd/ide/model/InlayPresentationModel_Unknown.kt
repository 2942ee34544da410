/*
 * Holds a presentation model whose type id the reader did not recognize, and keeps its raw bytes
 * so the value can be written back. Instances come from the base class's readUnknownInstance. Its
 * marshaller writes the stored bytes and refuses to read, because reading goes through the base
 * declaration.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class InlayPresentationModel_Unknown internal constructor(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : InlayPresentationModel(), IUnknownInstance {

    companion object : IMarshaller<InlayPresentationModel_Unknown> {
        override val _type: KClass<InlayPresentationModel_Unknown> = InlayPresentationModel_Unknown::class

        override val id: RdId get() = RdId(-460867620813745298L)

        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayPresentationModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayPresentationModel_Unknown) {
            // Writes the captured bytes back as they were read, so a round trip keeps content this
            // side cannot interpret.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }


    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other?.javaClass != javaClass) return false

        other as InlayPresentationModel_Unknown

        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    /**
     * Prints neither unknownId nor the bytes, so toString gives the same text for every instance.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("InlayPresentationModel_Unknown (")
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
