/*
 * Wraps a list of FileToSave entries so the whole batch can cross the rd protocol as one value.
 * Each element is encoded by FileToSave's own marshaller, so the list's layout nests the per-file
 * path-then-text layout.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Properties:
 * - files: FileToSave[]
 */
data class FilesToSave (
    val files: List<FileToSave>
    ) : IPrintable {
    //companion
    
    companion object : IMarshaller<FilesToSave> {
        override val _type: KClass<FilesToSave> = FilesToSave::class
        override val id: RdId get() = RdId(543006197026139612L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilesToSave  {
            // readList mirrors writeList and calls FileToSave.read once per stored element, so an
            // empty list comes back as an empty list.
            val files = buffer.readList { FileToSave.read(ctx, buffer) }
            return FilesToSave(files)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilesToSave)  {
            // Elements are written in list order, and read rebuilds them in that same order.
            buffer.writeList(value.files) { v -> FileToSave.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FilesToSave (")
        printer.indent {
            print("files = "); files.print(printer); println()
        }
        printer.print(")")
    }
}
