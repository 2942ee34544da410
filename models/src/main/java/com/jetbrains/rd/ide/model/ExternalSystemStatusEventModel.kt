/*
 * Defines the status variant of a task-execution event and its rd marshaller. It carries the same
 * three inherited fields as the start event. Serialization writes eventId, the nullable
 * parentEventId and the descriptor in that order, and read consumes them in that order. equals,
 * hashCode and print are all built from that same trio.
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
 * Shares its layout with ExternalSystemStartEventModel, so only the marshaller id tells the two
 * apart on the wire.
 */
class ExternalSystemStatusEventModel (
    eventId: String,
    parentEventId: String?,
    description: OperationDescriptorModel
) : ExternalSystemTaskExecutionEventModel(
    eventId,
    parentEventId,
    description
)  {
    //companion
    
    companion object : IMarshaller<ExternalSystemStatusEventModel> {
        override val id: RdId get() = RdId(3271166142919361838)
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<ExternalSystemStatusEventModel> = ExternalSystemStatusEventModel::class as KClass<ExternalSystemStatusEventModel> 
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExternalSystemStatusEventModel  {
            val eventId = buffer.readString()
            // The nullable parent is read through its presence marker, so a missing parent comes
            // back as null rather than an empty string.
            val parentEventId = buffer.readNullable { buffer.readString() }
            val description = OperationDescriptorModel.read(ctx, buffer)
            return ExternalSystemStatusEventModel(eventId, parentEventId, description)
        }
        
        /**
         * Order here is the contract read depends on; adding a field means changing both methods
         * at the same position.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExternalSystemStatusEventModel)  {
            buffer.writeString(value.eventId)
            buffer.writeNullable(value.parentEventId) { buffer.writeString(it) }
            OperationDescriptorModel.write(ctx, buffer, value.description)
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as ExternalSystemStatusEventModel
        
        if (eventId != other.eventId) return false
        // Kotlin's != on the nullable String treats two nulls as equal, so two root events with no
        // parent still match.
        if (parentEventId != other.parentEventId) return false
        if (description != other.description) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + eventId.hashCode()
        // A null parent contributes 0 to the hash, the same value the equals check treats as
        // matching another null.
        __r = __r*31 + if (parentEventId != null) parentEventId.hashCode() else 0
        __r = __r*31 + description.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExternalSystemStatusEventModel (")
        printer.indent {
            print("eventId = "); eventId.print(printer); println()
            print("parentEventId = "); parentEventId.print(printer); println()
            print("description = "); description.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // Reuses print with a single-line printer, so toString and print always show the same
        // fields.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
