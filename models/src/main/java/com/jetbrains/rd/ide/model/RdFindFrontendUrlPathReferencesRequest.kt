/*
 * Wraps a single RdUrlPath as a request value. Its companion marshaller serializes it by
 * delegating entirely to RdUrlPath, so the bytes written are just the path's own encoding with
 * nothing added.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class RdFindFrontendUrlPathReferencesRequest (
    val path: RdUrlPath
) : IPrintable {
    
    companion object : IMarshaller<RdFindFrontendUrlPathReferencesRequest> {
        override val id: RdId get() = RdId(-6373892612801486749)
        
        override val _type: KClass<RdFindFrontendUrlPathReferencesRequest> = RdFindFrontendUrlPathReferencesRequest::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindFrontendUrlPathReferencesRequest  {
            val path = RdUrlPath.read(ctx, buffer)
            return RdFindFrontendUrlPathReferencesRequest(path)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindFrontendUrlPathReferencesRequest)  {
            RdUrlPath.write(ctx, buffer, value.path)
        }
        
        
    }
    /**
     * For a path P, the output is the header line, then an indented line with "path = " followed
     * by P's own printing, then ")" back at the outer level.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFindFrontendUrlPathReferencesRequest (")
        printer.indent {
            print("path = "); path.print(printer); println()
        }
        printer.print(")")
    }
}
