/*
 * Holds a severity level together with its highlight color and carries the pair over an rd
 * protocol connection. The companion marshaller writes the level first and the color second. The
 * buffer carries no field names, so read must take them back in that same order. equals, hashCode
 * and print each cover both fields, so two elements match only when both the level and the color
 * match.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Severity level and its highlighting color
 * @property value Severity level
 * @property color Color to highlight
 */
data class SeverityElement (
 val value: EnumWithValue,
 val color: RdColor
) : IPrintable {
    
    /**
     * Each field is delegated to its own marshaller, so the byte layout is the output of
     * EnumWithValue followed by the output of RdColor.
     */
    companion object : IMarshaller<SeverityElement> {
        override val _type: KClass<SeverityElement> = SeverityElement::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-4961833601995510612L)
        
        /**
         * Reading the color before the level would misparse a stream produced by write below.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SeverityElement {
            val value = EnumWithValue.read(ctx, buffer)
            val color = RdColor.read(ctx, buffer)
            return SeverityElement(value, color)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SeverityElement)  {
            EnumWithValue.write(ctx, buffer, value.value)
            RdColor.write(ctx, buffer, value.color)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SeverityElement
        
        if (value != other.value) return false
        if (color != other.color) return false
        
        return true
    }
    
    /**
     * Folds the fields in declaration order as result*31 + hash. Equal elements always give equal
     * hashes because equals compares the same two fields.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + value.hashCode()
        result = result*31 + color.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("SeverityElement (")
        printer.indent {
            print("value = "); value.print(printer); println()
            print("color = "); color.print(printer); println()
        }
        printer.print(")")
    }
}
