/*
 * Pairs a project model id string with an integer offset, which are the file and caret position
 * named by the type. The companion marshaller writes the string and then the int, and reads them
 * back in the same order. Equality and hashing are written out here over both fields, and print
 * emits an indented block through PrettyPrinter.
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

data class FileAndCaretOffset (
    val projectModelId: String,
    val offset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FileAndCaretOffset> {
        override val _type: KClass<FileAndCaretOffset> = FileAndCaretOffset::class
        override val id: RdId get() = RdId(-6197889078273298002L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileAndCaretOffset  {
            // The fields are read as a string and then an int, mirroring write. Any mismatch
            // between the two shifts every value read after it.
            val projectModelId_ = buffer.readString()
            val offset_ = buffer.readInt()
            return FileAndCaretOffset(projectModelId_, offset_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileAndCaretOffset)  {
            buffer.writeString(value.projectModelId)
            buffer.writeInt(value.offset)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using is means an instance only equals one of this
        // very class.
        if (other == null || other::class != this::class) return false
        
        other as FileAndCaretOffset
        
        if (projectModelId != other.projectModelId) return false
        if (offset != other.offset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The id hash is folded in first and the offset second, with multiplier 31. Because an Int
        // hashes to itself, offset 5 gives 31 times the id hash plus 5.
        var __r = 0
        __r = __r*31 + projectModelId.hashCode()
        __r = __r*31 + offset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileAndCaretOffset (")
        printer.indent {
            print("projectModelId = "); projectModelId.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
}
