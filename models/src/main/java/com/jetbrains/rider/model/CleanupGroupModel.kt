/*
 * Carries a single string identifier over the rd protocol as an immutable value. The companion
 * marshaller writes it as one string and reads it back into a new instance, and print renders it
 * through the rd PrettyPrinter for debug output.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CleanupGroupModel (
    val id: String
) : IPrintable {
    
    companion object : IMarshaller<CleanupGroupModel> {
        override val _type: KClass<CleanupGroupModel> = CleanupGroupModel::class
        /**
         * The getter builds a new RdId around the same fixed constant on every access.
         */
        override val id: RdId get() = RdId(-2232554186359469605L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CleanupGroupModel  {
            val id = buffer.readString()
            return CleanupGroupModel(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CleanupGroupModel)  {
            // The wire format is just this one string, so adding a field means changing read and
            // write together in the same order.
            buffer.writeString(value.id)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CleanupGroupModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
