/*
 * An icon made by pairing a base icon with a color. It is itself an IconModel, so the base can be
 * another ColorizedIconModel. The companion serializes color then base, both polymorphically, so
 * each concrete subtype is restored on read. Equality and hashing compare both fields, and
 * toString renders the print output on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ColorizedIconModel (
    val color: AbstractColor,
    val base: IconModel
) : IconModel()
 {
    //companion
    
    companion object : IMarshaller<ColorizedIconModel> {
        override val _type: KClass<ColorizedIconModel> = ColorizedIconModel::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorizedIconModel  {
            val color = ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor)
            // Because base is read polymorphically and may itself be colorized, reading nested
            // icons recurses once per level until a non-colorized icon is reached.
            val base = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            return ColorizedIconModel(color, base)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorizedIconModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.color)
            // The write order of color first and base second must match read, since the buffer
            // carries no field names.
            ctx.serializers.writePolymorphic(ctx, buffer, value.base)
        }
        
        override val id: RdId get() = RdId(-702882555496617616)
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact-class check keeps a ColorizedIconModel from equaling any other IconModel
        // subtype that might hold the same values.
        if (other == null || other::class != this::class) return false
        
        other as ColorizedIconModel
        
        if (color != other.color) return false
        if (base != other.base) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + color.hashCode()
        // With a color hash of 2 and a base hash of 5, the result is (0*31 + 2)*31 + 5 = 67, so
        // swapping which object holds each hash changes the result.
        __r = __r*31 + base.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ColorizedIconModel (")
        printer.indent {
            print("color = "); color.print(printer); println()
            print("base = "); base.print(printer); println()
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
