/*
 * Bundles a list of code block parameter values with an int token limit for a code-context
 * collection request sent over the rd protocol. The companion marshaller writes the list, encoding
 * each element through CodeBlockParameters' own write with the same context, and then writes the
 * limit. read rebuilds the list element by element through CodeBlockParameters.read before it
 * reads the limit. equals and hashCode rely on the list's own element-wise, order-sensitive
 * equality and hash.
 */
package com.jetbrains.rider.model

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

data class CollectCodeContextParameters (
    val codeBlocksParams: List<CodeBlockParameters>,
    val tokenLimit: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CollectCodeContextParameters> {
        override val _type: KClass<CollectCodeContextParameters> = CollectCodeContextParameters::class
        override val id: RdId get() = RdId(7163745049313445173L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectCodeContextParameters  {
            // Each element is read by CodeBlockParameters.read with the same ctx, so the list's
            // encoding is whatever that type writes per item.
            val codeBlocksParams = buffer.readList { CodeBlockParameters.read(ctx, buffer) }
            val tokenLimit = buffer.readInt()
            return CollectCodeContextParameters(codeBlocksParams, tokenLimit)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectCodeContextParameters)  {
            // The list must be written before tokenLimit, because read consumes the list first.
            buffer.writeList(value.codeBlocksParams) { v -> CodeBlockParameters.write(ctx, buffer, v) }
            buffer.writeInt(value.tokenLimit)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CollectCodeContextParameters
        
        // List equality compares elements in order, so the same blocks in a different order are
        // not equal.
        if (codeBlocksParams != other.codeBlocksParams) return false
        if (tokenLimit != other.tokenLimit) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The list hash is order-sensitive too, which keeps it consistent with equals.
        __r = __r*31 + codeBlocksParams.hashCode()
        __r = __r*31 + tokenLimit.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CollectCodeContextParameters (")
        printer.indent {
            print("codeBlocksParams = "); codeBlocksParams.print(printer); println()
            print("tokenLimit = "); tokenLimit.print(printer); println()
        }
        printer.print(")")
    }
}
