/*
 * Has the same shape as GrazieHttpHeaderData: a key and a value, both non-null strings, marshalled
 * over the rd protocol. write sends the key and then the value, and read rebuilds the object from
 * them in that order. print lists both fields inside an indented block.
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

data class GrazieHttpHeaderValue (
    val key: String,
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GrazieHttpHeaderValue> {
        override val _type: KClass<GrazieHttpHeaderValue> = GrazieHttpHeaderValue::class
        
        /**
         * This number differs from the id of GrazieHttpHeaderData, because the two types share an
         * identical byte layout and the layout alone cannot tell them apart.
         */
        override val id: RdId get() = RdId(-1864276850138985399)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GrazieHttpHeaderValue  {
            val key = buffer.readString()
            val value = buffer.readString()
            return GrazieHttpHeaderValue(key, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GrazieHttpHeaderValue)  {
            buffer.writeString(value.key)
            buffer.writeString(value.value)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GrazieHttpHeaderValue (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
