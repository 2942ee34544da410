/*
 * Serializes a named group of keyword strings for the rd protocol. The companion marshaller writes
 * the name and then the keyword list, and read takes them back in that same order to rebuild the
 * data class. print gives an indented, multi-line form of both fields for debugging.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class Group (
    val name: String,
    val keywords: List<String>
) : IPrintable {
    
    companion object : IMarshaller<Group> {
        override val _type: KClass<Group> = Group::class
        /**
         * A fixed id for this marshaller; the getter builds a new RdId each time it is read.
         */
        override val id: RdId get() = RdId(613030444)
        
        /**
         * Fields are read in exactly the order write emits them; reordering either side would
         * misalign the buffer for every later value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Group  {
            val name = buffer.readString()
            // Each list element is a plain string, mirroring the per-element writeString in write.
            val keywords = buffer.readList { buffer.readString() }
            return Group(name, keywords)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Group)  {
            buffer.writeString(value.name)
            buffer.writeList(value.keywords) { v -> buffer.writeString(v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("Group (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("keywords = "); keywords.print(printer); println()
        }
        printer.print(")")
    }
}
