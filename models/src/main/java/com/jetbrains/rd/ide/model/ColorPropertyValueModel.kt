/*
 * Wraps a single color as a property value. The companion marshaller writes only that color,
 * polymorphically, so whichever concrete AbstractColor subtype was stored is rebuilt as that
 * subtype on read. Equality, hashing and printing all derive from this one field, and toString
 * reuses print on a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ColorPropertyValueModel (
    val value: AbstractColor
) : SpecificPropertyValueModel()
 {
    //companion
    
    companion object : IMarshaller<ColorPropertyValueModel> {
        override val _type: KClass<ColorPropertyValueModel> = ColorPropertyValueModel::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorPropertyValueModel  {
            // The color is the only payload, so read consumes exactly what write produced. Any
            // added field must be read and written in the same position.
            val value = ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor)
            return ColorPropertyValueModel(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorPropertyValueModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.value)
        }
        
        override val id: RdId get() = RdId(-1648783715080448227)
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing ::class rather than using is means an instance of any subclass never equals an
        // instance of this class, even when their colors match.
        if (other == null || other::class != this::class) return false
        
        other as ColorPropertyValueModel
        
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, this reduces to value.hashCode(). A color with hash 7 gives 0*31 + 7 =
        // 7.
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ColorPropertyValueModel (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
