/*
 * Holds a value made of a file id and a start and end offset, serialized as three ints in the
 * order fileId, startOffset, endOffset. Equality requires the exact same runtime class and equal
 * values in all three fields. The hash folds the three fields with a multiplier of 31. print
 * renders the fields as an indented block between the class name and a closing parenthesis.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdDocumentPosition (
    val fileId: Int,
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdDocumentPosition> {
        override val _type: KClass<RdDocumentPosition> = RdDocumentPosition::class
        override val id: RdId get() = RdId(1319504733171298089)
        
        /**
         * read expects the same three ints in the same order, and changing either side alone
         * shifts the offsets.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocumentPosition) {
            buffer.writeInt(value.fileId)
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocumentPosition  {
            val fileId = buffer.readInt()
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            return RdDocumentPosition(fileId, startOffset, endOffset)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is compared exactly rather than with is, so an instance of any subclass is
        // never equal to an instance of this class.
        if (other == null || other::class != this::class) return false
        
        other as RdDocumentPosition
        
        if (fileId != other.fileId) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // For example, fileId 1, startOffset 2 and endOffset 3 give ((0*31+1)*31+2)*31+3 = 1026,
        // because Int.hashCode returns the value itself.
        var __r = 0
        __r = __r*31 + fileId.hashCode()
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDocumentPosition (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }
}
