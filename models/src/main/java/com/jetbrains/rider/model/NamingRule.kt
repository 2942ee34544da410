/*
 * Describes one naming rule as a style kind plus a prefix and suffix, compared and hashed by
 * value. Unlike NamingPolicy it is not bindable, so its marshaller writes no rdid. It writes the
 * enum, then the prefix, then the suffix, and read rebuilds the rule from that same sequence.
 * equals, hashCode and print are written out over these three fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class NamingRule (
    val kind: NamingStyleKinds,
    val prefix: String,
    val suffix: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NamingRule> {
        override val _type: KClass<NamingRule> = NamingRule::class
        override val id: RdId get() = RdId(17721053721511959)
        
        /**
         * Reads must follow the order used in write: kind, prefix, suffix.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NamingRule  {
            val kind = buffer.readEnum<NamingStyleKinds>()
            val prefix = buffer.readString()
            val suffix = buffer.readString()
            return NamingRule(kind, prefix, suffix)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NamingRule)  {
            buffer.writeEnum(value.kind)
            buffer.writeString(value.prefix)
            buffer.writeString(value.suffix)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so the only match is another NamingRule with
        // equal kind, prefix and suffix.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as NamingRule
        
        if (kind != other.kind) return false
        if (prefix != other.prefix) return false
        if (suffix != other.suffix) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields with multiplier 31 from a zero seed, giving 961*kind.hashCode() +
        // 31*prefix.hashCode() + suffix.hashCode() with Int wrap-around. For prefix "a" (97) and
        // suffix "b" (98) that is 961*k + 3105, where k is the kind's hash. Rules that are equal
        // under equals always get equal hashes.
        var result = 0
        result = result*31 + kind.hashCode()
        result = result*31 + prefix.hashCode()
        result = result*31 + suffix.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("NamingRule (")
        printer.indent {
            print("kind = "); kind.print(printer); println()
            print("prefix = "); prefix.print(printer); println()
            print("suffix = "); suffix.print(printer); println()
        }
        printer.print(")")
    }
}
