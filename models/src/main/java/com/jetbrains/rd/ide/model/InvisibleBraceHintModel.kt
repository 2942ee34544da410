/*
 * Carries one RdTextRange that marks where an invisible-brace hint sits. The companion marshaller
 * hands both directions to RdTextRange's own read and write. Equality, hashing and printing all go
 * through that single range.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class InvisibleBraceHintModel (
    val hintRange: RdTextRange
) : IPrintable {
    companion object : IMarshaller<InvisibleBraceHintModel> {
        override val _type: KClass<InvisibleBraceHintModel> = InvisibleBraceHintModel::class
        
        override val id: RdId get() = RdId(1799443125488866153)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InvisibleBraceHintModel  {
            // Nothing is written before or after the range, so the payload is exactly
            // RdTextRange's encoding.
            val hintRange = RdTextRange.read(ctx, buffer)
            return InvisibleBraceHintModel(hintRange)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InvisibleBraceHintModel) {
            RdTextRange.write(ctx, buffer, value.hintRange)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as InvisibleBraceHintModel
        
        // Equality rests only on hintRange, in step with hashCode, so equal models always hash
        // alike.
        if (hintRange != other.hintRange) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The hash is 0*31 + hintRange.hashCode(), which is just the range's own hash.
        __r = __r*31 + hintRange.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InvisibleBraceHintModel (")
        printer.indent {
            print("hintRange = "); hintRange.print(printer); println()
        }
        printer.print(")")
    }
}
