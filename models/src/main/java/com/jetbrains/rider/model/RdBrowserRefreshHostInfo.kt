/*
 * Carries a list of websocket URL strings and a server key string, with a companion marshaller
 * that serializes them in a fixed order. `write` emits the URL count, then each URL, then the key,
 * and `read` consumes them in that same sequence.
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

data class RdBrowserRefreshHostInfo (
    val wsUrls: List<String>,
    val serverKey: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdBrowserRefreshHostInfo> {
        override val _type: KClass<RdBrowserRefreshHostInfo> = RdBrowserRefreshHostInfo::class
        override val id: RdId get() =  RdId(7993277225983509038)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdBrowserRefreshHostInfo  {
            val wsUrls = buffer.run {
                val length = readInt()
                // A negative count throws before allocation. A zero count gives an empty list,
                // because 1..0 iterates nothing.
                if (length < 0) throw NullPointerException("Length of array is negative: ${length}")
                val __dst = ArrayList<String>(length)
                for (__it in 1..length) __dst.add(buffer.readString())
                __dst
            }
            // The key is read only after all URLs, since `write` appends it after the list.
            // Example: URLs ["x"] with key "k" travel as int 1, "x", "k".
            val serverKey = buffer.readString()
            return RdBrowserRefreshHostInfo(wsUrls, serverKey)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdBrowserRefreshHostInfo)  {
            // Writing the size first is what lets `read` know how many strings belong to the list
            // before the key begins.
            buffer.run {writeInt(value.wsUrls.size); for (__it in value.wsUrls) {writeString(__it)}}
            buffer.writeString(value.serverKey)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output lists `wsUrls` and then `serverKey` on separate indented lines, wrapped in
        // the class name and parentheses.
        printer.println("RdBrowserRefreshHostInfo (")
        printer.indent {
            print("wsUrls = "); wsUrls.print(printer); println()
            print("serverKey = "); serverKey.print(printer); println()
        }
        printer.print(")")
    }
}
