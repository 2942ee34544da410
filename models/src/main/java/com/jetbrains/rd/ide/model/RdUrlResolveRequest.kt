package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A request to resolve a specific URL.
 *
 * @param schemeHint The scheme of the target URL, or null
 * @param authorityHint The authority component of the target URL, or null
 * @param path The path component of the URL
 * @param method The method used to load the content, or null
 */
data class RdUrlResolveRequest (
    val schemeHint: String?,
    val authorityHint: String?,
    val path: RdUrlPath,
    val method: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdUrlResolveRequest> {
        override val _type: KClass<RdUrlResolveRequest> = RdUrlResolveRequest::class
        
        /**
         * Fixed protocol id for this type; both sides must agree on it, so changing it breaks
         * reading values sent by the other side.
         */
        override val id: RdId get() = RdId(-5435456513175521491)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUrlResolveRequest  {
            // each nullable field is preceded by a presence flag
            val schemeHint = if (buffer.readBoolean()) buffer.readString() else null
            val authorityHint = if (buffer.readBoolean()) buffer.readString() else null
            // Fields are read in exactly the order write emits them; reordering either side
            // misaligns every later field.
            val path = RdUrlPath.read(ctx, buffer)
            val method = if (buffer.readBoolean()) buffer.readString() else null
            return RdUrlResolveRequest(schemeHint, authorityHint, path, method)
        }
        
        /**
         * Each nullable string is written as a presence flag followed by the string only when
         * present, matching read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUrlResolveRequest)  {
            buffer.writeNullable(value.schemeHint) { buffer.writeString(it) }
            buffer.writeNullable(value.authorityHint) { buffer.writeString(it) }
            RdUrlPath.write(ctx, buffer, value.path)
            buffer.writeNullable(value.method) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Output is diagnostic only and is not parsed back, so its layout can change freely.
        printer.println("RdUrlResolveRequest (")
        printer.indent {
            print("schemeHint = "); schemeHint.print(printer); println()
            print("authorityHint = "); authorityHint.print(printer); println()
            print("path = "); path.print(printer); println()
            print("method = "); method.print(printer); println()
        }
        printer.print(")")
    }
}
