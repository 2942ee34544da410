/*
 * Carries an action id and a list of RdDataConstant values over the protocol. Each list element is
 * written and read polymorphically through ctx.serializers, so its concrete type is taken from the
 * stream rather than fixed here. That type must therefore be known to the serializers on both
 * sides. The wire layout is the action id string, an element count, and then the elements in
 * order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ClipboardHandlerRequest (
    val actionId: String,
    val dataContext: List<RdDataConstant>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ClipboardHandlerRequest> {
        override val _type: KClass<ClipboardHandlerRequest> = ClipboardHandlerRequest::class
        override val id: RdId get() = RdId(-6338568994021578360)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClipboardHandlerRequest  {
            val actionId = buffer.readString()
            val dataContext = buffer.run {
                val length = readInt()
                // A negative count stops the read with an exception, and a count of 0 yields an
                // empty list.
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val result = ArrayList<RdDataConstant>(length)
                for (i in 0 until length) {
                    // ctx.serializers picks each element's concrete type from the stream, with
                    // RdDataConstant passed as the base type.
                    val v_ = ctx.serializers.readPolymorphic<RdDataConstant>(ctx, buffer, RdDataConstant)
                    result.add(v_)
                }
                
                result
            }
            return ClipboardHandlerRequest(actionId, dataContext)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClipboardHandlerRequest)  {
            buffer.writeString(value.actionId)
            buffer.writeInt(value.dataContext.size)
            for (v_ in value.dataContext) {
                // This mirrors readPolymorphic in read, and the two must match element by element
                // or the stream position drifts.
                ctx.serializers.writePolymorphic(ctx, buffer, v_)
            }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        val other_ = other as ClipboardHandlerRequest
        if (actionId != other_.actionId) return false
        // List equality compares elements in order, so the same constants in a different order
        // make two requests unequal.
        if (dataContext != other_.dataContext) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + dataContext.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ClipboardHandlerRequest (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("dataContext = "); dataContext.print(printer); println()
        }
        printer.print(")")
    }
}
