/*
 * Wraps a single project model element id for transfer over the rd protocol. The companion
 * marshaller writes and reads it as one int, and print shows it in an indented block.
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

data class GetFileSummaryParameters (
    val projectModelElementId: Int
)  : IPrintable {
    //companion
    
    companion object : IMarshaller<GetFileSummaryParameters> {
        override val _type: KClass<GetFileSummaryParameters> = GetFileSummaryParameters::class
        override val id: RdId get() = RdId(2070761651269635473)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetFileSummaryParameters  {
            // The payload is one int, so read consumes exactly what write produced; for example, a
            // written value of 42 comes back as GetFileSummaryParameters(42).
            val projectModelElementId = buffer.readInt()
            return GetFileSummaryParameters(projectModelElementId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetFileSummaryParameters)  {
            buffer.writeInt(value.projectModelElementId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GetFileSummaryParameters (")
        printer.indent {
            // Prints the field on its own indented line between the header and the closing
            // parenthesis.
            print("projectModelElementId = "); projectModelElementId.print(printer); println()
        }
        printer.print(")")
    }
}
