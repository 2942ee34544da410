/*
 * Carries a ComputeChildrenArgBase payload whose type id was not recognised, keeping that id and
 * the raw bytes so the value can still be passed along. Instances are built by
 * ComputeChildrenArgBase.readUnknownInstance. The marshaller's read refuses to decode, and write
 * emits the stored bytes unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class ComputeChildrenArgBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ComputeChildrenArgBase(), IUnknownInstance
{
    
    companion object : IMarshaller<ComputeChildrenArgBase_Unknown> {
        override val _type: KClass<ComputeChildrenArgBase_Unknown> = ComputeChildrenArgBase_Unknown::class
        override val id get() = RdId(-5413905233252141841)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeChildrenArgBase_Unknown  {
            // Reading goes through readUnknownInstance instead, because only that path is given
            // the unknown id and the payload size.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeChildrenArgBase_Unknown)  {
            // The bytes are written raw with no length prefix of their own, since they are the
            // body exactly as it was read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ComputeChildrenArgBase_Unknown (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
