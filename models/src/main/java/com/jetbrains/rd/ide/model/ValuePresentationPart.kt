/*
 * Holds one piece of a value's display text together with a kind that categorises it. The
 * companion object reads and writes an instance as the string followed by the enum. Equality and
 * the hash are built from both fields, so two parts match only when both text and kind match.
 * print writes a multi-line form with each field indented.
 */
package com.jetbrains.rd.ide.model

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

data class ValuePresentationPart (
    val value: String,
    val kind: ValuePresentationPartKind
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ValuePresentationPart> {
        override val _type: KClass<ValuePresentationPart> = ValuePresentationPart::class
        override val id: RdId get() = RdId(-3780532534715107477L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValuePresentationPart   {
            // The read order must match write below, string first and then the enum; if either
            // side is reordered, the bytes no longer line up.
            val value = buffer.readString()
            val kind = buffer.readEnum<ValuePresentationPartKind>()
            return ValuePresentationPart(value, kind)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValuePresentationPart)  {
            buffer.writeString(value.value)
            buffer.writeEnum(value.kind)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The check uses the exact runtime class rather than `is`, so only a ValuePresentationPart
        // can be equal.
        if (other == null || other::class != this::class) return false
        
        other as ValuePresentationPart
        
        if (value != other.value) return false
        if (kind != other.kind) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies the running total by 31 and then adds the next field's hash, so the
        // result is 31 * value.hashCode() + kind.hashCode().
        __r = __r*31 + value.hashCode()
        __r = __r*31 + kind.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ValuePresentationPart (")
        // Each field is printed on its own indented line between the opening header and the
        // closing parenthesis.
        printer.indent {
            print("value = "); value.print(printer); println()
            print("kind = "); kind.print(printer); println()
        }
        printer.print(")")
    }
}
