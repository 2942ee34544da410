/*
 * Wrapper around a single RdDocumentId named as a sandbox document. Its marshaller hands both
 * directions to the polymorphic serializers, so the concrete RdDocumentId subtype travels with its
 * type id rather than in a fixed layout. Equality and hashing depend only on that document id, and
 * print shows it inside a labelled block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class GetExtraInfoArg (
    val sandboxDocumentId: RdDocumentId
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GetExtraInfoArg> {
        override val _type: KClass<GetExtraInfoArg> = GetExtraInfoArg::class
        override val id: RdId get() = RdId(3572581502084598395)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetExtraInfoArg  {
            // RdDocumentId is passed as the base declaration for whichever concrete subtype the
            // stored type id names.
            val sandboxDocumentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            return GetExtraInfoArg(sandboxDocumentId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetExtraInfoArg)  {
            // This must stay polymorphic to mirror read; writing only the bare fields would drop
            // the type id that read expects first.
            ctx.serializers.writePolymorphic(ctx, buffer, value.sandboxDocumentId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as GetExtraInfoArg
        
        if (sandboxDocumentId != other.sandboxDocumentId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With one field the result is 0*31 plus that hash, which is just the document id's own
        // hash.
        __r = __r*31 + sandboxDocumentId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GetExtraInfoArg (")
        printer.indent {
            print("sandboxDocumentId = "); sandboxDocumentId.print(printer); println()
        }
        printer.print(")")
    }
}
