/*
 * Defines the start variant of a task-execution event and how it crosses the rd protocol. The
 * companion marshaller writes eventId, then the optional parentEventId, then the
 * OperationDescriptorModel, and reads them back in the same order to rebuild an instance.
 * Equality, hashing and printing all use those three inherited fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Adds no fields of its own, so the marshaller id below is what separates it from the status
 * event, whose fields and wire layout are identical.
 */
class ExternalSystemStartEventModel (
    eventId: String,
    parentEventId: String?,
    description: OperationDescriptorModel
) : ExternalSystemTaskExecutionEventModel(
    eventId,
    parentEventId,
    description
)  {
    //companion
    
    companion object : IMarshaller<ExternalSystemStartEventModel> {
        override val id: RdId get() = RdId(-8278077630338634204)
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<ExternalSystemStartEventModel> = ExternalSystemStartEventModel::class as KClass<ExternalSystemStartEventModel> 
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExternalSystemStartEventModel  {
            // Reads must mirror write exactly, since the buffer holds no field names; swapping two
            // reads would misparse every byte that follows.
            val eventId = buffer.readString()
            // readNullable consumes the presence marker that writeNullable emitted and yields null
            // when the parent id was absent.
            val parentEventId = buffer.readNullable { buffer.readString() }
            val description = OperationDescriptorModel.read(ctx, buffer)
            return ExternalSystemStartEventModel(eventId, parentEventId, description)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExternalSystemStartEventModel)  {
            buffer.writeString(value.eventId)
            buffer.writeNullable(value.parentEventId) { buffer.writeString(it) }
            OperationDescriptorModel.write(ctx, buffer, value.description)
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as ExternalSystemStartEventModel
        
        if (eventId != other.eventId) return false
        if (parentEventId != other.parentEventId) return false
        if (description != other.description) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + eventId.hashCode()
        // Each step multiplies the running total by 31 before adding the next field, so hash =
        // (eventId*31 + parent)*31 + description, with a null parent adding 0.
        __r = __r*31 + if (parentEventId != null) parentEventId.hashCode() else 0
        __r = __r*31 + description.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExternalSystemStartEventModel (")
        printer.indent {
            print("eventId = "); eventId.print(printer); println()
            print("parentEventId = "); parentEventId.print(printer); println()
            print("description = "); description.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // singleLine makes the printer fold the indented block from print into one line for
        // toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
