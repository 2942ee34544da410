/*
 * Represents execution info for a thread as the ordered ids of its frames plus the thread's Long
 * id. The companion marshaller writes the list and then the thread id, and read restores them in
 * that order. Equality and the hash take both the list contents and the thread id into account.
 * print shows both fields in an indented block.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdSyncExecutionInfo (
    val framesIds: List<Int>,
    val threadId: Long
) : RdExecutionInfo() {
    //companion
    
    companion object : IMarshaller<RdSyncExecutionInfo> {
        override val _type: KClass<RdSyncExecutionInfo> = RdSyncExecutionInfo::class
        override val id: RdId get() = RdId(-1404462479195255322)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSyncExecutionInfo  {
            // readList reads a length and then one Int per element, which mirrors writeList. An
            // empty list comes back as empty, not null.
            val framesIds = buffer.readList { buffer.readInt() }
            val threadId = buffer.readLong()
            return RdSyncExecutionInfo(framesIds, threadId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSyncExecutionInfo)  {
            buffer.writeList(value.framesIds) { v -> buffer.writeInt(v) }
            buffer.writeLong(value.threadId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdSyncExecutionInfo
        
        // List equality is element-wise and order-sensitive, so [1,2] and [2,1] are not equal.
        if (framesIds != other.framesIds) return false
        if (threadId != other.threadId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For example, framesIds [1,2] hashes to 31*(31*1+1)+2 = 994, and threadId 7 then gives
        // 994*31+7 = 30821.
        __r = __r*31 + framesIds.hashCode()
        __r = __r*31 + threadId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSyncExecutionInfo (")
        printer.indent {
            print("framesIds = "); framesIds.print(printer); println()
            print("threadId = "); threadId.print(printer); println()
        }
        printer.print(")")
    }
}
