/*
 * Marks the end of a patch command and carries no data. Its marshaller's write emits no bytes, and
 * read returns a new instance without touching the buffer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdPatchCommandDescriptorFinish : RdPatchCommandDescriptorBase()
 {
    
    companion object : IMarshaller<RdPatchCommandDescriptorFinish> {
        override val _type: KClass<RdPatchCommandDescriptorFinish> = RdPatchCommandDescriptorFinish::class
        override val id: RdId get() = RdId(-7327068463443739350L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCommandDescriptorFinish  {
            // Nothing is read here, matching write, which writes nothing; consuming bytes would
            // shift every value that follows.
            return RdPatchCommandDescriptorFinish()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCommandDescriptorFinish)  {
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdPatchCommandDescriptorFinish
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The constant 0 agrees with equals, which treats any two instances of this class as equal
        // because there are no fields to compare.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchCommandDescriptorFinish (")
        printer.print(")")
    }
    
    override fun toString(): String = PrettyPrinter().singleLine().apply { this@RdPatchCommandDescriptorFinish.print(this) }.toString()
}
