/*
 * Holds a location variant that could not be decoded, keeping its id and raw payload so it can be
 * sent on unchanged. Instances come from RdTemplateLocation.readUnknownInstance through the
 * internal constructor. This marshaller's read is not used for them and throws if called.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdTemplateLocation_Unknown internal constructor(override val unknownId: RdId, val unknownBytes: ByteArray) : RdTemplateLocation(), IUnknownInstance {
    //companion

    companion object : IMarshaller<RdTemplateLocation_Unknown> {
        override val _type: KClass<RdTemplateLocation_Unknown> = RdTemplateLocation_Unknown::class

        override val id: RdId get() = RdId(7221955405400307967)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTemplateLocation_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTemplateLocation_Unknown)  {
            // Writes back the same bytes readUnknownInstance captured, so the payload round-trips
            // without re-encoding.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as RdTemplateLocation_Unknown

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdTemplateLocation_Unknown (")
        printer.print(")")
    }

    /**
     * toString sends print to a single-line printer, giving just the type name and empty
     * parentheses.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
