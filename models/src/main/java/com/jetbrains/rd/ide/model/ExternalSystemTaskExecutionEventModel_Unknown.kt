/*
 * Holds a task-execution event whose concrete type id the reader did not recognise. It keeps the
 * shared fields, the unread remainder in unknownBytes, and that unknownId. It is built only by the
 * base class's readUnknownInstance. Its marshaller can write it back, emitting the common fields
 * and then the raw tail, so the body keeps its received layout.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE_ERROR")
class ExternalSystemTaskExecutionEventModel_Unknown (
    eventId: String,
    parentEventId: String?,
    description: OperationDescriptorModel,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ExternalSystemTaskExecutionEventModel(
    eventId,
    parentEventId,
    description
), IUnknownInstance  {
    //companion
    
    companion object : IMarshaller<ExternalSystemTaskExecutionEventModel_Unknown> {
        /**
         * Marshaller id for this class itself, separate from unknownId, which holds the id of the
         * unrecognised type.
         */
        override val id: RdId get() = RdId(-3267218640492429696)
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<ExternalSystemTaskExecutionEventModel_Unknown> = ExternalSystemTaskExecutionEventModel_Unknown::class as KClass<ExternalSystemTaskExecutionEventModel_Unknown> 
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExternalSystemTaskExecutionEventModel_Unknown  {
            // Reading goes through readUnknownInstance instead, because only that path knows the
            // body size needed to capture the tail.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExternalSystemTaskExecutionEventModel_Unknown)  {
            buffer.writeString(value.eventId)
            buffer.writeNullable(value.parentEventId) { buffer.writeString(it) }
            OperationDescriptorModel.write(ctx, buffer, value.description)
            
            // The tail is written raw right after the descriptor, matching how readByteArrayRaw
            // pulled it out on the way in.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as ExternalSystemTaskExecutionEventModel_Unknown
        
        // Comparison covers eventId, parentEventId and description only, matching hashCode below,
        // so equal instances hash alike.
        if (eventId != other.eventId) return false
        if (parentEventId != other.parentEventId) return false
        if (description != other.description) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + eventId.hashCode()
        __r = __r*31 + if (parentEventId != null) parentEventId.hashCode() else 0
        __r = __r*31 + description.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The printed form likewise shows just the three shared fields.
        printer.println("ExternalSystemTaskExecutionEventModel_Unknown (")
        printer.indent {
            print("eventId = "); eventId.print(printer); println()
            print("parentEventId = "); parentEventId.print(printer); println()
            print("description = "); description.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // Single-line printing turns the multi-line print output into a compact string for logs
        // and debugging.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
