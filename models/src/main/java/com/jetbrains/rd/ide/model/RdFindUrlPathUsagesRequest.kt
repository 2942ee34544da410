/*
 * Bundles a list of RdUrlResolveRequest values into one request and serializes it through a
 * companion marshaller built on the rd list helpers. write emits the list through writeList,
 * encoding each element with RdUrlResolveRequest.write. read rebuilds the list through readList
 * with the matching element reader.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFindUrlPathUsagesRequest (
    val resolveRequests: List<RdUrlResolveRequest>
) : IPrintable {
    
    companion object : IMarshaller<RdFindUrlPathUsagesRequest> {
        override val id: RdId get() = RdId(-7096196569297141881)
        
        override val _type: KClass<RdFindUrlPathUsagesRequest> = RdFindUrlPathUsagesRequest::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindUrlPathUsagesRequest  {
            // Each element is decoded by the lambda in the order write stored it.
            val resolveRequests = buffer.readList { RdUrlResolveRequest.read(ctx, buffer) }
            return RdFindUrlPathUsagesRequest(resolveRequests)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindUrlPathUsagesRequest)  {
            buffer.writeList(value.resolveRequests) { v -> RdUrlResolveRequest.write(ctx, buffer, v) }
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFindUrlPathUsagesRequest (")
        printer.indent {
            // The whole list is printed through the library's print extension rather than element
            // by element here.
            print("resolveRequests = "); resolveRequests.print(printer); println()
        }
        printer.print(")")
    }
}
