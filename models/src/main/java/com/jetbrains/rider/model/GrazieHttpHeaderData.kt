/*
 * Represents one HTTP header as a key and value pair and serializes it for the rd protocol. write
 * sends the key and then the value as two strings, and read takes them back in that order, so the
 * two methods must change together. Neither field is nullable, so both strings are always present
 * on the wire. GrazieAuthData uses this marshaller for each of its headers.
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

data class GrazieHttpHeaderData (
    val key: String,
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GrazieHttpHeaderData> {
        override val _type: KClass<GrazieHttpHeaderData> = GrazieHttpHeaderData::class
        
        override val id: RdId get() = RdId(6485480901956434386)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GrazieHttpHeaderData  {
            // The first string on the wire becomes the key; swapping these two reads would quietly
            // swap key and value without any error.
            val key = buffer.readString()
            val value = buffer.readString()
            return GrazieHttpHeaderData(key, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GrazieHttpHeaderData)  {
            buffer.writeString(value.key)
            buffer.writeString(value.value)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GrazieHttpHeaderData (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
