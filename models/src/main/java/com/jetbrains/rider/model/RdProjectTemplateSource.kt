/*
 * Holds a single template location string and carries it across the protocol. The companion
 * marshaller writes the string under a fixed type id and reads it back into a new instance, and
 * print renders it for debugging. Because it is a data class, equality, hashing and copy are all
 * based on location alone.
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

data class RdProjectTemplateSource (
    val location: String
) : IPrintable {
    
    companion object : IMarshaller<RdProjectTemplateSource> {
        override val _type: KClass<RdProjectTemplateSource> = RdProjectTemplateSource::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-5375249398149972983)
        
        /**
         * Reads exactly the one string that write emits, so any field added later must be written
         * and read at the same position in both methods.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectTemplateSource  {
            val location = buffer.readString()
            return RdProjectTemplateSource(location)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectTemplateSource)  {
            buffer.writeString(value.location)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectTemplateSource (")
        printer.indent {
            print("location = "); location.print(printer); println()
        }
        printer.print(")")
    }
}
