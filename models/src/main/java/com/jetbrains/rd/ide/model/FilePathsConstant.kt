/*
 * An RdDataConstant subtype carrying a list of path strings, with a companion marshaller that
 * writes it to and reads it from the rd wire. The encoding is length-prefixed: an int count, then
 * each string in order. As a plain class rather than a data class, it supplies its own equals and
 * hashCode over the list, plus a toString built on print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FilePathsConstant (
    val paths: List<String>
) : RdDataConstant() {
    companion object : IMarshaller<FilePathsConstant> {
        override val _type: KClass<FilePathsConstant> = FilePathsConstant::class
        override val id: RdId = RdId(-7262910684027197L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilePathsConstant {
            // Reads the count, then the strings. A negative count throws before any string is
            // read, and a count of 2 reads exactly two strings, keeping their order.
            val OrderedList = buffer.readInt().let{ if (it < 0) throw NullPointerException("Length of array is negative: $it"); ArrayList<String>(it).apply{repeat(it){this.add(buffer.readString())}} }
            return FilePathsConstant(OrderedList)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilePathsConstant)  {
            // The count goes first so the reader can presize its list; taking size and elements
            // from the same list keeps the prefix and payload consistent.
            buffer.writeInt(value.paths.size); value.paths.forEach{buffer.writeString(it)}
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as FilePathsConstant
        
        if (paths != other.paths) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The hash folds the list hash once, so two constants with equal paths in the same order
        // hash alike.
        __r = __r*31 + paths.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FilePathsConstant (")
        printer.indent {
            print("paths = "); paths.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // Reuses print with a single-line printer, so toString and pretty printing share one field
        // layout.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
