/*
 * Wraps a list of RdCallStack entries with a marshaller, value equality and a text dump. The
 * marshaller writes only the list, each call stack through RdCallStack's own write, and reads it
 * back the same way; unlike types that carry an RdId, nothing else goes into the stream.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FetchTasksViewRequest (
    val callStacks: List<RdCallStack>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FetchTasksViewRequest> {
        override val _type: KClass<FetchTasksViewRequest> = FetchTasksViewRequest::class
        
        override val id: RdId get() = RdId(189486819326542915L)
        @Suppress("UNCHECKED_CAST")
         override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FetchTasksViewRequest  {
            // readList rebuilds the list element by element with RdCallStack.read, so the
            // per-element format must match RdCallStack.write.
            val _callStacks = buffer.readList { RdCallStack.read(ctx, buffer) }
            return FetchTasksViewRequest(_callStacks)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FetchTasksViewRequest)  {
            buffer.writeList(value.callStacks) { v -> RdCallStack.write(ctx, buffer, v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Classes must match exactly, so an instance of any subclass is never equal to this one.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as FetchTasksViewRequest
        
        if (callStacks != other.callStacks) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        // Starting from 0, the result equals callStacks.hashCode(): for a list hash of 5 it is
        // 0*31+5 = 5.
        result = result * 31 + callStacks.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("FetchTasksViewRequest (")
        printer.indent {
            print("callStacks = "); callStacks.print(printer); println()
        }
        printer.print(")")
    }
}
