/*
 * Pairs a file path with an Int offset as an IPrintable data class. Its rd marshaller writes the
 * path and then the offset, and reads them back in that order. The explicit equals and hashCode
 * replace the data class versions over the same two fields. toString is not declared here, so the
 * data class form is used rather than the print layout.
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

data class ErrorLocation (
    val filePath: String,
    val offset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ErrorLocation> {
        override val _type: KClass<ErrorLocation> = ErrorLocation::class
        override val id: RdId get() = RdId(4766315879941371018)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ErrorLocation  {
            val filePath = buffer.readString()
            val offset = buffer.readInt()
            return ErrorLocation(filePath, offset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ErrorLocation)  {
            buffer.writeString(value.filePath)
            buffer.writeInt(value.offset)
        }
        
        
    }
    
    //equality
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // A data class is final, so no subclass can exist and this check rejects only values of
        // other types.
        if (other == null || other::class != this::class) return false
        
        other as ErrorLocation
        
        if (filePath != other.filePath) return false
        if (offset != other.offset) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + filePath.hashCode()
        // With filePath "a" (hash 97) and offset 5, the result is 97*31 + 5 = 3012.
        __r = __r*31 + offset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ErrorLocation (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
}
