/*
 * Holds an RdCommandRelativeTo whose subtype is not recognised here, as built by
 * readUnknownInstance: the shared relativeToId plus the received id and the remaining payload
 * bytes. Its marshaller only writes, putting relativeToId back followed by those bytes unchanged,
 * so the value goes out in the layout it arrived in.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The internal constructor limits creation to this module, where readUnknownInstance builds it.
 */
class RdCommandRelativeTo_Unknown internal constructor(
    relativeToId: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdCommandRelativeTo (
    relativeToId
), IUnknownInstance {
    
    companion object : IMarshaller<RdCommandRelativeTo_Unknown> {
        override val _type: KClass<RdCommandRelativeTo_Unknown> = RdCommandRelativeTo_Unknown::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-3431374407423666472L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCommandRelativeTo_Unknown  {
            // Reading through this marshaller is unsupported; instances come only from the base
            // companion's readUnknownInstance, which takes the id and size this signature lacks.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCommandRelativeTo_Unknown)  {
            // The int comes first and the raw bytes after it, mirroring how readUnknownInstance
            // split the payload.
            buffer.writeInt(value.relativeToId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCommandRelativeTo_Unknown
        
        // Only relativeToId is compared, so two instances that differ in unknownId or unknownBytes
        // but share relativeToId are equal and hash alike.
        if (relativeToId != other.relativeToId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + relativeToId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCommandRelativeTo_Unknown (")
        printer.indent {
            print("relativeToId = "); relativeToId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
