/*
 * Wraps a list of HeapClassInfoModel entries with a marshaller, value equality and a text dump.
 * The marshaller writes only the list, each element through HeapClassInfoModel's own write, and
 * reads it back the same way; unlike types that carry an RdId, nothing else goes into the stream.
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

data class FetchMemoryViewResult (
    val values: List<HeapClassInfoModel>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FetchMemoryViewResult> {
        override val _type: KClass<FetchMemoryViewResult> = FetchMemoryViewResult::class
        
        override val id: RdId get() = RdId(-103405939701683318L)
        @Suppress("UNCHECKED_CAST")
         override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FetchMemoryViewResult  {
            // readList rebuilds the list element by element with HeapClassInfoModel.read, so the
            // per-element format must match HeapClassInfoModel.write.
            val _values = buffer.readList { HeapClassInfoModel.read(ctx, buffer) }
            return FetchMemoryViewResult(_values)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FetchMemoryViewResult)  {
            buffer.writeList(value.values) { v -> HeapClassInfoModel.write(ctx, buffer, v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Classes must match exactly, so an instance of any subclass is never equal to this one.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as FetchMemoryViewResult
        
        if (values != other.values) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        // Starting from 0, the result equals values.hashCode(): for a list hash of 7 it is 0*31+7
        // = 7.
        result = result * 31 + values.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("FetchMemoryViewResult (")
        printer.indent {
            print("values = "); values.print(printer); println()
        }
        printer.print(")")
    }
}
