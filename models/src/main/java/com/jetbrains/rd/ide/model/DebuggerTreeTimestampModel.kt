/*
 * Holds one debug session id on top of ActionTimestampModel and supplies its wire format, value
 * equality and printed form. The companion marshaller writes and reads only debugSessionId, as a
 * single long. equals and hashCode also look at that field alone, so two instances with the same
 * id are interchangeable here.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DebuggerTreeTimestampModel (
    val debugSessionId: Long
) : ActionTimestampModel()
 {
    //companion
    
    companion object : IMarshaller<DebuggerTreeTimestampModel> {
        override val _type: KClass<DebuggerTreeTimestampModel> = DebuggerTreeTimestampModel::class
        
        /**
         * Type tag that the serializers use to pick this marshaller. A new RdId is built from the
         * same fixed value on each access.
         */
        override val id: RdId get() = RdId(-3239420899789777051)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerTreeTimestampModel  {
            val debugSessionId = buffer.readLong()
            return DebuggerTreeTimestampModel(debugSessionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerTreeTimestampModel)  {
            buffer.writeLong(value.debugSessionId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison, so an instance of any other class is never equal, even if it
        // carries the same id.
        if (other == null || other::class != this::class) return false
        
        other as DebuggerTreeTimestampModel
        
        if (debugSessionId != other.debugSessionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + debugSessionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DebuggerTreeTimestampModel (")
        printer.indent {
            print("debugSessionId = "); debugSessionId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
