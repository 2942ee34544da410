/*
 * Describes a source location as a file path plus line and column numbers, carried across the
 * protocol by the companion marshaller. write emits the path string and then the two ints, and
 * read consumes them in that same order to rebuild the value. equals, hashCode and print cover all
 * three fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GetDelegateMethodSourceDataResult (
        val pathToFile: String,
        val line: Int,
        val column: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GetDelegateMethodSourceDataResult> {
        override val _type: KClass<GetDelegateMethodSourceDataResult> = GetDelegateMethodSourceDataResult::class
        override val id: RdId get() = RdId(-230227459961150229)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetDelegateMethodSourceDataResult {
            // The string must be read first because write puts it ahead of the ints; reading an
            // int first would misparse the whole record.
            val pathToFile = buffer.readString()
            val line = buffer.readInt()
            val column = buffer.readInt()
            return GetDelegateMethodSourceDataResult(pathToFile, line, column)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetDelegateMethodSourceDataResult)  {
            buffer.writeString(value.pathToFile)
            buffer.writeInt(value.line)
            buffer.writeInt(value.column)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // The checks go from the cheap identity test to field-by-field comparison, and the exact
        // javaClass match means only instances of this very class can be equal.
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as GetDelegateMethodSourceDataResult
        
        if (pathToFile != other.pathToFile) return false
        if (line != other.line) return false
        if (column != other.column) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + pathToFile.hashCode()
        result = result*31 + line.hashCode()
        result = result*31 + column.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GetDelegateMethodSourceDataResult (")
        printer.indent {
            print("pathToFile = "); pathToFile.print(printer); println()
            print("line = "); line.print(printer); println()
            print("column = "); column.print(printer); println()
        }
        printer.print(")")
    }
}
