/*
 * Wraps the external-system task id for an end notification. Its fields, marshalling, equality,
 * hashing and printing match OnCancelArgs, and it differs only in its class and the companion's
 * type tag.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class OnEndArgs (
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id)
{
    
    companion object : IMarshaller<OnEndArgs> {
        override val _type: KClass<OnEndArgs> = OnEndArgs::class
        /**
         * This RdId type tag is what sets the marshaller apart from OnCancelArgs, whose payload
         * layout is the same.
         */
        override val id: RdId get() = RdId(572822081924774)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnEndArgs  {
            // The local id shadows the companion's RdId and holds the task id read from the
            // buffer.
            val id = ExternalSystemTaskIdModel.read(ctx, buffer)
			return OnEndArgs(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnEndArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because classes must match exactly, an OnCancelArgs with the same id is still unequal to
        // an OnEndArgs.
        if (other == null || other::class != this::class) return false
        
        other as OnEndArgs
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With a single field, the hash reduces to the id's own hash.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnEndArgs (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Prints the same fields as print, on one line.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
