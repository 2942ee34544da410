/*
 * Holds a summary string sent over the rd protocol. The companion marshaller serialises it as a
 * single string, and print shows it as an indented field.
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

data class GetFileSummaryResult (
    val summary: String
)  : IPrintable {
    //companion
    
    companion object : IMarshaller<GetFileSummaryResult> {
        override val _type: KClass<GetFileSummaryResult> = GetFileSummaryResult::class
        /**
         * This fixed RdId constant identifies the marshaller for this type, so it must stay equal
         * on both ends of the connection.
         */
        override val id: RdId get() = RdId(7811596260299865924)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetFileSummaryResult  {
            // Reads the single string written by write, since nothing else is in the payload.
            val summary = buffer.readString()
            return GetFileSummaryResult(summary)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetFileSummaryResult)  {
            buffer.writeString(value.summary)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GetFileSummaryResult (")
        printer.indent {
            print("summary = "); summary.print(printer); println()
        }
        printer.print(")")
    }
}
