/*
 * Holds one file's path and full text as an immutable value, and its companion marshaller moves
 * that value through an rd buffer as two strings. read must take the fields in the order write
 * puts them: path first, then fullText. print renders the value through a PrettyPrinter for logs
 * and debugging.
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

/**
 * Simple DTO to transfer data about files to save.
 */
/**
 * Properties:
 * - path: String
 * - fullText: String
 */
data class FileToSave (
    val path: String,
    val fullText: String
    ) : IPrintable {
    //companion
    
    companion object : IMarshaller<FileToSave> {
        override val _type: KClass<FileToSave> = FileToSave::class
        /**
         * The getter builds a new RdId on each access, but from the same constant, so every call
         * yields the same identifier for this type.
         */
        override val id: RdId get() = RdId(17516328072938407L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileToSave  {
            // The buffer holds no field names, so reading fullText before path would silently swap
            // the two strings.
            val path = buffer.readString()
            val fullText = buffer.readString()
            return FileToSave(path, fullText)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileToSave)  {
            buffer.writeString(value.path)
            buffer.writeString(value.fullText)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FileToSave (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("fullText = "); fullText.print(printer); println()
        }
        printer.print(")")
    }
}
