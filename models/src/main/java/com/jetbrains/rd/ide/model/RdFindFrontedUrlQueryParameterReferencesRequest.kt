/*
 * Holds a URL path and a query parameter name as one request value. A companion marshaller
 * serializes it for the rd protocol, and a print method gives readable output. The path goes
 * first, written by RdUrlPath, and the name string follows. read must consume them in that order.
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

data class RdFindFrontedUrlQueryParameterReferencesRequest (
    val path: RdUrlPath,
    val name: String
) : IPrintable {
    
    companion object : IMarshaller<RdFindFrontedUrlQueryParameterReferencesRequest> {
        /**
         * This is declared as a getter, so each access builds a new RdId from the same fixed
         * value.
         */
        override val id: RdId get() = RdId(7015184015263468801)
        
        override val _type: KClass<RdFindFrontedUrlQueryParameterReferencesRequest> = RdFindFrontedUrlQueryParameterReferencesRequest::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindFrontedUrlQueryParameterReferencesRequest  {
            val path = RdUrlPath.read(ctx, buffer)
            val name = buffer.readString()
            return RdFindFrontedUrlQueryParameterReferencesRequest(path, name)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindFrontedUrlQueryParameterReferencesRequest)  {
            RdUrlPath.write(ctx, buffer, value.path)
            buffer.writeString(value.name)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFindFrontedUrlQueryParameterReferencesRequest (")
        // Inside indent, each field prints on its own line under the header, and the closing
        // parenthesis then returns to the outer level.
        printer.indent {
            print("path = "); path.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
