/*
 * Carries a file's id and path as strings, serializes them to an rd buffer through the companion
 * marshaller, and prints them as an indented block.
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

data class FileDescriptor (
    val id: String,
    val path: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FileDescriptor> {
        override val _type: KClass<FileDescriptor> = FileDescriptor::class
        
        /**
         * This is a getter, so a new RdId is built on every access.
         */
        override val id: RdId get() = RdId(-1098165075919853314L)
        
        /**
         * Strings are read positionally, so the first becomes id and the second path, mirroring
         * the order write uses.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = FileDescriptor(
            buffer.readString(),
            buffer.readString()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileDescriptor)  {
            buffer.writeString(value.id)
            buffer.writeString(value.path)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileDescriptor (")
        printer.indent {
            // Inside indent these calls go to the printer, putting each field on its own indented
            // line.
            print("id = "); id.print(printer); println()
            print("path = "); path.print(printer); println()
        }
        printer.print(")")
    }
}
