/*
 * Pairs a frontend document id with its document info as one result value, and moves it through an
 * rd buffer. The companion marshaller does no encoding of its own: it hands each field to that
 * field type's companion read or write, id first and info second. Equality and hashing compare
 * both nested values, and print nests their own printed forms.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class RdCreateDocumentIdResult (
    val id: RdFrontendDocumentId,
    val info: RdFrontendDocumentInfo
) : IPrintable {
    
    companion object : IMarshaller<RdCreateDocumentIdResult> {
        override val _type: KClass<RdCreateDocumentIdResult> = RdCreateDocumentIdResult::class
        
        /**
         * This RdId belongs to the companion and is separate from the instance field also called
         * id, which holds the document id.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-7450132847556715404L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCreateDocumentIdResult  {
            val id = RdFrontendDocumentId.read(ctx, buffer)
            val info = RdFrontendDocumentInfo.read(ctx, buffer)
            return RdCreateDocumentIdResult(id, info)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCreateDocumentIdResult)  {
            RdFrontendDocumentId.write(ctx, buffer, value.id)
            RdFrontendDocumentInfo.write(ctx, buffer, value.info)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdCreateDocumentIdResult
        
        if (id != other.id) return false
        if (info != other.info) return false
        
        return true
    }
    /**
     * This uses the same 31-factor fold as the request type: an id hash of 3 and an info hash of 4
     * give (0*31+3)*31+4 = 97.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + id.hashCode()
        result = result * 31 + info.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCreateDocumentIdResult (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("info = "); info.print(printer); println()
        }
        printer.print(")")
    }
}
