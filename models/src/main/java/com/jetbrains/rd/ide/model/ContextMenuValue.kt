/*
 * Pairs a string id with a polymorphic action definition and serializes the pair for the rd
 * protocol. The companion marshaller writes id as a plain string, then writes value through the
 * polymorphic serializers so its concrete subtype is recorded. read consumes the fields in that
 * same order. Equality and hashing come from the data class over both fields, and print renders a
 * multi-line form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ContextMenuValue (
    val id: String,
    val value: BaseActionDef
    ) : IPrintable {
    //companion
    
    companion object : IMarshaller<ContextMenuValue> {
        override val _type: KClass<ContextMenuValue> = ContextMenuValue::class
        override val id: RdId get() = RdId(3045615304816372886L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ContextMenuValue  {
            val id = buffer.readString()
            // The cast is needed because readPolymorphic returns a general type, and it throws if
            // the buffer holds something other than a BaseActionDef.
            val value = ctx.serializers.readPolymorphic(ctx, buffer, BaseActionDef.Companion) as BaseActionDef
            return ContextMenuValue((id), (value))
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ContextMenuValue)  {
            buffer.writeString(value.id)
            ctx.serializers.writePolymorphic(ctx, buffer, value.value)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ContextMenuValue (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
