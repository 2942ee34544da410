/*
 * Holds an optional URL and a list of HTTP header pairs and marshals them over the rd protocol. It
 * hands each header to the companion marshaller of GrazieHttpHeaderData. write emits the nullable
 * URL and then the list, and read follows the same order, so header order survives the round trip.
 * print renders both fields in an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GrazieAuthData (
    val url: String?,
    val headers: List<GrazieHttpHeaderData>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GrazieAuthData> {
        override val _type: KClass<GrazieAuthData> = GrazieAuthData::class
        
        override val id: RdId get() = RdId(-6746446017211511035)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GrazieAuthData  {
            // A null url is restored as null through the nullable wrapper, and a present url is
            // read as a plain string.
            val url = buffer.readNullable { buffer.readString() }
            // readList reads the element count first and then calls the header reader that many
            // times, so an empty list comes back as an empty list.
            val headers = buffer.readList { GrazieHttpHeaderData.read(ctx, buffer) }
            return GrazieAuthData(url, headers)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GrazieAuthData)  {
            buffer.writeNullable(value.url) { buffer.writeString(it) }
            // Passing ctx on gives each header's marshaller the same serialization context as the
            // enclosing object.
            buffer.writeList(value.headers) { v -> GrazieHttpHeaderData.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GrazieAuthData (")
        printer.indent {
            print("url = "); url.print(printer); println()
            print("headers = "); headers.print(printer); println()
        }
        printer.print(")")
    }
}
