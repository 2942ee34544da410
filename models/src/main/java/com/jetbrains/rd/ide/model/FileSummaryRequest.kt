/*
 * Wraps a single int id as a request value that can be sent over an Rd connection. The companion
 * marshaller writes and reads just that int, and equals, hashCode and print consider only it. The
 * companion's own id property is the marshaller's RdId and is distinct from the request's id
 * field.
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

data class FileSummaryRequest (
    val id: Int
) : IPrintable
{
    companion object : IMarshaller<FileSummaryRequest> {
        override val _type: KClass<FileSummaryRequest> = FileSummaryRequest::class
        /**
         * Inside the companion, id names this RdId property, not the request field. In write, the
         * field is reached as value.id.
         */
        override val id: RdId get() = RdId(-3627172805933493736L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileSummaryRequest {
            val id = buffer.readInt()
            return FileSummaryRequest(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileSummaryRequest)  {
            buffer.writeInt(value.id)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as FileSummaryRequest
        
        if (id != other.id) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = 0
        // The hash of a request is simply its id; for example, id 42 gives 42.
        result = result * 31 + id.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileSummaryRequest (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
