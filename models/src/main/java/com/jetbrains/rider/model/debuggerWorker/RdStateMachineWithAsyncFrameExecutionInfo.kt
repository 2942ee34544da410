/*
 * Represents one kind of execution info that holds only an integer async frame id, with a
 * companion marshaller that moves it over an rd buffer as a single Int. write and read must stay
 * in step, because the buffer carries no field names or tags. Equality and the hash depend only on
 * asyncFrameId, so two instances with the same id act as the same key. print writes the id inside
 * an indented block.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdStateMachineWithAsyncFrameExecutionInfo (
    val asyncFrameId: Int
) : RdExecutionInfo() {
    //companion
    
    companion object : IMarshaller<RdStateMachineWithAsyncFrameExecutionInfo> {
        override val _type: KClass<RdStateMachineWithAsyncFrameExecutionInfo> = RdStateMachineWithAsyncFrameExecutionInfo::class
        /**
         * The getter builds a new RdId on every access. The number must stay fixed for this type.
         */
        override val id: RdId get() = RdId(-3904237956687541836)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdStateMachineWithAsyncFrameExecutionInfo  {
            // Reads exactly the one Int that write emits; any field added later has to be read
            // here in the same position that write uses.
            val asyncFrameId = buffer.readInt()
            return RdStateMachineWithAsyncFrameExecutionInfo(asyncFrameId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdStateMachineWithAsyncFrameExecutionInfo)  {
            buffer.writeInt(value.asyncFrameId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares the exact runtime class, so even a subclass instance with the same asyncFrameId
        // is not equal.
        if (other == null || other::class != this::class) return false
        
        other as RdStateMachineWithAsyncFrameExecutionInfo
        
        if (asyncFrameId != other.asyncFrameId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With only one field, the hash is the id itself, for example asyncFrameId 5 gives 0*31+5
        // = 5.
        __r = __r*31 + asyncFrameId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdStateMachineWithAsyncFrameExecutionInfo (")
        printer.indent {
            print("asyncFrameId = "); asyncFrameId.print(printer); println()
        }
        printer.print(")")
    }
}
