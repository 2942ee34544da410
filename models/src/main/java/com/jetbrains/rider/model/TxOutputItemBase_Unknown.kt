/*
 * Stands in for an output item whose type id the reader does not know, keeping the decoded base
 * fields, the unread payload bytes and that id. Its marshaller only writes. It emits the base
 * prefix in the same layout as the known subtypes and then the raw bytes verbatim, so the data can
 * be passed on unchanged. Instances are built by TxOutputItemBase.readUnknownInstance, not by this
 * marshaller's read.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class TxOutputItemBase_Unknown (
    outKind: com.jetbrains.rider.model.TxOutputKind,
    projectId: Int?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : TxOutputItemBase(outKind,projectId), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<TxOutputItemBase_Unknown> {
        override val _type: KClass<TxOutputItemBase_Unknown> = TxOutputItemBase_Unknown::class
        override val id: RdId get() = RdId(-4943635166970465945)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TxOutputItemBase_Unknown  {
            // Always throws NotImplementedError; this type cannot be read by id alone, because
            // reading needs the unknown id and the payload size that readUnknownInstance receives.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TxOutputItemBase_Unknown)  {
            buffer.writeInt(value.outKind.ordinal)
            buffer.writeNullable(value.projectId) { buffer.writeInt(it) }
            // Bytes are written as-is with no length of their own, matching the raw read in
            // readUnknownInstance, which takes the length from the size it is given.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Equality and the hash below consider only outKind and projectId; unknownId and
        // unknownBytes take no part.
        if (other == null || other::class != this::class) return false
        
        other as TxOutputItemBase_Unknown
        
        if (outKind != other.outKind) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + outKind.hashCode()
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TxOutputItemBase_Unknown (")
        printer.indent {
            print("outKind = "); outKind.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
