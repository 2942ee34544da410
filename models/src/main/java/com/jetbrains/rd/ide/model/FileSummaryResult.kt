/*
 * Holds a textual summary as a single string and serializes it for an Rd connection. The companion
 * marshaller writes only that string, and read returns a new result built from the one string it
 * reads back. equals, hashCode and print consider only summary, and print shows it inside an
 * indented block.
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

/**
 * File summary result model.
 * @property summary file textual summary.
 * */
data class FileSummaryResult (
    val summary: String
) : IPrintable
{
    companion object : IMarshaller<FileSummaryResult> {
        override val _type: KClass<FileSummaryResult> = FileSummaryResult::class
        override val id: RdId get() = RdId(2858275727826326388L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileSummaryResult {
            // This must match the single writeString in write. Any field added to one method needs
            // the same position in the other.
            val summary = buffer.readString()
            return FileSummaryResult(summary)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileSummaryResult)  {
            buffer.writeString(value.summary)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means an instance of a subclass never compares equal.
        if (other == null || other::class != this::class) return false
        
        other as FileSummaryResult
        
        if (summary != other.summary) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = 0
        // The result equals summary.hashCode(), so equal summaries always hash alike, which is
        // consistent with equals.
        result = result * 31 + summary.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileSummaryResult (")
        printer.indent {
            print("summary = "); summary.print(printer); println()
        }
        printer.print(")")
    }
}
