/*
 * Carries one optional url as a value that crosses the rd protocol. The companion marshaller
 * writes and reads this single nullable field under a fixed type id, and print renders it as an
 * indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class QuickDocNavigationArgs (
    val url: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<QuickDocNavigationArgs> {
        override val _type: KClass<QuickDocNavigationArgs> = QuickDocNavigationArgs::class
        
        /**
         * A new RdId is built from the same constant on each access, so this getter gives the same
         * id every time it is read.
         */
        override val id: RdId get() = RdId(4305780556128195055)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): QuickDocNavigationArgs  {
            // readNullable mirrors writeNullable in write and only calls readString when a value
            // was written. A null url therefore comes back as null, not as some string.
            val url = buffer.readNullable{ buffer.readString() }
            return QuickDocNavigationArgs(url)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: QuickDocNavigationArgs)  {
            buffer.writeNullable(value.url) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("QuickDocNavigationArgs (")
        printer.indent {
            // The url is printed through the print extension even when it is null.
            print("url = "); url.print(printer); println()
        }
        printer.print(")")
    }
    
}
