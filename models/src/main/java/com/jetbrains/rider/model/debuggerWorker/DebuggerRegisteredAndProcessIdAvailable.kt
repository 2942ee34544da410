/*
 * Carries one unsigned process id as a connection status, a subtype of TargetConnectionStatusBase.
 * The marshaller writes only that UInt and read rebuilds an instance from it, with no id of its
 * own in the buffer. Equality and hashing depend on processId alone, and toString reuses print
 * through a single-line printer, so both show the same text.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DebuggerRegisteredAndProcessIdAvailable (
    val processId: UInt
) : TargetConnectionStatusBase()
{
    //companion
    
    companion object : IMarshaller<DebuggerRegisteredAndProcessIdAvailable> {
        override val _type: KClass<DebuggerRegisteredAndProcessIdAvailable> = DebuggerRegisteredAndProcessIdAvailable::class
        override val id: RdId get() = RdId(6815526819271812832)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerRegisteredAndProcessIdAvailable  {
            val processId = buffer.readUInt()
            return DebuggerRegisteredAndProcessIdAvailable(processId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerRegisteredAndProcessIdAvailable)  {
            buffer.writeUInt(value.processId)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison rather than an is-check, so only instances of this very class can
        // compare equal.
        if (other == null || other::class != this::class) return false
        
        other as DebuggerRegisteredAndProcessIdAvailable
        
        if (processId != other.processId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With a single field the zero seed drops out, so the result is just processId.hashCode();
        // for example 7u hashes to 7.
        __r = __r*31 + processId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DebuggerRegisteredAndProcessIdAvailable (")
        printer.indent {
            print("processId = "); processId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders through print with a single-line printer, keeping toString and print in step
     * whenever a field is added.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
