/*
 * Carries one pair of strings, code and file, across the rd protocol, and compares, hashes and
 * prints them by value. The companion marshaller writes code and then file, and read takes them
 * back in that same order. Changing either method alone would swap or misread the fields. As a
 * data class it keeps its generated toString and copy, while equals and hashCode are written out
 * below.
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

data class CodeDebugContextBlock (
    val code: String,
    val file: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeDebugContextBlock> {
        override val _type: KClass<CodeDebugContextBlock> = CodeDebugContextBlock::class
        override val id: RdId get() = RdId(6627832065796509009)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeDebugContextBlock  {
            // The order must match write: the first string on the wire is code and the second is
            // file.
            val code = buffer.readString()
            val file = buffer.readString()
            return CodeDebugContextBlock(code, file)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeDebugContextBlock)  {
            buffer.writeString(value.code)
            buffer.writeString(value.file)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of any other class is never equal
        // even if it has matching strings.
        if (other == null || other::class != this::class) return false
        
        other as CodeDebugContextBlock
        
        if (code != other.code) return false
        if (file != other.file) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Folds both string hashes with multiplier 31. For example, code "a" (hash 97) and file
        // "b" (hash 98) give 0*31+97 = 97, then 97*31+98 = 3105.
        __r = __r*31 + code.hashCode()
        __r = __r*31 + file.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeDebugContextBlock (")
        // Each field goes on its own indented line between the opening and closing parentheses.
        printer.indent {
            print("code = "); code.print(printer); println()
            print("file = "); file.print(printer); println()
        }
        printer.print(")")
    }
}
