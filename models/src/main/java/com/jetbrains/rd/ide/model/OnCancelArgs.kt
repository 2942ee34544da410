/*
 * Carries only the external-system task id for a cancel notification, and ExternalSystemIdHolder
 * holds that id. The marshaller writes and reads just this id through ExternalSystemTaskIdModel.
 * Equality, hashing and printing all depend on it alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class OnCancelArgs (
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id)
{
    
    companion object : IMarshaller<OnCancelArgs> {
        override val _type: KClass<OnCancelArgs> = OnCancelArgs::class
        /**
         * Inside the companion, the bare name id means this RdId type tag, while value.id reaches
         * an instance's task id.
         */
        override val id: RdId get() = RdId(-1381865092984089239)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnCancelArgs  {
            // This local id shadows the companion's RdId type tag for the rest of read.
            val id = ExternalSystemTaskIdModel.read(ctx, buffer)
			return OnCancelArgs(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnCancelArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class comparison stops an OnEndArgs that holds the same task id from counting
        // as equal to an OnCancelArgs.
        if (other == null || other::class != this::class) return false
        
        other as OnCancelArgs
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is 0*31 plus the id's hash, so it equals id.hashCode().
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnCancelArgs (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
