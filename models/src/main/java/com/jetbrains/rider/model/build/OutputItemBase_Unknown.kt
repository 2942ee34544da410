/*
 * Represents an OutputItemBase whose subtype id wasn't recognized, holding that id and the
 * undecoded trailing bytes. Instances are built by OutputItemBase.readUnknownInstance. The
 * marshaller writes them back by emitting the shared fields in the same order they were read, then
 * the saved bytes verbatim, so the payload round-trips without being understood.
 */
package com.jetbrains.rider.model.build

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OutputItemBase_Unknown internal constructor (
    outKind: OutputKind,
    projectId: Int?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : OutputItemBase (outKind, projectId), IUnknownInstance{
    //companion
    
    companion object : IMarshaller<OutputItemBase_Unknown> {
        override val _type: KClass<OutputItemBase_Unknown> = OutputItemBase_Unknown::class
        override val id: RdId get() = RdId(-9120928192101703037L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OutputItemBase_Unknown  {
            // read receives no size, so it can't tell where the unknown payload ends;
            // readUnknownInstance, which is given the size, is the path that builds these objects.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OutputItemBase_Unknown)  {
            buffer.writeEnum(value.outKind)
            buffer.writeNullable(value.projectId) { buffer.writeInt(it) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + outKind.hashCode()
        __r = __r*31 + (projectId?.hashCode() ?: 0)
        return __r
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as OutputItemBase_Unknown
        if (outKind != other.outKind) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OutputItemBase_Unknown (")
        printer.indent { 
            print("outKind = "); outKind.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the same output as print, on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
