/*
 * Pairs a text control identifier with a snapshot of its frontend state and defines how the pair
 * is serialized, compared and printed. write emits the id polymorphically and then the snapshot
 * through TextControlSnapshot's own marshaller, so read must consume them in that same order.
 * Equality and hashing cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Although this is a data class, equals and hashCode are written out below, and those explicit
 * versions replace the generated ones.
 */
data class FrontendTextControl (
    val id: TextControlId,
    val frontendState: TextControlSnapshot
) : IPrintable
{
    
    companion object : IMarshaller<FrontendTextControl> {
        override val _type: KClass<FrontendTextControl> = FrontendTextControl::class
        override val id: RdId get() = RdId(-1013028915363207445)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrontendTextControl  {
            // The concrete type of the id is resolved from what was written, so any TextControlId
            // subtype round-trips; the cast narrows the result for the constructor.
            val id = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId
            // The snapshot is read directly with no type tag, so the buffer must hold exactly the
            // TextControlSnapshot layout at this point.
            val frontendState = TextControlSnapshot.read(ctx, buffer)
            return FrontendTextControl(id, frontendState)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrontendTextControl)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.id)
            TextControlSnapshot.write(ctx, buffer, value.frontendState)
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as FrontendTextControl
        
        if (id != other.id) return false
        if (frontendState != other.frontendState) return false
        
        return true
    }
    
    // The fields combine as 31*id.hashCode() + frontendState.hashCode(), so hashes 2 and 5 give
    // 0*31+2 = 2, then 2*31+5 = 67.
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + frontendState.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("FrontendTextControl (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("frontendState = "); frontendState.print(printer); println()
        }
        printer.print(")")
    }
}
