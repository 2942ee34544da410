/*
 * Holds one search hit as a name, its contents and a file, all plain strings, and marshals them
 * through the companion object. write emits name, contents and file in that order, and read
 * rebuilds the value in the same order. None of the fields is nullable, so every field is always
 * written.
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

data class RdSearchResult (
    val name: String,
    val contents: String,
    val file: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdSearchResult> {
        override val _type: KClass<RdSearchResult> = RdSearchResult::class
        override val id: RdId get() = RdId(-7808263127342935510)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSearchResult  {
            // All three fields are strings, so swapping the order here or in write would silently
            // swap values rather than fail.
            val name = buffer.readString()
            val contents = buffer.readString()
            val file = buffer.readString()
            return RdSearchResult(name, contents, file)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSearchResult)  {
            buffer.writeString(value.name)
            buffer.writeString(value.contents)
            buffer.writeString(value.file)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSearchResult (")
        printer.indent {
            // Each field goes on its own labelled line inside the indented block, which the
            // closing parenthesis printed after it ends.
            print("name = "); name.print(printer); println()
            print("contents = "); contents.print(printer); println()
            print("file = "); file.print(printer); println()
        }
        printer.print(")")
    }
}
