/*
 * An RdRequest that also implements IUnknownInstance, holding an unknownId and a payload of bytes
 * kept as-is. Its marshaller can only write, re-emitting those bytes unchanged, while read always
 * throws. Instances must therefore be built directly with the constructor rather than through the
 * serializer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRequest_Unknown (
    override val unknownId : RdId,
    val unknownBytes : ByteArray
) : RdRequest(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RdRequest_Unknown> {
        override val id: RdId get() = RdId(-8917440598243334635)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdRequest_Unknown> = RdRequest_Unknown::class as KClass<RdRequest_Unknown> 
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRequest_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRequest_Unknown)  {
            // Only the stored bytes are emitted; this method writes neither unknownId nor any
            // other field, so the bytes must already be in the layout a reader expects.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Equality checks only the class, never unknownId or unknownBytes, so any two instances
        // compare equal. hashCode returns 0 for all of them, which keeps the equals/hashCode
        // contract.
        if (other == null || other::class != this::class) return false
        
        other as RdRequest_Unknown
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRequest_Unknown (") 
        printer.print(")") 
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { this@RdRequest_Unknown.print(this) }.toString()
}
