/*
 * Pairs an RdOpenFileDescriptor with the editorId handed up to RdEditorChange, and provides its
 * own marshaller along with value equality, hashing and pretty printing. The companion is the
 * marshaller: write emits editorId and then descriptor, and read consumes them in that same order
 * before calling the constructor, so the two methods must always change together.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRequestFocusRequest (
    val descriptor: RdOpenFileDescriptor,
    editorId: TextControlId
) : RdEditorChange(editorId) {
    //companion
    
    companion object : IMarshaller<RdRequestFocusRequest> {
        override val id: RdId get() = RdId(-6061670878149313311)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdRequestFocusRequest> = RdRequestFocusRequest::class as KClass<RdRequestFocusRequest> 
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRequestFocusRequest  {
            // The wire order is editorId then descriptor, the reverse of the constructor's
            // parameter order; if write changes this order, read will misparse the stream.
            val editorId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId
            val descriptor = RdOpenFileDescriptor.read(ctx, buffer)
            return RdRequestFocusRequest(descriptor, editorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRequestFocusRequest)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            RdOpenFileDescriptor.write(ctx, buffer, value.descriptor)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes must match exactly, so an instance of any subclass never equals an instance
        // of this class.
        if (other == null || other::class != this::class) return false
        
        other as RdRequestFocusRequest
        
        if (descriptor != other.descriptor) return false
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For example, a descriptor hash of 2 and an editorId hash of 5 give (0*31+2)*31+5 = 67.
        __r = __r*31 + descriptor.hashCode()
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRequestFocusRequest (") 
        printer.indent { 
            print("descriptor = "); descriptor.print(printer); println() 
            print("editorId = "); editorId.print(printer); println() 
        }
        printer.print(")") 
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { this@RdRequestFocusRequest.print(this) }.toString()
}
