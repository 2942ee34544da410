/*
 * Pairs an integer file id with a context string and moves the pair over an rd protocol
 * connection. The companion marshaller writes the int and then the string, and `read` takes them
 * back in the same order. `equals` and `hashCode` both use the two fields, so equal pairs hash
 * alike.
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

data class SolutionAnalysisIdWithContext (
    val fileId: Int,
    val context: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SolutionAnalysisIdWithContext> {
        override val _type: KClass<SolutionAnalysisIdWithContext> = SolutionAnalysisIdWithContext::class
        override val id: RdId get() = RdId(3786036131037955366L)
        
        /**
         * Must stay in step with `write`: the int comes first and the string second, or the string
         * read would start inside the int's bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionAnalysisIdWithContext  {
            val fileId = buffer.readInt()
            val context = buffer.readString()
            return SolutionAnalysisIdWithContext(fileId, context)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionAnalysisIdWithContext)  {
            buffer.writeInt(value.fileId)
            buffer.writeString(value.context)
        }
        
        
    }
    //methods
    override fun print(printer: PrettyPrinter)  {
        printer.println("SolutionAnalysisIdWithContext (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
            print("context = "); context.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        
        // Requires the exact same runtime class before comparing fields.
        if (other == null || other::class != this::class) return false
        
        other as SolutionAnalysisIdWithContext
        
        if (fileId != other.fileId) return false
        // Strings are compared by content with `!=`, so two separate `"a"` instances still count
        // as equal.
        if (context != other.context) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Example: `fileId` 2 and context `"a"` give 0*31+2 = 2, then 2*31+97 = 159, since
        // `"a".hashCode()` is 97.
        __r = __r*31 + fileId.hashCode()
        __r = __r*31 + context.hashCode()
        return __r
    }
}
