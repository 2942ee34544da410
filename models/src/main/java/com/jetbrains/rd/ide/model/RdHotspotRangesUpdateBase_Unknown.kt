/*
 * Holds a hotspot range update whose type id the reader did not recognize, keeping that id and the
 * raw payload bytes. Instances come from the base class's readUnknownInstance, not from read.
 * write emits the stored bytes again, so the payload can be passed on.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdHotspotRangesUpdateBase_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdHotspotRangesUpdateBase(), IUnknownInstance {
    companion object : IMarshaller<RdHotspotRangesUpdateBase_Unknown> {
        override val _type: KClass<RdHotspotRangesUpdateBase_Unknown> = RdHotspotRangesUpdateBase_Unknown::class
        override val id: RdId get() = RdId(3537470648686465317)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHotspotRangesUpdateBase_Unknown {
            // Reading through this marshaller is not supported. The raw bytes only become an
            // instance through readUnknownInstance.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHotspotRangesUpdateBase_Unknown) {
            // Only the payload bytes are written, the same ones captured when the instance was
            // read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other === null || other::class != this::class) return false

        other as RdHotspotRangesUpdateBase_Unknown

        return true
    }
    override fun hashCode(): Int  = 0
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdHotspotRangesUpdateBase_Unknown (")
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
