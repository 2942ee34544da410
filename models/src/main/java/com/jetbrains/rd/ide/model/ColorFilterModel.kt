/*
 * Describes a color filter as a color plus a keepGray flag. The companion marshaller writes the
 * color polymorphically and then the flag, and reads them back in that same order. Equality,
 * hashing and printing cover the same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ColorFilterModel (
    val color: AbstractColor,
    val keepGray: Boolean
) : IPrintable {
    
    companion object : IMarshaller<ColorFilterModel> {
        override val _type: KClass<ColorFilterModel> = ColorFilterModel::class
        override val id get() = RdId(5901505805802698081L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorFilterModel) {
            // The color is not nullable here, so it is written with no nullable wrapper, and read
            // casts the result straight to AbstractColor.
            ctx.serializers.writePolymorphic(ctx, buffer, value.color)
            buffer.writeBool(value.keepGray)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorFilterModel {
            return ColorFilterModel(
                 ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor,
                buffer.readBool()
            )
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as ColorFilterModel
        
        if (color != other.color) return false
        if (keepGray != other.keepGray) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // For a color whose hash is h, result is h after the first step. It ends as 31*h + 1231
        // when keepGray is true, or 31*h + 1237 when it is false, because those are Boolean's hash
        // values.
        var result = 0
        result = result * 31 + color.hashCode()
        result = result * 31 + keepGray.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("ColorFilterModel (")
        printer.indent {
            print("color = "); color.print(printer); println()
            print("keepGray = "); keepGray.print(printer); println()
        }
        printer.print(")")
    }
}
