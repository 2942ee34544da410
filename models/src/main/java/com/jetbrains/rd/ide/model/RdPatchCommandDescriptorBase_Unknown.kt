/*
 * Holds a descriptor whose type was not recognised on read, keeping its id and raw payload bytes
 * so it can be passed along without being parsed. Instances come from the base class's
 * readUnknownInstance, because the marshaller's read always throws. write sends the stored bytes
 * back out exactly as captured.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The internal constructor limits creation to this module, where readUnknownInstance builds the
 * object from the id and bytes it has just read.
 */
class RdPatchCommandDescriptorBase_Unknown internal constructor(override val unknownId: RdId, val unknownBytes: ByteArray) : RdPatchCommandDescriptorBase(), IUnknownInstance {
    
    companion object : IMarshaller<RdPatchCommandDescriptorBase_Unknown> {
        override val _type: KClass<RdPatchCommandDescriptorBase_Unknown> = RdPatchCommandDescriptorBase_Unknown::class
        override val id: RdId get() = RdId(777720057032340499L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCommandDescriptorBase_Unknown  {
            //NOTE: Unknown polymorphic instance RdPatchCommandDescriptorBase_Unknown should never be read.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCommandDescriptorBase_Unknown)  {
            // The bytes are written raw, without a length prefix, so the output is exactly the
            // payload that was consumed on read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdPatchCommandDescriptorBase_Unknown
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchCommandDescriptorBase_Unknown (")
        printer.print(")")
    }
    
    override fun toString(): String = PrettyPrinter().singleLine().apply { this@RdPatchCommandDescriptorBase_Unknown.print(this) }.toString()
}
