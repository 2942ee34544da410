/*
 * Carries a list of path strings as a subtype of ActionTimestampModel and lets it cross an Rd
 * connection. The companion marshaller writes the list with writeList and rebuilds it with
 * readList, one string per element. Read must therefore consume exactly what write produced, in
 * the same order. Equality and hash depend only on paths, and print feeds both the indented dump
 * and the one-line toString.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FilePathsTimestampModel (
    val paths: List<String>
) : ActionTimestampModel()
{
    companion object : IMarshaller<FilePathsTimestampModel> {
        override val _type: KClass<FilePathsTimestampModel> = FilePathsTimestampModel::class
        /**
         * A new RdId wrapping the same constant is built on each access, so every call yields an
         * equal identifier for this type.
         */
        override val id: RdId get() = RdId(8768618901111295890L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilePathsTimestampModel {
            // The lambda runs once per stored element, so an empty list reads back as an empty
            // list.
            val paths = buffer.readList { buffer.readString() }
            return FilePathsTimestampModel(paths)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilePathsTimestampModel)  {
            buffer.writeList(value.paths) { v -> buffer.writeString(v) }
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using an is check means an instance of a subclass
        // never equals one of this class, even with equal paths.
        if (other == null || other::class != this::class) return false
        
        other as FilePathsTimestampModel
        
        if (paths != other.paths) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = 0
        // Starting from 0, this single step leaves the result equal to paths.hashCode(), which
        // matches the list-only equality above.
        result = result * 31 + paths.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("FilePathsTimestampModel (")
        printer.indent {
            print("paths = "); paths.print(printer); println()
        }
        printer.print(")")
    }
    
    // Single-line rendering of the pretty-printed form
    override fun toString() = PrettyPrinter().singleLine().apply { this@FilePathsTimestampModel.print(this) }.toString()
}
